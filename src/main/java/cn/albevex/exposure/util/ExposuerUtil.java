/*
 * Collects analytics events on Android, packs them with MessagePack and hands them to HttpManager
 * on a background executor. One shared instance must first be set up through
 * startWithConfiguration. That call builds an Exposuer template and a TrackExposuer that hold the
 * same User and Content objects, so the chained setters affect both. Click, share, close and
 * custom events clone the template and send one property each right away. Impressions instead
 * collect in the template's property list until requestListPression sends them as one batch.
 * Install attribution takes a utm_uuid from the clipboard or from a launch Uri via ParamSplitUtil
 * and posts it as track data.
 */
package cn.albevex.exposure.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.albevex.exposure.bean.Content;
import cn.albevex.exposure.bean.Exposuer;
import cn.albevex.exposure.bean.Properties;
import cn.albevex.exposure.bean.TrackExposuer;
import cn.albevex.exposure.bean.User;
import cn.albevex.exposure.http.HttpConnManager;
import cn.albevex.exposure.http.HttpManager;
import cn.albevex.exposure.http.ResponseListener;
import cn.albevex.httpext.test.util.ThreadUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.MessagePack;

public class ExposuerUtil {
    /**
     * Created lazily by getInstance; the builder-style setters return this field, so calls chain
     * on the shared instance.
     */
    private static ExposuerUtil instance = null;
    private Context mContext;
    private Exposuer exposuer;
    /**
     * Impression queue; it is the same list object the template holds as its properties, so adding
     * here grows the next batch.
     */
    private List<Properties> list;
    private User user;
    private Content content;
    private TrackExposuer trackExposuer;

    private ExposuerUtil() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ExposuerUtil getInstance() {
        if (instance == null) {
            instance = new ExposuerUtil();
        }
        return instance;
    }


    /**
     * Does nothing until startWithConfiguration has built the template, so events sent before that
     * are dropped. Unlike impressions, the event gets a one-element property list on the clone,
     * and the shared impression queue is not touched.
     */
    private void evenPression(Map<String, Object> extras, String str) {
        if (exposuer != null) {
            Exposuer e = (Exposuer) exposuer.clone();
            if (e != null) {
                e.setEvent(str);
                DataUtil.addContent(e.getContent(), extras);
                Properties properties = DataUtil.addProperties(extras);
                // A null result from DataUtil.addProperties means no request is made for this
                // event.
                if (properties != null) {
                    List<Properties> l = new ArrayList<Properties>();
                    l.add(properties);
                    e.setProperties(l);
                    request(e);
                }
            }
        }
    }

    /**
     * Works like the two-argument form, but the listener is passed through to the post call.
     */
    private void evenPression(Map<String, Object> extras, String str, ResponseListener responseListener) {
        if (exposuer != null) {
            Exposuer e = (Exposuer) exposuer.clone();
            if (e != null) {
                e.setEvent(str);
                DataUtil.addContent(e.getContent(), extras);
                Properties properties = DataUtil.addProperties(extras);
                if (properties != null) {
                    List<Properties> l = new ArrayList<Properties>();
                    l.add(properties);
                    e.setProperties(l);
                    request(e, responseListener);
                }
            }
        }
    }


    /**
     * 点击统计
     */
    public void addClickPression(Map<String, Object> extras) {
        evenPression(extras, "click");
    }

    /**
     * 请求统计数据，带回调
     *
     * @param str            EventName
     * @param extras         key
     * @param responseListen
     */
    public void addEventPression(String str, Map<String, Object> extras, ResponseListener responseListen) {
        evenPression(extras, str, responseListen);
    }

    /**
     * 请求统计数据****通过传递事件
     *
     * @param str    EventName
     * @param extras key
     */
    public void addEventPression(String str, Map<String, Object> extras) {
        evenPression(extras, str);
    }

    /**
     * 分享统计
     */
    public void addSharePression(Map<String, Object> extras) {
        evenPression(extras, "share");
    }

    /**
     * 关闭统计
     */
    public void addClosePression(Map<String, Object> extras) {
        evenPression(extras, "close");
    }


    /**
     * 存储展示数据
     */
    public synchronized void addimPression(Map<String, Object> extras) {
        // The template's event name is overwritten to impression on every call; the extras go into
        // the shared Content and the properties are queued but not sent.
        if (exposuer != null) {
            exposuer.setEvent("impression");
            Properties properties = DataUtil.addProperties(extras);

            if (properties != null) {
                DataUtil.addContent(exposuer.getContent(), extras);
                if (properties != null && list != null) {
                    list.add(properties);
                }
            }
        }
    }


    /**
     * 发送展示数据
     */
    public synchronized void requestListPression() {
        // Sends whatever impressions are queued; request removes them only after posting, and an
        // empty queue sends nothing.
        if (exposuer != null) {
            request(exposuer);
        }
    }


    /**
     * 请求拉取剪贴板内容
     */
    public void firstInstallTrack() {
        // The clipboard is read on the calling thread and only the track request runs on the
        // executor. Type 0 marks a clipboard-based track, while requestUriTrack uses 1.
        final String uuid = ParamSplitUtil.getTextFromClip(mContext);
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    requestTrack(uuid, "0", trackExposuer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void requestUriTrack(final Uri uri) {
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (uri != null) {
                        String uuid = ParamSplitUtil.getTextFromUri(uri);
                        requestTrack(uuid, "1", trackExposuer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * User and Content are created once and shared by reference between the event template and the
     * track object, so later setter calls reach both payloads. Calling this again replaces all of
     * them and drops any queued impressions.
     */
    private void init(Map<String, String> keyValues) {
        exposuer = new Exposuer();
        user = new User();
        content = new Content();
        initUser(keyValues);
        exposuer.setUser(user);
        exposuer.setContent(content);
        list = new ArrayList<Properties>();
        exposuer.setProperties(list);
        trackExposuer = new TrackExposuer();
        trackExposuer.ip = HttpConnManager.getIp(mContext);
        trackExposuer.setUser(user);
        trackExposuer.setContent(content);
    }

    private void initUser(Map<String, String> keyValues) {
        if (user != null) {
            user.setOs("android");
            user.setOs_ver(android.os.Build.VERSION.RELEASE);
            user.setVendor(android.os.Build.BRAND);
            user.setModel(android.os.Build.MODEL);
            // When a key map is given, the value stored as the IMEI comes from its imsi entry, or
            // is empty if that entry is absent; the TelephonyManager is queried only when there is
            // no map.
            if (keyValues != null) {
                user.setImei(getValue(keyValues, "imsi"));
            } else {
                user.setImei(getIMEI());
            }
            // Defaults until setWifi and setUserId change them.
            user.setWifi("0");
            user.setUid("0");
        }
    }

    /**
     * A null mark keeps the previous one; otherwise the object is stored as its Gson JSON text,
     * and a serialization failure is only logged.
     */
    public ExposuerUtil setUser_Mark(Object user_mark) {
        ExposuerUtil mUser = instance;
        if (user != null) {
            if(user_mark == null){
                return instance;
            }
            Gson gson = new Gson();
            try {
                String s = gson.toJson(user_mark);
                user.setUser_mark(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUser;
    }

    public ExposuerUtil setAdid(String adid) {
        ExposuerUtil mUser = instance;
        if (user != null) {
            if (adid != null) {
                user.setAdid(adid);
            }
        }
        return mUser;
    }

    public ExposuerUtil setApp(String app) {
        ExposuerUtil mUser = instance;
        if (content != null) {
            content.setApp(app);
        }
        return mUser;
    }

    public ExposuerUtil setLatitude(String latitude) {
        ExposuerUtil mUser = instance;
        if (user != null) {
            user.setLatitude(latitude);
        }
        return mUser;
    }


    public ExposuerUtil setLongitude(String longitude) {
        ExposuerUtil mUser = instance;
        if (user != null) {
            user.setLongitude(longitude);
        }
        return mUser;
    }

    public ExposuerUtil setUserId(String userId) {
        ExposuerUtil mUser = instance;
        if (user != null) {
            // An empty or null id keeps the current uid, which starts as 0.
            if (!TextUtils.isEmpty(userId)) {
                user.setUid(userId);
            }
        }
        return mUser;
    }

    private void setApp_ver(String app_ver) {
        if (content != null) {
            content.setApp_ver(app_ver);
        }
    }

    /**
     * The comparison ignores case, so WIFI or Wifi sets 1, any other non-null value sets 0, and
     * null leaves the flag unchanged.
     */
    public void setWifi(String net) {
        if (user != null) {
            if (net != null) {
                if ("wifi".equals(net.toLowerCase())) {
                    user.setWifi("1");
                } else {
                    user.setWifi("0");
                }
            }
        }
    }

    /**
     * Must run before any event method; the Context is kept for device, network and HTTP lookups.
     */
    public void startWithConfiguration(Context context) {
        mContext = context;
        init(null);
        setApp_ver(DeviceInfoUtil.getInstance(mContext).getNowVersion());
        DeviceInfoUtil.getInstance(context).changeNetwork();
    }

    public void startWithConfiguration(Context context, Map<String, String> keyValues) {
        mContext = context;
        init(keyValues);
        // getValue returns an empty string when deviceId is missing, so adid is then set to empty
        // rather than left unset.
        setAdid(getValue(keyValues, "deviceId"));
        setApp_ver(DeviceInfoUtil.getInstance(mContext).getNowVersion());
        DeviceInfoUtil.getInstance(context).changeNetwork();
    }

    /**
     * Returns an empty string for a null map or a missing key, but null when the key maps to null.
     */
    private String getValue(Map<String, String> keyValues, String key) {
        String value = "";
        if (keyValues != null && keyValues.containsKey(key)) {
            value = keyValues.get(key);
        }
        return value;
    }

    /**
     * A missing permission is caught and logged, which leaves the result empty.
     */
    private String getIMEI() {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }


    private void requestTrack(String uuid, String type, TrackExposuer exposuer) {
        if (exposuer != null) {
            // An empty uuid keeps the one already stored on the shared track object from an
            // earlier call.
            if (!TextUtils.isEmpty(uuid)) {
                exposuer.uuid = uuid;
            }
            exposuer.type = type;
            HashMap<String, String> map = DataUtil.getTrackData(exposuer);
            HttpManager.getInstance(mContext).PostTrackData(map);
        }
    }


    private void request(final Exposuer exposuer) {
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] raw = null;
                    int sent = 0;
                    // Packing happens under the instance lock so addimPression cannot change the
                    // list during serialization, and the number of packed entries is remembered.
                    synchronized (ExposuerUtil.this) {
                        if (exposuer.getProperties() != null && exposuer.getProperties().size() > 0) {
                            MessagePack packer = new MessagePack();
                            Map map = DataUtil.getDataMap(exposuer);
                            raw = packer.write(map);
                            sent = exposuer.getProperties().size();
                        }
                    }
                    // The network post runs outside the lock, so impressions can keep arriving in
                    // the meantime.
                    if (sent > 0) {
                        if (raw != null) {
                            HttpManager.getInstance(mContext).PostData(raw);
                        }
                        synchronized (ExposuerUtil.this) {
                            List<Properties> props = exposuer.getProperties();
                            // Only the packed entries are removed. For example, if 3 were queued
                            // and packed and 2 more were added during the post, the first 3 are
                            // cleared and the 2 new ones wait for the next batch. Math.min keeps
                            // the range valid if the list shrank.
                            props.subList(0, Math.min(sent, props.size())).clear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unlike the batch variant, this takes no lock and clears the whole property list after
     * posting, even when raw is null; it receives the clone from evenPression, whose list holds
     * the single event.
     */
    private void request(final Exposuer exposuer, final ResponseListener listener) {
        ThreadUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (exposuer.getProperties() != null && exposuer.getProperties().size() > 0) {
                        MessagePack packer = new MessagePack();
                        Map map = DataUtil.getDataMap(exposuer);
                        byte[] raw = packer.write(map);
                        if (raw != null) {
                            HttpManager.getInstance(mContext).PostData(raw, listener);
                        }
                        exposuer.getProperties().clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
