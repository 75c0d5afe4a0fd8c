/*
 * Stores each key as an attribute of the current request's HTTP session, so each entry belongs to
 * one client session.
 */
package com.evvolio.frame.holders.store.entity;

import com.evvolio.frame.wraps.RequestWrap;

public class SessionStore implements IStore {
    @Override
    public void add(String key, StoreEntity storeEntity) throws Exception {
        RequestWrap.getRequest().getSession().setAttribute(key, storeEntity);
    }

    @Override
    public StoreEntity remove(String key) throws Exception {
        // The value is read before the attribute is removed so that it can be returned, and it is
        // null if the key was absent.
        StoreEntity storeEntity = get(key);

        RequestWrap.getRequest().getSession().removeAttribute(key);

        return storeEntity;
    }

    @Override
    public void remove(StoreEntity storeEntity) throws Exception {
        // This always throws, so session entries can only be removed by key.
        throw new Exception("请使用 remove(String key) 方法代替此方法");
    }

    @Override
    public StoreEntity get(String key) throws Exception {
        return (StoreEntity) RequestWrap.getRequest().getSession().getAttribute(key);
    }

    @Override
    public void clear() throws Exception {

    }
}
