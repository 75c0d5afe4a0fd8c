/*
 * Loads the settings with ApplicationLauncher.startup first, then starts Spring Boot, so the
 * settings are already in the system properties.
 */
package com.evvolio;

import com.evvolio.spring.ApplicationLauncher;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {

    public static void main(String[] args) {
        ApplicationLauncher.startup();
        SpringApplication.run(Application.class, args);
    }
}
