package cn.albevex.socialec.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.albevex.socialec.R;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.d;
import com.rockerhieu.emojicon.utils.MamaPreference;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmEditText extends EmojiconEditText {

    private Context context;
    private int textSize;
    private int faceSize;
    private Pattern facePattern;

    public EmEditText(Context context) {
        super(context);
        init(context);
    }

    public EmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        textSize = (int) getTextSize();
        faceSize = (int) context.getResources().getDimension(R.dimen.face_height);
        // Matches a fixed prefix with exactly two digits in braces; other codes are left as plain
        // text.
        facePattern = Pattern.compile("\\{xiguamamaquan[0-9][0-9]\\}");
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit rescans the whole text, so spans are rebuilt for all codes, not just
                // the edited range.
                applyFaceSpans();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    private void applyFaceSpans() {
        Spannable sb = getText();
        String text = getText().toString();

        // Old face spans are removed first; otherwise spans from deleted or changed codes would
        // linger and stack up.
        d[] oldSpans = sb.getSpans(0, sb.length(), d.class);
        for (d oldSpan : oldSpans) {
            sb.removeSpan(oldSpan);
        }

        Matcher m = facePattern.matcher(text);
        String emoText;
        Map<String, String> maMaFaceMap = MamaPreference.getInstance(context).getMaMaFaceMap();
        boolean isFaceCash = MamaPreference.getInstance(context).faceCashSuccess();
        boolean isLocalMaMa = MamaPreference.getInstance(context).isLocalMama();
        while (m.find()) {
            emoText = m.group();
            // The downloaded face map is used only when caching succeeded, local faces are not
            // forced and the map is non-empty; otherwise built-in resources are used.
            if (isFaceCash && !isLocalMaMa && maMaFaceMap != null && maMaFaceMap.size() > 0) {
                String path = maMaFaceMap.get(emoText);
                // Codes missing from the map stay as text rather than falling back to the built-in
                // images.
                if (!TextUtils.isEmpty(path)) {
                    // INCLUSIVE_EXCLUSIVE means text typed at the start of a face joins the span,
                    // text typed after it does not.
                    sb.setSpan(new d(context, path, faceSize, textSize, true), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                Integer id = com.rockerhieu.emojicon.emoji.a_2.a.get(emoText);
                if (id != null) {
                    sb.setSpan(new d(context, id, faceSize, textSize, false), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
