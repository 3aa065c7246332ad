/*
 * Gson-mapped page of video records made of paging counters, a message and a list of entries. Each
 * entry carries category, title, thumb and video strings plus a date, size and duration. Keys such
 * as "Current Page" and "Records/Page" contain spaces and slashes, so every annotated field names
 * its key explicitly.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoStatus_AllList
{

    /**
     * Paging values are taken as reported in the response; nothing here computes them or checks
     * them against each other or against the list size.
     */
    @SerializedName("Current Page")
    public Integer currentPage;
    @SerializedName("Data")
    public List<Datum> data = null;
    @SerializedName("Message")
    public String message;
    @SerializedName("Records/Page")
    public Integer recordsPage;
    @SerializedName("Total Pages")
    public Integer totalPages;
    @SerializedName("Total Records")
    public Integer totalRecords;

    public Integer getCurrentPage() {
        return this.currentPage;
    }

    public List<Datum> getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getRecordsPage() {
        return this.recordsPage;
    }

    public Integer getTotalPages() {
        return this.totalPages;
    }

    public Integer getTotalRecords() {
        return this.totalRecords;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRecordsPage(Integer recordsPage) {
        this.recordsPage = recordsPage;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(Integer totalRecords) {
        this.totalRecords = totalRecords;
    }

    public static class Datum {

        @SerializedName("Category")
        public String category;
        /**
         * Has no SerializedName, so Gson reads the key "date" and leaves 0 when it is absent; the
         * same holds for "size".
         */
        public long date;
        /**
         * Read from the capitalised key "Duration", because the field name itself serves as the
         * key.
         */
        public String Duration;
        @SerializedName("ID")
        public Integer id;
        /**
         * Boxed Integer, so it is null when absent; the category list maps the same key to a
         * String instead.
         */
        @SerializedName("Index Number")
        public Integer indexNumber;
        public long size;
        @SerializedName("Thumb")
        public String thumb;
        @SerializedName("Title")
        public String title;
        @SerializedName("Video")
        public String video;

        public String getCategory() {
            return this.category;
        }

        public long getDate() {
            return this.date;
        }

        public String getDuration() {
            return this.Duration;
        }

        public Integer getID() {
            return this.id;
        }

        public Integer getIndexNumber() {
            return this.indexNumber;
        }

        public long getSize() {
            return this.size;
        }

        public String getThumb() {
            return this.thumb;
        }

        public String getTitle() {
            return this.title;
        }

        public String getVideo() {
            return this.video;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setDuration(String duration) {
            this.Duration = duration;
        }

        public void setID(Integer id) {
            this.id = id;
        }

        public void setIndexNumber(Integer indexNumber) {
            this.indexNumber = indexNumber;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
