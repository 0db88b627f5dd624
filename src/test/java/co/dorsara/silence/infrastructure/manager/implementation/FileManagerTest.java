/*
 * Runs FileManager.scaleBitmap under Robolectric with a real application context on three bitmaps:
 * two larger than the 1024 by 1024 box and one that already fits.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileManagerTest {

    /** The edit-profile avatar is scaled to at most 1024 px on each side, keeping its ratio. */
    @Test
    public void avatarIsScaledToAtMost1024Pixels() {
        FileManager files = new FileManager(RuntimeEnvironment.getApplication());

        // Width is the limiting side here: 1024 / 4000 = 0.256, and 3000 × 0.256 = 768.
        Bitmap wide = files.scaleBitmap(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888), 1024, 1024);
        assertEquals(1024, wide.getWidth());
        assertEquals(768, wide.getHeight());

        // Height limits here: the factor 1024 / 3000 applied to 1500 gives 512.
        Bitmap tall = files.scaleBitmap(Bitmap.createBitmap(1500, 3000, Bitmap.Config.ARGB_8888), 1024, 1024);
        assertEquals(512, tall.getWidth());
        assertEquals(1024, tall.getHeight());

        Bitmap small = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // A bitmap already inside the box comes back as the same instance, not as a scaled copy.
        assertSame(small, files.scaleBitmap(small, 1024, 1024));
    }
}
