/*
 * Every count, view type, holder creation and bind goes straight to the wrapped adapter, so a
 * position here is the same position in the inner list. An observer registered in the constructor
 * repeats each inner change notice on this adapter, and that keeps the RecyclerView in step with
 * the inner data. When the adapter is attached, it gives RecyclerViewHelper a callback that
 * decides span sizes from the lookup the grid already had.
 */
package cn.albevex.socialec.view.recycleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.albevex.socialec.view.recycleview.utils.RecyclerViewHelper;

/**
 * The adapter a list sets on its RecyclerView, around the adapter that makes its rows. It shows
 * the inner rows as they are, passes on the inner adapter's change notices, and keeps the inner
 * span sizes on a grid.
 */
public class WrapperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw type, so each delegated call below is unchecked. Nothing is added around the inner rows,
     * so no positions are offset.
     */
    private final RecyclerView.Adapter inner;

    public WrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // One observer is registered for each wrapper and held by the inner adapter. If the same
        // inner adapter is wrapped twice, both wrappers receive every notice.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count equals the inner count, so position n here is position n of the inner adapter.
        return inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder comes from the inner adapter, so onBindViewHolder passes back a holder of the
        // inner adapter's own type.
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerViewHelper.attachSpanSizeLookup(inner, recyclerView, new RecyclerViewHelper.SpanSizeCallback() {
            @Override
            public int resolveSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup old, int position) {
                // When the grid had no lookup before, each cell spans 1. Otherwise the old
                // lookup's answer is kept: a lookup that gave 2 at position 0 still gives 2 there.
                return old == null ? 1 : old.getSpanSize(position);
            }
        });
    }
}
