/*
 * Checked exception with a message, an optional code (null when only a message is given) and its
 * stack trace as text through getStack.
 */
package com.evvolio.frame.crud.exception;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * 基础异常
 * */
public class BaseException extends Exception implements IBaseException {

	private String code;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String code, String message) {
		super(message);
		this.code = code;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getStack() {
		return ExceptionUtils.getStackTrace(this);
	}

}
