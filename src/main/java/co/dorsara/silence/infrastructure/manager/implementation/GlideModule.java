package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;

import app.network.di.NetworkModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

/**
 * Glide configuration hook that holds no state of its own; all setup happens in the overridden
 * callback.
 */
public final class GlideModule extends g.b.a.q.a {

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        // Loads GlideUrl models through the app's OkHttp client
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(NetworkModule.provideRetrofitBuilder(context).c());
        registry.r(GlideUrl.class, InputStream.class, factory);
    }
}
