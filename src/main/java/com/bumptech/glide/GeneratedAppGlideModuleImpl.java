/*
 * Glide calls this class during setup to apply options, register components, decide on manifest
 * parsing and get a request manager factory. Every configuration call goes to the single
 * GlideModule made in the constructor. No module classes are excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import co.dorsara.silence.infrastructure.manager.implementation.GlideModule;
import co.dorsara.silence.infrastructure.manager.implementation.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The entry point Glide looks up for the app's {@link GlideModule}, which Glide's annotation
 * processor writes in an app build: it applies the module, and its factory
 * makes {@code Glide.with(...)} hand out the app's {@link GlideRequestManager}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideModule appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether Glide also reads modules declared in the manifest is left entirely to the app
        // module.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is left out.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Every request manager Glide builds through this factory is a GlideRequestManager
                // made from the same four arguments Glide passes in.
                return new GlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
