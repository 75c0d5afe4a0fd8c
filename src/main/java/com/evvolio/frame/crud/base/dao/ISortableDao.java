/*
 * Declares sort-number queries: the maximum, the nearest larger or smaller record, the extremes,
 * and bulk shifts of numbers, each filtered by a parameter map.
 */
package com.evvolio.frame.crud.base.dao;

import java.util.Map;

/**
 * 排序类的dao
 * */
public interface ISortableDao<T> {

	Long getMaxSortNo(Map<String, Object> params);

	T getCloserBiggerOne(Map<String, Object> params);

	T getCloserSmallerOne(Map<String, Object> params);

	T getBiggestOne(Map<String, Object> params);

	T getSmallestOne(Map<String, Object> params);

	void reduceSortNo(Map<String, Object> params);

	void increaseSortNo(Map<String, Object> params);

}
