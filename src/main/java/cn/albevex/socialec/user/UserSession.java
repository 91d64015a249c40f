/*
 * Holds the signed-in user's profile as a process-wide singleton whose fields act as a
 * write-through cache over PrefStore. Each getter returns its in-memory field, and when that field
 * is null or empty it reloads the value from PrefStore under a fixed key; each setter updates the
 * field and persists it. saveUserInfo copies a whole UserInfoBean in, then announces the change
 * and registers push. logout unregisters push with the current uid before it clears the session
 * keys and cookies and announces the change. Login state is just whether a non-empty uid can be
 * found in memory or in storage.
 */
package cn.albevex.socialec.user;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.socialec.module.user.bean.UserInfoBean;
import cn.albevex.socialec.push.helper.PushManager;
import cn.albevex.socialec.user.event.UserChangedEvent;
import cn.albevex.socialec.web.utils.WebLoginHelper;

import util.preferences.PrefStore;

public class UserSession {

    private static volatile UserSession instance;
    private String uid; //用户ID
    private String appAuthToken; //用户授权令牌
    private String icode; //邀请码
    private String pid; //父邀请码
    private String phone; //电话
    private String username; //用户名
    private String avatar; //用户头像
    private String city, province, latitude, longitude; //地理位置信息
    private int cachedDistribution = -1;

    private Context context;
    private UserSession(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * -1 means "not loaded yet": getDistributionUser reads the stored value only while this field
     * is -1. It is also the value for a logged-out user.
     */
    private int distributionUser = -1;

    /**
     * Locks on the class on every call, so callers racing on the first call all get the same
     * instance. Only the first call's context is used.
     */
    public static UserSession getInstance(Context context) {
        synchronized (UserSession.class) {
            if (instance == null) {
                instance = new UserSession(context);
            }
            return instance;
        }
    }

    public void setUid(String uid) {
        // Writes only when the value changes. getUid() may load the stored value first, so setting
        // "42" when "42" is already stored skips the PrefStore write; null always goes through.
        if (uid == null || !uid.equals(getUid())) {
            this.uid = uid;
            PrefStore.getInstance().saveString("uid", uid);
        }
    }

    public void setAppAuthToken(String appAuthToken) {
        if (appAuthToken == null || !appAuthToken.equals(getAppAuthToken())) {
            this.appAuthToken = appAuthToken;
            PrefStore.getInstance().saveString("app_auth_token", appAuthToken);
        }
    }

    public void setAvatar(String avatar) {
        if (avatar == null || !avatar.equals(getAvatar())) {
            this.avatar = avatar;
            PrefStore.getInstance().saveString("avatar", avatar);
        }
    }

    public void setIcode(String icode) {
        if (icode == null || !icode.equals(getIcode())) {
            this.icode = icode;
            PrefStore.getInstance().saveString("icode", icode);
        }
    }

    public void setPid(String pid) {
        if (pid == null || !pid.equals(getPid())) {
            this.pid = pid;
            PrefStore.getInstance().saveString("pid", this.pid);
        }
    }

    public void setPhone(String phone) {
        if (phone == null || !phone.equals(getPhone())) {
            this.phone = phone;
            PrefStore.getInstance().saveString("phone", phone);
        }
    }

    public void setUsername(String username) {
        if (username == null || !username.equals(getUsername())) {
            this.username = username;
            PrefStore.getInstance().saveString("username", username);
        }
    }

    public void setDistributionUser(int distributionUser) {
        // Unlike the string setters, this always overwrites and persists, even when the value is
        // unchanged.
        this.distributionUser = distributionUser;
        PrefStore.getInstance().saveInt("is_distribution_user", distributionUser);
    }

    public void setLatitude(String latitude) {
        if (latitude == null || !latitude.equals(getLatitude())) {
            this.latitude = latitude;
            PrefStore.getInstance().saveString("latitude", latitude);
        }
    }

    public void setCity(String city) {
        if (city == null || !city.equals(getCity())) {
            this.city = city;
            PrefStore.getInstance().saveString("city", city);
        }
    }

    public void setProvince(String province) {
        if (province == null || !province.equals(getProvince())) {
            this.province = province;
            PrefStore.getInstance().saveString("province", province);
        }
    }

    public void setLongitude(String longitude) {
        if (longitude == null || !longitude.equals(getCity())) {
            this.longitude = longitude;
            PrefStore.getInstance().saveString("longitude", longitude);
        }
    }

    public void clearUid() {
        // Drops both the cached field and the stored key, so the next getUid finds nothing to
        // reload.
        this.uid = null;
        PrefStore.getInstance().remove2("uid");
    }

    public void clearAppAuthToken() {
        this.appAuthToken = null;
        PrefStore.getInstance().remove2("app_auth_token");
    }

    public void clearAvatar() {
        this.avatar = null;
        PrefStore.getInstance().remove2("avatar");
    }

    public void clearPid() {
        this.pid = null;
        PrefStore.getInstance().remove2("pid");
    }

    public void clearPhone() {
        this.phone = null;
        PrefStore.getInstance().remove2("phone");
    }

    public void clearIcode() {
        this.icode  = null;
        PrefStore.getInstance().remove2("icode");
    }

    public void clearDistributionUser() {
        this.distributionUser = -1;
        PrefStore.getInstance().remove2("is_distribution_user");
    }

    public void saveUserInfo(UserInfoBean userInfoBean) {
        // Every field is written before UserChangedEvent is posted, so subscribers that read the
        // session see the new user. Push registration then uses the new uid.
        setUid(userInfoBean.getUid());
        setIcode(userInfoBean.getIcode());
        setPid(userInfoBean.getPid());
        setAppAuthToken(userInfoBean.getAppAuthToken());
        setAvatar(userInfoBean.getAvatar());
        setUsername(userInfoBean.getUsername());
        setPhone(userInfoBean.getPhone());
        setDistributionUser(userInfoBean.getIs_distribution_user());
        UserChangedEvent.post();
        PushManager.register(userInfoBean.getUid());
    }

    public String getUid() {
        // An empty string counts the same as null, so an empty cached uid triggers a PrefStore
        // read on every call.
        if (TextUtils.isEmpty(uid)) {
            uid = PrefStore.getInstance().getString("uid");
        }
        return uid;
    }

    public String getAppAuthToken() {
        if (TextUtils.isEmpty(appAuthToken)) {
            appAuthToken = PrefStore.getInstance().getString("app_auth_token");
        }
        return appAuthToken;
    }


    public boolean isLoggedIn() {
        // Reloads the uid the same way getUid does, so a uid saved in PrefStore counts as logged
        // in even when the cached field is still empty.
        if (TextUtils.isEmpty(uid)) {
            uid = PrefStore.getInstance().getString("uid");
        }
        return !TextUtils.isEmpty(uid);
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            avatar = PrefStore.getInstance().getString("avatar");
        }
        return avatar;
    }

    public String getIcode() {
        if (TextUtils.isEmpty(icode)) {
            icode = PrefStore.getInstance().getString("icode");
        }
        return icode;
    }

    public String getPid() {
        if (TextUtils.isEmpty(pid)) {
            pid = PrefStore.getInstance().getString("pid");
        }
        return pid;
    }

    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            phone = PrefStore.getInstance().getString("phone");
        }
        return phone;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            username = PrefStore.getInstance().getString("username");
        }
        return username;
    }

    public int getDistributionUser() {
        // Logged-out callers always get -1, and the cache is reset so that a value from a previous
        // user is not returned.
        if (!isLoggedIn()) {
            distributionUser = -1;
            return distributionUser;
        }
        // Only the -1 sentinel triggers a reload; any other cached value, including 0, is returned
        // as is.
        if (distributionUser == -1) {
            distributionUser = PrefStore.getInstance().getInt("is_distribution_user");
        }
        return distributionUser;
    }

    public String getLatitude() {
        if (TextUtils.isEmpty(latitude)) {
            latitude = PrefStore.getInstance().getString("latitude");
        }
        return latitude;
    }

    public String getCity() {
        if (TextUtils.isEmpty(city)) {
            city = PrefStore.getInstance().getString("city");
        }
        return city;
    }

    public String getProvince() {
        if (TextUtils.isEmpty(province)) {
            province = PrefStore.getInstance().getString("province");
        }
        return province;
    }


    public void logout() {
        // Runs before clearUid so that push logout still receives the current uid.
        PushManager.logout(getUid());
        // Clears the uid, token, avatar, pid, phone, icode and distribution flag; the username and
        // the location fields stay stored.
        clearUid();
        clearAppAuthToken();
        clearAvatar();
        clearPid();
        clearPhone();
        clearIcode();
        clearDistributionUser();
        WebLoginHelper.clearCookies();
        // Posted last, after the cookies are cleared, so subscribers see the logged-out state.
        UserChangedEvent.post();
    }

}
