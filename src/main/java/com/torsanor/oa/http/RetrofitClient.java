package com.torsanor.oa.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HttpService for the current base URL (Const.baseUrl()). Answers are parsed with Gson;
 * calls return RxJava 2 Observables that run on the thread that subscribes.
 */
public class RetrofitClient {
    private static HttpService service;
    private static String serviceUrl;

    public static synchronized HttpService getService() {
        String url = Const.baseUrl();
        if (service == null || !url.equals(serviceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            service = retrofit.create(HttpService.class);
            serviceUrl = url;
        }
        return service;
    }
}
