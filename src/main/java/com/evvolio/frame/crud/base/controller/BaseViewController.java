/*
 * Generic base for controllers that render entity pages. Each handler copies request values into a
 * model map through RequestWrap. The form/{id} and detail/{id} handlers also load the entity by id
 * through the subclass's service. Each then calls an overridable hook and returns a view named
 * /system/<module>/<page>. Subclasses supply the service and the module name.
 */
package com.evvolio.frame.crud.base.controller;

import com.evvolio.frame.crud.base.constant.CONSTANT;
import com.evvolio.frame.crud.base.entity.BaseEntity;
import com.evvolio.frame.crud.base.service.BaseService;
import com.evvolio.frame.wraps.RequestWrap;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

public abstract class BaseViewController<T extends BaseEntity> {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseViewController.class);

    /**
     * Used by form/{id} and detail/{id} to load the entity for the given id.
     */
    protected abstract BaseService<T> getService();

    /**
     * Middle segment of every view name. For module user, index renders /system/user/index.
     */
    protected abstract String getModularName();

    /**
     * The hooks do nothing by default. Each runs just before its view is built, after entity and
     * id are put in the model, so an override can read or replace them.
     */
    protected void onIndex(Map<String, Object> modelMap) throws Exception {
    }

    protected void onForm(Map<String, Object> modelMap) throws Exception {
    }

    protected void onForm(Map<String, Object> modelMap, Long id) throws Exception {
    }

    protected void onDetail(Map<String, Object> modelMap, Long id) throws Exception {
    }

    @RequestMapping("index")
    public ModelAndView index() throws Exception {
        Map<String, Object> modelMap = RequestWrap.getMap(RequestWrap.getRequest());
        onIndex(modelMap);
        return new ModelAndView(CONSTANT.VIEW_SYSTEM_PATH + "/" + getModularName() + "/index", modelMap);
    }

    @RequestMapping("form")
    public ModelAndView form() throws Exception {
        Map<String, Object> modelMap = RequestWrap.getMap(RequestWrap.getRequest());
        onForm(modelMap);
        return new ModelAndView(CONSTANT.VIEW_SYSTEM_PATH + "/" + getModularName() + "/form", modelMap);
    }

    /**
     * Both form handlers render the same form view. Only this one puts entity and id into the
     * model.
     */
    @RequestMapping("form/{id}")
    public ModelAndView form(@PathVariable("id") Long id) throws Exception {
        Map<String, Object> modelMap = RequestWrap.getMap(RequestWrap.getRequest());
        // The result of get is stored under entity exactly as it is returned.
        T entity = getService().get(id);
        modelMap.put("entity", entity);
        modelMap.put("id", id);
        onForm(modelMap, id);
        return new ModelAndView(CONSTANT.VIEW_SYSTEM_PATH + "/" + getModularName() + "/form", modelMap);
    }

    @RequestMapping("detail/{id}")
    public ModelAndView detail(@PathVariable("id") Long id) throws Exception {
        Map<String, Object> modelMap = RequestWrap.getMap(RequestWrap.getRequest());
        T entity = getService().get(id);
        modelMap.put("entity", entity);
        modelMap.put("id", id);
        onDetail(modelMap, id);
        return new ModelAndView(CONSTANT.VIEW_SYSTEM_PATH + "/" + getModularName() + "/detail", modelMap);
    }
}
