/*
 * Posts a new EventRegistrar instance to EventBus's default bus each time register is called.
 */
package cn.albevex.socialec.push.event;

import de.greenrobot.event.EventBus;

/**
 * des: 事件注册
 */
public class EventRegistrar {

    public static void register() {

        EventRegistrar registrar = new EventRegistrar();
        EventBus.getDefault().post(registrar);
    }

}
