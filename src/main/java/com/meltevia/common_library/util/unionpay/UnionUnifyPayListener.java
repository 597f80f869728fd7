/*
 * Receives the plugin's payment result and only logs the result code and message.
 */
package com.meltevia.common_library.util.unionpay;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.meltevia.common_library.util.CommLogUtils;

public class UnionUnifyPayListener implements UnifyPayListener {
    @Override
    public void onResult(String resultCode, String errorMsg) {
        CommLogUtils.i("UnionUnifyPayListener---onResult:  "+resultCode+"  "+errorMsg);
    }
}
