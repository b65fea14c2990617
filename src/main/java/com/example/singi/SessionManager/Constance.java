/*
 * Holds process-wide mutable values in public static fields that any class can read or overwrite
 * without an instance. Text fields start as empty strings, the four File fields as null and the
 * numeric fields as 0.0. Nothing here persists them, so every value returns to its default when
 * the process restarts.
 */
package com.example.singi.SessionManager;

import java.io.File;

public class Constance {
    //Create_account
    public static String FULL_NAME = "",ADDRESS_1="",ADDRESS_2="",PINCODE="",CITY="",STATE="",DOB=
            "",upinumber="",MOTHER_NAME="",MOBILE_NUMBER="",
    CREATE_PIN="",CONFIRM_PIN="",EMAIL="",ADHAR_CARD="",PAN_CARD="";
    /**
     * Each File field stays null until some caller assigns it, so readers must check for null
     * before using it.
     */
    public static File ADHAR_FRONT = null;
    public static File ADHAR_BACK = null;
    public static File PAN_FRONT = null;
    public static File PAN_BACK = null;
    public static String BUSINESS_TYPE="", BUSINESS_NAME="", INCOME = "", GST = "";
    public static String NOMINEE = "", NOMINEE_NAME = "", NOMINEE_DOB = "", NOMINEE_MBL = "";
    public static String REF_NAME_1="", REF_MBL_1="", REF_PINCODE_1="", REF_STATE_1="", REF_CITY_1="";
    public static String REF_NAME_2="", REF_MBL_2="", REF_PINCODE_2="", REF_STATE_2="", REF_CITY_2="";
    public static String IFSC_CODE="", BANK_NAME = "", BRANCH = "", ACCOUNT_NO = "", CONFIRM_AACCOUNT_NO = "";
    public static String IMAGE_FILE = "";
    public static String sp_type = "";
    public static String sp_type1 = "";
    public static String s_date = "";
    public static String e_date = "";
   public static String plan_id = "";
    public static String DEVICE_ID = "";
    public static String DEVICE = "";
    public static String REGISTRATION_FEES = "";
    public static String MYREFERRAL_CODE = "";
    public static String SP_B_TYPE = "";

    public static double loc_longi = 0.0, loc_lati = 0.0, EMI = 0.0, P_CHARGE = 0.0, TXT_FREES = 0.0, TXT_GSTS = 0.0, TXT_AMOUNTS = 0.0;
    public static String TENURE = "";
    public static double TXT_EMI = 0.0;


   /**
    * With no initializer this gets Java's default of 0.0, like the doubles above.
    */
   public static double FINAL_TOTAL;
}
