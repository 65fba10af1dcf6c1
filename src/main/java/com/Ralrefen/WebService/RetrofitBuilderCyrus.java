/*
 * Builds a Retrofit client with 60-second connect and read timeouts and Gson conversion, based at
 * AppController.domainName_base_retrofit.
 */
package com.Ralrefen.WebService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilderCyrus {


    private static Retrofit retrofit = null;

    public static Retrofit getClientCyrus() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // A new instance replaces the static field on every call; baseUrl must end in '/' or
        // Retrofit throws.
        retrofit = new Retrofit.Builder()
                .baseUrl(com.Ralrefen.Controller.AppController.domainName_base_retrofit)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
}
