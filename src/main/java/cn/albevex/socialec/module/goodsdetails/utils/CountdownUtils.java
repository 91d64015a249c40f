/*
 * Supplies countdown helpers: one gives the seconds left until a target epoch-second time, and two
 * split a number of seconds into zero-padded display fields.
 */
package cn.albevex.socialec.module.goodsdetails.utils;

import cn.albevex.socialec.MyApplication;

import identity.IdentityCache;

public class CountdownUtils {

    public static long remainingSeconds(long seconds){

        // The current epoch seconds are shifted by the value stored in IdentityCache.getTimeErrand
        // before the subtraction. For example, a target of 1000 with an adjusted now of 900 gives
        // 100, and a target already in the past gives a negative result.
        long nowTime = System.currentTimeMillis()/1000-IdentityCache.getInstance(MyApplication.getAppContext()).getTimeErrand();
        long second2 = seconds-nowTime;
        return second2;
    }

    public static String[] splitDaysHours(long second){
        long day = second/(60*60*24);
        long hour = second%(60*60*24)/(60*60);
        // Values from 0 to 9 get a leading "0". For example, 90000 seconds gives day 1 and hour 1,
        // so the result is {"01","01"}.
        String[] strings={day>9?day+"":"0"+day,hour>9?hour+"":"0"+hour};
        return strings;
    }

    public static String[] splitHoursMinutesSeconds(long second){
        long hour = second/(60*60);
        long minute = second%(60*60)/60;
        long second2 = second%(60*60)%60;
        String[] strings={hour>9?hour+"":"0"+hour,minute>9?minute+"":"0"+minute,second2>9?second2+"":"0"+second2};
        return strings;
    }
}
