/*
 * Two hooks, before and after, each taking an AspectJ join point and a SystemLog.
 */
package com.evvolio.frame.log.service;

import com.evvolio.frame.log.SystemLog;

import org.aspectj.lang.JoinPoint;

public interface ISystemLogService {
    void before(JoinPoint joinPoint, SystemLog systemLog);

    void after(JoinPoint joinPoint, SystemLog systemLog);
}
