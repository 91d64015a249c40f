/*
 * Emoji text view that turns {xiguamamaquanNN} tokens into image spans each time text is set.
 * setText wraps the text in a SpannableStringBuilder, first parsing it as HTML and converting its
 * image spans to centered ones if changeAllSpan is on. applyFaceSpans then picks an image for each
 * token: a local file from the MamaPreference face map when the cache reports success and the file
 * exists, a fixed placeholder drawable when the cache reports success but the file is missing, or
 * the emoji library's table otherwise. The face size comes from a styled attribute, the text size
 * or setFaceSize.
 */
package cn.albevex.socialec.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import cn.albevex.socialec.R;
import cn.albevex.socialec.util.CenteredImageSpan;
import cn.albevex.socialec.util.HtmlImageGetter;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.d;
import com.rockerhieu.emojicon.utils.MamaPreference;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extension of {@see EmojiconTextView} that will replace {xiguamamaquanNN} occurrences
 * with the appropriate face image
 */
public class XiGuaMaMaTextView extends EmojiconTextView {

    /**
     * Instance initializers run only after the superclass constructor returns, so a setText
     * reached during it sees faceSize 0. loadAttributes sets the text again afterwards with the
     * proper size.
     */
    private int faceSize = (int) getTextSize();
    /**
     * Exactly two digits are required, so {xiguamamaquan7} and {xiguamamaquan100} do not match and
     * stay as plain text.
     */
    private final String faceRegex = "\\{xiguamamaquan[0-9][0-9]\\}";
    /**
     * Chooses HTML parsing in setText; a change only takes effect on the next setText.
     */
    private boolean changeAllSpan;

    public XiGuaMaMaTextView(Context context) {
        super(context);
    }

    public XiGuaMaMaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are skipped in the layout editor preview, and only in this two-argument
        // constructor.
        if (!isInEditMode()) {
            loadAttributes(attrs);
        }

    }

    public XiGuaMaMaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    // Long-press copy currently does nothing.
    private void copyText() {
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs == null) {
            // Without attributes, faces match the current text size.
            faceSize = (int) getTextSize();
        } else {
            TypedArray typedArray = getContext()
                    .obtainStyledAttributes(
                            attrs,
                            cn.albevex.socialec.ResourceTable.Styleable.XiGuaMaMaTextView
                    );
            // Index 0 of the styleable array is read as a dimension, with the face_height resource
            // as the default.
            faceSize = (int) typedArray
                    .getDimension(
                            0,
                            (int) getContext()
                                    .getResources()
                                    .getDimension(R.dimen.face_height)
                    );
            typedArray.recycle();
        }
        // Setting the current text again runs applyFaceSpans once more with the new faceSize.
        setText(getText());
    }

    public void applyFaceSpans(Spannable text) {
        Context context = getContext();
        if (context != null && text != null) {
            String content = text.toString();
            Matcher matcher = Pattern.compile(faceRegex).matcher(content);
            // 转换
            int face_height = (int) getTextSize();
            Map<String, String> maMaFaceMap = MamaPreference.getInstance(context).getMaMaFaceMap();
            // The map and the cache flag are fetched once per call, not once per match.
            boolean isCashSuccess = MamaPreference.getInstance(context).faceCashSuccess();
            while (matcher.find()) {
                String url = matcher.group();
                boolean isFormCash = false;
                Integer drawableId = null;
                if (isCashSuccess && maMaFaceMap != null && maMaFaceMap.size() > 0) {
                    String localPath = maMaFaceMap.get(url);
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                        isFormCash = true;
                    } else {
                        isFormCash = false;
                        // The cache reports success but this token has no file path, or the file
                        // is gone, so the placeholder drawable is used.
                        drawableId = R.drawable.molistpic;
                    }
                } else {
                    isFormCash = false;
                    // When this lookup yields null, neither branch below runs and the token stays
                    // as plain text.
                    drawableId = com.rockerhieu.emojicon.emoji.a_2.a.get(url);
                }
                if (isFormCash) {
                    // The path is looked up again; the check above already showed it is non-empty
                    // and exists.
                    String localPath = maMaFaceMap.get(url);
                    d emojiconSpan = new d(context,
                            localPath, faceSize,
                            face_height, isFormCash);
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the face span.
                    text.setSpan(emojiconSpan, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (drawableId != null) {
                    d emojiconSpan = new d(context,
                            drawableId.intValue(), faceSize,
                            face_height, isFormCash);
                    text.setSpan(emojiconSpan, matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    public void replaceImageSpans(SpannableStringBuilder htmlStrBuilder) {
        if (htmlStrBuilder != null) {
            // The spans are collected into an array first, so adding and removing spans in the
            // loop does not change what is iterated.
            ImageSpan[] imageSpans = htmlStrBuilder
                    .getSpans(
                            0,
                            htmlStrBuilder.length(),
                            ImageSpan.class
                    );
            for (int i = 0, length = imageSpans.length; i < length; i++) {
                ImageSpan span = imageSpans[i];
                // The range is read before the old span is removed; the centered replacement gets
                // the same range and drawable.
                int start = htmlStrBuilder.getSpanStart(span);
                int end = htmlStrBuilder.getSpanEnd(span);
                Drawable drawable = span.getDrawable();
                htmlStrBuilder.setSpan(new CenteredImageSpan(drawable), start, end,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                htmlStrBuilder.removeSpan(span);
            }
        }
    }

    public void setChangeAllSpan(boolean isChangeAllSpan) {
        this.changeAllSpan = isChangeAllSpan;
    }

    public void setCopyable(boolean isCopy) {
        if (isCopy) {
            if (getBackground() == null) {
            }
            // Returning true consumes the long press, so no other long-press handling runs.
            setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    copyText();
                    return true;
                }
            });
        } else {
            setOnLongClickListener(null);
        }
    }

    /**
     * Set the size of emojicon in pixels.
     */
    public void setFaceSize(int size) {
        // The current text is not redrawn; the new size applies from the next setText.
        faceSize = size;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // HTML mode parses the text, so markup in plain strings would be interpreted;
        // text.toString() also drops any incoming spans. Null text shows as empty text.
        if (text == null) {
            text = "";
        }
        if (changeAllSpan) {
            String content = text.toString();
            HtmlImageGetter imgGetter = new HtmlImageGetter(this, getContext());
            // Image tags are resolved by HtmlImageGetter into ImageSpans, which are replaced with
            // centered ones before the face tokens in the parsed text get their spans.
            SpannableStringBuilder htmlStrBuilder = new SpannableStringBuilder(Html.fromHtml(
                    content,
                    imgGetter, null));
            replaceImageSpans(htmlStrBuilder);
            this.applyFaceSpans(htmlStrBuilder);
            super.setText(htmlStrBuilder, type);
        } else {
            // Plain mode copies the text with its spans into a new builder, so faces are added
            // without changing the caller's object.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            this.applyFaceSpans(builder);
            super.setText(builder, type);
        }
    }

}
