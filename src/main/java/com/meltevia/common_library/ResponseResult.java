/*
 * Serializable holder for a response's type, code, message and raw string data.
 */
package com.meltevia.common_library;

import java.io.Serializable;

public class ResponseResult implements Serializable {
    public String type;

    public String code;
    public String msg;
    public String data;

}
