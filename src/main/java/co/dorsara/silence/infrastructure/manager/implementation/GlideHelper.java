package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static GlideRequestManager getRequestManager(Context context) {
        // The cast throws ClassCastException if Glide.with returns anything other than a
        // GlideRequestManager.
        return (GlideRequestManager) Glide.with(context);
    }
}
