/*
 * Stand-in for the Xiaomi push SDK (not served): a message handed to the app's PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Keeps only the content; the Xiaomi class also has message id, title, description and extras.
 */
public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
