/*
 * init has an empty body, so calling it does nothing.
 */
package com.meltevia.common_library.util;

public class LeakCanaryUtils {

    public static void init() {
    }
}
