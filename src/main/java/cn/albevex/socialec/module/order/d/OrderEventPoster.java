package cn.albevex.socialec.module.order.d;

import de.greenrobot.event.EventBus;

public class OrderEventPoster {


    public OrderEventPoster(){

    }
    // sends a new instance of this class as an event through the default event bus
    public static void post(){
        OrderEventPoster poster = new OrderEventPoster();
        EventBus.getDefault().post(poster);
    }

}
