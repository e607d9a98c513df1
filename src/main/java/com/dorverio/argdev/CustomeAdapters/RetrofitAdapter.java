package com.dorverio.argdev.CustomeAdapters;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the backend. BASE_URL is a setting: it points at the backend
 * stand-in on this machine by default. Callbacks run on the main thread, as the screens update
 * their views in them.
 */
public class RetrofitAdapter {
    public static String BASE_URL = "http://localhost:8080/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
