/*
 * Opens a web page when a push or points notification is tapped. Notification intents built by
 * XiaomiMessageReceiver carry the MESSAGE_RECEIVED action and a parcelled PushDataBean or
 * PointMsgBean. onReceive unpacks whichever is present and passes it to a handler. Each handler
 * starts MMWebActivity with a title and URL, and only for the "ad" type.
 */
package cn.albevex.socialec.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albevex.socialec.push.bean.PointMsgBean;
import cn.albevex.socialec.push.bean.PushDataBean;
import cn.albevex.socialec.web.MMWebActivity;

public class PushMessageClickReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive and read by both handlers, so the handlers work only after that
     * assignment.
     */
    private Context context;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        // Intents with any other action are ignored.
        if ("cn.albevex.socialec.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (intent.hasExtra("PushDataBean")) {
                PushDataBean pushDataBean = intent.getParcelableExtra("PushDataBean");
                if (pushDataBean != null) {
                    handlePushDataClick(pushDataBean);
                }
            }
            // Checked separately from the PushDataBean branch, so an intent carrying both extras
            // runs both handlers.
            if (intent.hasExtra("PointMsgBean")) {
                PointMsgBean pointMsgBean = intent.getParcelableExtra("PointMsgBean");
                if (pointMsgBean != null) {
                    handlePointMsgClick(pointMsgBean);
                }
            }
        }
    }

    private boolean handlePushDataClick(PushDataBean pushDataBean) {
        boolean isClicked = false;
        // Only "ad" starts an activity; for any other type isClicked stays false.
        switch (pushDataBean.getType()) {
            case "ad":
                Intent intent = new Intent(context, MMWebActivity.class);
                intent.putExtra("title", pushDataBean.getTheme());
                intent.putExtra("urlpath", pushDataBean.getAdurl());
                intent.setAction("cn.albevex.socialec.action_push_server");
                // A receiver's Context is not an Activity, so the new-task flag is needed to start
                // an activity from it; CLEAR_TOP drops activities above an existing MMWebActivity
                // in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                isClicked = true;
                break;
        }
        return isClicked;
    }

    private boolean handlePointMsgClick(PointMsgBean pointMsgBean) {
        boolean isClicked = false;
        switch (pointMsgBean.getType()) {
            case "ad":
                Intent intent = new Intent(context, MMWebActivity.class);
                // Title and URL come from the nested mqtt object, while push data takes the title
                // from getTheme.
                intent.putExtra("title", pointMsgBean.getMqtt().getTitle());
                intent.putExtra("urlpath", pointMsgBean.getMqtt().getAdurl());
                intent.setAction("cn.albevex.socialec.action_push_server");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                isClicked = true;
                break;
        }
        return isClicked;
    }
}
