/*
 * Declares no fields or methods, so it has no behavior.
 */
package com.meltevia.common_library.widget.banner;

public class LogCat {

}
