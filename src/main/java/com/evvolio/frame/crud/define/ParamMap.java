/*
 * Lets a map be written inline as a list of entries; a key given twice keeps its first position
 * but takes its last value.
 */
package com.evvolio.frame.crud.define;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map from entries, keeping their order.
 */
public class ParamMap<K, V> {

	private final Map<K, V> map = new LinkedHashMap<>();

	@SafeVarargs
	public ParamMap(Entry<K, V>... entries) {
		for (Entry<K, V> entry : entries) {
			map.put(entry.key, entry.value);
		}
	}

	public Map<K, V> map() {
		// Returns the backing map itself, not a copy.
		return map;
	}

	public static class Entry<K, V> {
		private final K key;
		private final V value;

		public Entry(K key, V value) {
			this.key = key;
			this.value = value;
		}
	}

}
