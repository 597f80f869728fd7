// Stand-in for the Chinaums unified pay SDK's UnifyPayRequest: the channel ("01" WeChat, "02"
// Alipay) and the order data of one payment.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {

    public String payChannel;
    public String payData;
}
