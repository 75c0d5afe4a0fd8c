/*
 * Drives the /minify/js and /minify/css endpoints against throwaway sources that are written under
 * the webapp folder before each test. After each test those sources are removed, together with the
 * generated minify output folder. Each test requests a comma-separated list in parameter f. The
 * tests check output order, shrinking, the caching header, where named output lands, and refusal
 * of files outside the folder or missing ones. They also check that setting a new version through
 * /project/static/version deletes the output folder so edited sources are rebuilt, and that
 * sixteen racing requests after each version change all get the complete file.
 */
package com.evvolio.mvc;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.evvolio.ServiceTestBase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.util.FileSystemUtils;

public class MinifyTest extends ServiceTestBase {
    /**
     * Sources and output live under this folder, relative to the working directory; paths given to
     * write and in parameter f are resolved against it.
     */
    private static final File WEBAPP = new File("src/main/webapp/webapp");
    /**
     * Carries a line comment and a long local variable name, which the JS test expects the
     * minifier to drop and rename away.
     */
    private static final String JS_A = "// adds\nfunction add(firstNumber, secondNumber) {\n    var longResultName = firstNumber + secondNumber;\n    return longResultName;\n}\n";
    private static final String JS_B = "/* greets */\nfunction greet(personName) { return 'Hi ' + personName; }\n";

    @Before
    public void writeFiles() throws IOException {
        write("test-minify/a.js", JS_A);
        write("test-minify/b.js", JS_B);
        write("test-minify/a.css", "/* body */\nbody {\n    margin: 0px;\n}\n");
        write("test-minify/b.css", "h1 { color: #ffffff; }\n");
    }

    @After
    public void deleteFiles() {
        // Deleting the minify folder as well means every test starts with no built output, so its
        // first request builds from the sources.
        FileSystemUtils.deleteRecursively(new File(WEBAPP, "test-minify"));
        FileSystemUtils.deleteRecursively(new File(WEBAPP, "minify"));
    }

    @Test
    public void jsJoinsAndMinifiesTheListedFiles() throws Exception {
        String js = mockMvc.perform(get("/minify/js").param("f", "test-minify/a.js,test-minify/b.js"))
                .andExpect(status().isOk())
                .andExpect(header().string("Cache-Control", "max-age=31536000, public"))
                .andReturn().getResponse().getContentAsString();

        // Output order must follow the order in f: add from a.js comes before greet from b.js.
        assertTrue(js, js.indexOf("function add(") < js.indexOf("function greet("));
        assertFalse(js, js.contains("longResultName") || js.contains("adds") || js.contains("greets"));
        // The joined and minified text must be shorter than the two sources added together.
        assertTrue(js.length() < JS_A.length() + JS_B.length());
    }

    @Test
    public void cssJoinsAndMinifiesTheListedFiles() throws Exception {
        // The expected body shows the comment stripped, 0px reduced to 0, #ffffff shortened to
        // #fff, and a.css placed before b.css with no separator.
        mockMvc.perform(get("/minify/css").param("f", "test-minify/a.css,test-minify/b.css"))
                .andExpect(status().isOk())
                .andExpect(content().string("body{margin:0}h1{color:#fff}"));
    }

    @Test
    public void nameGivenKeepsTheOutputInTheMinifyFolder() throws Exception {
        // Parameter n names the output file; even with the parent segments in ../../app, the file
        // must end up as minify/app.js inside the webapp folder.
        mockMvc.perform(get("/minify/js").param("f", "test-minify/b.js").param("n", "../../app"))
                .andExpect(status().isOk());

        assertTrue(new File(WEBAPP, "minify/app.js").isFile());
    }

    @Test
    public void filesOutsideTheWebappFolderOrMissingAreRefused() throws Exception {
        // This file lands one level above the webapp folder, so requesting ../outside.js must fail
        // with 500; the finally block removes it even if the assertion fails.
        write("../outside.js", JS_A);
        try {
            assertEquals(500, restTemplate.getForEntity("/minify/js?f=../outside.js", String.class).getStatusCodeValue());
        } finally {
            new File(WEBAPP, "../outside.js").delete();
        }
        assertEquals(500, restTemplate.getForEntity("/minify/js?f=test-minify/none.js", String.class).getStatusCodeValue());
    }

    @Test
    public void versionForgetsTheCombinedFiles() throws Exception {
        mockMvc.perform(get("/minify/js").param("f", "test-minify/a.js"));
        assertTrue(new File(WEBAPP, "minify").isDirectory());

        // The version endpoint echoes the new version back and is expected to delete the whole
        // minify folder.
        mockMvc.perform(get("/project/static/version").param("version", "9"))
                .andExpect(content().string("9"));
        assertFalse(new File(WEBAPP, "minify").exists());

        // Overwriting a.js with the greet source after the reset checks that the next build reads
        // the file again instead of serving the old add output.
        write("test-minify/a.js", JS_B);
        mockMvc.perform(get("/minify/js").param("f", "test-minify/a.js"))
                .andExpect(content().string(containsString("greet")))
                .andExpect(content().string(not(containsString("add("))));
        assertTrue(new File(WEBAPP, "minify").isDirectory());
    }

    @Test
    public void concurrentFirstRequestsEachGetTheWholeFile() throws Exception {
        // Three hundred copies of JS_A make the build long enough for concurrent requests to
        // overlap it; whole, fetched before the pool starts, is the reference body.
        write("test-minify/big.js", StringUtils.repeat(JS_A, 300));
        String whole = restTemplate.getForObject("/minify/js?f=test-minify/big.js", String.class);
        ExecutorService pool = Executors.newFixedThreadPool(16);
        try {
            for (int round = 0; round < 10; round++) {
                // Each new version clears the output, so the sixteen requests below all arrive
                // before anything is built, and every one must equal the reference exactly.
                mockMvc.perform(get("/project/static/version").param("version", "v" + round));
                List<Future<String>> bodies = new ArrayList<>();
                for (int i = 0; i < 16; i++) {
                    bodies.add(pool.submit(() -> restTemplate.getForObject("/minify/js?f=test-minify/big.js", String.class)));
                }
                for (Future<String> body : bodies) {
                    assertTrue(whole.equals(body.get()));
                }
            }
        } finally {
            pool.shutdown();
        }
    }

    /**
     * Creates any missing parent folders and writes the text as UTF-8, replacing earlier content,
     * which versionForgetsTheCombinedFiles relies on when it rewrites a.js.
     */
    private static void write(String path, String text) throws IOException {
        File file = new File(WEBAPP, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
