/*
 * Subclasses the support-library FileProvider unchanged, giving the app its own provider class.
 */
package com.meltevia.bbvoice.util;

import android.support.v4.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
