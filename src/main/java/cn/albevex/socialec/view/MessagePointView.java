package cn.albevex.socialec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.notice.activity.NoticeListActivity;
import cn.albevex.socialec.module.user.LoginActivity;
import cn.albevex.socialec.push.event.EventRegistrar;
import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.user.UserSession;

/**
 * Message icon with a dot showing pending push points; tapping opens the notice list, or login
 * when signed out.
 */
public class MessagePointView extends LinearLayout {

    public Context context;

    ImageView pointImage;
    TextView pointDot;

    public MessagePointView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Dot shows only when the pending count is positive.
     */
    private void refreshPoint() {
        if (PushManager.getPendingPoints() > 0) {
            setPointVisibility(VISIBLE);
        } else {
            setPointVisibility(GONE);
        }
    }

    public MessagePointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MessagePointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    protected void initView() {
        inflate(context, R.layout.index_message, this);
        pointImage = (ImageView) findViewById(R.id.tv_home_title_message);
        pointDot = (TextView) findViewById(R.id.tv_home_title_message_dot);
        pointImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    // Assumes the view was inflated with an Activity context; any other context
                    // makes this cast throw.
                    LoginActivity.start((Activity) context);

                } else {
                    Intent intent = new Intent(getContext(), NoticeListActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refresh on attach because events sent while detached were missed.
        refreshPoint();
        // Register while attached and unregister on detach so the bus never keeps a detached view
        // alive.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventRegistrar posting triggers a recount; the event's contents are not read.
     */
    public void onEventMainThread(EventRegistrar response) {
        if (response != null) {
            synchronized (this) {
                refreshPoint();
            }
        }
    }

    public void setImageView(int drawable) {
        pointImage.setImageResource(drawable);
    }

    public void setPointVisibility(int visibility) {
        if (pointDot != null) {
            pointDot.setVisibility(visibility);
        }
    }

}
