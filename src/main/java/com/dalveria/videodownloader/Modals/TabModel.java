package com.dalveria.videodownloader.Modals;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved browser tab: the Room table TabModel (id, title, url, icon) that AppDatabase_Impl creates
 * and TabDao_Impl reads and writes. The icon column holds the tab's screenshot as PNG bytes.
 */
@Entity
public class TabModel {

    @PrimaryKey(autoGenerate = true)
    public int id;

    private String title;

    private String url;

    @ColumnInfo(name = "icon")
    private byte[] bitmap;

    public TabModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }
}
