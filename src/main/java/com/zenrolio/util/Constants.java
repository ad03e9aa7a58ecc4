package com.zenrolio.util;

final class Constants {

	/** Debug switch for CommandBuilder.logDebug. */
	static final boolean DEBUGGABLE = false;
}
