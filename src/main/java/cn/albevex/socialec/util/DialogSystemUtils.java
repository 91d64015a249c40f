package cn.albevex.socialec.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * One dialog at a time around a view the caller builds. The settings apply to the next
 * showDialog: outside touches, the back key, dismiss on a tap of the view, and a system-wide
 * floating window.
 */
public class DialogSystemUtils {

    /**
     * One shared instance, so dismissDialog and the next showDialog reach the dialog shown last,
     * whatever screen showed it.
     */
    public static final DialogSystemUtils INSTANCE = new DialogSystemUtils();

    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;
    private boolean canceledOnTouchBackKey = true;
    private boolean autoDismiss = true;
    private boolean isFloat;

    private DialogSystemUtils() {
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCanceledOnTouchBackKey(boolean canceledOnTouchBackKey) {
        this.canceledOnTouchBackKey = canceledOnTouchBackKey;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    /**
     * Shows the view in a dialog, closing the one shown before. With transparentBackground the
     * window draws nothing behind the view, so the view's own background is the dialog's.
     */
    public void showDialog(Context context, View view, DialogInterface.OnDismissListener onDismiss,
                           boolean transparentBackground) {
        // Only one dialog is held in the field, so the earlier one is closed before it is
        // replaced.
        dismissDialog();
        final Dialog d = new Dialog(context);
        // Must come before setContentView; asking for a window feature after content is added
        // throws.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(view);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Copied now, so a later setCanceledOnTouchBackKey does not change a dialog already shown.
        final boolean backKey = canceledOnTouchBackKey;
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes the back key and keeps the dialog open. Other keys go on
                // as usual.
                return keyCode == KeyEvent.KEYCODE_BACK && !backKey;
            }
        });
        // This replaces any click listener the view already had.
        if (autoDismiss) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
        }
        Window window = d.getWindow();
        if (window != null) {
            if (transparentBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // An overlay window needs the overlay permission, and from Android O only
            // TYPE_APPLICATION_OVERLAY is allowed.
            if (isFloat) {
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE);
            }
        }
        d.setOnDismissListener(onDismiss);
        // Stored before show so that dismissDialog can reach it.
        dialog = d;
        d.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // dismiss can throw when the dialog's window is already gone, for example after
                // its activity finished. The failure is only logged.
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when the dialog is no longer showing, such as after a user dismissed
            // it.
            dialog = null;
        }
    }
}
