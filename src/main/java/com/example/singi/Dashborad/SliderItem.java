/*
 * Gson fills result, message and the records list from the reply. A key missing from the JSON
 * leaves its field null, and a missing records key leaves the list null rather than empty.
 */
package com.example.singi.Dashborad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getslider reply: one record per slider image.
 */
public class SliderItem {
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("records")
    @Expose
    private List<Record> records;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<Record> getRecords() {
        return records;
    }

    /**
     * Static, so Gson can build it without an outer instance. imageUrl stays null when an element
     * has no image_url key.
     */
    public static class Record {
        @SerializedName("image_url")
        @Expose
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
