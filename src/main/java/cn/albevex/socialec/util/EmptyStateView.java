/*
 * Shows an empty-state layout in place of a content view when data is empty, and restores the
 * content view when data is present. The ViewStub is inflated only once, the first time an empty
 * state is needed, and the result is cached in contentView. The numeric type selects the icon and
 * text, and the reload control calls back into the supplied listener.
 */
package cn.albevex.socialec.util;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;

import java.util.List;

import util.ListUtils;

/**
 *  @name: EmptyStateView
 */

public class EmptyStateView {
    protected ViewStub viewStub;
    protected View contentView;
    private View originalView;
    /**
     * Used by the reload text and by the type-6 icon, and called without a null check.
     */
    private View.OnClickListener clickListener;

    public EmptyStateView(ViewStub viewStub,View.OnClickListener listener){
        this.viewStub = viewStub;
        this.clickListener = listener;
    }

    private void showEmptyView(int type,View originalView,String message){
        // The view is remembered so later non-empty updates and hideEmptyView can make it visible
        // again.
        this.originalView = originalView;
        if(originalView != null)
            originalView.setVisibility(View.GONE);
        if(contentView != null){
            contentView.setVisibility(View.VISIBLE);
            bindEmptyView(type,contentView,message);
        }
    }
    private void bindEmptyView(int type,View view, String message) {
        ImageView iv_empty_icon = view.findViewById(R.id.iv_empty_icon);
        TextView tv_empty_message = view.findViewById(R.id.tv_empty_message);
        TextView tv_empty_reload = view.findViewById(R.id.tv_empty_reload);
        // Reload is hidden by default, and only type 1 (no network) shows it.
        tv_empty_reload.setVisibility(View.GONE);
        tv_empty_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking reload notifies the listener first, then immediately swaps back to the
                // original view.
                clickListener.onClick(view);
                hideEmptyView();
            }
        });
        // Types outside 0 to 6 leave the icon and text as they were from the previous binding.
        switch (type){
            case 0: // 无消息
                iv_empty_icon.setImageResource(R.drawable.message_no);
                tv_empty_message.setText(MyApplication.getAppContext().getString(R.string.empty_notice));
                break;
            case 1: // 无网络
                iv_empty_icon.setImageResource(R.drawable.network_no);
                tv_empty_message.setText(MyApplication.getAppContext().getString(R.string.empty_no_network));
                tv_empty_reload.setVisibility(View.VISIBLE);
                break;
            case 2: // 无商品
                iv_empty_icon.setImageResource(R.drawable.attention_no);
                tv_empty_message.setText(MyApplication.getAppContext().getString(R.string.empty_no_goods));
                break;
            case 3: // 无素材
                iv_empty_icon.setImageResource(R.drawable.mysucai_no);
                tv_empty_message.setText(MyApplication.getAppContext().getString(R.string.empty_no_matrical));
                break;
            case 4: // 无搜索结果
                iv_empty_icon.setImageResource(R.drawable.search_no);
                tv_empty_message.setText(MyApplication.getAppContext().getString(R.string.empty_no_search));
                break;
            case 5: // 购物车为空
                iv_empty_icon.setImageResource(R.drawable.pic_shopping_no);
                tv_empty_message.setText(MyApplication.getAppContext().getString(R.string.empty_no_cart));
                break;
            case 6: // 自定义提示
                iv_empty_icon.setImageResource(R.drawable.attention_no);
                tv_empty_message.setText(message);
                iv_empty_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The icon click is passed to the listener as if the reload view had been
                        // clicked.
                        clickListener.onClick(tv_empty_reload);
                    }
                });
                break;

        }
    }


    public void hideEmptyView(){
        if(originalView != null)
            originalView.setVisibility(View.VISIBLE);
        if(contentView != null)
            contentView.setVisibility(View.GONE);
    }

    /**
     * updateState and its three variants share one flow: on empty data they inflate the stub once
     * and show the empty layout. On non-empty data they restore the originalView saved by an
     * earlier empty call, not the view passed in now.
     */
    public void updateState(int code,Object data,View view){
        if (ListUtils.isEmpty(data)) {
            if(viewStub != null && contentView == null){
                contentView = viewStub.inflate();
            }
            if(contentView != null)
                showEmptyView(code,view,"");
        } else {
            if(originalView != null)
                originalView.setVisibility(View.VISIBLE);
            if(contentView != null)
                contentView.setVisibility(View.GONE);
        }
    }


    /**
     * 添加自定义空页面提示内容
     * @param code
     * @param data
     * @param view
     * @param customType
     * @param message
     */
    public void updateStateWithMessage(int code,Object data,View view,int customType,String message){
        if (ListUtils.isEmpty(data)) {
            if(viewStub != null && contentView == null){
                contentView = viewStub.inflate();
            }
            if(contentView != null)
                showEmptyView(customType==-1? code:6,view,message);
        } else {
            if(originalView != null)
                originalView.setVisibility(View.VISIBLE);
            if(contentView != null)
                contentView.setVisibility(View.GONE);
        }
    }

    public void updateListState(int code,List<?> data,View view){
        if (!ListUtils.isNotEmpty(data)) {
            if(viewStub != null && contentView == null){
                contentView = viewStub.inflate();
            }
            if(contentView != null)
                showEmptyView(code,view,"");
        } else {
            if(originalView != null)
                originalView.setVisibility(View.VISIBLE);
            if(contentView != null)
                contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加自定义空页面提示内容
     * @param code
     * @param data
     * @param view
     * @param customType
     * @param message
     */
    public void updateListStateWithMessage(int code,List<?> data,View view,int customType,String message){
        if (!ListUtils.isNotEmpty(data)) {
            if(viewStub != null && contentView == null){
                contentView = viewStub.inflate();
            }
            if(contentView != null)
                showEmptyView(customType==-1? code:6,view,message);
        } else {
            if(originalView != null)
                originalView.setVisibility(View.VISIBLE);
            if(contentView != null)
                contentView.setVisibility(View.GONE);
        }
    }
}
