/*
 * Stores login state and user, order and offer details as key-value pairs in one private
 * SharedPreferences file, and keeps a longitude and latitude in static memory only. Constructing
 * an instance opens the file and takes one Editor. Each setter puts a single key and commits at
 * once, and each getter reads straight from the shared pref, mostly defaulting to an empty string.
 * logoutUser wipes every stored key and sends the user to LoginActivity on a cleared task.
 */
package com.example.singi.SessionManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.singi.Login.LoginActivity;

import java.util.HashMap;

/**
 * Lint's CommitPrefEdits check is silenced because the Editor is kept in a field and committed by
 * each setter, not in the method that calls edit().
 */
@SuppressLint("CommitPrefEdits")
public class SessionManager {
    /**
     * Static and reassigned by every constructor, so all instances share it; it stays null until
     * the first SessionManager is built, and reading it earlier throws NullPointerException.
     */
    public static SharedPreferences pref;
    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME ="SingiTraders";
    private static final String IS_LOGIN="IsLoggedIn";
    private static final String Singup="singnup";
    private static final String LOGIN="login";
    public static final String KEY_ID="id";
    public static final String KEY_TOKEN="token";

    public static final String KEY_NAME="name";
    public static final String KEY_LAST_NAME="last_name";
    public static final String KEY_MOBIlE="mobile";
    public static final String KEY_EMAIL="email";
    public static final String KEY_PASSWORD="password";
    public static   final String KEY_FINAL_TOTAL ="final_total";
    public static   final String KEY_NOTIFICATION ="notication";
    public static final String OFFER_ID ="offer_id";
    public static final String KEY_COMPANY_NAME="company_name";
    public static   final String placeorder="placeorder";
    public static final String ContactsInfoList="contacts_info_list";
    public static final String KEY_GST_NO="gst_no";
    public static final String LOGIN_TOKEN="login_token";
    public static final String ORDER_STATUS="order_status";
    public static final String ORDER_ID="order_id";
    /**
     * One Editor per instance, reused by every setter and by logoutUser; commit() on it writes
     * synchronously and returns only after the file is saved.
     */
    SharedPreferences.Editor editor;

    /**
     * Kept only in memory, not in the preferences file, so they reset to 0.0 when the process
     * restarts and logoutUser leaves them untouched.
     */
    public static double loc_longi = 0.0,loc_lati = 0.0;
    public static double getLoc_longi() {
        return loc_longi;
    }

    public static void setLoc_longi(double loc_longi) {
        SessionManager.loc_longi = loc_longi;
    }

    public static double getLoc_lati() {
        return loc_lati;
    }

    public static void setLoc_lati(double loc_lati) {
        SessionManager.loc_lati = loc_lati;
    }



    public SessionManager(Context context) {
        this._context = context;
        pref=_context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor=pref.edit();
        editor.commit();
    }

    /**
     * Like every setter below, writes one key and commits right away, so a following getter on any
     * instance sees the new value.
     */
    public void assignID(String id) {
        editor.putString(KEY_ID,id);
        editor.commit();
    }

    public void setKeyGstNo(String gstNo) {
        editor.putString(KEY_GST_NO,gstNo);
        editor.commit();
    }

    public void setLoginToken(String loginToken) {
        editor.putString(LOGIN_TOKEN,loginToken);
        editor.commit();
    }

    /**
     * Reads the "login" flag, which is separate from the "IsLoggedIn" flag read by isLoggIn;
     * setKeyLogin changes only this one, setIsLogin only the other.
     */
    public boolean isLogIN(){
        return pref.getBoolean(LOGIN,false);
    }

    public void setKeyLogin(Boolean isSignup ){
        editor.putBoolean(LOGIN,isSignup);
        editor.commit();
    }

    public boolean isSignUp(){
        return pref.getBoolean(Singup,false);
    }

    public void setIsSignup(Boolean isSignup ){
        editor.putBoolean(Singup,isSignup);
        editor.commit();
    }

    /**
     * Stores the flag that getNotification reads; until it is first set, getNotification reports
     * true.
     */
    public void setNotification(Boolean notification) {
        editor.putBoolean(KEY_NOTIFICATION,notification);
        editor.commit();
    }

    public void setOrderStatus(String orderStatus) {
        editor.putString(ORDER_STATUS,orderStatus);
        editor.commit();
    }

    public void setOrderId(String orderId) {
        editor.putString(ORDER_ID,orderId);
        editor.commit();
    }

    public void setToken(String token) {
        editor.putString(KEY_TOKEN,token);
        editor.commit();
    }

    public void setKeyCompanyName(String companyName) {
        editor.putString(KEY_COMPANY_NAME,companyName);
        editor.commit();
    }

    public void setPassword(String password) {
        editor.putString(KEY_PASSWORD,password);
        editor.commit();
    }

    public void setName(String name) {
        editor.putString(KEY_NAME,name);
        editor.commit();
    }

    public void setMobile(String mobile) {
        editor.putString(KEY_MOBIlE,mobile);
        editor.commit();
    }

    public void setEmail(String email) {
        editor.putString(KEY_EMAIL,email);
        editor.commit();
    }

    public void setOfferId(String offerId) {
        editor.putString(OFFER_ID,offerId);
        editor.commit();
    }

    public void setContactsInfoList(String contactsInfoList) {
        editor.putString(ContactsInfoList,contactsInfoList);
        editor.commit();
    }

    public void setLastName(String lastName) {
        editor.putString(KEY_LAST_NAME,lastName);
        editor.commit();
    }

    /**
     * Stored as text exactly as passed; nothing here links it to the numeric FINAL_TOTAL in
     * Constance.
     */
    public void setFINAL_TOTAL(String FINAL_TOTAL) {
        editor.putString(KEY_FINAL_TOTAL,FINAL_TOTAL);
        editor.commit();
    }

    public void setPlaceorder(String placeorder1) {
        editor.putString(placeorder,placeorder1);
        editor.commit();
    }


    /**
     * Builds a new map with exactly two entries, name and last name; an unset key maps to null,
     * whereas getName and getKeyLastName return an empty string for the same case.
     */
    public HashMap<String,String> getUserDetails(){
        HashMap<String,String> user = new HashMap<>();
        user.put(KEY_NAME,pref.getString(KEY_NAME,null));
        user.put(KEY_LAST_NAME,pref.getString(KEY_LAST_NAME,null));
        return user;
    }

    public boolean isLoggIn(){
        return pref.getBoolean(IS_LOGIN,false);
    }

    public void setIsLogin(Boolean isLogin ){
        editor.putBoolean(IS_LOGIN,isLogin);
        editor.commit();
    }

    public String getOrderStatus(){
        String value = pref.getString(ORDER_STATUS,"");
        return value;
    }
    public String getOrderId() {
        String value = pref.getString(ORDER_ID,"");
        return value;
    }

    public String getName() {
        String value = pref.getString(KEY_NAME,"");
        return value;
    }

    public String getKeyGstNo() {
        String value = pref.getString(KEY_GST_NO,"");
        return value;
    }

    public String getKeyCompanyName() {
        String value = pref.getString(KEY_COMPANY_NAME,"");
        return value;
    }

    public String getKeyLastName() {
        String value = pref.getString(KEY_LAST_NAME,"");
        return value;
    }

    public String getLoginToken() {
        String value = pref.getString(LOGIN_TOKEN,"");
        return value;
    }

    public String getMobile() {
        String value = pref.getString(KEY_MOBIlE,"");
        return value;
    }

    public String getPassword() {
        String value = pref.getString(KEY_PASSWORD,"");
        return value;
    }

    public String getEmail() {
        String value = pref.getString(KEY_EMAIL,"");
        return value;
    }

    public String getOfferId() {
        String value = pref.getString(OFFER_ID,"");
        return value;
    }

    public String getContactsInfoList() {
        String value = pref.getString(ContactsInfoList,"");
        return value;
    }

    public String getToken() {
        String value = pref.getString(KEY_TOKEN,"");
        return value;
    }

    /**
     * Unlike the other string getters, returns null rather than an empty string when no ID has
     * been stored.
     */
    public String getID() {
        String value = pref.getString(KEY_ID,null);
        return value;
    }

    public String getFinal_total() {
        String value = pref.getString(KEY_FINAL_TOTAL,"");
        return value;
    }

    public String getPlaceorder() {
        String value = pref.getString(placeorder,"");
        return value;
    }


    public boolean getNotification() {
        return pref.getBoolean(KEY_NOTIFICATION,true);
    }

    /**
     * Clearing removes every key in the file, so login and sign-up flags fall back to false,
     * string getters to empty strings or null, and getNotification to true.
     */
    public void logoutUser(){
        editor.clear();
        editor.commit();


        // NEW_TASK allows starting the activity from a context that is not an Activity; CLEAR_TOP
        // finishes activities above an existing LoginActivity in the task instead of stacking
        // another.
        Intent i=new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
}
