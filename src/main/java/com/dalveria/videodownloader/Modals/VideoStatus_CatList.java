/*
 * Gson-mapped category list holding a message, a total count and entries that pair an index with a
 * category name.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoStatus_CatList
{
    @SerializedName("Data")
    public List<Datum> data = null;
    @SerializedName("Message")
    public String message;
    /**
     * Count as reported in the response; it is not derived from the size of data.
     */
    @SerializedName("Total Category")
    public Integer totalCategory;

    public List<Datum> getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getTotalCategory() {
        return this.totalCategory;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalCategory(Integer totalCategory) {
        this.totalCategory = totalCategory;
    }

    /**
     * Non-static inner class, so each Datum instance belongs to an enclosing VideoStatus_CatList.
     * Here the index is read as a String.
     */
    public class Datum {
        @SerializedName("Index Number")
        public String category_index;
        @SerializedName("Category")
        public String category_name;

        public Datum() {
        }
    }
}
