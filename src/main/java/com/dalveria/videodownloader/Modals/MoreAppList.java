/*
 * Gson-mapped response holding a message and a list of app entries, each with an ID, name, package
 * name and icon string. JSON keys come from the SerializedName values, not from the field names.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MoreAppList {

    @SerializedName("MESSAGE")
    private String message;

    @SerializedName("DATA")
    private List<Datum> data = new ArrayList<>();

    public List<Datum> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Datum {

        @SerializedName("ID")
        private Integer id;

        @SerializedName("Name")
        private String name;

        @SerializedName("PackageName")
        private String packageName;

        @SerializedName("Icon")
        private String icon;

        public void setID(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Integer getID() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
