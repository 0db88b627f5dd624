/*
 * Loads an image URI into an ImageView through Glide, cropped to a circle, with a placeholder
 * resource shown until the image arrives.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.auth.AuthenticationManager;

public final class ImageLoader implements app.auth.ImageLoader {

    private final AuthenticationManager authenticationManager;

    public ImageLoader(AuthenticationManager mAuthenticationManager) {
        this.authenticationManager = mAuthenticationManager;
    }

    @Override
    public void loadInto(Context context, Uri uri, ImageView imageView, int placeHolderId) {
        // into binds the request to the view, so Glide cancels any earlier request for the same
        // view.
        GlideHelper.getRequestManager(context)
                .loadUri(uri)
                .circleCrop()
                .placeholder(placeHolderId)
                .into(imageView);
    }
}
