/*
 * Splits the query part of a URL into a map from parameter names to raw values.
 */
package com.meltevia.common_library.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParseUtils {

	/**
	 * For example, page?a=1&b&a=2 gives {a=2, b=""}: later duplicates overwrite earlier ones and a
	 * bare name maps to "".
	 */
	public static Map<String, String> URLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = TruncateUrlPage(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");
			if (arrSplitEqual.length > 1) {
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (!"".equals(arrSplitEqual[0])) {
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	/**
	 * Obtain the parameter from the URL
	 *
	 * @param strURL
	 * @return
	 */
	private static String TruncateUrlPage(String strURL) {
		// Returns the text between the first and second '?', or null when there is no '?' or
		// nothing after it.
		String strAllParam = null;
		String[] arrSplit = null;
		strURL = strURL.trim();
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}
		return strAllParam;
	}

}
