package cn.albevex.socialec.module.materialcircle.view.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.albevex.socialec.R;

/**
 * The tip after a material is shared: its pictures are saved and its text copied, to post by hand
 * in WeChat. Its button closes it.
 */
public class MaterialTipPopup extends PopupWindow {

    public MaterialTipPopup(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.material_tip_popup, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full screen, so the background dims everything behind the tip.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // #80000000 is black at half opacity.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View anchor) {
        // Centered in the window; the anchor only supplies the window token.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
