/*
 * Wraps the APIlinks array; the list starts empty, so a missing key leaves it empty, not null.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoStatus_MainUrl implements Serializable
{

    @SerializedName("APIlinks")
    public List<VideoStatus_LinkAPI> apiLinks = new ArrayList();
}
