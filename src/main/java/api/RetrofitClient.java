package api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services: JSON through Gson, against the addresses native-lib gives.
 */
public class RetrofitClient {
    private static Retrofit client;

    /** A service of type api at baseUrl (the splash's ad configuration: stringPhotoJNIAppID()). */
    public static <T> T create(Class<T> api, String baseUrl) {
        return build(baseUrl).create(api);
    }

    /** The caller-screen media list's client (LiveCaller.json), built once. */
    public static synchronized Retrofit getClient() {
        if (client == null) {
            client = build(callerMediaAddress());
        }
        return client;
    }

    /**
     * The caller-screen media address, native-lib's stringPhotoJNIGifData(). It is read through
     * PhotoSplashActivity, which loads native-lib; until the splash joins the build (issue 17,
     * which points this at PhotoSplashActivity.stringPhotoJNIGifData()), there is none.
     */
    static String callerMediaAddress() {
        throw new IllegalStateException("stringPhotoJNIGifData() is read through PhotoSplashActivity");
    }

    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
