package cn.albevex.socialec.module.goodsdetails.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;
import cn.albevex.adsdk.model.VideoAdsModel;
import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.adapter.GoodsGalleryAdapter;

import com.danikula.videocache.HttpProxyCacheServer;

import image.ImageLoader;

import util.CarrierUtil;

/**
 * Video player for ad videos on the goods details page.
 *
 * <p>Shows only a minimal set of controls plus a silent toggle, starts muted,
 * auto-plays on wifi and on mobile data only resumes when playback had already started.</p>
 *
 * @see VideoPlayerUtils for the shared silent flag
 */
public class DSVideoPlayerView extends JZVideoPlayerStandard {


    private ImageView silent_icon;
    
    private String videoUrl;

    /**
     * Cleared by startVideo(), which runs the auto-resume logic; nothing in this class sets it back to
     * true.
     */
    public boolean canAutoPlay = true;

    /**
     * Set by event 0 in onEvent; on mobile data, auto-play proceeds only after this is true.
     */
    private boolean hasStarted = false;

    /**
     * Set by event 3 and cleared by event 4 in onEvent; when true, startVideo() and autoPlayFromMobile
     * click the start button.
     */
    public boolean autoResume = false;

    private GoodsGalleryAdapter.GalleryItemListener listener;


    private boolean isSilent = true;     // 是否静音
    private Context context;
    private boolean isPrepared = false;  // 是否加载完成

    /**
     * True when auto-play was started on mobile data.
     */
    private boolean playedOnMobile = false;

    /**
     * Pending position; -1 means none. Reset on seek and when the sound is toggled.
     */
    private int seekToOnError = -1;

    static {
        // Pause the current player when audio focus is lost transiently
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        {
                            try {
                                // Only clicks the button while the shared player's state is 3, so
                                // a transient loss pauses a playing video instead of toggling
                                // another state.
                                if (JZVideoPlayerManager.getCurrentJzvd().currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                                    JZVideoPlayerManager.getCurrentJzvd().startButton.performClick();
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            Log.d("JiaoZiVideoPlayer", "AUDIOFOCUS_LOSS_TRANSIENT [" + hashCode() + "]");
                            break;
                        }
                    case AudioManager.AUDIOFOCUS_LOSS:
                        {
                            Log.d("JiaoZiVideoPlayer", "AUDIOFOCUS_LOSS [" + hashCode() + "]");
                            break;
                        }
                    default:
                        break;
                }
            }
        };
    }


    public DSVideoPlayerView(Context context) {
        super(context);
    }

    public DSVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hide the standard controls of JZVideoPlayerStandard, keeping only the total time visible.
     * Sound is controlled by silent_icon set up in init().
     */
    private void initTextureViewHide(){
        batteryTimeLayout.setVisibility(GONE);
        titleTextView.setVisibility(GONE);
        backButton.setVisibility(GONE);
        tinyBackImageView.setVisibility(GONE);
        batteryLevel.setVisibility(GONE);
        videoCurrentTime.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
        clarity.setVisibility(GONE);
        mRetryBtn.setVisibility(GONE);
        mRetryLayout.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
        // clarity is also hidden above; the repeat has no further effect.
        clarity.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        totalTimeTextView.setVisibility(VISIBLE);
    }

    /**
     * Apply current silent state to the player volume.
     */
    private void setVolume() {
        try {
            if (isSilent) {
                //静音
                JZMediaManager.instance().jzMediaInterface.setVolume(0.0F, 0.0F);
            } else {
                //取消静音
                JZMediaManager.instance().jzMediaInterface.setVolume(1.0F, 1.0F);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Auto-play on wifi: starts muted and plays immediately.
     */
    private void autoPlayFromWifi() {
        setSilent(true);
        playedOnMobile = false;
        startButton.performClick();
    }

    /**
     * Auto-play on mobile data: starts muted and only plays
     * if playback has already been started before.
     */
    private void autoPlayFromMobile() {
        setSilent(true);
        playedOnMobile = true;
        // On mobile data a fresh player stays idle; only a player that has already started is
        // resumed, with autoResume set so startVideo() keeps it going.
        if (hasStarted) {
            autoResume = true;
            startButton.performClick();
        }
    }

    @Override
    public void onStatePreparingChangingUrl(int progress, long position) {
        super.onStatePreparingChangingUrl(progress, position);
        // The base class restores its own controls on many state and progress changes, so every
        // override hides them again afterwards.
        initTextureViewHide();
    }

    /**
     * Load ad data: thumbnail + video source URL.
     * Determines wifi/mobile state and triggers the matching auto-play path.
     */
    public void loadAd(VideoAdsModel advs) {
        ImageLoader.create(getContext(), thumbImageView).load(advs.content.icon);
        String videoUrl = advs.content.videoSrc;
        // The original URL is stored, but setUp(...) below overwrites it with the proxy URL.
        this.videoUrl = videoUrl;

        //使用前置缓存
        HttpProxyCacheServer httpProxyCacheServer = VideoCacheManager.getInstance().getProxy(getContext());
        // Playback goes through the local caching proxy, so repeat views can be served from disk.
        videoUrl = httpProxyCacheServer.getProxyUrl(videoUrl);

        // The single empty-string object fills the extra slot expected by the base setup; screen
        // value 1 is passed through unchanged.
        setUp(videoUrl, 1, new Object[]{""});

        //自动播放
        if (CarrierUtil.getNetworkType(getContext()).equals("wifi")) {
            autoPlayFromWifi();
        } else {
            autoPlayFromMobile();
        }
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        this.videoUrl = url;
        initTextureViewHide();
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        initTextureViewHide();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        this.context = context;
        silent_icon = (ImageView) findViewById(R.id.iv_silent);
        silent_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the pending position when the user toggles the sound
                seekToOnError = -1;
                setSilent(!isSilent);
            }
        });
        // Removes the thumbnail's click handler so tapping the cover does not start playback.
        thumbImageView.setOnClickListener(null);
        initTextureViewHide();
    }

    @Override
    public void startVideo() {
        super.startVideo();
        initTextureViewHide();
        canAutoPlay = false;
        // Both branches require autoResume, so the player clicks start whenever autoResume is
        // true.
        if (playedOnMobile && hasStarted && autoResume) {
            startButton.performClick();
        } else if (autoResume) {
            startButton.performClick();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        initTextureViewHide();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        initTextureViewHide();
    }

    @Override
    public void onStatePrepared() {
        super.onStatePrepared();

        isPrepared = true;
        if (listener != null) {
            listener.onItemClick();
        }
        // Apply the shared silent flag once, then reset it.
        if (VideoPlayerUtils.globalSilent) {
            isSilent = VideoPlayerUtils.globalSilent;
        }

        setSilent(isSilent);
        // Reset after one use so only the next prepared player picks up the forced silence.
        VideoPlayerUtils.globalSilent = false;
        initTextureViewHide();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        initTextureViewHide();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        initTextureViewHide();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        initTextureViewHide();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        initTextureViewHide();
    }

    @Override
    public void onEvent(int event) {
        super.onEvent(event);
        switch (event) {
            case 0:
                hasStarted = true;
                break;

            case 2:
                seekToOnError = -1;
                break;

            case 3:
                autoResume = true;
                break;

            case 4:
                autoResume = false;
                break;

            default:
                break;
        }
    }

    @Override
    public void onScreenStateChanged(int state) {
        super.onScreenStateChanged(state);
        initTextureViewHide();
    }

    /**
     * Listener notified when the video has been prepared.
     */
    public void setOnItemClickListener(GoodsGalleryAdapter.GalleryItemListener listener) {
        this.listener = listener;
    }

    /**
     * Set silent mode: update the icon and apply the volume once prepared.
     * Icon: video_ad_silent (silent) / video_ad_voice (sound on)
     */
    public void setSilent(boolean b) {
        this.isSilent = b;
        // The icon updates immediately; the volume is only applied after onStatePrepared() marks the player
        // prepared, and onStatePrepared() re-applies isSilent then.
        silent_icon.setImageResource(isSilent ? R.drawable.video_ad_silent : R.drawable.video_ad_voice);
        if (isPrepared) {
            setVolume();
        }
    }

}
