/*
 * Quantity stepper with add and subtract buttons. setData sets the upper limit, the current count
 * and the listener, and draws the number and both icons. Each click only changes the internal num
 * and reports it to the listener. The number text and icons change only when setData is called
 * again.
 */
package cn.albevex.socialec.module.cart.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.ToastUtils;

/**
 * @desc : 商品数量加减等控制view
 */

public class NumAddSubtractView extends LinearLayout {

    // 上下文
    public Context context;
    // 添加
    LinearLayout addButton;
    // 减少
    LinearLayout subtractButton;
    // 添加图标
    ImageView addIcon;
    // 减少图标
    ImageView subtractIcon;
    // 数量
    TextView numText;
    // 监听器
    OnNumChangeListener listener;
    // 最大可购买数量
    private int maxNum;
    // 当前数量
    private int num;

    public NumAddSubtractView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NumAddSubtractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NumAddSubtractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {

        // Inflates the layout with this view as the parent, so the child lookups below search the
        // inflated content.
        inflate(context, R.layout.view_numaddsubtract, this);

        addButton = (LinearLayout) findViewById(R.id.ll_produce_add);
        addIcon = (ImageView) findViewById(R.id.iv_produce_add);
        numText = (TextView) findViewById(R.id.tv_produce_num);
        subtractButton = (LinearLayout) findViewById(R.id.ll_produce_subtract);
        subtractIcon = (ImageView) findViewById(R.id.iv_produce_subtract);

        // 监听器
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with maxNum 5, a count of 5 shows the toast and a count of 3 becomes 4.
                // A maxNum of 0 counts as no limit, so with maxNum 0 a count of 2 becomes 3.
                if (num == maxNum) {
                    ToastUtils.showToast("不能再加了，超出可购买数量了");
                } else if (num < maxNum || maxNum == 0) {
                    num = num + 1;
                    if (listener != null) {
                        listener.onNumChanged(num);
                    }
                }
            }
        });
        subtractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1; at 1 the click does nothing and the listener is
                // not called.
                if (num > 1) {
                    num = num -1;
                    if (listener != null) {
                        listener.onNumChanged(num);
                    }
                }
            }
        });
    }

    public void setData(int maxNum,int num, OnNumChangeListener listener) {
        this.maxNum = maxNum;
        this.num = num;
        this.listener = listener;
        // The text is set only here, so a click shows a new number only after the owner passes the
        // new count back in.
        numText.setText(num+"");
        // The add icon is dimmed only when the count equals the limit exactly, matching the toast
        // case in the add click handler.
        if (num == maxNum) {
            addIcon.setImageResource(R.drawable.icon_cart_number_add);
        } else {
            addIcon.setImageResource(R.drawable.icon_cart_number_add_on);
        }

        // The subtract icon is dimmed at 1, the floor that the subtract handler keeps.
        if (num == 1) {
            subtractIcon.setImageResource(R.drawable.icon_cart_number_subtract);
        } else {
            subtractIcon.setImageResource(R.drawable.icon_cart_number_subtract_on);
        }
    }

    public interface OnNumChangeListener {
        public void onNumChanged(int num);
    }
}
