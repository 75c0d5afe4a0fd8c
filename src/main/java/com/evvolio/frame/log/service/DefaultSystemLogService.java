/*
 * The default ISystemLogService bean: before writes the SystemLog at debug level through SLF4J and
 * ignores the join point.
 */
package com.evvolio.frame.log.service;

import com.evvolio.frame.log.SystemLog;

import org.aspectj.lang.JoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DefaultSystemLogService implements ISystemLogService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultSystemLogService.class);

    @Override
    public void before(JoinPoint joinPoint, SystemLog systemLog) {
        // The "{}" placeholder defers the toString call until debug logging is actually enabled.
        LOGGER.debug("{}", systemLog);
    }

    @Override
    public void after(JoinPoint joinPoint, SystemLog systemLog) {

    }
}
