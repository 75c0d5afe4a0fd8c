package com.evvolio;

import com.evvolio.frame.log.service.ISystemLogService;
import com.evvolio.spring.ApplicationLauncher;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.autoconfigure.web.servlet.MockMvcPrint;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The service as its main class starts it, on a random port, shared by every test that extends
 * this; the tests' beans beside it are scanned with the service's own.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = Application.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "custom.static.cacheInClient=true")
@AutoConfigureMockMvc(print = MockMvcPrint.NONE)
public abstract class ServiceTestBase {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected TestRestTemplate restTemplate;

    /**
     * Mocked so tests can verify the calls the logging aspect makes.
     */
    @MockBean
    protected ISystemLogService systemLogService;

    /**
     * Replaces the DAO that NoteService injects, so the crud pages run on stubbed records.
     */
    @MockBean
    protected TestBeans.NoteDao noteDao;

    /**
     * Runs before the shared context is built, just as main calls startup before
     * SpringApplication.run.
     */
    @BeforeClass
    public static void startup() {
        ApplicationLauncher.startup();
    }
}
