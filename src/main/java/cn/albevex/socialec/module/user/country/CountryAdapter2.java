/*
 * Binds each country row of a ChooseAdapter list, showing the item's name with Latin letters
 * removed and its number unchanged.
 */
package cn.albevex.socialec.module.user.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.user.choose.view.ChooseAdapter;
import cn.albevex.socialec.module.user.choose.view.ChooseItem;

import java.util.List;

public class CountryAdapter2 extends ChooseAdapter {

	public CountryAdapter2(Context context, int textViewResourceId, List<ChooseItem> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public void bindCountryName(View view, ChooseItem object, int position) {
		// Both text views are looked up inside infoRowContainer on every bind, so the row layout
		// must nest them there.
		View infoRowContainer = view.findViewById(R.id.infoRowContainer);
		TextView countryname = infoRowContainer.findViewById(R.id.countryname);
		String name = object.getName();
		// strip Latin letters so only the localized country name is shown
		if (!TextUtils.isEmpty(name)) {
			// Removes only the ASCII letters: 'Hong Kong 香港' becomes '  香港', keeping spaces,
			// digits and punctuation, and a name made only of Latin letters becomes empty.
			name = name.replaceAll("[a-zA-Z]", "");
		}
		countryname.setText(name);
		TextView countryno = infoRowContainer.findViewById(R.id.countryno);
		countryno.setText(object.getNo());
	}
}
