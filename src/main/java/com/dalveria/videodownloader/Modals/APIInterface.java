/*
 * Declares the HTTP calls as Retrofit methods, each returning a Call that decodes JSON into a
 * model type; the relative paths resolve against the base URL of whichever client creates the
 * proxy.
 */
package com.dalveria.videodownloader.Modals;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {

    /**
     * Sent as a form-encoded body with the single field account_name.
     */
    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MoreAppList> doGetAppList(@Field("account_name") String accountName);

    @POST
    Call<VideoStatus_AllList> doGetList(@Url String url, @Header("Authorization") String auth, @Header("currentpage") String pageIndex, @Header("indexnumber") String category);

    @POST("catlist")
    Call<VideoStatus_CatList> doGetCategory(@Header("Authorization") String auth);

    @GET("videostatusprovider")
    Call<VideoStatus_MainUrl> doGetMainUrl();

    @POST("token")
    Call<VideoStatus_Tokan> doGetToken();

}
