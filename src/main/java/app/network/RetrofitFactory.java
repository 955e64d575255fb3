package app.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;

/**
 * Builds every Retrofit client of the app. The three server addresses are settings: system
 * properties with the app's own addresses as defaults.
 */
public final class RetrofitFactory {

    public static final String BASE_URL = System.getProperty("btc.api.url", "https://203.0.113.10:8080/");
    public static final String PRICE_URL = System.getProperty("btc.price.url", "https://api.coindesk.com/v1/bpi/");
    public static final String CONFIG_URL = System.getProperty("btc.config.url", "https://config.example/");

    private RetrofitFactory() {
    }

    /** A builder for that base URL whose callbacks run on the main looper. */
    public static Retrofit.Builder newBuilder(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(url).callbackExecutor(main::post);
    }
}
