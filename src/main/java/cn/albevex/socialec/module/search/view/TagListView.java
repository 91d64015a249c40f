/*
 * setTags builds one TextView per tag, in list order, and adds it to the FlowLayout, which lays
 * the tags out. A listener given through setOnTagClickListener is looked up only when a tag is
 * tapped. It can therefore be set before or after the tags and still receives every tap.
 */
package cn.albevex.socialec.module.search.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.search.view.tag.Tag;

import java.util.List;

/**
 * The words of the search screen (history or hot keywords) as a flow of tags; a tap hands the
 * tag to the listener. A highlighted tag is drawn in red.
 */
public class TagListView extends FlowLayout {

    private OnTagClickListener onTagClickListener;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Removes the old views first, so each call replaces the tags rather than adding to them. Null
     * leaves the view empty, and so does an empty list.
     */
    public void setTags(List<Tag> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (final Tag tag : tags) {
            // Inflated with this view as parent but not attached, so the layout's params are
            // resolved against the flow layout and addView below adds it once.
            TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_item_tag, this, false);
            tagView.setText(tag.getTitle());
            // Only the value 1 changes the colour. Each call inflates new views, so a tag that is
            // no longer highlighted keeps the layout's colour with no reset needed.
            if (tag.getHighLight() == 1) {
                tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.red1));
            }
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set later applies to tags
                    // already shown, and a null listener makes taps do nothing.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick((TextView) v, tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TextView tagView, Tag tag);
    }
}
