package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import image.ImageRequestManager;

/**
 * What Glide's annotation processor makes with the app's module: every request manager Glide
 * builds is an {@link ImageRequestManager}.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    @NonNull
    @Override
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Every Glide.with(...) result is therefore an ImageRequestManager and can be cast to it.
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }
}
