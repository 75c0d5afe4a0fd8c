/*
 * Exposes project/static/version, which sets a new static-resource version and discards all
 * minified output. It stores the version in EnvironmentContext, clears Minify's mapping and
 * MinifyService's text cache, and deletes the minify directory under the web-app root. It then
 * returns the version now in effect.
 */
package com.evvolio.mvc.project;

import com.evvolio.frame.crud.base.constant.CONSTANT;
import com.evvolio.frame.freemarker.support.Minify;
import com.evvolio.frame.freemarker.variables.EnvironmentContext;
import com.evvolio.frame.wraps.FileWrap;
import com.evvolio.frame.wraps.RequestWrap;
import com.evvolio.frame.wraps.StringWrap;
import com.evvolio.mvc.global.minify.service.MinifyService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("project")
public class ProjectController {

    @RequestMapping("static/version")
    public Object environmentVersion(@RequestParam(value = "version", required = false) String version) {
        // A missing or blank version falls back to the current time in milliseconds, so each such
        // call still yields a new value.
        if (StringUtils.isBlank(version)) {
            version = String.valueOf(System.currentTimeMillis());
        }

        EnvironmentContext.VERSION = version;

        // Both caches are cleared before the directory is deleted, so no cached entry is left
        // pointing at a removed file.
        Minify.clearMappedSource();

        MinifyService.clearSourceMap();

        FileWrap.deleteFileOrDirectory(
                RequestWrap.getRealPath(StringWrap.endBy(CONSTANT.WEBAPP, "/") + "/minify")
        );

        return version;
    }
}
