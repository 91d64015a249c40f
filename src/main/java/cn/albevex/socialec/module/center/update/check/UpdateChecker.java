/*
 * Asks the server whether a newer app version exists and reacts to the answer. checkUpdate shows a
 * loading dialog and sends a signed request. On success it shows an update panel built by
 * buildUpdateView, or, when the caller passed clearCache as true, a notice that the app is
 * current. The panel's confirm button hands the download URL and version to UpdateService through
 * downloadUpdate. A forced update hides the cancel and close controls and blocks the back key.
 */
package cn.albevex.socialec.module.center.update.check;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.socialec.MyApplication;
import cn.albevex.socialec.R;
import cn.albevex.socialec.api.ApiClient;
import cn.albevex.socialec.api.RequestHelper;
import cn.albevex.socialec.api.ResponseObserver;
import cn.albevex.socialec.config.ApiUrls;
import cn.albevex.socialec.module.center.update.bean.VersionBean;
import cn.albevex.socialec.module.center.update.dialog.UpdateDialog;
import cn.albevex.socialec.module.center.update.server.UpdateService;
import cn.albevex.socialec.util.DialogSystemUtils;
import cn.albevex.socialec.util.ToastUtils;
import cn.albevex.socialec.view.LoadingDialog;

import java.util.HashMap;

import network.response.BaseResponse;
import network.rxokhttp.utils.RxUtils;

public class UpdateChecker {

    /**
     * When clearCache is true, the observer is not silent and an up-to-date result still produces
     * a dialog; when it is false, an up-to-date result shows nothing.
     */
    public static void checkUpdate(final Context context, final boolean clearCache) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        LoadingDialog.showDialog(loadingDialog);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "android");
        params.put("c_source", MyApplication.platform_id);
        // RequestHelper.signGetUrl turns versionUrl and these two params into the single string
        // that checkVersion takes.
        String sign = RequestHelper.signGetUrl(ApiUrls.versionUrl, params);
        // Threading comes from rxSchedulerObservable; the observer gets a null argument, and its
        // silent flag is set at the end of this chain.
        ApiClient.getInstance().getApiService().checkVersion(sign)
                .compose(RxUtils.<BaseResponse<VersionBean>>rxSchedulerObservable())
                .subscribe(new ResponseObserver<BaseResponse<VersionBean>>(null) {

                    @Override
                    public void onSuccess(BaseResponse<VersionBean> versionBeanBaseResponse) {
                        VersionBean versionInfo = versionBeanBaseResponse.data;
                        // An update is offered only when data is present and is_update is exactly
                        // "1"; a null body or any other value falls through to the up-to-date
                        // branch.
                        if (versionInfo != null && versionInfo.getIs_update() != null && "1".equals(versionInfo.getIs_update())) {
                            // These settings live on the shared DialogSystemUtils.INSTANCE, so
                            // they are set on every call before showDialog, replacing whatever an
                            // earlier dialog configured.
                            DialogSystemUtils.INSTANCE.setCanceledOnTouchOutside(false);
                            DialogSystemUtils.INSTANCE.setAutoDismiss(false);
                            DialogSystemUtils.INSTANCE.setIsFloat(false);
                            // A forced update stops the back key from closing the dialog; any
                            // other force_update value, including null, lets it close.
                            if ("1".equals(versionInfo.getForce_update())) {
                                DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(false);
                            } else {
                                DialogSystemUtils.INSTANCE.setCanceledOnTouchBackKey(true);
                            }
                            DialogSystemUtils.INSTANCE.showDialog(context, buildUpdateView(context, versionInfo), null, true);
                        } else {
                            if (clearCache) {
                                // Both listener callbacks are empty, so either button only closes
                                // the notice.
                                new UpdateDialog(context, new UpdateDialog.DialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {

                                    }
                                }).showDialog("软件升级", "已经是最新版本.", "取消", "确定", false, true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The loading dialog is closed only after the base class's completion
                        // handling, so it stays up for the whole request.
                        LoadingDialog.dismissDialog(loadingDialog);
                    }
                }.setSilent(!clearCache));
    }

    /**
     * Inflates the update panel, fills in the title and change text from the response, and wires
     * three controls. Close and cancel only dismiss, while confirm starts the download and then
     * dismisses. For a forced update, the close icon and cancel text are hidden, leaving confirm
     * as the only button.
     */
    private static View buildUpdateView(final Context context, final VersionBean versionInfo) {
        View view = View.inflate(context, R.layout.setting_update_popupwindow, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_ok);
        TextView content = (TextView) view.findViewById(R.id.mContent);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        ImageView delete = (ImageView) view.findViewById(R.id.iv_close);
        title.setText(versionInfo.getTitle());
        content.setText(versionInfo.getUpdate_content());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        //立即更新
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadUpdate(context, versionInfo);
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSystemUtils.INSTANCE.dismissDialog();
            }
        });
        //强制更新
        if ("1".equals(versionInfo.getForce_update())) {
            cancel.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Starts UpdateService with extras under the keys apkname, apkpath and apkversion, which the
     * service reads back by the same names. A key renamed on one side only makes the service use
     * its default for that value.
     */
    private static void downloadUpdate(Context context, VersionBean versionInfo) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction("cn.albevex.socialec.UPDATE_SERVICE");
        intent.putExtra("apkname", context.getResources().getString(R.string.app_name));
        intent.putExtra("apkpath", versionInfo.getUrl());
        intent.putExtra("apkversion", versionInfo.getVersion());
        context.startService(intent);
        ToastUtils.showToast("正在下载，请稍候");
    }

}
