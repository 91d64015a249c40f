/*
 * RecyclerView asks getItemViewType for each position, which returns the index of the delegate
 * that takes the item. onCreateViewHolder inflates that delegate's layout, and onBindViewHolder
 * finds the same delegate again to bind the item. Delegates must be added before the list is
 * shown, and their order decides which one wins an item.
 */
package cn.albevex.socialec.view.recycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.albevex.socialec.view.recycleview.base.ItemViewDelegate;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

/**
 * A list adapter over the caller's own list: each item is shown by the first delegate, in the
 * order they were added, that takes it. The caller changes the list and notifies.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected final Context context;
    protected final List<T> datas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerViewHolder holder, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public BaseRecyclerAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public BaseRecyclerAdapter<T> addItemDelegate(ItemViewDelegate<T> delegate) {
        return addItemViewDelegate(delegate);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate takes is an error, not a blank row.
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the delegate's index as returned by getItemViewType.
        final RecyclerViewHolder holder = RecyclerViewHolder.createViewHolder(context, parent,
                delegates.get(viewType).getLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after rows exist still works.
                // getAdapterPosition gives the row's current place, or RecyclerView.NO_POSITION
                // while the row is being removed.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, leaving the long press unconsumed.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The type is worked out again from the item, so the delegate sees the item at its current
        // position.
        delegates.get(getItemViewType(position)).convert(holder, datas.get(position), position);
    }
}
