/*
 * Copies a map into a new HashMap with every key rewritten by a Translate strategy and every value
 * left as it is. HUMP and LINE delegate to StringWrap.lineToHump and humpToLine. The FromRequest
 * variants apply them to the map RequestWrap builds from the current request.
 */
package com.evvolio.frame.wraps;

import java.util.HashMap;
import java.util.Map;

public class MapWrap {
    /**
     * These are stateless instances shared by every call.
     */
    public static final Translate HUMP = new TranslateHump();
    public static final Translate LINE = new TranslateLine();

    public static Map translate(Map<String, Object> map, Translate translate) {
        Map<String, Object> newMap = new HashMap<>();

        // A null map yields an empty map rather than null. If two keys translate to the same
        // string, whichever entry the HashMap iteration reaches later overwrites the earlier one.
        if(map != null) for(Map.Entry<String, Object> entry : map.entrySet()) {
            newMap.put(translate.translate(entry.getKey()), entry.getValue());
        }

        return newMap;
    }

    public static Map translateHump(Map<String, Object> map) {
        return translate(map, HUMP);
    }

    public static Map translateLine(Map<String, Object> map) {
        return translate(map, LINE);
    }

    public static Map translateLineFromRequest() {
        return translateLine(RequestWrap.getRequestMap(RequestWrap.getRequest()));
    }

    public static Map translateHumpFromRequest() {
        return translateHump(RequestWrap.getRequestMap(RequestWrap.getRequest()));
    }

    public interface Translate {
        String translate(String key);
    }

    public static class TranslateHump implements Translate {
        @Override
        public String translate(String key) {
            return StringWrap.lineToHump(key);
        }
    }

    public static class TranslateLine implements Translate {
        @Override
        public String translate(String key) {
            return StringWrap.humpToLine(key);
        }
    }
}
