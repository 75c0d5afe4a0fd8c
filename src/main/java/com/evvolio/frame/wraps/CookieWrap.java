package com.evvolio.frame.wraps;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieWrap {

    /**
     * The first cookie of the request with that name, or null.
     */
    public static Cookie getCookieByName(HttpServletRequest request, String name) {
        // getCookies returns null when the request carries no cookies.
        if (request.getCookies() != null) for (Cookie cookie : request.getCookies()) {
            if (name.equals(cookie.getName())) return cookie;
        }
        return null;
    }

    /**
     * Expires the cookie of that name on the response, at the path "/" where it was set.
     */
    public static void removeCookies(HttpServletRequest request, HttpServletResponse response, String name) {
        // Nothing is added to the response when the request lacks the cookie.
        if (getCookieByName(request, name) != null) {
            Cookie cookie = new Cookie(name, null);
            // Only a cookie set on path "/" is removed; one set on another path stays.
            cookie.setPath("/");
            cookie.setMaxAge(0);
            response.addCookie(cookie);
        }
    }
}
