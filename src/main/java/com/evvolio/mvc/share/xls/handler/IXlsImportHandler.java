/*
 * Contract for processing an imported POI Workbook, with a shared context map, to return a
 * workbook.
 */
package com.evvolio.mvc.share.xls.handler;

import java.util.Map;

import org.apache.poi.ss.usermodel.Workbook;

public interface IXlsImportHandler {

    Workbook importXls(Workbook workbook, Map<String, Object> historyContext) throws Exception;
}
