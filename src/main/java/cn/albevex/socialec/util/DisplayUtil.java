/*
 * Reads the screen size in pixels from the context's display metrics, and gives a 0 or empty
 * result for a null context.
 */
package cn.albevex.socialec.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
*  @name: 获取屏幕宽度帮助类
*
*/
public class DisplayUtil {
  public static int getScreenWidth(Context context){
    if(context == null)
      return 0;
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels;
  }

  public static String getScreenSize(Context context){
    String size = "";
    if(context != null){
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // The format is width*height, for example 1080*1920.
      size = metrics.widthPixels + "*" +metrics.heightPixels;
    }
    return size;
  }

}
