/*
 * Builds Retrofit clients for three servers. getAppClient returns a raw Retrofit whose interceptor
 * buffers each response body through getResponseString. getTokenClient and getClient return
 * APIInterface proxies that log requests at BASIC level. Every call builds a new OkHttpClient and
 * Retrofit, and each base URL comes from a system property with a default.
 */
package com.dalveria.videodownloader.Modals;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The base addresses are placeholders; the system properties api.app.url, api.token.url and
 * api.client.url name the servers to use instead.
 */
public class APIClient {
    /**
     * Reads the body as text without using it up: the whole body is pulled into the source's
     * buffer and a clone of that buffer is decoded, so the converter can still read it. A content
     * type without a charset, such as "application/json", falls back to UTF-8; a single space is
     * returned when no charset is resolved.
     */
    public static String getResponseString(Response response) {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        try {
            // An IOException is only printed, and whatever was buffered before it is still
            // decoded.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset == null) {
            return " ";
        } else {
            return buffer.clone().readString(charset);
        }
    }

    public static Retrofit getAppClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                // The returned string is discarded; the call is made for its effect of buffering
                // the full body before the response is passed on unchanged.
                getResponseString(response);
                return response;
            }
        });
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL that does not end in "/", so any value set through this
        // property must end with one.
        retrofitBuilder.baseUrl(System.getProperty("api.app.url", "http://203.0.113.10/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit;
    }

    public static APIInterface getTokenClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs the request and response lines but not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(System.getProperty("api.token.url", "http://203.0.113.20:1452/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();
        APIInterface apiService = retrofit.create(APIInterface.class);
        return apiService;
    }

    public static APIInterface getClient() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Differs from getTokenClient only in the property name and default port, and both return
        // the same APIInterface, so either can make any of its calls.
        retrofitBuilder.baseUrl(System.getProperty("api.client.url", "http://203.0.113.20:1133/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        Retrofit retrofit = retrofitBuilder.build();
        APIInterface apiService = retrofit.create(APIInterface.class);
        return apiService;
    }
}
