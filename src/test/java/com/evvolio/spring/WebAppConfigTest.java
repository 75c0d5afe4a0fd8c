/*
 * Checks web-layer wiring end to end: files under src/main/webapp/webapp are served at /webapp,
 * and failing HTML requests get 404 or 500 error pages. An interceptor marks only /verify/code
 * with X-Intercepted. The store keeps an entity across requests under either the session or the
 * map store type. The store test switches type through a system property and makes StoreHolder
 * re-read it, then switches back to session so later tests see that type.
 */
package com.evvolio.spring;

import static org.hamcrest.Matchers.nullValue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import com.evvolio.ServiceTestBase;
import com.evvolio.frame.holders.store.StoreHolder;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

public class WebAppConfigTest extends ServiceTestBase {

    /**
     * Used both to look up StoreHolder and to hand back to it, so it takes up the current
     * custom.store.type.
     */
    @Autowired
    private ApplicationContext applicationContext;

    @Test
    public void filesOfTheWebappFolderAreServed() throws Exception {
        File file = new File("src/main/webapp/webapp/served.txt");
        Files.write(file.toPath(), "served".getBytes());
        try {
            assertEquals("served", restTemplate.getForObject("/webapp/served.txt", String.class));
        } finally {
            file.delete();
        }
    }

    @Test
    public void errorsAnswerTheirPages() {
        HttpHeaders headers = new HttpHeaders();
        // Both requests accept text/html, so the bodies can be checked for the HTML error page
        // headings.
        headers.setAccept(java.util.Collections.singletonList(MediaType.TEXT_HTML));

        ResponseEntity<String> notFound = restTemplate.exchange("/no/such/page", HttpMethod.GET, new HttpEntity<>(headers), String.class);
        assertEquals(404, notFound.getStatusCodeValue());
        assertTrue(notFound.getBody(), notFound.getBody().contains("<h1>404</h1>"));

        // A missing minify source makes the request fail with status 500.
        ResponseEntity<String> failed = restTemplate.exchange("/minify/js?f=missing.js", HttpMethod.GET, new HttpEntity<>(headers), String.class);
        assertEquals(500, failed.getStatusCodeValue());
        assertTrue(failed.getBody(), failed.getBody().contains("<h1>500</h1>"));
    }

    @Test
    public void mappingInterceptorsRunOnTheirOwnPaths() throws Exception {
        mockMvc.perform(get("/verify/code")).andExpect(header().string("X-Intercepted", "yes"));
        mockMvc.perform(get("/verify/entity")).andExpect(header().doesNotExist("X-Intercepted"));
    }

    @Test
    public void storeKeepsAnEntityAcrossRequestsOfEitherType() throws Exception {
        for (String type : new String[]{"session", "map"}) {
            System.setProperty("custom.store.type", type);
            // The holder is handed the context again after the property changes, so the store type
            // in use follows the property.
            applicationContext.getBean(StoreHolder.class).setApplicationContext(applicationContext);
            // One mock session is reused for all four requests of a type, and the store key
            // travels in the __KEY__STORE_ cookie that add sets.
            MockHttpSession session = new MockHttpSession();

            MvcResult added = mockMvc.perform(get("/store-test/add").session(session)).andReturn();
            Cookie key = added.getResponse().getCookie("__KEY__STORE_");
            mockMvc.perform(get("/store-test/get").session(session).cookie(key)).andExpect(content().string("kept"));

            // Removing must expire the key cookie with max age 0, after which get with the old
            // cookie answers an empty body.
            mockMvc.perform(get("/store-test/remove").session(session).cookie(key))
                    .andExpect(cookie().maxAge("__KEY__STORE_", 0));
            mockMvc.perform(get("/store-test/get").session(session).cookie(key)).andExpect(content().string(""));
        }
        // Puts the holder back on the session type for the tests that follow.
        System.setProperty("custom.store.type", "session");
        applicationContext.getBean(StoreHolder.class).setApplicationContext(applicationContext);
    }
}
