package com.branoro.serviceno.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's service-number state kept in memory (texts of pending to-do buttons, ...).
 */
public class ServiceBean {
    private static final ServiceBean INSTANCE = new ServiceBean();

    private final Map<String, String> texts = new ConcurrentHashMap<>();

    public static ServiceBean getInstance() {
        return INSTANCE;
    }

    /** Leaves the service numbers of the user who signs out. */
    public static void doLogout() {
        getInstance().clearData();
    }

    public void clearData() {
        texts.clear();
    }
}
