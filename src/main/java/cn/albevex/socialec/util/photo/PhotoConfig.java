/*
 * Holds picker settings as mutable static fields shared across the process; PhotoLimit and
 * SelectImagesActivity write maxSelectCount and selectedCount directly.
 */
package cn.albevex.socialec.util.photo;

/**
 * 图片选择相关设置
 * 
 *
 */
public class PhotoConfig {

    public static String name = "learnNcode";
    public static int maxSelectCount = 1; // 最多能选择的图片的张数
    public static int selectedCount = 0; // 已经选择的张数
    public static boolean allowVideo = false; // 是否允许录像
    public static boolean allowCamera = false;
    public static boolean showCamera = true;
    public static int previewWidth = 20;
    public static int previewHeight = 20;
}
