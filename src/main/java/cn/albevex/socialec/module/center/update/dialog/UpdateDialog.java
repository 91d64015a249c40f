/*
 * Builds and shows a message dialog from the update_tip_dialog layout, sized to the screen width
 * minus a margin. showDialog decides from its arguments which parts are visible: the button row,
 * the title and each button. It then dims the background and routes both button clicks through
 * DialogListener after dismissing. Each call inflates a fresh view and returns the new Dialog, so
 * one instance can show several dialogs.
 */
package cn.albevex.socialec.module.center.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.ScreenUtil;

public class UpdateDialog {


    private Context context;
    /**
     * May be null, in which case a click only dismisses the dialog.
     */
    private DialogListener listener;
    private LayoutInflater inflater;

    public UpdateDialog(Context context, DialogListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the dialog window width in pixels: the full display width less 40dp. For example, a
     * 1080-pixel display where 40dp is 120 pixels gives 960.
     */
    public int getDialogWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width - ScreenUtil.dp2px(context, 40.0F);
    }

    /**
     * isDownload hides the whole button row, and isCancel is passed to setCancelable, so false
     * keeps the back key from closing the dialog.
     */
    public Dialog showDialog(String title, String message, String leftString, String rightString, boolean isDownload, boolean isCancel) {
        View itemView = inflater.inflate(R.layout.update_tip_dialog, null);
        Button dialog_cancel = (Button) itemView.findViewById(R.id.dilog_cancel); // 取消按钮
        Button dialog_sure = (Button) itemView.findViewById(R.id.dilog_sure); // 确定按钮
        View split_line = (View) itemView.findViewById(R.id.split_line);
        LinearLayout bottonLayout = (LinearLayout) itemView.findViewById(R.id.botton_layout);
        if (isDownload) {//如果是下载，则不需要按钮
            bottonLayout.setVisibility(View.GONE);
        } else {
            bottonLayout.setVisibility(View.VISIBLE);
        }
        TextView message_dilog_txt = (TextView) itemView.findViewById(R.id.message_dilog_txt); // 消息内容
        // The title row is only made visible for a non-empty title; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            LinearLayout title_lay_out = (LinearLayout) itemView.findViewById(R.id.title_layout);
            title_lay_out.setVisibility(View.VISIBLE);
            TextView dialog_title_txt = (TextView) itemView.findViewById(R.id.dialog_title_txt); // 标题
            dialog_title_txt.setText(title == null ? "温馨提示" : title);
        }
        // A null label shows the button with its default text, while an empty string hides both
        // the button and the split line.
        if (leftString != null && leftString.equals("")) { // 如果左侧按钮没内容隐藏
            dialog_cancel.setVisibility(View.GONE);
            split_line.setVisibility(View.GONE);
        } else {
            dialog_cancel.setVisibility(View.VISIBLE);
            split_line.setVisibility(View.VISIBLE);
            dialog_cancel.setText((leftString == null ? "取消" : leftString));
        }
        // Because this block runs after the left one, a non-empty right label makes the split line
        // visible again even when the left button was hidden.
        if (rightString != null && rightString.equals("")) { // 如果右侧按钮没内容隐藏
            dialog_sure.setVisibility(View.GONE);
            split_line.setVisibility(View.GONE);
        } else {
            dialog_sure.setVisibility(View.VISIBLE);
            split_line.setVisibility(View.VISIBLE);
            dialog_sure.setText((rightString == null ? "确定" : rightString));
        }
        //判断是否是升级
        if (!TextUtils.isEmpty(title) && "软件升级".equals(title)) {
            message_dilog_txt.setGravity(Gravity.LEFT);
        } else {
            message_dilog_txt.setGravity(Gravity.CENTER);
        }
        message_dilog_txt.setText(message);
        final Dialog dialog = new Dialog(context, R.style.update_messagedialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f; // 0.0f没有背景，完全透明; 1.0f，是全黑,这里取0.5半透明
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 这句就是设置dialog横向自适应的代码
        dialog.setContentView(itemView);
        // Fixes the window width to getDialogWidth and lets the height follow the content.
        dialog.getWindow().setLayout(getDialogWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        //处理取消
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        //处理确认
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        //点击消失
        dialog.setCancelable(isCancel);
        dialog.show();
        return dialog;
    }

    /**
     * Callbacks for the two buttons, each invoked after the dialog has already been dismissed.
     */
    public interface DialogListener {

        void onCancel();

        void onConfirm();
    }

}
