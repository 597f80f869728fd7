// Stand-in for the QQ SDK's UiError (used only as a parameter type).
package com.tencent.tauth;

public class UiError {
}
