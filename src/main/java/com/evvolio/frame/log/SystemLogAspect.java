/*
 * Hands each call to a @SystemLog method to ISystemLogService twice: before it runs, and after it
 * ends whether it returns or throws. The annotation is bound by the parameter name systemLog, so
 * the service gets the method's own annotation with the join point.
 */
package com.evvolio.frame.log;

import com.evvolio.frame.log.service.ISystemLogService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class SystemLogAspect {

    @Autowired
    private ISystemLogService systemLogService;

    @Before("@annotation(systemLog)")
    public void before(JoinPoint joinPoint, SystemLog systemLog) {
        systemLogService.before(joinPoint, systemLog);
    }

    @After("@annotation(systemLog)")
    public void after(JoinPoint joinPoint, SystemLog systemLog) {
        systemLogService.after(joinPoint, systemLog);
    }
}
