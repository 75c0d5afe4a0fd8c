/*
 * Guard that throws a checked BaseException carrying the message when its condition is true.
 */
package com.evvolio.frame.crud.utils;

import com.evvolio.frame.crud.exception.BaseException;

public class Assist {

	/**
	 * 条件成立时抛出带有该信息的异常
	 */
	public static void threw(boolean condition, String message) throws BaseException {
		if (condition) {
			throw new BaseException(message);
		}
	}

}
