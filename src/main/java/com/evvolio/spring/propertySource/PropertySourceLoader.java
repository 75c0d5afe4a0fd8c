/*
 * Builds a merged Properties set from config/application-base.yml plus any files it lists under
 * custom.properties, and caches it in a single static instance. startup then merges that set into
 * the JVM system properties, followed by the first application.* file found in the default
 * locations together with the files named in its own custom.properties. Paths ending in .yml or
 * .yaml go to the YAML loader and all others to the properties loader. A file that fails to load
 * is logged and skipped.
 */
package com.evvolio.spring.propertySource;

import com.evvolio.spring.utils.PropertiesLoaderUtils;

import java.io.IOException;
import java.util.Properties;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertySourceLoader {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(PropertySourceLoader.class);
    private Properties properties = new Properties();
    /**
     * Static singleton used by startup; together with the static loaded flag it makes the base
     * load happen at most once per JVM.
     */
    private static PropertySourceLoader instance = new PropertySourceLoader();
    private static boolean loaded = false;

    private Properties loadCustomProperties() throws IOException {
        Properties properties = loadYml("config/application-base.yml");
        // The custom.properties value from the base file is a comma-separated list of further
        // files whose contents are merged into the base set.
        merge(properties, loadManyProperties(PropertyParser
                .stringValue(properties.getProperty("custom.properties"))));
        return properties;
    }

    public void loadAllProperties() {
        try {
            properties = loadCustomProperties();
        } catch (IOException e) {
            // On failure the field keeps its previous value, which starts as an empty Properties.
            LOGGER.warn("加载配置文件失败!", e);
        }
    }

    public void init() {
        if (!loaded) {
            loadAllProperties();
            // The flag is set even when loading failed, so later getProperties calls do not
            // reload.
            loaded = true;
        }
    }

    public Properties getProperties() {
        init();
        return properties;
    }

    private static boolean isYmlOrYaml(String path) {
        // The blank check only guards the .yml test; a null path fails both endsWithIgnoreCase
        // tests and is treated as non-YAML.
        return (StringUtils.isNotBlank(path) && StringUtils.endsWithIgnoreCase(
                path, ".yml")) || StringUtils.endsWithIgnoreCase(path, ".yaml");
    }

    private static Properties loadProperties(String path) throws IOException {
        return PropertiesLoaderUtils.loadProperties(path);
    }

    private static Properties loadManyProperties(String customProperty) {
        return loadManyProperties(customProperty, false);
    }

    private static Properties loadManyProperties(String customProperty,
                                                 boolean onePropertiesAllowed) {
        Properties properties = new Properties();

        if (StringUtils.isNotBlank(customProperty)) {
            // Entries are split on commas and trimmed, so "a.yml, b.properties" loads a.yml and
            // then b.properties, skipping empty entries.
            String[] customProperties = customProperty.split(",");

            for (String path : customProperties) {
                if (StringUtils.isNotBlank(path)) {
                    path = StringUtils.trim(path);

                    try {
                        merge(properties,
                                isYmlOrYaml(path) ? loadYml(path) : loadProperties(path));
                        LOGGER.debug("加载自定义配置文件[" + path + "]成功!");

                        if (onePropertiesAllowed) {
                            // With this flag only the first file that loads successfully is used;
                            // later entries are not tried.
                            return properties;
                        }
                    } catch (Exception e) {
                        LOGGER.warn("加载自定义配置文件[" + path + "]失败，忽略该文件! {}",
                                e.getMessage());
                    }
                }
            }
        }

        return properties;
    }

    private static Properties loadYml(String path) throws IOException {
        return PropertiesLoaderUtils.loadYml(path);
    }

    private static void merge(Properties target, Properties source) {
        PropertiesLoaderUtils.merge(target, source);
    }

    private static void print(Properties properties, String message) {
        LOGGER.debug("{}: [{}]", message,
                JSONObject.fromObject(properties).toString());
    }

    public static void startup() {
        Properties properties = instance.getProperties();
        print(properties, "自定义配置");
        merge(System.getProperties(), properties);
        // From here properties refers to the live system properties object, so the merge at the
        // end changes it directly before setProperties reinstalls it.
        properties = System.getProperties();

        Properties applicationProperties = loadManyProperties(
                "application.properties, application.yml, application.yaml, "
                        + "config/application.properties, config/application.yml, config/application.yaml",
                true);
        if (applicationProperties != null) {
            merge(applicationProperties, loadManyProperties(PropertyParser
                    .stringValue(applicationProperties
                            .getProperty("custom.properties"))));
            print(applicationProperties, "application配置");
            merge(properties, applicationProperties);
        }

        System.setProperties(properties);
    }
}
