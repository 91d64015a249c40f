/*
 * Receives Xiaomi push callbacks and turns pass-through messages into local notifications.
 * dispatchMessage drops messages while no user id is stored, then asks PushJsonParser for the
 * message type. Type 0 goes to push handling, which reports each entry, drops repeats by their _k
 * key and shows a notification. Type 1 goes to points handling, which shows notifications and
 * stores counts. Each notification carries its bean to PushMessageClickReceiver, which opens the
 * page on tap. Two static fields hold state for the process: the registration id and the cached
 * key list used to find repeats.
 */
package cn.albevex.socialec.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.push.bean.PointCountBean;
import cn.albevex.socialec.push.bean.PointMessageModel;
import cn.albevex.socialec.push.bean.PointMsgBean;
import cn.albevex.socialec.push.bean.PushDataBean;
import cn.albevex.socialec.push.bean.PushMessageModel;
import cn.albevex.socialec.push.event.EventRegistrar;
import cn.albevex.socialec.push.helper.PushJsonParser;
import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.push.helper.PushPreferences;
import cn.albevex.socialec.user.UserSession;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import util.ListUtils;
import util.LogUtil;

public class XiaomiMessageReceiver extends PushMessageReceiver {

    /**
     * Filled only by a successful "register" command result and null until then.
     */
    public static String registrationId;
    /**
     * In-memory copy of the stored "_k" list of seen push keys, shared by every instance of this
     * receiver in the process.
     */
    public static String pushKeys;

    /**
     * 处理"积分"消息
     */
    private void handlePointMessage(PointMessageModel pointMessageModel) {
        // Each msg entry becomes its own notification, independent of the count data below.
        if (pointMessageModel != null && ListUtils.isNotEmpty(pointMessageModel.getMsg())) {
            for (PointMsgBean pointMsgBean : pointMessageModel.getMsg()) {
                showPointNotification(pointMsgBean);
            }
        }
        if (pointMessageModel != null && ListUtils.isNotEmpty(pointMessageModel.getData())) {
            for (PointCountBean pointCountBean : pointMessageModel.getData()) {
                // Only count type "1" is stored, under the preference key "1"; other types are
                // skipped.
                switch (pointCountBean.getType()) {
                    case "1":
                        PushPreferences.putInt(MyApplication.getAppContext(), "1", pointCountBean.getCount());
                        break;
                }
            }
            // Called once after the loop, and only when the data list is non-empty.
            EventRegistrar.register();
        }
    }

    /**
     * 展示“积分”消息
     */
    private void showPointNotification(PointMsgBean pointMsgBean) {
        // Entries without an mqtt payload get no notification, since theme and title both come
        // from it.
        if (pointMsgBean.getMqtt() != null) {
            Intent intent = new Intent(MyApplication.getAppContext(), PushMessageClickReceiver.class);
            intent.setAction("cn.albevex.socialec.android.intent.MESSAGE_RECEIVED");
            intent.putExtra("PointMsgBean", pointMsgBean);
            PushManager.showNotification(MyApplication.getAppContext(), pointMsgBean.getMqtt().getTheme(), pointMsgBean.getMqtt().getTitle(), intent);
        }
    }

    /**
     * 处理"push"消息
     */
    private void handlePushMessage(PushMessageModel pushMessageModel) {
        if (pushMessageModel != null && ListUtils.isNotEmpty(pushMessageModel.data)) {
            for (PushDataBean pushDataBean : pushMessageModel.data) {
                // An empty type ends the whole method, so entries after it in the list are not
                // shown either.
                if (TextUtils.isEmpty(pushDataBean.getType())) {
                    return;
                }
                // An entry whose _k key was seen before is not shown again.
                if (!isDuplicatePush(pushDataBean)) {
                    showPushNotification(pushDataBean);
                }
            }
        }
    }

    /**
     * 判断push是否重复
     */
    private boolean isDuplicatePush(PushDataBean pushDataBean) {

        // The first call after start loads the stored key list.
        if (TextUtils.isEmpty(pushKeys)) {
            pushKeys = PushPreferences.getString2(MyApplication.getAppContext(), "_k", "&");
            // This size check runs only when the cache is first loaded.
            if (pushKeys.length() > 7200) {
                PushPreferences.putString(MyApplication.getAppContext(), "_k", "&");
            }
        }
        // This tests for the whole key between "&" separators in the "&"-joined list.
        if (pushKeys.contains("&" + pushDataBean.get_k() + "&")) {
            return true;
        }
        // Example: with pushKeys "&a&" and key b, the list becomes "&a&&b&", so a later b matches
        // "&b&". The list is also stored, so repeats are still found after a restart.
        pushKeys = pushKeys + "&" + pushDataBean.get_k() + "&";
        PushPreferences.putString(MyApplication.getAppContext(), "_k", pushKeys);
        return false;
    }

    /**
     * 显示“push”消息
     */
    private void showPushNotification(PushDataBean pushDataBean) {
        // The action must match the one PushMessageClickReceiver checks, or a tap does nothing.
        Intent intent = new Intent(MyApplication.getAppContext(), PushMessageClickReceiver.class);
        intent.setAction("cn.albevex.socialec.android.intent.MESSAGE_RECEIVED");
        intent.putExtra("PushDataBean", pushDataBean);
        PushManager.showNotification(MyApplication.getAppContext(), pushDataBean.getTheme(), pushDataBean.getTitle(), intent);
    }

    private void cachePushData(PushMessageModel pushMessageModel) {
        if (pushMessageModel != null && ListUtils.isNotEmpty(pushMessageModel.data)) {
            for (PushDataBean pushDataBean : pushMessageModel.data) {
                // Runs for every entry before handlePushMessage filters repeats, so repeated
                // pushes are reported too.
                PushManager.reportClick(pushDataBean);
            }
        }
    }

    /**
     * 消息分发
     */
    private void dispatchMessage(Context context, MiPushMessage miPushMessage) {
        // Without a logged-in user id, nothing is parsed or shown.
        if (TextUtils.isEmpty(UserSession.getInstance(context).getUid())) {
            return;
        }
        // Any parse or handling exception is caught and printed, so a bad payload drops only that
        // message.
        try {
            String msgContent = miPushMessage.getContent();
            int messageType = PushJsonParser.getMessageType(miPushMessage.getContent());
            // Types other than 0 and 1 are ignored.
            if (messageType == 0) {
                PushMessageModel pushMessageModel = PushJsonParser.parsePushMessage(msgContent);
                // Reporting runs first, so handlePushMessage's early return on an empty type
                // cannot skip it.
                cachePushData(pushMessageModel);
                handlePushMessage(pushMessageModel);
            } else if (messageType == 1) {
                PointMessageModel pointMessageModel = PushJsonParser.parsePointMessage(msgContent);
                handlePointMessage(pointMessageModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户的推送服务注册状态
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // For a register command, the first argument, when present, is the registration id.
        String cmdArg1 = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        if ("register".equals(command)) {
            // A result code of 0 means the register command succeeded.
            if (miPushCommandMessage.getResultCode() == 0L) {
                registrationId = cmdArg1;
                LogUtil.log("mRegId = "+registrationId);
            } else {
                LogUtil.log("推送注册失败");
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        // Only pass-through messages reach dispatchMessage; the other overrides just call the
        // SDK's super method.
        dispatchMessage(context, miPushMessage);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);

    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceiveMessage(context, miPushMessage);

    }
}
