package com.dortavel.utils;

/**
 * Callback of the CommonUtils network helpers: the value derived from the request's outcome (for example "0" after a successful remove).
 */
public interface CommonApiCalled {
    void commonApiCalled(String value);
}
