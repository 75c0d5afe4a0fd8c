/*
 * Holds entries in a HashMap owned by the instance, so every caller sharing one MapStore sees the
 * same entries.
 */
package com.evvolio.frame.holders.store.entity;

import java.util.HashMap;
import java.util.Map;

public class MapStore implements IStore {
    private Map<String, StoreEntity> map = new HashMap<>();

    @Override
    public void add(String key, StoreEntity storeEntity) throws Exception {
        map.put(key, storeEntity);
    }

    @Override
    public StoreEntity remove(String key) throws Exception {
        return map.remove(key);
    }

    @Override
    public void remove(StoreEntity storeEntity) throws Exception {
        // Removing from the values view deletes only the first entry whose value equals the
        // entity. Other keys mapped to an equal entity stay in the map.
        map.values().remove(storeEntity);
    }

    @Override
    public StoreEntity get(String key) throws Exception {
        return map.get(key);
    }

    @Override
    public void clear() throws Exception {
        map.clear();
    }
}
