/*
 * A deferred API call that yields a typed ApiResponse each time request is invoked.
 */
package com.evvolio.mvc.api.base;

public interface ApiRequest<T> {

    ApiResponse<T> request() throws Exception;

}
