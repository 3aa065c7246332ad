/*
 * Holds the string read from the "token" key, and is Serializable.
 */
package com.dalveria.videodownloader.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStatus_Tokan implements Serializable
{

    @SerializedName("token")
    public String token;
}
