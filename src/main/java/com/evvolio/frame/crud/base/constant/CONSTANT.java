/*
 * Shared string constants: base paths for system routes, views, APIs and CORS, the sort keywords
 * asc and desc, and a webapp name.
 */
package com.evvolio.frame.crud.base.constant;

/**
 * 常量类
 */
public class CONSTANT {
    public static final String ROUTE_SYSTEM_PATH = "/system";
    public static final String VIEW_SYSTEM_PATH = "/system";
    public static final String API_SYSTEM_PATH = "/api/system";

    public static final String ROUTE_API_PATH = "/api";
    public static final String ROUTE_CORS_PATH = "/cos";

    public static final String ASC = "asc";
    public static final String DESC = "desc";

    public static final String WEBAPP = "webapp";
}
