/*
 * Checks and requests the storage permissions for an Activity, and shows the dialog that follows a
 * refusal. That dialog's two buttons run whatever listeners the caller passes in.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.albevex.socialec.R;

public class PermissionHelper {

    /**
     * Both permissions go out in one request. The platform answers in the activity's
     * onRequestPermissionsResult with the code the caller gave.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * True only for PERMISSION_GRANTED; a denied permission gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Asks for the storage permissions that saving and picking pictures need. */
    public static void requestPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, STORAGE, requestCode);
    }

    /** Tells the user that the app cannot go on without the permissions: to the settings, or leave. */
    public static void showDeniedDialog(Activity activity, DialogInterface.OnClickListener toSettings,
                                        DialogInterface.OnClickListener cancel) {
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user must press one of the two buttons and one of the listeners always runs.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_denied_title)
                .setMessage(R.string.permission_denied_message)
                .setPositiveButton(R.string.permission_to_settings, toSettings)
                .setNegativeButton(R.string.permission_cancel, cancel)
                .setCancelable(false)
                .show();
    }
}
