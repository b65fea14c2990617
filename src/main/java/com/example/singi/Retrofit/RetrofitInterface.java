/*
 * Declares the HTTP calls as Retrofit methods, each returning a Call whose body Gson converts to
 * the named model. Form posts send url-encoded fields, register sends a multipart body, and the
 * GET calls take no arguments except pincode, whose value fills the path. The client that creates
 * the interface decides the host: a relative path is joined to whichever base URL that client
 * holds.
 */
package com.example.singi.Retrofit;

import com.example.singi.Dashborad.SliderItem;
import com.example.singi.ForgotPassword.ForgotPwdModel;
import com.example.singi.Login.LoginModel;
import com.example.singi.Offer.EmiModel;
import com.example.singi.Offer.VerificatonPaymentModel;
import com.example.singi.Pincode.PincodeModel;
import com.example.singi.Profile.ProfileDetail;
import com.example.singi.SiteSettingModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The backend's calls (Retrofit.getClient) and the pincode service's (RetrofitClient.getClient).
 */
public interface RetrofitInterface {
    /**
     * mobile and pin go as form fields. Retrofit leaves a null argument out of the body.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginModel> login(@Field("mobile") String mobile, @Field("pin") String pin);

    @Multipart
    @POST("register")
    Call<LoginModel> register(@PartMap Map<String, RequestBody> fields,
                              @Part MultipartBody.Part adhar_front, @Part MultipartBody.Part adhar_back,
                              @Part MultipartBody.Part pan_front, @Part MultipartBody.Part pan_back);

    @FormUrlEncoded
    @POST("reset_password")
    Call<ForgotPwdModel> reset_password(@Field("mobile") String mobile);

    /**
     * Shares LoginModel with login for its reply. Fields whose keys the reply lacks stay null.
     */
    @FormUrlEncoded
    @POST("updatepin")
    Call<LoginModel> updatepin(@Field("token") String token, @Field("pin") String pin);

    @GET("sitesetting")
    Call<SiteSettingModel> sitesetting();

    @GET("getslider")
    Call<SliderItem> getslider();

    @FormUrlEncoded
    @POST("getemi")
    Call<EmiModel> getemi(@Field("token") String token);

    /**
     * Keyed by loan_id alone, with no session token.
     */
    @FormUrlEncoded
    @POST("getloandetail")
    Call<VerificatonPaymentModel> getloandetail(@Field("loan_id") String loan_id);

    @FormUrlEncoded
    @POST("profiledetail")
    Call<ProfileDetail> Profiledetail(@Field("token") String token);

    /**
     * Twenty-three form fields, token first, added to the body in parameter order. All of them are
     * Strings, so a caller that swaps two arguments still compiles but sends each value under the
     * wrong name. Retrofit drops any null argument from the form.
     */
    @FormUrlEncoded
    @POST("update_profile")
    Call<ProfileDetail> update_profile(@Field("token") String token,
                                       @Field("date_of_birth") String date_of_birth,
                                       @Field("mother_name") String mother_name,
                                       @Field("adhar_card_number") String adhar_card_number,
                                       @Field("pancard_number") String pancard_number,
                                       @Field("business_type") String business_type,
                                       @Field("business_name") String business_name,
                                       @Field("monthly_income") String monthly_income,
                                       @Field("gst") String gst,
                                       @Field("nominee_relation") String nominee_relation,
                                       @Field("nominee_name") String nominee_name,
                                       @Field("nominee_birthdate") String nominee_birthdate,
                                       @Field("nominee_mobile_number") String nominee_mobile_number,
                                       @Field("reference1_mobile_number") String reference1_mobile_number,
                                       @Field("reference1_name") String reference1_name,
                                       @Field("reference1_pincode") String reference1_pincode,
                                       @Field("reference1_state") String reference1_state,
                                       @Field("reference2_name") String reference2_name,
                                       @Field("reference2_mobile_number") String reference2_mobile_number,
                                       @Field("reference2_pincode") String reference2_pincode,
                                       @Field("reference2_state") String reference2_state,
                                       @Field("pincode") String pincode,
                                       @Field("reference2_city") String reference2_city);

    /**
     * The pincode fills the path segment and is URL-encoded by Retrofit. The reply is a JSON
     * array, hence the List.
     */
    @GET("pincode/{pincode}")
    Call<List<PincodeModel>> pincode(@Path("pincode") String pincode);
}
