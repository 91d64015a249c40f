/*
 * Binds one list row per album: a cover taken from the first image of that album's group, the
 * album title, and the group's size in parentheses. titles and groups are parallel lists read at
 * the same position. The row count comes from titles, while covers and counts come from groups.
 * Rows are recycled, with their views kept in a holder stored as the view's tag.
 */
package cn.albevex.socialec.util.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.photo.bean.ImageBean;
import image.ImageLoader;
import util.ListUtils;

import java.util.List;

public class AlbumAdapter extends
        ArrayAdapter {
    private Context context;
    /**
     * -1 matches no row, since adapter positions start at 0, so every row gets the plain wotabbg
     * background until this value changes.
     */
    private int selectedPosition = -1;
    private List<String> titles;
    private List<List<ImageBean.ImageBeanItem>> groups;

    public AlbumAdapter(Context context,
                        int resource, List<String> titles,
                        List<List<ImageBean.ImageBeanItem>> groups, boolean notSelected) {
        super(context, resource, groups);
        this.groups = groups;
        this.titles = titles;
        this.context = context;
    }

    public List<ImageBean.ImageBeanItem> getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        // The row count follows titles, so groups must hold at least as many entries, or getGroup
        // and getView throw for the extra rows.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        final AlbumItemHolder holder;

        if (rowView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            rowView = li.inflate(R.layout.photo_list_item, parent, false);
            holder = new AlbumItemHolder();
            holder.cover = (ImageView) rowView.findViewById(R.id.img);
            holder.title = (TextView) rowView.findViewById(R.id.group_item_title);
            holder.count = (TextView) rowView.findViewById(R.id.group_item_num);
            rowView.setTag(holder);
        } else {
            holder = (AlbumItemHolder) rowView.getTag();
        }
        // An empty group shows "(0)" and skips the cover load, which leaves whatever image the
        // recycled row's cover view already held; a group of 12 items shows "(12)".
        if (ListUtils.isNotEmpty(groups)) {
            if (ListUtils.isNotEmpty(groups.get(position))) {
                String path = groups.get(position).get(0).getPath();
                if (path != null) {
                    ImageLoader.create(context, holder.cover).loadString(
                            path, R.drawable.default_square_whitebg);
                }
            }
            holder.count.setText("(" + groups.get(position).size() + ")");
        }
        if (ListUtils.isNotEmpty(titles)) {
            holder.title.setText(titles.get(position));
        }

        if (position == selectedPosition) {
            rowView.setBackgroundResource(R.drawable.wotabbgon);
        } else {
            rowView.setBackgroundResource(R.drawable.wotabbg);
        }
        return rowView;
    }

    class AlbumItemHolder {
        TextView title;
        ImageView cover;
        TextView count;
    }

}
