/*
 * Same lazy pattern as Retrofit, but for the pincode service: one shared instance, built on the
 * first call with Gson conversion.
 */
package com.example.singi.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The pincode service's client. Its base URL is the setting singi.pincode.url.
 */
public class RetrofitClient {
    /**
     * Read once at class load. It must end in '/', since Retrofit rejects a base URL whose path
     * does not.
     */
    private static final String BASE_URL = System.getProperty("singi.pincode.url", "https://api.postalpincode.in/");
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
