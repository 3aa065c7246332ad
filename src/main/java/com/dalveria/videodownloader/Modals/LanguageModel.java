/*
 * Holds one language choice as a display name, a tag string and a selection flag. All three can be
 * changed after construction, so a list entry can be toggled in place.
 */
package com.dalveria.videodownloader.Modals;

public class LanguageModel {

    private String language;
    private String tag;
    /**
     * Selection state only; nothing here keeps at most one entry selected across a list.
     */
    private boolean isSelected;

    public LanguageModel(String language, String tag, boolean isSelected) {
        this.language = language;
        this.tag = tag;
        this.isSelected = isSelected;
    }

    public String getLanguage() {
        return language;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
