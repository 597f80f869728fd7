/*
 * Reports true for a null string or one of zero length.
 */
package com.meltevia.common_library.util.face;

public class FaceStringUtils {

    public static boolean isEmpty(String content) {
        return null == content || content.length() <= 0;
    }
}
