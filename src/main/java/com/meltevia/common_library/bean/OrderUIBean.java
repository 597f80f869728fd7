/*
 * Plain mutable holder pairing a description and left/right action labels with int type codes.
 */
package com.meltevia.common_library.bean;

public class OrderUIBean {
    public String descStr;
    public boolean descHighLight;
    public String leftOperateStr;
    public int leftOperateType;
    public String rightOperateStr;
    public int rightOperateType;
    public int status;
}
