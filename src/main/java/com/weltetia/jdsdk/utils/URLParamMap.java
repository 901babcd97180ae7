package com.weltetia.jdsdk.utils;

import java.util.HashMap;

/**
 * URL parameters handed to a web page, name to value.
 */
public class URLParamMap extends HashMap<String, String> {
}
