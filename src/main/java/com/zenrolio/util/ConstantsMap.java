package com.zenrolio.util;

import java.util.HashMap;

/** Cache of string constants by name. */
final class ConstantsMap extends HashMap<String, String> {
}
