/*
 * Asks GlideManagers for the application's ImageRequestManager and checks that load and asBitmap
 * each give an ImageRequestBuilder.
 */
package image;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Glide builds the app's own request manager, so the image loader's casts hold. */
@RunWith(RobolectricTestRunner.class)
public class GlideManagersTest {

    @Test
    public void glideHandsOutTheAppsRequestManager() {
        Application app = RuntimeEnvironment.getApplication();
        ImageRequestManager manager = GlideManagers.getImageManager(app);
        // Only builds a request; Glide starts no load until the builder is given a target.
        assertTrue(manager.load("https://xapi.mallsite.example/a.png") instanceof ImageRequestBuilder);
        assertTrue(manager.asBitmap() instanceof ImageRequestBuilder);
    }
}
