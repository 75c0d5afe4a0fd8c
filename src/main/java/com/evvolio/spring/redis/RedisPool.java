/*
 * Holds Redis pool sizing and wait settings with Lombok accessors.
 */
package com.evvolio.spring.redis;

import lombok.Data;

@Data
public class RedisPool {
    private Integer max;
    private Integer min;
    private Integer maxActive;
    private Integer maxWait;
}
