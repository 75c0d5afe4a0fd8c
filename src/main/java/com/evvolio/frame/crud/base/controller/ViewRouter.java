package com.evvolio.frame.crud.base.controller;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;

/**
 * 自定义视图路由接口
 */
public interface ViewRouter {
    /**
     * 判断路由是否匹配
     */
    boolean mapping(HttpServletRequest request, String[] paths);

    /**
     * 处理路由并返回视图
     */
    ModelAndView resolve(HttpServletRequest request, String[] paths) throws Exception;
}
