/*
 * Loads the image at a Uri into an ImageView, showing a placeholder resource meanwhile.
 */
package app.auth;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadInto(Context context, Uri uri, ImageView imageView, int placeholder);
}
