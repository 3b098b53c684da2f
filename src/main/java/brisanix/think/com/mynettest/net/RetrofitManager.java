package brisanix.think.com.mynettest.net;

import brisanix.think.com.aunt.net.GsonDConverterFactory;
import brisanix.think.com.aunt.net.HeaderInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Holds the Retrofit instance on UrlConstant.BASE_URL and the ApiService made from it.
 * getService() rebuilds both when BASE_URL has changed since they were made.
 */
public class RetrofitManager {

    public static Retrofit retrofit;
    public static ApiService service;

    static {
        build();
    }

    private static void build() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstant.BASE_URL)
                .client(client)
                .addConverterFactory(GsonDConverterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized ApiService getService() {
        if (!retrofit.baseUrl().toString().equals(UrlConstant.BASE_URL)) {
            build();
        }
        return service;
    }
}
