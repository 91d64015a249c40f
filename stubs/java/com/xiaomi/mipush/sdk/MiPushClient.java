/*
 * Stand-in for the Xiaomi push SDK (not served): registration gives this install a reg id (kept in
 * the app's preferences) and aliases are kept locally; each command's result is broadcast to the
 * app's PushMessageReceiver, as the SDK does. No push server is contacted.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Each call changes the local preferences first and then broadcasts its result to this app's own
 * package. registerPush makes one reg id per appId and sends the same id again on later calls, and
 * an empty appId or appKey gets a nonzero result with no arguments.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            sendCommand(context, COMMAND_REGISTER, Collections.<String>emptyList(), 70000001L);
            return;
        }
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("reg_id:" + appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("reg_id:" + appId, regId).apply();
        }
        sendCommand(context, COMMAND_REGISTER, Collections.singletonList(regId), 0L);
    }

    public static void setAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", new HashSet<String>()));
        aliases.add(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
        sendCommand(context, COMMAND_SET_ALIAS, Collections.singletonList(alias), 0L);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Set<String> aliases = new HashSet<>(prefs(context).getStringSet("aliases", new HashSet<String>()));
        aliases.remove(alias);
        prefs(context).edit().putStringSet("aliases", aliases).apply();
        sendCommand(context, COMMAND_UNSET_ALIAS, Collections.singletonList(alias), 0L);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("aliases", new HashSet<String>()));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void sendCommand(Context context, String command, List<String> arguments, long resultCode) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_COMMAND, new MiPushCommandMessage(command, new ArrayList<>(arguments), resultCode));
        context.sendBroadcast(intent);
    }
}
