/*
 * Callback contract with one no-argument method, goPhoto.
 */
package cn.albevex.jssdk.zxing.inteface;

public interface SelectPhotoInterface {
    void goPhoto();
}
