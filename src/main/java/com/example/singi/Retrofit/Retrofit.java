/*
 * Builds one Retrofit instance on first use, with the backend base URL and Gson conversion, and
 * returns that same instance on every later call.
 */
package com.example.singi.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's client. Its base URL is the setting singi.api.url.
 */
public class Retrofit {
    /**
     * Read from the system property once, when the class loads, with the given default. Retrofit
     * requires the URL to end in '/' for relative paths such as login.
     */
    public static final String BASE_URL = System.getProperty("singi.api.url", "https://shop.example/api/");
    private static retrofit2.Retrofit retrofit;

    public static retrofit2.Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
