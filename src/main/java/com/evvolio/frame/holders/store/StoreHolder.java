/*
 * Keeps per-client StoreEntity objects under a random key and remembers that key in a cookie, so
 * later requests can find them again. When Spring sets up this bean, it picks the backing IStore
 * from the custom.store.type property. It uses the HTTP session by default and an in-memory
 * MapStore for any other value. add generates the key and hands it to a callback; the default
 * callback writes the cookie. get and remove read the key back from the current request's cookie.
 * Every method uses the static STORE, so none may run before the bean has been initialised.
 */
package com.evvolio.frame.holders.store;

import com.evvolio.frame.crud.define.Callback;
import com.evvolio.frame.holders.store.entity.IStore;
import com.evvolio.frame.holders.store.entity.MapStore;
import com.evvolio.frame.holders.store.entity.SessionStore;
import com.evvolio.frame.holders.store.entity.StoreEntity;
import com.evvolio.frame.wraps.CookieWrap;
import com.evvolio.frame.wraps.RequestWrap;
import com.evvolio.frame.wraps.SystemWrap;

import java.util.UUID;

import javax.servlet.http.Cookie;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class StoreHolder implements ApplicationContextAware {
    private static IStore STORE;

    /**
     * This serves both as the cookie name and as the prefix of every generated key.
     */
    private static final String KEY_PREFIX = "__KEY__STORE_";

    private StoreHolder() { }

    public static void add(StoreEntity storeEntity) throws Exception {
        add(storeEntity, new Callback() {
            @Override
            public void execute(Object... args) throws Exception {
                // execute: key, storeEntity
                String key = (String) args[0];

                // The cookie value is the full prefixed key, which get and remove pass straight to
                // the store. Path "/" lets the cookie apply to every path of the site.
                Cookie cookie = new Cookie(KEY_PREFIX, key);
                cookie.setPath("/");
                RequestWrap.getResponse().addCookie(cookie);
            }
        });
    }

    public static void add(StoreEntity storeEntity, Callback callback) throws Exception {
        // The key is the prefix followed by a random UUID string such as
        // 123e4567-e89b-12d3-a456-426614174000.
        String key = KEY_PREFIX + UUID.randomUUID().toString();
        STORE.add(key, storeEntity);

        // The callback runs only after the entity is stored, and it receives the key and the
        // entity, in that order, as its arguments.
        callback.execute(key, storeEntity);
    }

    public static StoreEntity get() throws Exception {
        Cookie cookie = CookieWrap.getCookieByName(RequestWrap.getRequest(), KEY_PREFIX);
        // This returns null when the request carries no key cookie, and also when the store has no
        // entry for that key.
        return cookie == null ? null : STORE.get(cookie.getValue());
    }

    public static void remove() throws Exception {
        Cookie cookie = CookieWrap.getCookieByName(RequestWrap.getRequest(), KEY_PREFIX);

        if(cookie != null) {
            remove(cookie.getValue());

            // The entry is removed before CookieWrap is asked to drop the cookie by name; if there
            // is no cookie, nothing happens at all.
            CookieWrap.removeCookies(RequestWrap.getRequest(), RequestWrap.getResponse(), KEY_PREFIX);
        }
    }

    public static void remove(String key) throws Exception {
        STORE.remove(key);
    }

    public static void clear() throws Exception {
        STORE.clear();
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Any value other than "session", including a misspelt one, selects MapStore.
        String storeType = SystemWrap.getProperty("custom.store.type", "session");

        if("session".equals(storeType)) {
            STORE = new SessionStore();
        } else {
            STORE = new MapStore();
        }
    }
}
