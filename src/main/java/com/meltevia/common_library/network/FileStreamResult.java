/*
 * Serializable holder that pairs an input stream with its content length and a message string.
 */
package com.meltevia.common_library.network;

import java.io.InputStream;
import java.io.Serializable;

/**
 * DESC：文件流结果箱
 */
public class FileStreamResult implements Serializable {

    public long contentLength;  //返回流长度
    public InputStream inputStream;  //返回文件流
    public String msg;  //返回提示

}
