package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * An omitted width is 0, which getResizeImageLowWidth treats as no resize.
 */
public class SelectPictureBean implements Serializable {
    //0: 相机, 1: 相册, 2: 相机相册弹出框
    public int type;
    //图片宽度
    public int width;
    //回调js方法
    public String receiveJS;
}
