/*
 * Mutable bean with three text fields, all null after the no-argument constructor until they are
 * set; it does not parse or check the quality or url it holds.
 */
package com.dalveria.videodownloader.Modals;

/**
 * One progressive variant read from an HLS master playlist.
 */
public class Get_VideoModel {

    private String name;
    private String quality;
    private String url;

    public Get_VideoModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
