package com.evvolio.frame.crud.exception;

/**
 * 异常接口
 * */
public interface IBaseException {

	/**
	 * 异常信息
	 * */
	public String getMessage();

	/**
	 * 异常编码
	 * */
	public String getCode();

	/**
	 * 异常栈
	 * */
	public String getStack();

}
