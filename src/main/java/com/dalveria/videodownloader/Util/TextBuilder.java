package com.dalveria.videodownloader.Util;

/**
 * Starts a StringBuilder with a first value, for log and label text.
 */
public class TextBuilder {

    public static StringBuilder start(Object first) {
        return new StringBuilder().append(first);
    }
}
