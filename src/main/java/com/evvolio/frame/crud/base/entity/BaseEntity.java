/*
 * Base entity holding a Long id; the sort hooks only log and return null, so subclasses that use
 * preset sorting must override them.
 */
package com.evvolio.frame.crud.base.entity;

import com.evvolio.frame.crud.exception.BaseException;
import com.fasterxml.jackson.annotation.JsonIgnore;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础实体类
 * */
public class BaseEntity{

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseEntity.class);

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@JsonIgnore// 排序号
	public Long getSortNo_() throws BaseException {
		LOGGER.info("若使用预设排序，请重写getSortNo方法");
		return null;
	}

	@JsonIgnore// 设置排序号
	public void setSortNo_(Long sortNo) throws BaseException {
		LOGGER.info("若使用预设排序，请确认是否需要重写setSortNo方法");
	}

	@JsonIgnore// 排序类型
	public Object getSortType() {
		LOGGER.info("若使用预设排序，请确认是否需要重写getSortType方法");
		return null;
	}

	/**
	 * Descending unless a subclass overrides it.
	 */
	@JsonIgnore// 排序方式
	public String sortBy() {
		return "desc";
	}
	
	@Override
	public String toString() {
		// json-lib reads bean getters and ignores Jackson's @JsonIgnore.
		return JSONObject.fromObject(this).toString();
	}

}
