/*
 * Contract for an xls export step that is given the servlet request and response and returns a
 * string result.
 */
package com.evvolio.mvc.share.xls.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IXlsExportHandler {

    String exportXls(HttpServletRequest request, HttpServletResponse response) throws Exception;

}
