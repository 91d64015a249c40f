/*
 * Sends share messages to WeChat through its Open SDK and runs WeChat login. share copies a
 * Share's fields into instance state, marks a share as pending and loads a thumbnail. Once that
 * load succeeds, fails or is skipped, sendPendingShare picks a message builder by type, and that
 * builder calls the SDK. For login, sendAuthRequest asks WeChat for authorization. handleAuthCode
 * then exchanges the code for a token over HTTP, saves it to SharedPreferences and fetches the
 * user profile, posting WeChatUserInfoEvent status 2 (started), 1 (profile ready) or 3 (failed).
 * The SDK handle, app id, secret and preferences are static, so the most recently constructed
 * helper sets them for every instance.
 */
package cn.albevex.socialec.share.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.UrlBuilder;
import cn.albevex.socialec.share.bean.Share;
import cn.albevex.socialec.share.wechat.bean.WeChatLoginBean;
import cn.albevex.socialec.share.wechat.bean.WeChatUserInfo;
import cn.albevex.socialec.share.wechat.event.WeChatUserInfoEvent;
import cn.albevex.socialec.util.BitmapUtil;
import cn.albevex.socialec.util.ToastUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import image.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import util.LogUtil;

public class WeChatShareHelper {
    /**
     * Every constructor overwrites these static fields, so all instances share the last app id,
     * secret, SDK handle and preferences.
     */
    private static IWXAPI api;
    private Context context;
    private static String appId;
    private static String appSecret;

    /**
     * Set by share() and cleared after one dispatch, so each share() call leads to at most one
     * send even if thumbnail callbacks arrive later.
     */
    private boolean pendingShare;
    private Bitmap thumbBitmap = null;
    private String shareUrl;
    private String mediaUrl;
    private String shareTitle;
    private String shareDesc;
    private String imageUrl;
    /**
     * Last scene chosen by sendMessage: 1 for a chat session, 2 for Moments. It is public and
     * static so other code can read it, and shareMiniProgram leaves it unchanged.
     */
    public static int sceneType = 1;

    private int weChatType;
    private String miniTitle;
    private String miniDesc;
    private String miniImageUrl;
    private String miniUserName;
    private String miniPath;
    private String miniWebUrl;
    private boolean toTimeline;
    private static SharedPreferences prefs;

    /**
     * Reads the WeChat app id and secret from string resources and opens the private "socialec"
     * preferences file.
     */
    public WeChatShareHelper(Context context) {
        this.context = context;
        appId = context.getString(R.string.weixin_id);
        appSecret = context.getString(R.string.weixin_appsecret);
        api = WXAPIFactory.createWXAPI(context, appId);
        prefs = context.getSharedPreferences("socialec", Context.MODE_PRIVATE);
    }

    private void sendMessage(WXMediaMessage msg, boolean shareToTimeLine) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        if (shareToTimeLine) {
            sceneType = 2;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            sceneType = 1;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * Stores the token, refresh token, openid and expiry, plus the request time in seconds (millis
     * / 1000). expires_in is parsed as a long: "7200" stores 7200, while a null or non-numeric
     * value stores 0. commit writes synchronously, and prefs must already have been set by a
     * constructor.
     */
    private static void saveLoginParams(WeChatLoginBean wxresponse) {
        System.out.println("------------saveParams---------------");
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("wx_access_token", wxresponse.getAccess_token());
        edit.putLong("wx_requesttime", System.currentTimeMillis() / 1000);
        edit.putString("wx_refresh_token", wxresponse.getRefresh_token());
        long expire = 0;
        try {
            expire = Long.parseLong(wxresponse.getExpires_in());
        } catch (NumberFormatException e) {
        }
        edit.putLong("wx_expires_in", expire);
        edit.putString("wx_openid", wxresponse.getOpenid());
        edit.commit();
    }

    /**
     * Loads asynchronously through ImageLoader. Success stores the bitmap; failure leaves
     * thumbBitmap as it was. Both paths then call sendPendingShare. An empty URL sends at once,
     * synchronously inside share().
     */
    private void loadThumb(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.create(context).loadBitmap(imageUrl, null, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    thumbBitmap = resource;
                    sendPendingShare();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    sendPendingShare();
                }
            });
        } else {
            sendPendingShare();
        }
    }

    //分享
    private void sendPendingShare() {
        if (pendingShare) {
            if (thumbBitmap == null) {
                // Falls back to the launcher icon when there is no thumbnail, so the builders
                // below always receive a bitmap.
                thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            }
            // A type not listed here, such as 0, sends nothing, yet pendingShare is still cleared
            // below.
            switch (weChatType) {
                case 5:
                    shareMiniProgram();
                    break;
                case 2:
                    shareImage();
                    break;
                case 3:
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        shareMusic();
                    } else {
                        shareWebpage();
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(mediaUrl)) {
                        shareVideo();
                    } else {
                        shareWebpage();
                    }
                    break;
                case 1:
                    shareWebpage();
                    break;
            }
            pendingShare = false;
        }
    }

    /**
     * Posts status 2 first, then either 1 with the parsed WeChatUserInfo or 3 on a network or
     * parse failure. A response without a body posts nothing further. The profile language is
     * fixed to zh_CN.
     */
    private void fetchUserInfo(final WeChatLoginBean loginBean) {
        WeChatUserInfoEvent.post(null, 2);
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", loginBean.getAccess_token());
        params.put("openid", loginBean.getOpenid());
        params.put("lang", "zh_CN");
        String url = UrlBuilder.buildUrl("https://api.weixin.qq.com/sns/userinfo?", params);
        Request request = new Request.Builder().url(url).get().build();
        ApiClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WeChatUserInfoEvent.post(null, 3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null && response.body() != null) {
                        // The body is parsed into a JSONObject and turned back into a string
                        // before Gson maps it, so malformed JSON throws here and ends as status 3.
                        JSONObject json = new JSONObject(response.body().string());
                        WeChatUserInfoEvent.post(new Gson().fromJson(json.toString(), WeChatUserInfo.class),
                                1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WeChatUserInfoEvent.post(null, 3);
                }
            }
        });
    }

    /**
     * Exchanges the authorization code for an access token using the app id and secret. A result
     * is saved and followed by fetchUserInfo only when both access_token and openid are non-empty.
     * Otherwise status 3 is posted.
     */
    private void requestAccessToken(final String code) {
        WeChatUserInfoEvent.post(null, 2);
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        String url = UrlBuilder.buildUrl("https://api.weixin.qq.com/sns/oauth2/access_token?", params);
        Request request = new Request.Builder().url(url).get().build();
        ApiClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.log("onFailure: ");
                WeChatUserInfoEvent.post(null, 3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response != null && response.body() != null) {
                        JSONObject json = new JSONObject(response.body().string());
                        System.out.println("------------getAccessToken-------------->");
                        WeChatLoginBean wxResult = new Gson().fromJson(json.toString(), WeChatLoginBean.class);
                        if (wxResult != null && !TextUtils.isEmpty(wxResult.getAccess_token())
                                && !TextUtils.isEmpty(wxResult.getOpenid())) {
                            // 保存token等信息
                            saveLoginParams(wxResult);
                            fetchUserInfo(wxResult);
                        } else {
                            WeChatUserInfoEvent.post(null, 3);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void shareWebpage() {

        WXWebpageObject wxWebpage = new WXWebpageObject(); // 初始化一个WXWebpageObject对象
        wxWebpage.webpageUrl = shareUrl; // 填写用户点击分享内容之后，跳转的URL
        WXMediaMessage msg = new WXMediaMessage(wxWebpage); // 用WXWebpageObject对象初始化一个WXMediaMessage对象

        if (shareDesc == null) {
            shareDesc = "";
        }
        //标题最多保留 500 个字符
        if (shareTitle != null && shareTitle.length() > 500) {
            shareTitle = shareTitle.substring(0, 500);
        }
        msg.title = shareTitle; // 文章标题
        // Strips [img]...[/img] blocks first, then any remaining bracket tag, then "<br/>" and
        // "&nbsp;". For example, "Hi[b]there[/b]<br/>&nbsp;!" becomes "Hithere!".
        msg.description = shareDesc.replaceAll("\\[img[^\\[\\]]*?\\].*?\\[\\/img\\]", "").replaceAll("\\[\\/?[^\\[\\]]+?\\]", "").replaceAll("<br\\/>", "").replaceAll("&nbsp;", ""); // 文章简要描述
        if (thumbBitmap != null) {
            // Scaled to a fixed 100x100, ignoring the aspect ratio, before compression.
            Bitmap bitmap = Bitmap.createScaledBitmap(thumbBitmap, 100, 100, true);
            msg.thumbData = BitmapUtil.compressBitmap(bitmap);
        }
        sendMessage(msg, toTimeline);
    }

    private void shareImage() {

        // The loaded banner image, or the launcher icon, is sent both as the full image and,
        // unscaled, as the thumbnail.
        WXImageObject wxImageObject = new WXImageObject(thumbBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;
        msg.thumbData = BitmapUtil.compressBitmap(thumbBitmap);
        sendMessage(msg, toTimeline);
    }

    private void shareMusic() {
        WXMusicObject wxMusicObject = new WXMusicObject();
        // shareUrl becomes the music page link and mediaUrl the audio data link.
        wxMusicObject.musicUrl = shareUrl;
        wxMusicObject.musicDataUrl = mediaUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxMusicObject;
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.thumbData = BitmapUtil.compressBitmap(thumbBitmap);
        sendMessage(msg, toTimeline);
    }

    private void shareVideo() {
        WXVideoObject wxVideoObject = new WXVideoObject();
        // Only the media URL is set on the video object; shareUrl is not used here.
        wxVideoObject.videoUrl = mediaUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxVideoObject;
        msg.title = shareTitle;
        msg.description = shareDesc;
        msg.thumbData = BitmapUtil.compressBitmap(thumbBitmap);
        sendMessage(msg, toTimeline);
    }

    // 微信小程序
    private void shareMiniProgram() {
        // Built from the mini* fields with the release program type. It is always sent to the chat
        // session scene whatever toTimeline says, and because it bypasses sendMessage, sceneType
        // is not updated.
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = miniWebUrl;
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObject.userName = miniUserName;     // 小程序原始id
        miniProgramObject.path = miniPath;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        msg.title = miniTitle;                    // 小程序消息title
        msg.description = miniDesc;               // 小程序消息desc
        msg.thumbData = BitmapUtil.compressBitmap(thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * 微信分享接口
     */
    public void share(Share share, boolean timeline) {
        if (this.isWeChatInstalled()) {
            if (!TextUtils.isEmpty(share.getMshareMiniId())) {
                this.miniUserName = share.getMshareMiniId();
                this.miniPath = share.getMshareMiniPath();
                this.miniTitle = share.getMshareTitle();
                this.miniDesc = share.getMshareDesc();
                this.miniImageUrl = share.getMshareMiniImage();
                this.miniWebUrl = share.getMshareUrl();
            } else {
                this.miniUserName = share.miniId;
                this.miniPath = share.miniPath;
                this.miniTitle = share.miniTitle;
                this.miniDesc = share.miniDesc;
                this.miniImageUrl = share.miniImgUrl;
                this.miniWebUrl = share.miniWebPageUrl;
                // mediaUrl is assigned only in this branch; after a share that takes the first
                // branch, it keeps the value from an earlier call.
                this.mediaUrl = share.mshareMediaUrl;
            }

            this.shareTitle = share.getMshareTitle();
            this.shareDesc = share.getMshareDesc();
            this.shareUrl = share.getMshareUrl();
            this.weChatType = share.getWeChatType();
            this.toTimeline = timeline;
            pendingShare = true;
            //缩略图地址
            if (weChatType == 2) {
                imageUrl = share.mshareBannerUrl;
            } else if (weChatType == 5) {
                imageUrl = miniImageUrl;
            } else {
                imageUrl = share.getMshareImage();
            }
            loadThumb(imageUrl);
            // After this reset to 0, the same Share sends nothing through this helper until its
            // type is set again.
            share.setWeChatType(0);
        }
    }

    public void handleAuthCode(String code) {
        requestAccessToken(code);
    }

    public boolean isWeChatInstalled() {
        // The no_wx toast is a side effect, so share and sendAuthRequest both show it when WeChat
        // is absent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastRes(R.string.no_wx);
            return false;
        }
        return true;
    }

    public void sendAuthRequest() {
        if (isWeChatInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; the state field carries a fixed string, and openId is
            // set to the app id.
            req.scope = "snsapi_userinfo";
            req.state = "pregnant";
            req.openId = appId;
            api.sendReq(req);
        }
    }

}
