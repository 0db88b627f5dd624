package app.network.di;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class NetworkModule {
    public static final NetworkModule INSTANCE = new NetworkModule();

    private NetworkModule() {}

    /**
     * Each call returns a new OkHttpClient.Builder, so callers never share one.
     */
    public final OkHttpClient.Builder provideOkHttpClientBuilder(Context context) {
        return new OkHttpClient.Builder();
    }
}
