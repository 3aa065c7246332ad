/*
 * Plain holder for one download's stored values: the all-argument constructor fills every field at
 * once, and the setters change single values such as progress or the pause flag. Only fileId is
 * public and has no setter.
 */
package com.dalveria.videodownloader.Modals;

/**
 * One row of the downloadFileDetails table. fileId is the row's _id; downloadId is the
 * FileDownloader task id (key_down_id).
 */
public class Download_Modal {

    /**
     * It has no setter, so it is set directly or through the full constructor; getFileId reads it
     * back.
     */
    public int fileId;
    private String name;
    private String icon;
    private String url;
    private int downloadId;
    private double totalSize;
    /**
     * currentSize is kept apart from percent and progress; the class never derives one from the
     * other, so callers must keep them in step.
     */
    private double currentSize;
    private int percent;
    private int progress;
    private int speed;
    /**
     * An int flag rather than a boolean; any number given is stored as it is.
     */
    private int isInPause;
    private String localFilePath;
    /**
     * Kept as text; nothing here parses it into a time.
     */
    private String lastModification;

    /**
     * Leaves the numbers at zero and the strings null until the setters run.
     */
    public Download_Modal() {
    }

    /**
     * Arguments follow the field order above. Several neighbours share a type (downloadId,
     * percent, progress, speed and isInPause are all int), so swapping two of them still compiles.
     */
    public Download_Modal(int fileId, String name, String icon, String url, int downloadId, double totalSize, double currentSize, int percent, int progress, int speed, int isInPause, String localFilePath, String lastModification) {
        this.fileId = fileId;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.downloadId = downloadId;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.percent = percent;
        this.progress = progress;
        this.speed = speed;
        this.isInPause = isInPause;
        this.localFilePath = localFilePath;
        this.lastModification = lastModification;
    }

    public int getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public double getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    public double getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(double currentSize) {
        this.currentSize = currentSize;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getIsInPause() {
        return isInPause;
    }

    public void setIsInPause(int isInPause) {
        this.isInPause = isInPause;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLastModification() {
        return lastModification;
    }

    public void setLastModification(String lastModification) {
        this.lastModification = lastModification;
    }
}
