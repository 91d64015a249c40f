package cn.albevex.socialec.module.goodsdetails.view.video;

import android.content.Context;

import cn.jzvd.JZVideoPlayer;

public class VideoPlayerUtils {

    /**
     * Silent flag shared across DSVideoPlayerView instances;
     * applied by a player once it is prepared, then reset.
     */
    public static boolean globalSilent = false;

    /**
     * Releases whatever player JZVideoPlayer currently holds.
     */
    public static void releaseAll() {
        JZVideoPlayer.d();
    }

    public static void setupPlayer(Context context) {
        // The null argument is passed to the player's static setup as it stands.
        JZVideoPlayer.a(context, null);
        JZVideoPlayer.e();
    }

}
