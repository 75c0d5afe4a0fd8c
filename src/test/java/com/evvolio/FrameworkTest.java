/*
 * Runs against the started service: FreeMarker's replace function, the SystemLog aspect around the
 * mocked ISystemLogService, and the generic note pages built on BaseViewController.
 */
package com.evvolio;

import static org.junit.Assert.assertEquals;
import static org.mockito.Matchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyZeroInteractions;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.evvolio.frame.log.SystemLog;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;

import org.aspectj.lang.JoinPoint;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.springframework.beans.factory.annotation.Autowired;

public class FrameworkTest extends ServiceTestBase {

    @Autowired
    private TestBeans.LoggedBean loggedBean;

    @Autowired
    private Configuration freeMarkerConfiguration;

    @Test
    public void templatesFillPlaceholdersWithReplace() throws Exception {
        StringWriter out = new StringWriter();
        // Raw strings (r"...") keep ${name} from being filled by FreeMarker itself; replace with
        // JSON fills known keys and leaves ${other}, and without JSON it fills nothing.
        new Template("t", "${replace(r\"Hi ${name}${other}\", '{\"name\":\"Ann\"}')}|${replace(r\"Hi ${name}\")}",
                freeMarkerConfiguration).process(null, out);
        assertEquals("Hi Ann${other}|Hi ${name}", out.toString());
    }

    @Test
    public void systemLogSeesAnnotatedCallsBeforeAndAfter() {
        assertEquals("a", loggedBean.logged("a"));

        ArgumentCaptor<JoinPoint> joinPoint = ArgumentCaptor.forClass(JoinPoint.class);
        // InOrder proves before was called ahead of after for the same call.
        InOrder order = inOrder(systemLogService);
        order.verify(systemLogService).before(joinPoint.capture(), any(SystemLog.class));
        order.verify(systemLogService).after(any(JoinPoint.class), any(SystemLog.class));
        // The captured join point names the intercepted method and holds its argument.
        assertEquals("logged", joinPoint.getValue().getSignature().getName());
        assertEquals("a", joinPoint.getValue().getArgs()[0]);
    }

    @Test
    public void systemLogLeavesOtherMethodsAlone() {
        loggedBean.plain("a");
        // plain has no @SystemLog, so the mock sees nothing; @MockBean resets it after each test,
        // so calls from other tests don't count.
        verifyZeroInteractions(systemLogService);
    }

    @Test
    public void crudPagesShowTheRecordAndTheRequest() throws Exception {
        TestBeans.NoteEntity entity = new TestBeans.NoteEntity();
        entity.setId(7L);
        when(noteDao.get(7L)).thenReturn(entity);

        // /note/form/7 loads the record through NoteService and the mocked NoteDao, and puts the
        // record, the id as a Long and the request parameter tab in the model.
        mockMvc.perform(get("/note/form/7").param("tab", "main"))
                .andExpect(view().name("/system/note/form"))
                .andExpect(model().attribute("entity", entity))
                .andExpect(model().attribute("id", 7L))
                .andExpect(model().attribute("tab", "main"));
        verify(noteDao).get(7L);

        // The index page needs no record but still carries tab into the model.
        mockMvc.perform(get("/note/index").param("tab", "main"))
                .andExpect(view().name("/system/note/index"))
                .andExpect(model().attribute("tab", "main"));
    }
}
