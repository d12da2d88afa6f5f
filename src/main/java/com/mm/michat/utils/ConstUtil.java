/*
 * Holds shared constants; the TimeUnit enum has one value, SEC.
 */
package com.mm.michat.utils;

/**
 * Shared constants.
 */
public class ConstUtil {
    public enum TimeUnit {
        SEC
    }
}
