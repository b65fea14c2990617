/*
 * Maps a JSON object onto Java fields for Gson: a top-level result and message, plus a records
 * object whose keys map one-to-one onto fields of the inner Records class. Gson fills the fields
 * by reflection using each @SerializedName key. Renaming a Java field is harmless, but changing a
 * key string breaks the match and leaves that field null. Every field carries @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation still reads and writes all of them. The getters
 * and setters only store and return references, with no conversion or checks.
 */
package com.example.singi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SiteSettingModel {
    /**
     * Held as text: Gson's String adapter also accepts JSON numbers and booleans, so true arrives
     * as "true", while an absent key leaves null.
     */
    @SerializedName("result")
    @Expose
    private String result;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Filled from a nested JSON object. It stays null when the key is missing or is JSON null, and
     * a JSON array here makes Gson throw JsonSyntaxException.
     */
    @SerializedName("records")
    @Expose
    private Records records;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Records getRecords() {
        return records;
    }

    /**
     * Stores the given reference as is. With Gson's default settings a null here makes
     * serialization omit the records key entirely.
     */
    public void setRecords(Records records) {
        this.records = records;
    }
        /**
         * Non-static inner class, so every instance holds a hidden reference to an enclosing
         * SiteSettingModel. Code that builds one by hand must write model.new Records().
         */
        public class Records {

            /**
             * Gson reads this with nextInt, so 7 and the quoted "7" both give 7, while 7.5 fails
             * the whole parse with JsonSyntaxException.
             */
            @SerializedName("id")
            @Expose
            private Integer id;
            @SerializedName("comp_name")
            @Expose
            private String compName;
            @SerializedName("firm_name")
            @Expose
            private String firmName;
            @SerializedName("meta_tag")
            @Expose
            private String metaTag;
            /**
             * Object-typed, so Gson picks a natural type: null, String, Boolean, Double (5 becomes
             * 5.0), a List for arrays or a Map for objects. Callers must check the type before
             * casting.
             */
            @SerializedName("image")
            @Expose
            private Object image;
            @SerializedName("comp_address")
            @Expose
            private String compAddress;
            @SerializedName("comp_phone")
            @Expose
            private String compPhone;
            /**
             * Same Object handling as image, so a numeric JSON value comes back as a Double, not
             * as text.
             */
            @SerializedName("comp_phone2")
            @Expose
            private Object compPhone2;
            @SerializedName("comp_phone3")
            @Expose
            private Object compPhone3;
            @SerializedName("comp_email")
            @Expose
            private String compEmail;
            @SerializedName("comp_tweeter")
            @Expose
            private String compTweeter;
            @SerializedName("comp_fb")
            @Expose
            private String compFb;
            @SerializedName("comp_gplus")
            @Expose
            private String compGplus;
            @SerializedName("linkdin_link")
            @Expose
            private String linkdinLink;
            @SerializedName("insta_link")
            @Expose
            private String instaLink;
            @SerializedName("abt_detail")
            @Expose
            private String abtDetail;
            @SerializedName("privacy_policy")
            @Expose
            private String privacyPolicy;
            @SerializedName("refund_policy")
            @Expose
            private String refundPolicy;
            @SerializedName("tandc")
            @Expose
            private String tandc;
            @SerializedName("brochure")
            @Expose
            private Object brochure;
            /**
             * Kept as text: a JSON 500 is stored as "500". Any arithmetic needs an explicit parse,
             * which throws on an empty string.
             */
            @SerializedName("registration_fees")
            @Expose
            private String registrationFees;
            /**
             * Same text handling as registrationFees: a JSON 25 becomes "25", never a number type.
             */
            @SerializedName("referral_amount_per_loan")
            @Expose
            private String referralAmountPerLoan;
            @SerializedName("inv_series")
            @Expose
            private String invSeries;
            @SerializedName("buyer_inv_series")
            @Expose
            private String buyerInvSeries;
            @SerializedName("inv_year")
            @Expose
            private String invYear;
            /**
             * Stored as text even though it looks like a counter. Incrementing needs a parse and a
             * write back through setInvNextNo, since nothing here updates it.
             */
            @SerializedName("inv_next_no")
            @Expose
            private String invNextNo;
            @SerializedName("buyer_inv_next_no")
            @Expose
            private String buyerInvNextNo;
            @SerializedName("gst_no")
            @Expose
            private String gstNo;
            @SerializedName("inv_address")
            @Expose
            private String invAddress;
            @SerializedName("user_registration")
            @Expose
            private String userRegistration;
            /**
             * Java name and JSON key differ. Only the annotation string "payment_gateway" decides
             * what Gson reads.
             */
            @SerializedName("payment_gateway")
            @Expose
            private String paymentgateway;
            /**
             * Read from the key paymentgateway_off_message. It has a getter but no setter, so only
             * Gson's reflective filling or code inside Records can set it.
             */
            @SerializedName("paymentgateway_off_message")
            @Expose
            private String paymentmsg;
            @SerializedName("delivery_policy")
            @Expose
            private String deliveryPolicy;
            @SerializedName("payout_status")
            @Expose
            private String payoutStatus;
            /**
             * Timestamps stay raw strings with no date parsing, so any format the JSON sends is
             * accepted unchanged.
             */
            @SerializedName("created_at")
            @Expose
            private String createdAt;
            @SerializedName("updated_at")
            @Expose
            private String updatedAt;
            /**
             * Null both when the key is absent and when the JSON holds null, so the two cases
             * cannot be told apart.
             */
            @SerializedName("deleted_at")
            @Expose
            private Object deletedAt;
            /**
             * Object-typed like image, so a JSON string arrives as a String but any other shape
             * arrives as a Map, List, Double or Boolean.
             */
            @SerializedName("brochure_url")
            @Expose
            private Object brochureUrl;
            @SerializedName("image_url")
            @Expose
            private Object imageUrl;
            @SerializedName("image_thumb_url")
            @Expose
            private Object imageThumbUrl;

            /**
             * Returns the boxed value. Unboxing it into an int throws NullPointerException when
             * the JSON had no id.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getPaymentgateway() {
                return paymentgateway;
            }

            /**
             * Returns the value read from paymentgateway_off_message, or null when that key was
             * absent.
             */
            public String getpaymentmsg() {
                return paymentmsg;
            }
            /**
             * Changes only the Java object. Serializing afterwards writes the new value under
             * payment_gateway.
             */
            public void setPaymentgateway(String paymentgateway) {
                this.paymentgateway = paymentgateway;
            }



            public String getCompName() {
                return compName;
            }

            public void setCompName(String compName) {
                this.compName = compName;
            }



            public String getMetaTag() {
                return metaTag;
            }

            public void setMetaTag(String metaTag) {
                this.metaTag = metaTag;
            }

            public Object getImage() {
                return image;
            }

            public void setImage(Object image) {
                this.image = image;
            }

            public String getCompAddress() {
                return compAddress;
            }

            public void setCompAddress(String compAddress) {
                this.compAddress = compAddress;
            }

            public String getCompPhone() {
                return compPhone;
            }

            public void setCompPhone(String compPhone) {
                this.compPhone = compPhone;
            }

            /**
             * Returns the raw Gson-chosen object, for example a String for "123" but a Double
             * 123.0 for an unquoted 123.
             */
            public Object getCompPhone2() {
                return compPhone2;
            }

            public void setCompPhone2(Object compPhone2) {
                this.compPhone2 = compPhone2;
            }

            public Object getCompPhone3() {
                return compPhone3;
            }

            public void setCompPhone3(Object compPhone3) {
                this.compPhone3 = compPhone3;
            }

            public String getCompEmail() {
                return compEmail;
            }

            public void setCompEmail(String compEmail) {
                this.compEmail = compEmail;
            }

            public String getCompTweeter() {
                return compTweeter;
            }

            public void setCompTweeter(String compTweeter) {
                this.compTweeter = compTweeter;
            }

            public String getCompFb() {
                return compFb;
            }

            public void setCompFb(String compFb) {
                this.compFb = compFb;
            }

            public String getCompGplus() {
                return compGplus;
            }

            public void setCompGplus(String compGplus) {
                this.compGplus = compGplus;
            }

            public String getLinkdinLink() {
                return linkdinLink;
            }

            public void setLinkdinLink(String linkdinLink) {
                this.linkdinLink = linkdinLink;
            }

            public String getInstaLink() {
                return instaLink;
            }

            public void setInstaLink(String instaLink) {
                this.instaLink = instaLink;
            }

            public String getAbtDetail() {
                return abtDetail;
            }

            public void setAbtDetail(String abtDetail) {
                this.abtDetail = abtDetail;
            }

            public String getPrivacyPolicy() {
                return privacyPolicy;
            }

            public void setPrivacyPolicy(String privacyPolicy) {
                this.privacyPolicy = privacyPolicy;
            }

            public String getRefundPolicy() {
                return refundPolicy;
            }

            public void setRefundPolicy(String refundPolicy) {
                this.refundPolicy = refundPolicy;
            }

            public String getTandc() {
                return tandc;
            }

            public void setTandc(String tandc) {
                this.tandc = tandc;
            }

            /**
             * Returns whatever type Gson produced for brochure, or null.
             */
            public Object getBrochure() {
                return brochure;
            }

            public void setBrochure(Object brochure) {
                this.brochure = brochure;
            }

            public String getRegistrationFees() {
                return registrationFees;
            }

            public void setRegistrationFees(String registrationFees) {
                this.registrationFees = registrationFees;
            }

            public String getReferralAmountPerLoan() {
                return referralAmountPerLoan;
            }

            public void setReferralAmountPerLoan(String referralAmountPerLoan) {
                this.referralAmountPerLoan = referralAmountPerLoan;
            }

            public String getInvSeries() {
                return invSeries;
            }

            public void setInvSeries(String invSeries) {
                this.invSeries = invSeries;
            }

            public String getBuyerInvSeries() {
                return buyerInvSeries;
            }

            public void setBuyerInvSeries(String buyerInvSeries) {
                this.buyerInvSeries = buyerInvSeries;
            }

            public String getInvYear() {
                return invYear;
            }

            public void setInvYear(String invYear) {
                this.invYear = invYear;
            }

            /**
             * Returns the unparsed text, for example "12". The caller converts it before any
             * arithmetic.
             */
            public String getInvNextNo() {
                return invNextNo;
            }

            public void setInvNextNo(String invNextNo) {
                this.invNextNo = invNextNo;
            }

            public String getBuyerInvNextNo() {
                return buyerInvNextNo;
            }

            public void setBuyerInvNextNo(String buyerInvNextNo) {
                this.buyerInvNextNo = buyerInvNextNo;
            }

            public String getGstNo() {
                return gstNo;
            }

            public void setGstNo(String gstNo) {
                this.gstNo = gstNo;
            }

            public String getInvAddress() {
                return invAddress;
            }

            public void setInvAddress(String invAddress) {
                this.invAddress = invAddress;
            }

            public String getFirmName() {
                return firmName;
            }

            public void setFirmName(String firmName) {
                this.firmName = firmName;
            }

            public String getUserRegistration() {
                return userRegistration;
            }

            public void setUserRegistration(String userRegistration) {
                this.userRegistration = userRegistration;
            }

            public String getDeliveryPolicy() {
                return deliveryPolicy;
            }

            public void setDeliveryPolicy(String deliveryPolicy) {
                this.deliveryPolicy = deliveryPolicy;
            }

            public String getPayoutStatus() {
                return payoutStatus;
            }

            public void setPayoutStatus(String payoutStatus) {
                this.payoutStatus = payoutStatus;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

            public Object getDeletedAt() {
                return deletedAt;
            }

            public void setDeletedAt(Object deletedAt) {
                this.deletedAt = deletedAt;
            }

            public Object getBrochureUrl() {
                return brochureUrl;
            }

            public void setBrochureUrl(Object brochureUrl) {
                this.brochureUrl = brochureUrl;
            }

            public Object getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(Object imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * Last accessor. Like the other Object-typed fields, its value may be any Gson natural
             * type or null.
             */
            public Object getImageThumbUrl() {
                return imageThumbUrl;
            }

            public void setImageThumbUrl(Object imageThumbUrl) {
                this.imageThumbUrl = imageThumbUrl;
            }

        }
}
