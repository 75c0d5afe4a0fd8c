/*
 * VERSION holds the millisecond time at which this class loaded.
 */
package com.evvolio.frame.freemarker.variables;

public class EnvironmentContext {
    public static String VERSION = String.valueOf(System.currentTimeMillis());
}
