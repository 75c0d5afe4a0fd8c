/*
 * A HandlerInterceptor that also supplies its include and exclude path patterns.
 */
package com.evvolio.frame.interceptor;

import org.springframework.web.servlet.HandlerInterceptor;

public interface MappingInterceptor extends HandlerInterceptor {
    String[] addPathPatterns();

    String[] excludePathPatterns();
}
