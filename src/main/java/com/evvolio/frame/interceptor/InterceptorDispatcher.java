package com.evvolio.frame.interceptor;

import com.evvolio.frame.holders.ApplicationContextHolder;

import org.springframework.web.servlet.config.annotation.InterceptorRegistry;

/**
 * Registers every MappingInterceptor bean of the application on its own path patterns.
 */
public class InterceptorDispatcher {

    public static void dispatch(InterceptorRegistry registry) {
        // Needs ApplicationContextHolder to hold the context already. Any MappingInterceptor bean
        // is registered just by being a bean.
        for (MappingInterceptor interceptor : ApplicationContextHolder.getApplicationContext()
                .getBeansOfType(MappingInterceptor.class).values()) {
            registry.addInterceptor(interceptor)
                    .addPathPatterns(interceptor.addPathPatterns())
                    .excludePathPatterns(interceptor.excludePathPatterns());
        }
    }
}
