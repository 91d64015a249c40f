package cn.albevex.socialec.module.order.d;

import de.greenrobot.event.c_2;

public class OrderEventPoster {


    public OrderEventPoster(){

    }
    // sends a new instance of this class as an event through the default event bus
    public static void post(){
        OrderEventPoster poster = new OrderEventPoster();
        c_2.a().c(poster);
    }

}
