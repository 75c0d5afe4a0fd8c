/*
 * Builds minified JavaScript or CSS bundles from a comma-separated list of files under the web-app
 * root and returns the bundle's text. The private files method first checks that every listed name
 * resolves inside the root. Minify then returns a bundle path relative to the root, which is
 * resolved again and read back as text. The cache variants memoise that text in one static map
 * shared by every instance, keyed by file list and version, until clearSourceMap empties it.
 */
package com.evvolio.mvc.global.minify.service;

import com.evvolio.frame.crud.base.constant.CONSTANT;
import com.evvolio.frame.freemarker.support.Minify;
import com.evvolio.frame.wraps.FileWrap;
import com.evvolio.frame.wraps.RequestWrap;
import com.evvolio.frame.wraps.StringWrap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service
public class MinifyService {

    /**
     * Static and concurrent, so it is shared by all requests and instances; keys are f + "-" + v,
     * so a missing v gives a key ending in "-null".
     */
    private final static Map<String, String> sourceMap = new ConcurrentHashMap<>();

    public String js(String f, String v, String srcValue) throws IOException {
        String webapp = StringWrap.endBy(CONSTANT.WEBAPP, "/");
        return FileWrap.getFileContent(
                RequestWrap.getRealPath(
                        webapp + Minify.minifyJS(files(webapp, f), srcValue)
                )
        );
    }

    /**
     * Returns the names unchanged, as split from f, once all of them pass the check.
     */
    private static List<String> files(String webapp, String f) throws IOException {
        String baseReal = RequestWrap.getRealPath(webapp);
        if (baseReal == null) {
            throw new FileNotFoundException(webapp);
        }
        // Normalising both this base and each file path removes ".." segments, so an entry such as
        // ../x that lands outside the root fails startsWith and is reported as not found.
        Path base = Paths.get(baseReal).toAbsolutePath().normalize();
        List<String> files = Arrays.asList(f.split(","));
        for (String file : files) {
            String real = RequestWrap.getRealPath(webapp + file);
            // An entry the container cannot resolve, shown by a null real path, is reported the
            // same way as one outside the root.
            if (real == null || !Paths.get(real).toAbsolutePath().normalize().startsWith(base)) {
                throw new FileNotFoundException(file);
            }
        }
        return files;
    }

    public String cacheJS(String f, String v, String srcValue) throws IOException {
        String key = f + "-" + v;
        String source = sourceMap.get(key);
        // A failed build throws before put, so nothing is stored for that key and the next request
        // tries again.
        if (source == null) {
            sourceMap.put(key, source = this.js(f, v, srcValue));
        }
        return source;
    }

    public String css(String f, String v, String srcValue) throws IOException {
        String webapp = StringWrap.endBy(CONSTANT.WEBAPP, "/");
        return FileWrap.getFileContent(
                RequestWrap.getRealPath(
                        webapp + Minify.minifyCSS(files(webapp, f), srcValue)
                )
        );
    }

    public String cacheCSS(String f, String v, String srcValue) throws IOException {
        String key = f + "-" + v;
        String source = sourceMap.get(key);
        if (source == null) {
            sourceMap.put(key, source = this.css(f, v, srcValue));
        }
        return source;
    }

    /**
     * Called when the static version changes, so that later cached requests rebuild their bundles.
     */
    public static void clearSourceMap(){
        MinifyService.sourceMap.clear();
    }
}
