// Stand-in for the Chuanglan liveness SDK's CLLCImageResult (used only as a parameter type).
package com.chuanglan.cllc.modle;

public class CLLCImageResult {
}
