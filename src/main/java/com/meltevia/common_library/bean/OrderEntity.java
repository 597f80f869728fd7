package com.meltevia.common_library.bean;

/**
 * Order saved by the place-order request (SAVE_ACCOMPANY_ORDER_URL); the app only needs its id to
 * open the pay dialog.
 */
public class OrderEntity {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
