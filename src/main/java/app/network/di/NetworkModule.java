package app.network.di;

import android.content.Context;

import n.x;

public final class NetworkModule {
    public static final NetworkModule INSTANCE = new NetworkModule();

    private NetworkModule() {}

    /**
     * Each call returns a new x.b, so callers never share one.
     */
    public final x.b provideRetrofitBuilder(Context context) {
        return new x.b();
    }
}
