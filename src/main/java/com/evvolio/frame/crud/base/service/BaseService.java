/*
 * Entity services supply their DAO through getDao, and get looks a record up by id in it.
 */
package com.evvolio.frame.crud.base.service;

import com.evvolio.frame.crud.base.dao.IBaseDao;
import com.evvolio.frame.crud.base.entity.BaseEntity;

/**
 * 基础服务类
 * */
public abstract class BaseService<T extends BaseEntity> {

	protected abstract IBaseDao<T> getDao();

	public T get(Long id) {
		return getDao().get(id);
	}

}
