/*
 * Configures Glide so that its network image loads go through an OkHttp client built by
 * NetworkModule.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;

import app.network.di.NetworkModule;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

public final class GlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Loads GlideUrl models through the app's OkHttp client
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(NetworkModule.INSTANCE.provideOkHttpClientBuilder(context).build());
        // replace drops Glide's default loaders for GlideUrl to InputStream, so every such URL
        // load uses this factory.
        registry.replace(GlideUrl.class, InputStream.class, factory);
    }
}
