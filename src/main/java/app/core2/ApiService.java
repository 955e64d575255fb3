/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns an unexecuted
 * Call<JsonObject>, which the caller runs with execute() or enqueue(). Paths resolve against the
 * base URL of the Retrofit instance that builds the implementation. After sign-in, requests carry
 * the session token in the x-authorization header, while sign-up, sign-in, the second sign-up
 * step, forgot-password and the price lookup send none.
 */
package app.core2;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiService {

/**
 * Each map entry becomes one field of the request body, written by the converter registered on the
 * Retrofit instance; no field names are fixed here.
 */
@POST("users/signup")
    Call<JsonObject> signUp(@Body Map<String, String> body);

	@POST("users/signin")
    Call<JsonObject> signIn(@Body Map<String, String> body);

	@POST("users/signup2")
    Call<JsonObject> signUpStep2(@Body Map<String, String> body);

	@POST("users/changepassword")
    Call<JsonObject> changePassword(@Header("x-authorization") String authToken,
                                     @Body Map<String, String> body);

	@POST("users/forgotpassword")
    Call<JsonObject> forgotPassword(@Body Map<String, String> body);

	@GET("users/privacypolicy")
    Call<JsonObject> getPrivacyPolicy(@Header("x-authorization") String authToken);

	@GET("users/howitwork")
    Call<JsonObject> getHowItWorks(@Header("x-authorization") String authToken);

	/**
	 * This is the only call with neither a header nor a body, and its relative path ends in a file
	 * name rather than a users/ route.
	 */
	@GET("currentprice.json")
    Call<JsonObject> getCurrentPrice();

	@GET("users/miningpoint")
    Call<JsonObject> getMiningPoint(@Header("x-authorization") String authToken);

	@GET("users/miningtimer")
    Call<JsonObject> getMiningTimer(@Header("x-authorization") String authToken);

	@GET("users/rewardedminingtimer")
    Call<JsonObject> getRewardedMiningTimer(@Header("x-authorization") String authToken);

	@GET("users/ranking")
    Call<JsonObject> getRanking(@Header("x-authorization") String authToken);

	@GET("users/emailverification")
    Call<JsonObject> sendEmailVerification(@Header("x-authorization") String authToken);

	/**
	 * Retrofit URL-encodes code before placing it in the path segment, so a slash inside it cannot
	 * add segments.
	 */
	@GET("users/checkemailverification/{code}")
    Call<JsonObject> checkEmailVerification(@Header("x-authorization") String authToken, @Path("code") String code);

	@GET("users/faq")
    Call<JsonObject> getFaq(@Header("x-authorization") String authToken);

	@GET("users/aboutus")
    Call<JsonObject> getAboutUs(@Header("x-authorization") String authToken);

	@GET("users/history")
    Call<JsonObject> getHistory(@Header("x-authorization") String authToken);

	@POST("feedback")
    Call<JsonObject> sendFeedback(@Header("x-authorization") String authToken,
                                   @Body Map<String, String> body);

@Multipart @PUT("users/")
    Call<JsonObject> updateProfile(
            @Header("x-authorization") String authToken,
            @Part MultipartBody.Part profileImage);
}
