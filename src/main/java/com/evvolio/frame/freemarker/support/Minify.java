/*
 * Builds one minified file per list of webapp files and suffix, then serves later calls for the
 * same list from the map. minify reads each file relative to the webapp folder and joins them. It
 * then runs the YUI compressor for scripts or styles, writes the output under minify/ and records
 * its path. A cached path is reused only while its file still exists, so a deleted output is
 * rebuilt on the next call. RequestWrap.getRealPath resolves paths through the current request, so
 * these methods work only on a thread that has a request bound.
 */
package com.evvolio.frame.freemarker.support;

import com.evvolio.frame.crud.base.constant.CONSTANT;
import com.evvolio.frame.wraps.CollectionWrap;
import com.evvolio.frame.wraps.FileWrap;
import com.evvolio.frame.wraps.RequestWrap;
import com.evvolio.frame.wraps.StringWrap;
import com.yahoo.platform.yui.compressor.CssCompressor;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;
import org.springframework.util.DigestUtils;

/**
 * Joins static files of the webapp folder, minifies them and writes the result to webapp/minify;
 * each list of files keeps its output until clearMappedSource.
 */
public class Minify {
    /**
     * The webapp folder name with a trailing slash, so paths join as WEBAPP + "js/a.js".
     */
    private static final String WEBAPP = StringWrap.endBy(CONSTANT.WEBAPP, "/");
    private static final String MINIFY = "minify/";

    /**
     * Key is the joined file list plus suffix, value the output path under minify/; concurrent
     * because clearMappedSource runs without the lock.
     */
    private static final Map<String, String> mappedSource = new ConcurrentHashMap<>();

    /**
     * Returns the minified file's path relative to webapp/; srcValue, when given, names it.
     */
    public static String minifyJS(List<String> files, String srcValue) throws IOException {
        return minify(files, srcValue, ".js");
    }

    public static String minifyCSS(List<String> files, String srcValue) throws IOException {
        return minify(files, srcValue, ".css");
    }

    public static void clearMappedSource() {
        mappedSource.clear();
    }

    /**
     * Synchronized so two requests for the same list don't build and write the same file at once.
     */
    private static synchronized String minify(List<String> files, String srcValue, String suffix) throws IOException {
        String key = CollectionWrap.join(files) + suffix;
        String path = mappedSource.get(key);
        if (path != null && new File(RequestWrap.getRealPath(WEBAPP + path)).isFile()) {
            return path;
        }

        StringBuilder source = new StringBuilder();
        for (String file : files) {
            // The newline after each file keeps a file's last line, such as a trailing line
            // comment, from running into the next file.
            source.append(FileWrap.getFileContent(RequestWrap.getRealPath(WEBAPP + file))).append('\n');
        }

        StringWriter out = new StringWriter();
        if (".js".equals(suffix)) {
            new JavaScriptCompressor(new StringReader(source.toString()), new FailingErrorReporter())
                    .compress(out, -1, true, false, false, false);
        } else {
            new CssCompressor(new StringReader(source.toString())).compress(out, -1);
        }

        // srcValue "js/app" or "js/app.js" both give app.js; without it, the name is the MD5 hex
        // of the key.
        String name = StringUtils.isBlank(srcValue)
                ? DigestUtils.md5DigestAsHex(key.getBytes(StandardCharsets.UTF_8))
                : Paths.get(srcValue).getFileName().toString();
        path = MINIFY + StringWrap.endBy(name, suffix);
        File target = new File(RequestWrap.getRealPath(WEBAPP + path));
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));

        mappedSource.put(key, path);
        return path;
    }

    /**
     * A script that does not parse fails the request instead of being served half minified.
     */
    private static class FailingErrorReporter implements ErrorReporter {
        @Override
        public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
        }

        @Override
        public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {
            throw runtimeError(message, sourceName, line, lineSource, lineOffset);
        }

        @Override
        public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource, int lineOffset) {
            return new EvaluatorException(message, sourceName, line, lineSource, lineOffset);
        }
    }
}
