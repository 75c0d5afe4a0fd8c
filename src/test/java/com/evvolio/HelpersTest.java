/*
 * Plain unit tests, without the Spring context, for the helper classes. They cover DoubleWrap's
 * decimal arithmetic, the collection and map walkers, ApiWrap's result check, startup settings
 * with PropertyParser, entity printing and data source routing by thread key.
 */
package com.evvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.evvolio.frame.crud.base.entity.BaseEntity;
import com.evvolio.frame.crud.exception.BaseException;
import com.evvolio.frame.wraps.CollectionWrap;
import com.evvolio.frame.wraps.DoubleWrap;
import com.evvolio.frame.wraps.MapWrap;
import com.evvolio.mvc.api.ApiWrap;
import com.evvolio.mvc.api.base.ApiResponse;
import com.evvolio.spring.ApplicationLauncher;
import com.evvolio.spring.dataSource.DBContextHolder;
import com.evvolio.spring.dataSource.DynamicDataSource;
import com.evvolio.spring.propertySource.PropertyParser;
import com.evvolio.spring.propertySource.PropertySourceLoader;

import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class HelpersTest {

    @Test
    public void doubleWrapRoundsHalfUp() throws Exception {
        // Exactly 0.3, where plain double addition gives 0.30000000000000004, so the sum is
        // computed in decimal and rounded.
        assertEquals(0.3, DoubleWrap.add(0.1, 0.2), 0);
        // 1.005 is stored slightly below 1.005 as a double, yet the result is 1.01: rounding goes
        // half up on the decimal value, to two places.
        assertEquals(1.01, DoubleWrap.add(1.005, 0), 0);
        assertEquals(0.2, DoubleWrap.sub(0.3, 0.1), 0);
        assertEquals(0.3, DoubleWrap.mul(0.1, 3), 0);
        // Division keeps ten decimal places when no scale is given.
        assertEquals(0.3333333333, DoubleWrap.div(1, 3), 0);
        assertEquals(2.35, DoubleWrap.round(2.345), 0);
        // Two decimals, with no leading zero for values below one.
        assertEquals(".50", DoubleWrap.format(0.5));
        // Currency format with the yuan sign and thousands grouping.
        assertEquals("¥1,234.50", DoubleWrap.formatCurrency(1234.5));
        try {
            // A negative scale is refused with a checked BaseException instead of a result.
            DoubleWrap.div(1, 3, -1);
            fail();
        } catch (BaseException e) {
            assertEquals("scale必须大于等于0", e.getMessage());
        }
    }

    @Test
    public void collectionAndMapWrapsWalkTheirValues() {
        List<Integer> list = Arrays.asList(1, 2, 3);
        assertEquals("1-2-3", CollectionWrap.join(list, "-"));
        // Each callback gets the value, its index and the whole list.
        assertEquals(Arrays.asList(2, 4, 6), CollectionWrap.map(list, (value, index, all) -> value * 2));
        assertEquals(Arrays.asList(1, 3), CollectionWrap.filter(list, (value, index, all) -> value % 2 == 1));
        assertTrue(CollectionWrap.some(list, (value, index, all) -> value == 3));
        assertFalse(CollectionWrap.every(list, (value, index, all) -> value < 3));
        // On an empty list some is false and every is true, as no element can disprove them.
        assertFalse(CollectionWrap.some(Collections.<Integer>emptyList(), (value, index, all) -> true));
        assertTrue(CollectionWrap.every(Collections.<Integer>emptyList(), (value, index, all) -> false));
        List<Integer> seen = new ArrayList<>();
        CollectionWrap.each(list, (value, index, all) -> seen.add(index));
        assertEquals(Arrays.asList(0, 1, 2), seen);

        Map<String, Object> map = new HashMap<>();
        map.put("user_name", "Ann");
        // translateHump renames snake_case keys to camelCase and translateLine reverses it; values
        // stay as they are.
        assertEquals(Collections.singletonMap("userName", "Ann"), MapWrap.translateHump(map));
        assertEquals(map, MapWrap.translateLine(Collections.singletonMap("userName", "Ann")));

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("user_name", "Ann");
        request.addParameter("roleId", "1", "2");
        // The FromRequest variants read the request bound to the current thread, so the test binds
        // the mock one and unbinds it in finally to keep it from other tests.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        try {
            assertEquals("Ann", MapWrap.translateHumpFromRequest().get("userName"));
            // A parameter given twice stays a String[] while its key becomes role_id.
            assertEquals(Arrays.asList("1", "2"), Arrays.asList((String[]) MapWrap.translateLineFromRequest().get("role_id")));
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }
    }

    @Test
    public void apiWrapAnswersDataOrThrowsTheReason() throws Exception {
        ApiResponse<String> response = new ApiResponse<>();
        response.setData("data");
        // A response left at resultCode 0 counts as success and yields its data.
        assertEquals("data", ApiWrap.request(response));

        response.setResultCode(3);
        response.setResultDesc("refused");
        try {
            // The supplier form checks the same way: a non-zero code throws BaseException with
            // resultDesc as the message.
            ApiWrap.request(() -> response);
            fail();
        } catch (BaseException e) {
            assertEquals("refused", e.getMessage());
        }
    }

    @Test
    public void startupLoadsTheSettingsIntoTheSystemProperties() {
        ApplicationLauncher.startup();
        assertEquals("verifyCode", System.getProperties().get("custom.verifyCode.name"));
        // Settings keep their YAML types in the system properties: the port is the Integer 8080,
        // not text.
        assertEquals(8080, System.getProperties().get("server.port"));
        Thread thread = Thread.currentThread();
        ClassLoader classLoader = thread.getContextClassLoader();
        // A class loader that hides config/application-base.yml shows that without the base file
        // nothing is loaded and the properties stay empty.
        thread.setContextClassLoader(new ClassLoader(classLoader) {
            @Override
            public URL getResource(String name) {
                return "config/application-base.yml".equals(name) ? null : super.getResource(name);
            }
        });
        try {
            PropertySourceLoader loader = new PropertySourceLoader();
            loader.loadAllProperties();
            assertEquals(new Properties(), loader.getProperties());
        } finally {
            thread.setContextClassLoader(classLoader);
        }

        // Grouping commas are dropped, so "1,234" parses to 1234.
        assertEquals(1234, PropertyParser.intValue("1,234"));
        // null, unparsable or blank input falls back to the given default; "3.9" as a long is cut
        // to 3.
        assertEquals(5, PropertyParser.intValue(null, 5));
        assertEquals(3, PropertyParser.longValue("3.9"));
        assertEquals(1.5, PropertyParser.doubleValue("2x", 1.5), 0);
        assertEquals("d", PropertyParser.stringValue(" ", "d"));
        // "YES" counts as true and "no" as false.
        assertTrue(PropertyParser.booleanValue("YES"));
        assertFalse(PropertyParser.booleanValue("no"));
    }

    @Test
    public void entityPrintsAsJson() {
        BaseEntity entity = new BaseEntity();
        entity.setId(5L);
        // The entity prints as JSON; the string doubles as the failure message so a mismatch shows
        // it.
        assertTrue(entity.toString(), entity.toString().contains("\"id\":5"));
    }

    @Test
    public void dynamicDataSourceFollowsTheThreadsKey() throws Exception {
        DataSource main = mock(DataSource.class);
        DataSource report = mock(DataSource.class);
        Connection mainConnection = mock(Connection.class);
        Connection reportConnection = mock(Connection.class);
        when(main.getConnection()).thenReturn(mainConnection);
        when(report.getConnection()).thenReturn(reportConnection);

        // afterPropertiesSet is called by hand, as the container would, after the targets and
        // default are set.
        DynamicDataSource dataSource = new DynamicDataSource();
        Map<Object, Object> targets = new HashMap<>();
        targets.put("main", main);
        targets.put("report", report);
        dataSource.setTargetDataSources(targets);
        dataSource.setDefaultTargetDataSource(main);
        dataSource.afterPropertiesSet();

        // With key report set on this thread, connections come from the report source.
        DBContextHolder.setDBType("report");
        assertSame(reportConnection, dataSource.getConnection());
        // Once the key is cleared, lookups fall back to the default, main; clearing also keeps the
        // key from leaking into later tests on this thread.
        DBContextHolder.clearDBType();
        assertSame(mainConnection, dataSource.getConnection());
    }
}
