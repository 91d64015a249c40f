/*
 * Shows an upload dialog with a title, a message, a determinate progress bar, a count label, a
 * percent label and one action button. Values set before onCreate are kept in fields and applied
 * when the views are inflated. Afterwards setMax writes to the bar directly, while setProgress
 * does so only between onStart and onStop. Each change posts message 0 to a handler that reads the
 * bar back and rewrites both labels, with at most one such message queued at a time.
 */
package cn.albevex.socialec.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.socialec.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public class UploadProgressDialog extends AlertDialog {

    /** The dialog's progress bar. */
    protected ProgressBar progressBar;

    /** The format of the progress strings. */
    protected String progressNumberFormat;

    /** The format to show the percent. */
    protected NumberFormat percentFormat;

    /** The label for number progress. */
    protected TextView progressNumberView;

    /** The text label for percent progress. */
    protected TextView progressPercentView;


    /**
     * title and message are kept so that setTitle and setMessage calls made before onCreate still
     * reach the views.
     */
    private TextView titleView, messageView;
    private Button button;
    private CharSequence title, message;
    private ProgressHandler handler;
    private int max; // The maximum for the progress (before the progress bar was created)
    private int progress; // The progress for the progress (before the dialog was started)
    /**
     * True between onStart and onStop; it decides whether setProgress writes to the bar or only to
     * the progress field.
     */
    private boolean started;

    public UploadProgressDialog(final Context context) {
        super(context);
        // The formats are built in the constructor, so they exist before any handler message reads
        // them.
        initFormats();
        setCanceledOnTouchOutside(false);
    }

    private void initFormats() {
        // The digits are minimum field widths, not argument indexes, so progress 3 and max 5
        // format as "3/ 5", and 30 and 100 as "30/100".
        progressNumberFormat = "%1d/%2d";
        percentFormat = NumberFormat.getPercentInstance();
        // With zero fraction digits, 0.456 is shown as a whole percent, 46%.
        percentFormat.setMaximumFractionDigits(0);
    }

    private void sendProgressUpdate() {
        // handler is null before onCreate, so earlier updates post nothing. The hasMessages check
        // merges a burst of updates into one pending redraw.
        if (handler != null && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    public Button getActionButton() {
        return this.button;
    }


    /**
     * When the dialog is not started, the value is only stored in progress, and only onCreate
     * reads it back.
     */
    public void setProgress(int value) {
        if (started) {
            progressBar.setProgress(value);
            sendProgressUpdate();
        } else {
            progress = value;
        }
    }

    /**
     * This checks progressBar rather than started, so once onCreate has run a new max applies at
     * once even while stopped.
     */
    public void setMax(int value) {
        if (progressBar != null) {
            progressBar.setMax(value);
            sendProgressUpdate();
        } else {
            max = value;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_progress_dialog);
        this.titleView = (TextView) findViewById(R.id.title);
        this.messageView = (TextView) findViewById(R.id.message);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.progressNumberView = (TextView) findViewById(R.id.progress_number);
        this.progressPercentView = (TextView) findViewById(R.id.progress_percent);
        this.button = (Button) findViewById(R.id.button);

        // The handler is created in onCreate on the thread running it, so label updates are
        // handled on that thread's looper.
        handler = new ProgressHandler(this);

        if (title != null) {
            titleView.setText(title);
        }

        if (message != null) {
            messageView.setText(message);
        }

        progressBar.setIndeterminate(false);
        // Only positive stored values are applied; zero or negative ones leave the bar at its
        // layout defaults.
        if (max > 0) {
            progressBar.setMax(max);
        }
        if (progress > 0) {
            // Runs before onStart, so the stashed value is applied to the bar directly.
            progressBar.setProgress(progress);
            sendProgressUpdate();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // From here on, setProgress writes straight to the bar.
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }


    @Override
    public void setMessage(CharSequence msg) {
        // The text is stored as well, so a call made before onCreate is applied when the views are
        // found.
        message = msg;
        if (messageView != null) {
            messageView.setText(msg);
        }
    }

    @Override
    public void setTitle(CharSequence titleText) {
        title = titleText;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Holds the dialog weakly, so a queued message does not keep a discarded dialog alive; if the
     * reference is cleared, the message does nothing.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<UploadProgressDialog> dialogRef;

        public ProgressHandler(final UploadProgressDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            UploadProgressDialog dialog = dialogRef.get();
            if (dialog != null) {
                // Values are read back from the bar rather than from the fields, so the labels
                // show what the bar actually holds after clamping.
                int progress = dialog.progressBar.getProgress();
                int max = dialog.progressBar.getMax();

                if (dialog.progressNumberFormat != null) {
                    String format = dialog.progressNumberFormat;

                    dialog.progressNumberView.setText(String.format(format, progress, max));
                } else {
                    dialog.progressNumberView.setText("");
                }
                if (dialog.percentFormat != null) {
                    // Example: progress 25 of 200 gives 0.125, which formats as 12% because the
                    // half-even rounding takes 12.5 down. With max 0 this double division yields
                    // NaN or infinity instead of throwing.
                    double percent = (double) progress / (double) max;
                    SpannableString tmp = new SpannableString(dialog.percentFormat.format(percent));
                    // The whole percent string is made bold.
                    tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    dialog.progressPercentView.setText(tmp);
                } else {
                    dialog.progressPercentView.setText("");
                }
            }
        }
    }
}
