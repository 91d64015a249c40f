/*
 * Describes the reporting device and user: identifiers, coordinates, model, OS and version, brand,
 * user ad mark and network state, all as strings with plain getters and setters.
 * DataUtil.objectToMap reads it through these getters, so each getter's property name (adid, imei,
 * os_ver, wifi and so on) becomes a key in the uploaded user map and in the track parameters, and
 * fields left null are dropped from those maps.
 */
package cn.albevex.exposure.bean;

import org.msgpack.annotation.Message;

/**
 * 
 * @类描述 关于用户手机的信息
 * 
 */
@Message
public class User
{
    /** 手机唯一标识 **/
    public String adid;

    /**
     * Read through getImei, so it appears under the key "imei" in maps built by objectToMap.
     */
    public String imei;

    /** 手机纬度 **/
    public String latitude;

    /** 手机经度 **/
    public String longitude;

    /** 手机型号 **/
    public String model;

    /** 手机操作系统 **/
    public String os;

    /** 手机操作系统版本 **/
    public String os_ver;

    /**
     * Emitted under "uid", a separate key from "uuid", which getTrackData fills from the track
     * object.
     */
    public String uid;

    /** 用户广告标识 **/
    public String user_mark;

    /** 手机品牌 **/
    public String vendor;

    /** 手机连接网络 **/
    public String wifi;

    public String getAdid()
    {
        return adid;
    }

    public String getImei()
    {
        return imei;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getModel()
    {
        return model;
    }

    public String getOs()
    {
        return os;
    }

    public String getOs_ver()
    {
        return os_ver;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUser_mark()
    {
        return user_mark;
    }

    public String getVendor()
    {
        return vendor;
    }

    public String getWifi()
    {
        return wifi;
    }

    public void setAdid(String adid)
    {
        this.adid = adid;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setOs(String os)
    {
        this.os = os;
    }

    public void setOs_ver(String os_ver)
    {
        this.os_ver = os_ver;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUser_mark(String user_mark)
    {
        this.user_mark = user_mark;
    }

    public void setVendor(String vendor)
    {
        this.vendor = vendor;
    }

    public void setWifi(String wifi)
    {
        this.wifi = wifi;
    }

}
