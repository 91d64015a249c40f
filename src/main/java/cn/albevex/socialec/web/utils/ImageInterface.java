/*
 * Gives page JavaScript three entry points. setImageList parses a JSON string array into
 * imageList. onImageClick checks a position against that list. openNativeGallary parses a photo
 * array with an index and checks the index against it.
 */
package cn.albevex.socialec.web.utils;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageInterface {

    /**
     * Null until setImageList succeeds, and reset to null when a later parse fails.
     */
    private ArrayList<String> imageList;
    private Gson gson = new Gson();

    @JavascriptInterface
    public void onImageClick(int position) {
        if (imageList == null) {
            return;
        }
        // Valid positions run from 0 to size minus 1. With 3 images, 0 to 2 pass and 3 returns.
        if (position < 0 || position >= imageList.size()) {
            return;
        }
    }

    @JavascriptInterface
    public void openNativeGallary(String data) {
        GallaryInfor infor = null;
        Gson gson = new Gson();
        try {
            // Expects JSON such as {"photoarray":["a.png"],"index":0}. Gson fills the private
            // fields by name through reflection.
            infor = gson.fromJson(data, GallaryInfor.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (infor == null || infor.photoarray == null) {
            return;
        }
        // index must fall inside photoarray, for the same reason as the position check above.
        if (infor.index < 0 || infor.index >= infor.photoarray.size()) {
            return;
        }
    }


    public static class GallaryInfor implements Serializable {
        private ArrayList<String> photoarray;
        private int index;
    }

    @JavascriptInterface
    public void setImageList(String data) {
        try {
            imageList = gson.fromJson(data, new TypeToken<ArrayList<String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
            imageList = null;
        }
    }
}
