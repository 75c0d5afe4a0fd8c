package com.evvolio.frame.wraps;

public class SystemWrap {

    /**
     * A setting that ApplicationLauncher.startup loaded into the system properties, else the
     * default; YAML values that are not text come back as text.
     */
    public static String getProperty(String key, String defaultValue) {
        // Uses get, because getProperty returns null for values that are not strings, such as the
        // Integer 8080 of server.port.
        Object value = System.getProperties().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
