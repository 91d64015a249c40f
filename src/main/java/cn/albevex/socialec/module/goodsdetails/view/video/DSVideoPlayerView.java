package cn.albevex.socialec.module.goodsdetails.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.f;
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
     * Cleared by g(), which runs the auto-resume logic; nothing in this class sets it back to
     * true.
     */
    public boolean canAutoPlay = true;

    /**
     * Set by event 0 in onEvent; on mobile data, auto-play proceeds only after this is true.
     */
    private boolean hasStarted = false;

    /**
     * Set by event 3 and cleared by event 4 in onEvent; when true, g() and autoPlayFromMobile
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
        j = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        {
                            try {
                                // Only clicks the button while the shared player's state is 3, so
                                // a transient loss pauses a playing video instead of toggling
                                // another state.
                                if (f.c().m == 3) {
                                    f.c().q.performClick();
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
     * Hide the standard controls of JZVideoPlayerStandard, keeping only u visible.
     * Sound is controlled by silent_icon set up in c().
     */
    private void initTextureViewHide(){
        ad.setVisibility(GONE);
        aa.setVisibility(GONE);
        U.setVisibility(GONE);
        ac.setVisibility(GONE);
        ae.setVisibility(GONE);
        af.setVisibility(GONE);
        ag.setVisibility(GONE);
        ah.setVisibility(GONE);
        aj.setVisibility(GONE);
        ak.setVisibility(GONE);
        s.setVisibility(GONE);
        // ah is also hidden above; the repeat has no further effect.
        ah.setVisibility(GONE);
        w.setVisibility(GONE);
        u.setVisibility(VISIBLE);
    }

    /**
     * Apply current silent state to the player volume.
     */
    private void setVolume() {
        try {
            if (isSilent) {
                //静音
                cn.jzvd.b_2.a().f_3.a(0.0F, 0.0F);
            } else {
                //取消静音
                cn.jzvd.b_2.a().f_3.a(1.0F, 1.0F);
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
        q.performClick();
    }

    /**
     * Auto-play on mobile data: starts muted and only plays
     * if playback has already been started before.
     */
    private void autoPlayFromMobile() {
        setSilent(true);
        playedOnMobile = true;
        // On mobile data a fresh player stays idle; only a player that has already started is
        // resumed, with autoResume set so g() keeps it going.
        if (hasStarted) {
            autoResume = true;
            q.performClick();
        }
    }

    @Override
    public void a(int progress, long position) {
        super.a(progress, position);
        // The base class restores its own controls on many state and progress changes, so every
        // override hides them again afterwards.
        initTextureViewHide();
    }

    /**
     * Load ad data: thumbnail + video source URL.
     * Determines wifi/mobile state and triggers the matching auto-play path.
     */
    public void loadAd(VideoAdsModel advs) {
        ImageLoader.create(getContext(), ab).load(advs.content.icon);
        String videoUrl = advs.content.videoSrc;
        // The original URL is stored, but a(...) below overwrites it with the proxy URL.
        this.videoUrl = videoUrl;

        //使用前置缓存
        HttpProxyCacheServer httpProxyCacheServer = VideoCacheManager.getInstance().getProxy(getContext());
        // Playback goes through the local caching proxy, so repeat views can be served from disk.
        videoUrl = httpProxyCacheServer.getProxyUrl(videoUrl);

        // The single empty-string object fills the extra slot expected by the base setup; screen
        // value 1 is passed through unchanged.
        a(videoUrl, 1, new Object[]{""});

        //自动播放
        if (CarrierUtil.getNetworkType(getContext()).equals("wifi")) {
            autoPlayFromWifi();
        } else {
            autoPlayFromMobile();
        }
    }

    @Override
    public void a(String url, int screen, Object... objects) {
        super.a(url, screen, objects);
        this.videoUrl = url;
        initTextureViewHide();
    }

    @Override
    public void a(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.a(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        initTextureViewHide();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player;
    }

    @Override
    public void c(Context context) {
        super.c(context);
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
        ab.setOnClickListener(null);
        initTextureViewHide();
    }

    @Override
    public void g() {
        super.g();
        initTextureViewHide();
        canAutoPlay = false;
        // Both branches require autoResume, so the player clicks start whenever autoResume is
        // true.
        if (playedOnMobile && hasStarted && autoResume) {
            q.performClick();
        } else if (autoResume) {
            q.performClick();
        }
    }

    @Override
    public void h() {
        super.h();
        initTextureViewHide();
    }

    @Override
    public void i() {
        super.i();
        initTextureViewHide();
    }

    @Override
    public void k() {
        super.k();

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
    public void l() {
        super.l();
        initTextureViewHide();
    }

    @Override
    public void m() {
        super.m();
        initTextureViewHide();
    }

    @Override
    public void n() {
        super.n();
        initTextureViewHide();
    }

    @Override
    public void o() {
        super.o();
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
        // The icon updates immediately; the volume is only applied after k() marks the player
        // prepared, and k() re-applies isSilent then.
        silent_icon.setImageResource(isSilent ? R.drawable.video_ad_silent : R.drawable.video_ad_voice);
        if (isPrepared) {
            setVolume();
        }
    }

}
