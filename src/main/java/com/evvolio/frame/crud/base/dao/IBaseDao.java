/*
 * Declares generic CRUD data access for BaseEntity subtypes; @Param("list") exposes list arguments
 * to mapper statements under the name list.
 */
package com.evvolio.frame.crud.base.dao;

import com.evvolio.frame.crud.base.entity.BaseEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface IBaseDao<T extends BaseEntity> {

	List<T> select(Map<String, Object> params);

	T get(Long id);

	/**
	 * Takes ids as strings, unlike get, which takes a Long.
	 */
	List<T> getByIds(@Param("list") List<String> idList);

	void insert(T record);

	void inserts(@Param("list") List<T> list);

	void update(T record);

	void delete(Long id);

	void deletes(Long[] ids);

}
