/*
 * Turns image lists from web data into calls on a BaseListener. setImageList stores a JSON array
 * of URLs that later clicks index into, while openNativeGallary parses a list and a start index in
 * one step. Both paths meet in show, which checks the list, index and listener, then calls
 * onImageClick on the activity's UI thread.
 */
package cn.albevex.jssdk.util;

import android.app.Activity;

import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 网页图片点击和原生图集
 */
public class PictureUtil {
    private Activity mActivity;
    private BaseListener listener;
    private ArrayList<String> imageList;

    public PictureUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    public void setImageList(String data) {
        try {
            imageList = new Gson().fromJson(data, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure clears any earlier list, so later clicks do nothing until a valid
            // list arrives.
            imageList = null;
        }
    }

    public void onImageClick(int position) {
        // A click before any list is set finds imageList null, which show ignores.
        show(imageList, position);
    }

    public void openNativeGallary(String data) {
        GallaryInfor infor = null;
        try {
            infor = new Gson().fromJson(data, GallaryInfor.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (infor != null) {
            // Input such as {"photoarray":["a","b"],"index":1} opens the second image.
            show(infor.photoarray, infor.index);
        }
    }

    private void show(final ArrayList<String> list, final int position) {
        // An index outside the list, for example 2 on a two-item list, or a missing listener drops
        // the call without error.
        if (list == null || position < 0 || position >= list.size() || listener == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onImageClick(list, position);
            }
        });
    }

    /**
     * The fields are private with no setters or constructors, so only Gson's reflection fills
     * them.
     */
    public static class GallaryInfor implements Serializable {
        private ArrayList<String> photoarray;
        private int index;
    }
}
