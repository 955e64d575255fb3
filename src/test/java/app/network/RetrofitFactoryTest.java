/*
 * Builds a Retrofit client from RetrofitFactory's builder for the config address, fetches ads from
 * the local test backend, and checks that the callback runs on the main looper's thread with a
 * body that carries INTERSTITIAL_DATA.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.ads.AdsApi;

import com.alrozo.btcminingnetwork.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {

    @Test
    public void callbackRunsOnTheMainLooper() {
        TestSupport.backend();
        // One-element arrays let the anonymous callback store its results, since it may only
        // capture effectively final locals.
        Thread[] thread = new Thread[1];
        JsonObject[] body = new JsonObject[1];
        RetrofitFactory.newBuilder(RetrofitFactory.CONFIG_URL).addConverterFactory(GsonConverterFactory.create())
                .build().create(AdsApi.class).fetchAds().enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        body[0] = response.body();
                        thread[0] = Thread.currentThread();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Failure also records the thread, so the wait ends either way and the
                        // thread check still runs.
                        thread[0] = Thread.currentThread();
                    }
                });
        // waitFor keeps idling the main looper, so callbacks posted to it get to run.
        TestSupport.waitFor(() -> thread[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        assertTrue(body[0].has("INTERSTITIAL_DATA"));
    }
}
