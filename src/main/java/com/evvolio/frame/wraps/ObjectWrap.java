package com.evvolio.frame.wraps;

import java.util.Objects;

public class ObjectWrap {

    /**
     * Null-safe: two nulls are equal, a null and a value are not.
     */
    public static boolean equals(Object value, Object other) {
        // Calls value.equals(other) when value is not null.
        return Objects.equals(value, other);
    }
}
