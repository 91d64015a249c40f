/*
 * Callback that SharePopup invokes when its save-image option is tapped.
 */
package cn.albevex.socialec.module.invate.popup;

public interface OnSaveListener {
    void onSave();
}
