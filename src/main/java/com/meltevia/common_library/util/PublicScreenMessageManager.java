/*
 * Declares an empty class that holds no state or behavior.
 */
package com.meltevia.common_library.util;

public class PublicScreenMessageManager {
}
