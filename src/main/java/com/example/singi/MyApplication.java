/*
 * Keeps a static Boolean flag that onCreate resets to false and getResult returns; it is null
 * before onCreate.
 */
package com.example.singi;

import android.app.Application;

public class MyApplication extends Application {
    private static Boolean isComplete;

    public void onCreate() {
        super.onCreate();
        isComplete = false;
    }
    public static Boolean getResult() {
        return isComplete;
    }

}
