/*
 * Loads classpath `.properties` and YAML files into `Properties` objects and merges them into
 * existing ones, extending Spring's loader utility. YAML is parsed by Jackson into a map, passed
 * through `ApplicationYmlHolder.normalizeYmlMap` into a second map, and copied into `Properties`
 * without its null values.
 */
package com.evvolio.spring.utils;

import com.evvolio.frame.holders.ApplicationYmlHolder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public abstract class PropertiesLoaderUtils extends org.springframework.core.io.support.PropertiesLoaderUtils {

    public static void merge(Properties target, Properties source) {
        // `putAll` overwrites any target key also in the source; keys only in the target stay.
        target.putAll(source);
    }


    public static void merge(Properties target, String source) throws IOException {
        target.putAll(loadProperties(source));
    }


    public static Properties loadProperties(String path) throws IOException {
        Properties props = new Properties();
        // The path is resolved on the classpath; Spring's `fillProperties` reads it into `props`.
        Resource resource = new ClassPathResource(path);
        fillProperties(props,resource);
        return props;
    }

    public static Properties loadYml(String path) throws IOException {
        Resource resource = new ClassPathResource(path);
        ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
        Map<String, Object> map = mapper.readValue(resource.getInputStream(), Map.class);
        Properties properties = new Properties();
        // A null map leaves the returned `Properties` empty.
        if (map != null) {
            Map<String,Object> normalizeYmlMap = new HashMap<>();
            ApplicationYmlHolder.normalizeYmlMap(map,null,normalizeYmlMap);
            for (String key : normalizeYmlMap.keySet()) {
                // `Properties` is a `Hashtable`, which throws on null values, so null entries are
                // skipped.
                if(normalizeYmlMap.get(key) != null){
                    // Values keep their parsed types, so `getProperty` returns null for non-String
                    // values such as numbers; use `get` for those.
                    properties.put(key,normalizeYmlMap.get(key));
                }
            }
        }
        return properties;
    }
}
