package image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Its requests go through {@link ImageRequestManager}; network pictures
 * load through {@link OkHttpLibraryGlideModule}.
 */
@GlideModule
public final class ImageGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Modules are not read from AndroidManifest. The generated module lists them instead.
        return false;
    }
}
