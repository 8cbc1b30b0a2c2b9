/*
 * Builds Retrofit instances with a Gson converter. create makes a new instance on every call and
 * returns a service from it, while getClient builds one shared instance on first use and reuses it
 * afterwards.
 */
package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sparking.mobile.location.lions.llc.PhotoSplashActivity;

/**
 * Builds the app's Retrofit services: JSON through Gson, against the addresses native-lib gives.
 */
public class RetrofitClient {
    private static Retrofit client;

    /** A service of type api at baseUrl (the splash's ad configuration: stringPhotoJNIAppID()). */
    public static <T> T create(Class<T> api, String baseUrl) {
        return build(baseUrl).create(api);
    }

    /**
     * The caller-screen media list's client (LiveCaller.json), built once, at native-lib's
     * stringPhotoJNIGifData().
     */
    public static synchronized Retrofit getClient() {
        // synchronized makes the null check and the assignment one step, so callers racing on
        // first use still build only one client.
        if (client == null) {
            client = build(PhotoSplashActivity.stringPhotoJNIGifData());
        }
        return client;
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
