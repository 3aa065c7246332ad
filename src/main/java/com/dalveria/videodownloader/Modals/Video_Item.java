package com.dalveria.videodownloader.Modals;

/**
 * One row of the grab table: a media link found on a page (dw_id, dw_name, dw_type, dw_link).
 */
public class Video_Item {
    public int id;
    public String name;
    public String type;
    public String link;

    public Video_Item(int id, String name, String type, String link) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
