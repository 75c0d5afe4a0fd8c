/*
 * A startup hook that sets the JNDI initial-factory system property to a nonexistent class name
 * and then loads the property sources.
 */
package com.evvolio.spring;

import com.evvolio.spring.propertySource.PropertySourceLoader;

public class ApplicationLauncher {

    public static void startup() {

        System.setProperty("java.naming.factory.initial", "anythingDoesNotExist");

        PropertySourceLoader.startup();
    }
}
