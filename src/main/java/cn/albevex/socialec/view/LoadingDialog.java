/*
 * Shows a centered loading dialog that touches outside it do not close, with its layout inflated
 * in onCreate. The static showDialog and dismissDialog helpers skip null dialogs and do nothing if
 * the dialog is already in the wanted state.
 */
package cn.albevex.socialec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.albevex.socialec.R;

/**
 * 自定义dialog 居中显示
 * 载入对话框
 */
public class LoadingDialog extends Dialog {
    Context context;
    LinearLayout loadLayout;

    /**
     * The style, gravity and window animation are set here in the constructor, so the window is
     * configured before the first show.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.loaddialog);
        this.context = context;
        this.setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.DialogLoad);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.load_dialog);
        // loadLayout stays null until onCreate runs; showDialog reads it only after show(), which
        // runs onCreate on the first show.
        loadLayout = (LinearLayout) findViewById(R.id.ll_load);

    }


    @Override
    public void show() {
        super.show();
    }

    public static void showDialog(LoadingDialog loadingDialog) {
        showDialog(loadingDialog, true);
    }

    public static void showDialog(LoadingDialog loadingDialog, boolean isAnimation) {
        try {
            // The isShowing check makes repeated calls do nothing instead of showing the dialog
            // again.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
                loadingDialog.loadLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception from show or from the layout access is printed and swallowed, so the
            // caller is not told that the dialog failed to appear.
            e.printStackTrace();
        }
    }

    public static void dismissDialog(LoadingDialog loadingDialog) {
        // A null dialog or one that is already hidden is skipped, so this can be called more than
        // once.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
