/*
 * Lazily builds and keeps four Retrofit clients, all sharing the injected Gson converter and the
 * Rx error-handling call adapter. Three of them point at the API or firmware base URL through an
 * OkHttp client whose interceptor adds a bearer ID token while the user is logged in. Only the
 * main API client also has a disk cache and an interceptor that forces cached answers when there
 * is no connection. The getters are synchronized, so each client and the shared cache are created
 * at most once until reset drops the clients and empties the cache.
 */
package api.error;

import android.app.Application;

import app.actions.InternetManager;
import app.auth.AuthenticationManager;

import com.google.gson.Gson;

import eco.silence.my.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds and keeps the Retrofit clients of the app's servers. Requests are signed with the
 * signed-in user's ID token, and every error reaches the caller as an ApiException.
 */
public final class RetrofitManager {

    /**
     * Disk cache limit in bytes: 10 × 1024 × 1024 = 10,485,760, which is 10 MiB.
     */
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private final Application application;

    private final Gson gson;

    private final AuthenticationManager authenticationManager;

    private final InternetManager internetManager;

    private final String apiBaseUrl;

    private final String fotaBaseUrl;

    /**
     * Each client stays null until its getter first runs and again after reset, so the next call
     * rebuilds it.
     */
    private Retrofit apiRetrofit;

    private Retrofit nonCacheRetrofit;

    private Retrofit fotaRetrofit;

    private Retrofit googleMapsRetrofit;

    /**
     * One Cache object is shared across rebuilds: reset empties it but keeps it, so a rebuilt API
     * client writes into the same instance instead of opening a second one on the "http"
     * directory.
     */
    private Cache cache;

    public RetrofitManager(Application application, Gson gson, AuthenticationManager authenticationManager,
                           InternetManager internetManager) {
        // Both base URLs come from string resources here, while the other constructor takes them
        // as arguments.
        this(application, gson, authenticationManager, internetManager,
                application.getString(R.string.api_base_url), application.getString(R.string.fota_base_url));
    }

    public RetrofitManager(Application application, Gson gson, AuthenticationManager authenticationManager,
                           InternetManager internetManager, String apiBaseUrl, String fotaBaseUrl) {
        this.application = application;
        this.gson = gson;
        this.authenticationManager = authenticationManager;
        this.internetManager = internetManager;
        this.apiBaseUrl = apiBaseUrl;
        this.fotaBaseUrl = fotaBaseUrl;
    }

    public synchronized Retrofit getApiRetrofit() {
        if (apiRetrofit == null) {
            // The signing interceptor is added before the offline interceptor. Both are
            // application interceptors, which run ahead of OkHttp's cache, so a FORCE_CACHE set by
            // the offline interceptor is honoured by the cache.
            apiRetrofit = build(apiBaseUrl, signedClient().cache(cache()).addInterceptor(offlineCache()).build());
        }
        return apiRetrofit;
    }

    public synchronized Retrofit getNonCacheRetrofit() {
        if (nonCacheRetrofit == null) {
            // Same signing as the API client but with no cache, so every answer comes from the
            // network.
            nonCacheRetrofit = build(apiBaseUrl, signedClient().build());
        }
        return nonCacheRetrofit;
    }

    public synchronized Retrofit getFotaRetrofit() {
        if (fotaRetrofit == null) {
            fotaRetrofit = build(fotaBaseUrl, signedClient().build());
        }
        return fotaRetrofit;
    }

    /**
     * The Directions calls carry their own key and full address, so this client is not signed.
     */
    public synchronized Retrofit getGoogleMapsRetrofit() {
        if (googleMapsRetrofit == null) {
            googleMapsRetrofit = build(application.getString(R.string.google_maps_base_url),
                    new OkHttpClient.Builder().build());
        }
        return googleMapsRetrofit;
    }

    /**
     * Forgets the clients and the cached answers, e.g. when the user signs out.
     */
    public synchronized void reset() {
        apiRetrofit = null;
        nonCacheRetrofit = null;
        fotaRetrofit = null;
        googleMapsRetrofit = null;
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException ignored) {
                // an unreadable cache directory leaves nothing to forget
            }
        }
    }

    /**
     * Every client gets the same converter and call adapter; only the base URL and the OkHttp
     * client differ.
     */
    private Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingFactory.Creator.create())
                .build();
    }

    /**
     * Only reached from the synchronized getApiRetrofit, so the cache is created once.
     */
    private Cache cache() {
        if (cache == null) {
            cache = new Cache(new File(application.getCacheDir(), "http"), CACHE_SIZE);
        }
        return cache;
    }

    private OkHttpClient.Builder signedClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (authenticationManager.isLoggedIn()) {
                    // This blocks the thread running the call until the token is available, and it
                    // fetches a token for each request. Requests made while logged out go out with
                    // no Authorization header.
                    String token = authenticationManager.getIdToken().blockingGet();
                    // header() replaces any Authorization value already on the request instead of
                    // adding a second one.
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                }
                return chain.proceed(request);
            }
        });
    }

    /**
     * Without a network the cached client answers from the cache instead of failing at once.
     */
    private Interceptor offlineCache() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // isConnected also counts a network that is still connecting, so such a request
                // still goes to the network.
                if (!internetManager.isConnected()) {
                    // With FORCE_CACHE and no stored answer, OkHttp replies 504 without touching
                    // the network, so offline calls fail fast instead of waiting for a timeout.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                return chain.proceed(request);
            }
        };
    }
}
