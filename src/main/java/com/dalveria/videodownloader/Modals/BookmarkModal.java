package com.dalveria.videodownloader.Modals;

/**
 * Plain holder pairing a bookmark's link with its title.
 */
public class BookmarkModal {
    public String link;
    public String title;
}
