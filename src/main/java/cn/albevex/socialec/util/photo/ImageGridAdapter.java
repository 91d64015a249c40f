/*
 * Binds a grid of local photos for selection, and position 0 is always drawn as a camera tile
 * instead of a photo. Every other cell loads its item's path as a square, center-cropped
 * thumbnail, shows a GIF badge for GIF paths, and mirrors the item's check flag in a check box and
 * an overlay. Clicking a check box hands the overlay view and the position to the CheckListener.
 * The adapter itself never changes the flag, so a later rebind shows whatever the listener stored.
 */
package cn.albevex.socialec.util.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.FileUtils;
import cn.albevex.socialec.util.ImageUtils;
import cn.albevex.socialec.util.photo.bean.ImageBean.ImageBeanItem;
import cn.albevex.socialec.view.AdaptiveImageView;
import image.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends ArrayAdapter {
    private Context context;
    private List<ImageBeanItem> items;
    /**
     * Called on each check box click that passes the file size check; a null listener would throw
     * at that point.
     */
    private CheckListener listener;

    public ImageGridAdapter(Context context, int resource,
                            List<ImageBeanItem> items, CheckListener listener) {
        super(context, resource, items);
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public ImageBeanItem getImageItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // This count includes the camera slot: getView never reads items.get(0), so that entry
        // only reserves position 0.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        final GridItemHolder holder;

        if (rowView == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.view_grid_item_media_chooser,
                    parent, false);
            holder = new GridItemHolder();
            holder.checkBox = (CheckedTextView) rowView
                    .findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
            holder.imageView = (AdaptiveImageView) rowView
                    .findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            holder.imageView.setAspect(AdaptiveImageView.Type.WIDTH, 1, 1);// 显示为正方形
            holder.selectBackground = (TextView) rowView
                    .findViewById(R.id.select_image_bg);
            holder.gifIcon = (ImageView) rowView.findViewById(R.id.iv_gif);
            rowView.setTag(holder);
        } else {
            holder = (GridItemHolder) rowView.getTag();
        }
        // Reset first because a recycled cell may have shown a GIF badge; only the photo branch
        // turns it back on.
        holder.gifIcon.setVisibility(View.GONE);
        if (position == 0) {
            holder.imageView.setImageResource(R.drawable.pic_camera);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView
                    .setBackgroundResource(R.color.select_image_photo_bg);
            holder.checkBox.setVisibility(View.GONE);
            holder.selectBackground.setVisibility(View.GONE);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears the camera background that a recycled camera cell may still carry before the
            // cell shows a photo.
            holder.imageView.setBackgroundResource(0);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.selectBackground.setVisibility(View.VISIBLE);
            final ImageBeanItem item = items.get(position);
            if (ImageUtils.isGif(item.getPath())) {
                holder.gifIcon.setVisibility(View.VISIBLE);
            }
            ImageLoader.create(context, holder.imageView).loadString(
                    item.getPath(), R.drawable.default_square_whitebg);
            holder.checkBox.setChecked(item.isCheck());
            // The overlay gets a fixed color while the item is checked and no background
            // otherwise, so a recycled cell drops a stale overlay.
            if (item.isCheck()) {
                holder.selectBackground.setBackgroundColor(0xb0000000);
            } else {
                holder.selectBackground.setBackgroundResource(0);
            }
            final GridItemHolder itemHolder = holder;
            // Each bind sets a new click listener that captures this position and item, so a
            // recycled check box never reports the cell it showed before.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onCheck runs only when FileUtils.checkFileSize returns true for this path,
                    // the value 5 and the given message.
                    if (FileUtils.checkFileSize(item.getPath(), 5, "暂不支持超过6M的gif"))
                        listener.onCheck(itemHolder.selectBackground, position);
                }
            });
        }
        return rowView;
    }

    class GridItemHolder {
        CheckedTextView checkBox;
        AdaptiveImageView imageView;
        TextView selectBackground;
        ImageView gifIcon;
    }

    /**
     * Receives the overlay view and the grid position of a clicked check box; the implementation
     * decides whether to change the item's check flag.
     */
    public interface CheckListener {
        public void onCheck(TextView checkTextView, int position);
    }
}
