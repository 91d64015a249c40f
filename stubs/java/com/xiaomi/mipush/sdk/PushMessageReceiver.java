/*
 * Stand-in for the Xiaomi push SDK (not served): the receiver base class. MiPushClient (or a test,
 * or the start command) broadcasts MiPushClient.ACTION_RECEIVE_MESSAGE to the app's package with a
 * MiPushMessage under KEY_MESSAGE or a MiPushCommandMessage under KEY_COMMAND; onReceive hands it
 * to the callback.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Never calls the two notification callbacks, which the Xiaomi SDK calls when a notification
     * arrives or is tapped.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(MiPushClient.KEY_MESSAGE);
        if (message instanceof MiPushMessage) {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        }
        Object command = intent.getSerializableExtra(MiPushClient.KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            onCommandResult(context, commandMessage);
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
