package com.dortavel.services;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new id for each notification the app posts, so that a new notification does not
 * replace the previous one.
 */
public class NotificationID {

    private static final AtomicInteger c = new AtomicInteger(0);

    public static int getID() {
        return c.incrementAndGet();
    }
}
