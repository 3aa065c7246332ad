package app.download.media;

import android.content.Context;

import app.network.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Runs off the main thread. On success it replaces filter.patterns with a new list rather than
 * editing the current one.
 */
public class ConfigLoader extends Thread {

    public final UrlFilter filter;
    public final Context context;

    public ConfigLoader(UrlFilter filter, Context context){
        this.filter = filter;
        this.context = context;
    }

    @Override
    public void run(){

        ArrayList<String> newList = new ArrayList<>();

        // Online: load the host list from the remote config; offline: use the built-in hosts
        if(NetworkUtils.isConnected(context)) {

            try {
                URL url = new URL(System.getProperty("config.url", "https://configserver.example/config/config.txt"));
                URLConnection conn = url.openConnection();

                if (conn != null) {
                    // Closing the reader closes the connection's stream, on success or error.
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {

                    String line;
                    // Every line, blank ones included, becomes one pattern.
                    while ((line = in.readLine()) != null) {
                        newList.add(line);
                    }


                    // An empty response or an IOException leaves the previous patterns in place.
                    if (!newList.isEmpty())
                        filter.patterns = newList;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            // Offline, the patterns are always overwritten with just these two hosts.
            newList.add("youtube.com");
            newList.add("googlevideo.com");
            filter.patterns=newList;
        }
    }
}
