/*
 * A marker type with no methods, used as the value type of the stores.
 */
package com.evvolio.frame.holders.store.entity;

public interface StoreEntity {

}
