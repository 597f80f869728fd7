// Stand-in for Meizu Push's SubAliasStatus (used only as a parameter type).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
