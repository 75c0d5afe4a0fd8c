/*
 * Spring MVC configuration that wires FreeMarker, interceptors, error pages and static resource
 * handlers from bound properties. After construction it registers a replace method as a shared
 * template variable, and it hands interceptor registration to InterceptorDispatcher. The
 * error-page registrar maps every Throwable to /error/500 and each configured status code to its
 * URL. Resource handlers map URL patterns to locations. Both read the default list and then the
 * custom list, from HttpStatusErrorMapping and ResourceMapping respectively.
 */
package com.evvolio.spring.config;

import com.evvolio.frame.freemarker.methods.ReplaceMethodModel;
import com.evvolio.frame.interceptor.InterceptorDispatcher;
import com.evvolio.spring.entity.HttpStatusErrorMapping;
import com.evvolio.spring.entity.ResourceMapping;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.web.servlet.ErrorPage;
import org.springframework.boot.web.servlet.ErrorPageRegistrar;
import org.springframework.boot.web.servlet.ErrorPageRegistry;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
@EnableConfigurationProperties({ResourceMapping.class, HttpStatusErrorMapping.class})
public class WebAppConfig extends WebMvcConfigurerAdapter {

    private Logger LOGGER = LoggerFactory.getLogger(WebAppConfig.class);

    @Autowired
    private HttpStatusErrorMapping httpStatusErrorMapping;

    @Autowired
    private ResourceMapping resourceMapping;

    @Autowired
    private freemarker.template.Configuration freeMarkerConfiguration;

    // Runs once after injection, so the variable exists before any template is rendered.
    @PostConstruct
    public void registerTemplateMethods() {
        // templates call ${replace(text, json)}
        freeMarkerConfiguration.setSharedVariable("replace", new ReplaceMethodModel());
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // The dispatcher registers its interceptors before the superclass call, and the
        // superclass's method in this adapter is empty.
        InterceptorDispatcher.dispatch(registry);
        super.addInterceptors(registry);
    }

    @Bean
    public ErrorPageRegistrar errorPageRegistrar() {
        return new CustomErrorPageRegistrar();
    }

    // This is an inner, non-static class so it can read the outer bean's injected
    // httpStatusErrorMapping when Spring calls registerErrorPages.
    private class CustomErrorPageRegistrar implements ErrorPageRegistrar {

        @Override
        public void registerErrorPages(ErrorPageRegistry container) {

            List<Map> errorList = httpStatusErrorMapping.getErrorList();
            // addAll appends the custom entries to the very list the properties object returned,
            // so custom entries are registered after the defaults.
            errorList.addAll(httpStatusErrorMapping.getCustomErrorList());

            // This catch-all for any exception is added before the per-status pages.
            container.addErrorPages(new ErrorPage(Throwable.class, "/error/500"));

            for (Map errorHandler : errorList) {
                // String.valueOf turns a missing code into the text "null", which passes
                // isNotBlank, so Integer.parseInt then throws NumberFormatException.
                String code = String.valueOf(errorHandler.get("code"));
                String url = String.valueOf(errorHandler.get("url"));
                if (StringUtils.isNotBlank(code) && StringUtils.isNotBlank(url)) {
                    Integer httpCode = Integer.parseInt(code);
                    // HttpStatus.valueOf throws IllegalArgumentException for a number that is not
                    // a known status, such as 999.
                    container.addErrorPages(new ErrorPage(HttpStatus.valueOf(httpCode), url));

                    LOGGER.debug("register errorPage: [{}] -> [{}]", httpCode, url);
                }
            }
        }
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // In WebMvcConfigurerAdapter this superclass call adds nothing, so only the configured
        // handlers below are registered.
        super.addResourceHandlers(registry);

        List<Map> handlerList = resourceMapping.getHandlerList();
        // As with the error pages, custom handlers are appended to the returned default list and
        // registered after the defaults.
        handlerList.addAll(resourceMapping.getCustomHandlerList());
        for (Map resourceHandler : handlerList) {
            // A missing handler or location key becomes the text "null", which passes the blank
            // check and is registered as a pattern or location with that text.
            String handler = String.valueOf(resourceHandler.get("handler"));
            String location = String.valueOf(resourceHandler.get("location"));
            if (StringUtils.isNotBlank(handler) && StringUtils.isNotBlank(location)) {
                registry.addResourceHandler(handler).addResourceLocations(location);

                LOGGER.debug("register resourceHandler: [{}] -> [{}]", handler, location);
            }
        }
    }
}
