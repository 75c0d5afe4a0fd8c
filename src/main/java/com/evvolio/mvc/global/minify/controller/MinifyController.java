/*
 * Serves combined, minified JavaScript and CSS over GET at minify/js and minify/css. Each handler
 * passes its comma-separated file list f, optional version v and optional n value to
 * MinifyService. The cacheInMemory property chooses between the service's memoised
 * cacheJS/cacheCSS path and a fresh build on every request. When cacheInClient is set, the
 * response carries a one-year public Cache-Control header; the body is always returned with status
 * 200.
 */
package com.evvolio.mvc.global.minify.controller;

import com.evvolio.mvc.global.minify.service.MinifyService;

import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("minify")
public class MinifyController {

    @Autowired
    private MinifyService minifyService;


    /**
     * When true, responses come from the service's static map keyed by file list and version, so
     * an edited file is not re-read until that map is cleared.
     */
    @Value("${custom.static.cacheInMemory}")
    private boolean cacheInMemory;

    /**
     * When true, browsers may keep the response for a year, so only a URL that differs, for
     * example by a new v, makes them fetch it again.
     */
    @Value("${custom.static.cacheInClient}")
    private boolean cacheInClient;

    @RequestMapping(value = "js", method = RequestMethod.GET)
    @ResponseBody
    public Object js(@RequestParam("f") String f,
                    @RequestParam(value = "v", required = false) String v,
                    @RequestParam(value = "n", required = false) String srcValue) throws IOException {
        HttpHeaders headers = new HttpHeaders();
        if (this.cacheInClient) {
            //in 1 year
            headers.add(HttpHeaders.CACHE_CONTROL, "max-age=31536000, public");
        }
        // With client caching off, the headers stay empty and no caching directive is sent.
        return new ResponseEntity<>(this.cacheInMemory
                ? this.minifyService.cacheJS(f, v, srcValue)
                : this.minifyService.js(f, v, srcValue)
                , headers, HttpStatus.OK);
    }

    /**
     * Same flow as js, but the bundle is built through the CSS minifier and cached through
     * cacheCSS.
     */
    @RequestMapping(value = "css", method = RequestMethod.GET)
    @ResponseBody
    public Object css(@RequestParam("f") String f,
                      @RequestParam(value = "v", required = false) String v,
                      @RequestParam(value = "n", required = false) String srcValue) throws IOException {
        HttpHeaders headers = new HttpHeaders();
        if (this.cacheInClient) {
            //in 1 year
            headers.add(HttpHeaders.CACHE_CONTROL, "max-age=31536000, public");
        }
        return new ResponseEntity<>(this.cacheInMemory
                ? this.minifyService.cacheCSS(f, v, srcValue)
                : this.minifyService.css(f, v, srcValue)
                , headers, HttpStatus.OK);
    }
}
