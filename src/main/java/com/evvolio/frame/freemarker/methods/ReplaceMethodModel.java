/*
 * FreeMarker method that substitutes placeholders in its first argument, using values from the
 * optional second argument parsed as JSON, through StringWrap.replaceWith.
 */
package com.evvolio.frame.freemarker.methods;

import com.evvolio.frame.wraps.StringWrap;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

import java.util.List;

import net.sf.json.JSONObject;

public class ReplaceMethodModel implements TemplateMethodModelEx {

	private static final String PREFIX = "\\$\\{";
	private static final String SUFFIX = "\\}";

	public Object exec(List arguments) throws TemplateModelException {
		String oriStr = arguments.get(0).toString();
		// With only one argument, an empty JSON object supplies no values.
		String jsonStr = "{}";
		if (arguments.size() >= 2) {
			jsonStr = arguments.get(1).toString();
		}
		return StringWrap.replaceWith(oriStr, JSONObject.fromObject(jsonStr), PREFIX, SUFFIX);
	}

}
