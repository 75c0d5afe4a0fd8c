package com.evvolio.frame.wraps;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class RequestWrap {

    /**
     * The request and response of the current thread, as the DispatcherServlet binds them.
     */
    public static HttpServletRequest getRequest() {
        return getAttributes().getRequest();
    }

    public static HttpServletResponse getResponse() {
        return getAttributes().getResponse();
    }

    private static ServletRequestAttributes getAttributes() {
        // Throws IllegalStateException on a thread with no bound request, e.g. a background job.
        return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
    }

    /**
     * The request's parameters as a new mutable map: a parameter given once maps to its value, one
     * given several times to all its values.
     */
    public static Map<String, Object> getMap(HttpServletRequest request) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            String[] values = entry.getValue();
            // Callers must check for String[]. For example, roleId=1&roleId=2 gives ["1","2"] and
            // user=Ann gives "Ann".
            map.put(entry.getKey(), values.length == 1 ? values[0] : values);
        }
        return map;
    }

    /**
     * Same as getMap; both build a new map on each call.
     */
    public static Map<String, Object> getRequestMap(HttpServletRequest request) {
        return getMap(request);
    }

    /**
     * Where a path relative to the web application's root lies on disk, or null.
     */
    public static String getRealPath(String path) {
        // Needs a current request. Returns null when the container does not expand the webapp onto
        // disk.
        return getRequest().getServletContext().getRealPath(path);
    }
}
