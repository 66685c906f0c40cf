package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in SDK's user, which is not served: no server and no login. It holds no
 * current user until a test's own call sets one.
 */
public class AVUser {
    private static AVUser currentUser;
    private final Map<String, Object> fields = new HashMap<>();

    public static AVUser getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(AVUser user) {
        currentUser = user;
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }
}
