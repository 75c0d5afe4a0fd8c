package com.evvolio.frame.holders;

import java.util.Map;

public class ApplicationYmlHolder {

    /**
     * Flattens nested maps into result under dotted keys, e.g. {a: {b: 1}} gives a.b = 1; a null
     * prefix marks the root level.
     */
    public static void normalizeYmlMap(Map<String, Object> map, String prefix, Map<String, Object> result) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = prefix == null ? entry.getKey() : prefix + "." + entry.getKey();
            // Only nested maps are walked; lists and other values are stored whole under their
            // key.
            if (entry.getValue() instanceof Map) {
                normalizeYmlMap((Map<String, Object>) entry.getValue(), key, result);
            } else {
                // A key produced twice keeps the later value.
                result.put(key, entry.getValue());
            }
        }
    }
}
