/*
 * Makes Glide's RequestManager produce GlideRequestBuilder instances through an overridden as(),
 * and keeps its default options as GlideRequestOptions.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The casts in asBitmap(), asDrawable() and loadUri work only if the superclass creates its builders through as(),
 * which returns GlideRequestBuilder.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        // Unlike the overridden asBitmap and asDrawable, this is a new method; the superclass
        // load(Uri) is declared to yield a Drawable builder, hence the Drawable type.
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Both branches store a GlideRequestOptions: plain options are applied onto a fresh
        // instance, so their values are copied and the given object itself is not kept.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are inherited fields of the manager; passing this makes the new
        // builder belong to this manager.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

}
