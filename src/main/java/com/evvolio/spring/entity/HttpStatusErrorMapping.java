/*
 * Binds the properties under the spring.http prefix into two lists of untyped maps, exposed
 * through Lombok-generated getters and setters.
 */
package com.evvolio.spring.entity;

import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "spring.http")
@Data
public class HttpStatusErrorMapping  {
    private List<Map> errorList;
    private List<Map> customErrorList;

}
