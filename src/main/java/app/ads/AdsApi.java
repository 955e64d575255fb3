/*
 * Retrofit endpoint that POSTs to a relative path on the configured base URL and returns the
 * response body as a Gson JsonObject.
 */
package app.ads;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.POST;

public interface AdsApi {

    @POST("adsdata/resBtcAds.json")
    Call<JsonObject> fetchAds();

}
