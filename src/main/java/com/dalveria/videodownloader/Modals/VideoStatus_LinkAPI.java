/*
 * Holds one string read from the VideoStatusAPI key, serializable along with its containing list.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStatus_LinkAPI implements Serializable
{

    @SerializedName("VideoStatusAPI")
    public String videoStatusAPI;
}
