/*
 * Gson fills result, message and a nested Profile from the reply. Profile holds the user's stored
 * details as strings: pincode, card numbers, income and GST, birth date, mother's name, a nominee
 * group, business details and two references. Nothing here validates or converts a value; each
 * getter hands back what the JSON carried, or null.
 */
package com.example.singi.Profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the Profiledetail and update_profile replies. A key missing from the JSON leaves
 * its field null.
 */
public class ProfileDetail {
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("profile")
    @Expose
    private Profile profile;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Static, so Gson can build it without an outer instance. Every field is a String, including
     * income, dates and mobile numbers, so no format is checked on reading.
     */
    public static class Profile {
        /**
         * The user's own pincode. The references keep their pincodes in separate fields below.
         */
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * Card numbers stay strings, which keeps any leading zeros and any letters.
         */
        @SerializedName("adhar_card_number")
        @Expose
        private String adharCardNumber;
        @SerializedName("pancard_number")
        @Expose
        private String pancardNumber;
        /**
         * Income and GST are kept as sent. Any arithmetic needs a parse first, and
         * Integer.parseInt throws NumberFormatException on an empty or null value.
         */
        @SerializedName("monthly_income")
        @Expose
        private String monthlyIncome;
        @SerializedName("gst")
        @Expose
        private String gst;
        /**
         * Dates are left in whatever text format the server sends, and nothing here parses them.
         */
        @SerializedName("date_of_birth")
        @Expose
        private String dateOfBirth;
        @SerializedName("mother_name")
        @Expose
        private String motherName;
        /**
         * Nominee name, birth date, relation and mobile form one group, and each can be null on
         * its own.
         */
        @SerializedName("nominee_name")
        @Expose
        private String nomineeName;
        @SerializedName("nominee_birthdate")
        @Expose
        private String nomineeBirthdate;
        @SerializedName("nominee_relation")
        @Expose
        private String nomineeRelation;
        @SerializedName("nominee_mobile_number")
        @Expose
        private String nomineeMobileNumber;
        /**
         * Business type and name are plain strings with no fixed set of values enforced here.
         */
        @SerializedName("business_type")
        @Expose
        private String businessType;
        @SerializedName("business_name")
        @Expose
        private String businessName;
        /**
         * Each reference has a name, mobile, pincode and state. No field binds a city, so a city
         * key in the reply is ignored.
         */
        @SerializedName("reference1_name")
        @Expose
        private String reference1Name;
        @SerializedName("reference1_mobile_number")
        @Expose
        private String reference1MobileNumber;
        @SerializedName("reference1_pincode")
        @Expose
        private String reference1Pincode;
        @SerializedName("reference1_state")
        @Expose
        private String reference1State;
        @SerializedName("reference2_name")
        @Expose
        private String reference2Name;
        @SerializedName("reference2_mobile_number")
        @Expose
        private String reference2MobileNumber;
        @SerializedName("reference2_pincode")
        @Expose
        private String reference2Pincode;
        @SerializedName("reference2_state")
        @Expose
        private String reference2State;

        /**
         * Getters return the stored value without defaulting, so null passes straight through to
         * callers.
         */
        public String getPincode() {
            return pincode;
        }

        public String getAdharCardNumber() {
            return adharCardNumber;
        }

        public String getPancardNumber() {
            return pancardNumber;
        }

        public String getMonthlyIncome() {
            return monthlyIncome;
        }

        public String getGst() {
            return gst;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getMotherName() {
            return motherName;
        }

        public String getNomineeName() {
            return nomineeName;
        }

        public String getNomineeBirthdate() {
            return nomineeBirthdate;
        }

        public String getNomineeRelation() {
            return nomineeRelation;
        }

        public String getNomineeMobileNumber() {
            return nomineeMobileNumber;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getReference1Name() {
            return reference1Name;
        }

        public String getReference1MobileNumber() {
            return reference1MobileNumber;
        }

        public String getReference1Pincode() {
            return reference1Pincode;
        }

        public String getReference1State() {
            return reference1State;
        }

        public String getReference2Name() {
            return reference2Name;
        }

        public String getReference2MobileNumber() {
            return reference2MobileNumber;
        }

        public String getReference2Pincode() {
            return reference2Pincode;
        }

        public String getReference2State() {
            return reference2State;
        }
    }
}
