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
     * Resumes the player JZVideoPlayer paused last.
     */
    public static void releaseAll() {
        JZVideoPlayer.goOnPlayOnResume();
    }

    public static void setupPlayer(Context context) {
        // A null url clears the saved progress of every video.
        JZVideoPlayer.clearSavedProgress(context, null);
        JZVideoPlayer.goOnPlayOnPause();
    }

}
