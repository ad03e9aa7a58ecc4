package com.zenrolio.util;

import java.util.HashMap;

/** Cache of integer constants by name. */
final class IntConstantsMap extends HashMap<String, Integer> {
}
