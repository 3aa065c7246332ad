/*
 * Fetches Vimeo video download choices and presents them. Creating the callback shows an
 * indeterminate progress dialog right away. The HTTP library passes the response to
 * parseNetworkResponse, which turns the JSON body into a Vimeo_Modal, then hands that object to
 * onResponse, or calls onError on failure. Both outcomes dismiss the progress dialog. A success
 * builds a Video_Information holding the quality-labelled URLs and opens a VideoDownloadDialog for
 * it.
 */
package app.browser;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Modals.UrlInformation;
import com.dalveria.videodownloader.Modals.Video_Information;
import com.dalveria.videodownloader.Modals.Vimeo_Modal;
import com.browservideo.smartbrowser.videodownloader.R;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import app.download.media.VideoDownloadDialog;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

/**
 * Handles the response to the Vimeo config request.
 */
public class VimeoParseCallback extends Callback {

    public final app.browser.BrowserFragment fragment;
    public final MaterialDialog progressDialog;

    public VimeoParseCallback(app.browser.BrowserFragment fragment) {
        this.fragment = fragment;
        // The fragment must be attached here, since its activity is the dialog's context and the
        // dialog is shown at once.
        Context context = fragment.getActivity();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(context.getText(R.string.loading));
        builder.content(context.getText(R.string.parsing_url));
        // Indeterminate progress
        builder.progress(true, 0, false);

        progressDialog = builder.build();
        progressDialog.show();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("error===").append(e.getMessage());
        Toast.makeText(fragment.getActivity(),"The video address not found. It will be fixed later" , Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        Log.e("kkkkkkkkkkkkk", "onError::::::::::"+e);
    }

    @Override
    public void onResponse(Object response, int id) {
        // This is the object parseNetworkResponse returned; the cast relies on that method
        // producing a Vimeo_Modal.
        Vimeo_Modal vimeoVideoInfo = (Vimeo_Modal) response;
        Log.e("kkkkkkkkkkkkk", "vimeoVideoInfo::::::::::"+vimeoVideoInfo);
        progressDialog.dismiss();
        Video_Information videoInformation = new Video_Information();
        videoInformation.setWebsite("vimeo.com");

        String title = vimeoVideoInfo.getVideo().getTitle();
        // The name always ends in .mp4 and loses every colon: "Clip: One" becomes "Clip One.mp4",
        // and an empty title becomes ".mp4".
        if (!title.endsWith(".mp4")) {
            title = title + ".mp4";
        }
        if (title.contains(":")) {
            title = title.replaceAll(":", "");
        }
        videoInformation.setVideoname(title);
        ArrayList<UrlInformation> urlInfoList = new ArrayList<>();
        // Each progressive file becomes one UrlInformation, with its quality string as the format.
        List<Vimeo_Modal.RequestBean.FilesBean.ProgressiveBean> files = vimeoVideoInfo.getRequest().getFiles().getProgressive();
        for (int i = 0; i < files.size(); i++) {
            UrlInformation urlInformation = new UrlInformation();
            urlInformation.setFormat(files.get(i).getQuality());
            urlInformation.setUrl(files.get(i).getUrl());
            urlInfoList.add(urlInformation);
        }
        videoInformation.setUrlInfos(urlInfoList);
        VideoDownloadDialog downloadDialog = new VideoDownloadDialog(fragment.getActivity(), videoInformation);
        downloadDialog.show();
        downloadDialog.listener=new TabCallbackWrapper(this);
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        Log.e("kkkkkkkkkkkkk", "parseNetworkResponse::::::::::"+response);

        // body().string() consumes the response body, so it can be read only once.
        String body = response.body().string();
        Gson gson = new Gson();

        return gson.fromJson(body, Vimeo_Modal.class);
    }
}
