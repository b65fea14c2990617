/*
 * Matches one element of the list returned by the pincode call: a status string and the post
 * offices for that code, each with block, state and pincode. Gson binds the capitalised JSON keys
 * Status, PostOffice, Block, State and Pincode exactly, so a key sent in another case leaves its
 * field null.
 */
package com.example.singi.Pincode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one element of the pincode service's reply list.
 */
public class PincodeModel {
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("PostOffice")
    @Expose
    private List<PostOffice> postOffice;

    public String getStatus() {
        return status;
    }

    public List<PostOffice> getPostOffice() {
        return postOffice;
    }

    /**
     * Static, so Gson can build each list element without an outer instance.
     */
    public static class PostOffice {
        @SerializedName("Block")
        @Expose
        private String block;
        @SerializedName("State")
        @Expose
        private String state;
        @SerializedName("Pincode")
        @Expose
        private String pincode;

        public String getBlock() {
            return block;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }
    }
}
