package com.evvolio.frame.crud.define;

/**
 * 
 * 程序回调接口
 * 
 */
public interface Callback {

	/**
	 * 回调方法
	 * 
	 * @throws Exception
	 */
	void execute(Object... params) throws Exception;

}
