/*
 * Supplies drawables for images embedded in HTML that is shown in a TextView. Each image request
 * returns a wrapper that first draws a shared placeholder and starts an asynchronous load through
 * ImageLoader. When the image arrives, it is swapped into the wrapper and the TextView is
 * invalidated so it redraws.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.albevex.socialec.R;
import image.ImageLoader;

/**
 * 为TextView中Html内嵌的图片加载图片
 * 依赖Glide
 */
public class HtmlImageGetter implements Html.ImageGetter {
	private Context context;
	private TextView textView;
	private Drawable placeholder;

    public HtmlImageGetter(TextView textView,Context context) {
        this.context=context;
        this.textView = textView;
        // Loaded once per getter and reused for every image, so all placeholders on one TextView
        // share this drawable and its bounds.
        placeholder= ContextCompat.getDrawable(context,R.drawable.molistpic);
    }
  
    @Override
    public Drawable getDrawable(String source) {
        final OffsetDrawable offsetDrawable = new OffsetDrawable();
        offsetDrawable.wrappedDrawable=placeholder;// 占位符
        // The placeholder's intrinsic size is used both for the wrapper and for the loaded image,
        // so the final image is drawn into that box rather than at its own size.
        final Rect bounds;
        bounds = new Rect(0, 0,
        		placeholder.getIntrinsicWidth(),
        		placeholder.getIntrinsicHeight());//placeholder尺寸

        placeholder.setBounds(bounds);
        offsetDrawable.setBounds(new Rect(bounds));
        ImageLoader.create(context)
        		.load(source,null, new SimpleTarget<Drawable>(){
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource,transition);
                    }

                    private void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        offsetDrawable.wrappedDrawable=resource;
                        offsetDrawable.wrappedDrawable.setBounds(bounds);
                        textView.invalidate();
                    }
                });

        return offsetDrawable;
    }

}
