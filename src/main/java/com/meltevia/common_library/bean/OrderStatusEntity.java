package com.meltevia.common_library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order status filter of the order centre: its type, its name, the order statuses it covers
 * and how many orders it holds.
 */
public class OrderStatusEntity implements Serializable {
    private int statusType;
    private String statusDesc;
    private List<Integer> status;
    private int vcount;

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }
}
