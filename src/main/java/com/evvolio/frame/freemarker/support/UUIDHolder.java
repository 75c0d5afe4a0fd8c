package com.evvolio.frame.freemarker.support;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UUIDHolder {

	private static Map<String, UUID> map = new HashMap<String, UUID>();

	/**
	 * One UUID per category, created on first request and reused for the JVM's lifetime.
	 */
	public static synchronized UUID getUUID(String category) {
		UUID uuid;
		if (!map.containsKey(category) || map.get(category) == null) {
			uuid = UUID.randomUUID();
			map.put(category, uuid);
		} else {
			uuid = map.get(category);
		}
		return uuid;
	}

}
