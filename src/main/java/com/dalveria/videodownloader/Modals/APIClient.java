package com.dalveria.videodownloader.Modals;

import java.io.IOException;
import java.nio.charset.Charset;

import l.d;
import l.g_2;

import m.b0;
import m.g0.a.a;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class APIClient {
    public static String getResponseString(Response response) {
        ResponseBody responseBody = response.body();
        g_2 source = responseBody.source();
        try {
            source.X(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        d buffer = source.g();
        Charset UTF8 = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            UTF8 = contentType.charset(Charset.forName("UTF-8"));
        }
        if (UTF8 == null) {
            return " ";
        } else {
            return buffer.clone().R(UTF8);
        }
    }

    public static b0 getAppClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                getResponseString(response);
                return response;
            }
        });
        OkHttpClient client = clientBuilder.build();
        b0.b retrofitBuilder = new b0.b();
        retrofitBuilder.a("http://203.0.113.10/");
        retrofitBuilder.d.add(a.c());
        retrofitBuilder.c(client);
        b0 retrofit = retrofitBuilder.b();
        return retrofit;
    }

    public static APIInterface getTokan() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        b0.b retrofitBuilder = new b0.b();
        retrofitBuilder.a("http://203.0.113.20:1452/");
        retrofitBuilder.d.add(a.c());
        retrofitBuilder.c(client);
        b0 retrofit = retrofitBuilder.b();
        APIInterface apiService = retrofit.b(APIInterface.class);
        return apiService;
    }

    public static APIInterface getClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        b0.b retrofitBuilder = new b0.b();
        retrofitBuilder.a("http://203.0.113.20:1133/");
        retrofitBuilder.d.add(a.c());
        retrofitBuilder.c(client);
        b0 retrofit = retrofitBuilder.b();
        APIInterface apiService = retrofit.b(APIInterface.class);
        return apiService;
    }
}
