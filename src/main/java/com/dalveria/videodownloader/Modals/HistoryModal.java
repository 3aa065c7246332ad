package com.dalveria.videodownloader.Modals;

/**
 * One visited page of the history store; dateTime is the saved time text.
 */
public class HistoryModal {
    public String link;
    public String title;
    public byte[] image;
    public String dateTime;
}
