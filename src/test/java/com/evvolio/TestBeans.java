/*
 * Declares beans the way an application built on the framework would: a path-mapped interceptor, a
 * controller exercising StoreHolder, a note entity with its DAO, service and view controller, and
 * a bean with one @SystemLog method. ServiceTestBase mocks NoteDao, so the note stack runs against
 * stubbed data.
 */
package com.evvolio;

import com.evvolio.frame.crud.base.controller.BaseViewController;
import com.evvolio.frame.crud.base.dao.IBaseDao;
import com.evvolio.frame.crud.base.entity.BaseEntity;
import com.evvolio.frame.crud.base.service.BaseService;
import com.evvolio.frame.holders.store.StoreHolder;
import com.evvolio.frame.holders.store.entity.StoreEntity;
import com.evvolio.frame.interceptor.MappingInterceptor;
import com.evvolio.frame.log.SystemLog;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Controller;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * What an application declares on the framework, scanned beside the service in the tests.
 */
public class TestBeans {

    @Component
    public static class VerifyInterceptor extends HandlerInterceptorAdapter implements MappingInterceptor {
        @Override
        public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
            response.setHeader("X-Intercepted", "yes");
            return true;
        }

        @Override
        public String[] addPathPatterns() {
            return new String[]{"/verify/**"};
        }

        @Override
        public String[] excludePathPatterns() {
            return new String[]{"/verify/entity"};
        }
    }

    /**
     * Adds, reads and removes a Note through StoreHolder; get answers "" when nothing is stored.
     */
    @RestController
    @RequestMapping("store-test")
    public static class StoreTestController {
        @RequestMapping("add")
        public void add() throws Exception {
            StoreHolder.add(new Note());
        }

        @RequestMapping("get")
        public String get() throws Exception {
            Note note = (Note) StoreHolder.get();
            return note == null ? "" : note.text;
        }

        @RequestMapping("remove")
        public void remove() throws Exception {
            StoreHolder.remove();
        }
    }

    public static class Note implements StoreEntity {
        /**
         * Fixed text, so a stored note is recognised by "kept".
         */
        private final String text = "kept";
    }

    public static class NoteEntity extends BaseEntity {
    }

    public interface NoteDao extends IBaseDao<NoteEntity> {
    }

    @Service
    public static class NoteService extends BaseService<NoteEntity> {
        @Autowired
        private NoteDao noteDao;

        @Override
        protected IBaseDao<NoteEntity> getDao() {
            return noteDao;
        }
    }

    /**
     * Mapped at /note with modular name note; FrameworkTest expects its pages at /system/note/form
     * and /system/note/index.
     */
    @Controller
    @RequestMapping("note")
    public static class NoteViewController extends BaseViewController<NoteEntity> {
        @Autowired
        private NoteService noteService;

        @Override
        protected BaseService<NoteEntity> getService() {
            return noteService;
        }

        @Override
        protected String getModularName() {
            return "note";
        }
    }

    @Component
    public static class LoggedBean {
        @SystemLog
        public String logged(String value) {
            return value;
        }

        public String plain(String value) {
            return value;
        }
    }
}
