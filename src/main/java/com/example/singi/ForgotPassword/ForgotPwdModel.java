/*
 * Holds the reset_password reply's result and message as strings, filled by Gson from the keys of
 * the same names. A missing key leaves its field null.
 */
package com.example.singi.ForgotPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reset_password reply.
 */
public class ForgotPwdModel {
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
