/*
 * Checks the Ognl helpers for mapper SQL: strings get single quotes with inner quotes doubled,
 * numbers and numeric strings stay bare, and null becomes null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class OgnlTest {

    @Test
    public void mapperHelpersQuoteAndEscapeValues() {
        // like also doubles a backslash and wraps the value in % for a contains match.
        assertEquals(" '%O''Brien\\\\%' ", Ognl.like("O'Brien\\"));
        assertEquals(" ('a''b',42,-3.5,'4a',null) ", Ognl.in(Arrays.asList("a'b", 42, "-3.5", "4a", null)));
        assertEquals(" (1,'x') ", Ognl.in(new Object[]{1, "x"}));
        assertEquals("1,a", Ognl.join(Arrays.asList(1, "a")));
        assertEquals(0, Ognl.size((java.util.List<?>) null));
        assertEquals(2, Ognl.size(new Object[]{1, 2}));
        assertTrue(Ognl.equals(null, null));
        assertFalse(Ognl.equals("a", null));
    }
}
