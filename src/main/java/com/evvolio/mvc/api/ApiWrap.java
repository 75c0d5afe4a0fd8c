/*
 * Unwraps API responses. A result code other than zero is handed, with the result description, to
 * Assist.threw, and then the response data is returned. The ApiRequest overload performs the call
 * first and then unwraps its response the same way.
 */
package com.evvolio.mvc.api;

import com.evvolio.frame.crud.exception.BaseException;
import com.evvolio.frame.crud.utils.Assist;
import com.evvolio.mvc.api.base.ApiRequest;
import com.evvolio.mvc.api.base.ApiResponse;

public class ApiWrap {

    /**
     * 判断是否请求成功
     *
     * @param r ApiResponse
     * @throws BaseException 异常
     */
    public static void threwIfFail(ApiResponse r) throws BaseException {
        Assist.threw(r.getResultCode() != 0, r.getResultDesc());
    }

    /**
     * Checks the code before reading the data, so no data is returned for a failed response.
     */
    public static <T> T request(ApiResponse<T> r) throws Exception {
        threwIfFail(r);
        return r.getData();
    }

    public static <T> T request(ApiRequest<T> r) throws Exception {
        return request(r.request());
    }
}
