/*
 * Gson fills the getemi reply into this tree: result and message at the top, a User with the
 * offer's amount, validity date and message, and a Records page. The page holds the EMI rows and
 * the next page's URL. Every value is kept as the string or Integer sent, with no parsing of
 * amounts or dates.
 */
package com.example.singi.Offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the getemi reply: the user's offer and one page of EMIs. Records is also parsed on
 * its own from the pages that follow, so the nested classes are static.
 */
public class EmiModel {
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("records")
    @Expose
    private Records records;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    public Records getRecords() {
        return records;
    }

    /**
     * Static, so Gson can build it without an EmiModel instance. Each offer field is null when its
     * key is absent.
     */
    public static class User {
        @SerializedName("offer_amount")
        @Expose
        private String offerAmount;
        @SerializedName("offer_valid_till_date")
        @Expose
        private String offerValidTillDate;
        @SerializedName("offer_message")
        @Expose
        private String offerMessage;

        public String getOfferAmount() {
            return offerAmount;
        }

        public String getOfferValidTillDate() {
            return offerValidTillDate;
        }

        public String getOfferMessage() {
            return offerMessage;
        }
    }

    /**
     * data holds one page of rows in reply order. nextPageUrl is the next_page_url value as sent,
     * and is null when the key is absent or JSON null.
     */
    public static class Records {
        @SerializedName("data")
        @Expose
        private List<Datum> data;
        @SerializedName("next_page_url")
        @Expose
        private String nextPageUrl;

        public List<Datum> getData() {
            return data;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }
    }

    /**
     * One EMI row. id is an Integer, so a missing id gives null, not 0, and unboxing it unchecked
     * would throw NullPointerException.
     */
    public static class Datum {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("loan_date")
        @Expose
        private String loanDate;
        @SerializedName("total_emi")
        @Expose
        private String totalEmi;
        @SerializedName("min_amt")
        @Expose
        private String min_amt;

        public Integer getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getLoanDate() {
            return loanDate;
        }

        public String getTotalEmi() {
            return totalEmi;
        }

        public String getMin_amt() {
            return min_amt;
        }
    }
}
