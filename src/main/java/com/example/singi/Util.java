/*
 * Reports whether the device is online through a fresh Connectivity on the context.
 */
package com.example.singi;

import android.content.Context;

import com.example.singi.Network.Connectivity;

public class Util {
    public static boolean isConnectedToInternet(Context context) {
        return new Connectivity(context).isConnected();
    }
}
