/*
 * Spring calls setApplicationContext when it creates this component, and the context is kept in a
 * static field so that static code can reach it through getApplicationContext.
 */
package com.evvolio.frame.holders;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class ApplicationContextHolder implements ApplicationContextAware {

    /**
     * This stays null until Spring has injected the context, so getApplicationContext returns null
     * if it is called earlier.
     */
    private static ApplicationContext APPLICATION_CONTEXT;

    public static ApplicationContext getApplicationContext() {
        return APPLICATION_CONTEXT;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        APPLICATION_CONTEXT = applicationContext;
    }
}
