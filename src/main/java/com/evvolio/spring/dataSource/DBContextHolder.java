package com.evvolio.spring.dataSource;

/**
 * Holds the data source key of the current thread for DynamicDataSource.
 */
public class DBContextHolder {
    private static final ThreadLocal<String> CONTEXT_HOLDER = new ThreadLocal<>();

    public static void setDBType(String dbType) {
        CONTEXT_HOLDER.set(dbType);
    }

    /**
     * Null when unset, which leaves DynamicDataSource on its default target.
     */
    public static String getDBType() {
        return CONTEXT_HOLDER.get();
    }

    /**
     * Call this after each use on pooled threads, or the next task on the thread inherits the key.
     */
    public static void clearDBType() {
        CONTEXT_HOLDER.remove();
    }
}
