/*
 * Unchecked project exception; its four constructors pass message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.teldatia.applibrary.exception;

/**
 * 项目自定义异常类型
 */
public class QkException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public QkException() {
		super();
	}

	public QkException(String detailMessage) {
		super(detailMessage);
	}

	public QkException(Throwable throwable) {
		super(throwable);
	}

	public QkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
