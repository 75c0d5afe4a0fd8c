package com.evvolio.mvc.api.base;

import lombok.Data;

/**
 * resultCode 0 means success; any other code carries its reason in resultDesc.
 */
@Data
public class ApiResponse<T> {
    /**
     * An int, so a new response starts at 0, which reads as success.
     */
    private int resultCode;
    private String resultDesc;
    private T data;
}
