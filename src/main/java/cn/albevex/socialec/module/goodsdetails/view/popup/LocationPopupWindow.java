/*
 * Four-level address picker (province, city, district, town) that fills in the passed
 * ShippingAddressBean as the user moves through the levels. Lists come from outside. The
 * constructor notifies the listener for level 1 with id "0", selectItem reports each choice
 * through onLevelSelected, and showAddresses takes the list for a given level. Each level's last
 * list is kept in a selected* field, whose selectNum records the chosen index so switching tabs
 * can redisplay that list and scroll back to the choice. Choosing a town, or receiving an empty
 * list, calls onCleared and dismisses.
 */
package cn.albevex.socialec.module.goodsdetails.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.albevex.socialec.R;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean;
import cn.albevex.socialec.module.goodsdetails.bean.GoodsDetailsGetAddressListBean.AddressIdBean;
import cn.albevex.socialec.module.goodsdetails.bean.ShippingAddressBean;
import cn.albevex.socialec.module.goodsdetails.adapters.AddressItemDelegate;
import cn.albevex.socialec.view.recycleview.WrapperAdapter;
import cn.albevex.socialec.view.recycleview.adapter.BaseRecyclerAdapter;
import cn.albevex.socialec.view.recycleview.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/*
* 功能介绍: 地址选择
*/
public class LocationPopupWindow extends BasePopupWindow implements View.OnClickListener {

	private ShippingAddressBean shippingAddress;
	private TextView titleView;
	private RecyclerView recyclerView;
	private List<AddressIdBean> addressList;
	private WrapperAdapter listAdapter;

	private TextView provinceView;
	private TextView cityView;
	private TextView districtView;
	private TextView townView;

	/**
	 * Last list shown at each level. selectItem writes the chosen index into it, so showAddresses
	 * must have supplied that level before an item there can be picked.
	 */
	private GoodsDetailsGetAddressListBean selectedProvince;
	private GoodsDetailsGetAddressListBean selectedCity;
	private GoodsDetailsGetAddressListBean selectedDistrict;
	private GoodsDetailsGetAddressListBean selectedTown;

	/**
	 * Level whose list is on screen, from 1 (province) to 4 (town). The tab handlers in onClick
	 * set it, and selectItem uses it to decide which address fields to fill.
	 */
	private int currentLevel = 0;

	protected Context context;

	private LocationListener listener;

	public LocationPopupWindow(Activity activity, String title, ShippingAddressBean shippingAddress, LocationListener listener) {
		super(activity);
		this.context = activity;
		this.listener = listener;
		View popupView = LayoutInflater.from(activity).inflate(R.layout.goodsdetails_popupwindow_location, null);
		setContentView(popupView);
		this.shippingAddress = shippingAddress;
		popupView.findViewById(R.id.pop_bglayout).setOnClickListener(this);
		popupView.findViewById(R.id.pop_layout).setOnClickListener(this);
		popupView.findViewById(R.id.pop_close).setOnClickListener(this);
		titleView = popupView.findViewById(R.id.details_pop_title);
		titleView.setText(title);
		provinceView = popupView.findViewById(R.id.province);
		provinceView.setOnClickListener(this);
		cityView = popupView.findViewById(R.id.city);
		cityView.setOnClickListener(this);
		districtView = popupView.findViewById(R.id.district);
		districtView.setOnClickListener(this);
		townView = popupView.findViewById(R.id.town);
		townView.setOnClickListener(this);
		// Only the province tab shows at first; the lower tabs keep their space while invisible
		// until showAddresses reveals them.
		cityView.setVisibility(View.INVISIBLE);
		districtView.setVisibility(View.INVISIBLE);
		townView.setVisibility(View.INVISIBLE);
		highlightTab(provinceView, cityView, districtView, townView);

		recyclerView = popupView.findViewById(R.id.pop_location_recyclerview);
		addressList = new ArrayList<>();
		initRecycler();

		currentLevel = 1;
		// The listener is notified for level 1 and id "0" before any list is shown; the list stays
		// empty until showAddresses fills it.
		listener.onLevelSelected(currentLevel, "0");
		slideIn(popupView.findViewById(R.id.pop_layout));
	}

	private void showNoSelect(TextView textView) {
		textView.setText(R.string.goodsdetails_pop_location_noselect);
	}

	/**
	 * Marks the active tab red with an underline and resets the other three to black without one.
	 * The drawable needs explicit bounds because setCompoundDrawables uses its bounds as they are.
	 */
	private void highlightTab(TextView selected, TextView unselected1, TextView unselected2, TextView unselected3) {
		selected.setTextColor(ContextCompat.getColor(context, R.color.goods_red));
		unselected1.setTextColor(ContextCompat.getColor(context, R.color.goods_black));
		unselected2.setTextColor(ContextCompat.getColor(context, R.color.goods_black));
		unselected3.setTextColor(ContextCompat.getColor(context, R.color.goods_black));
		Drawable drawable = ContextCompat.getDrawable(context, R.drawable.nav_underline);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		selected.setCompoundDrawables(null, null, null, drawable);
		unselected1.setCompoundDrawables(null, null, null, null);
		unselected2.setCompoundDrawables(null, null, null, null);
		unselected3.setCompoundDrawables(null, null, null, null);
	}

	private void initRecycler() {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		BaseRecyclerAdapter<AddressIdBean> recycleAdapter = new BaseRecyclerAdapter<AddressIdBean>(context, addressList);

		recycleAdapter.addItemViewDelegate(new AddressItemDelegate((Activity) context));
		recycleAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerViewHolder holder, int position) {
				// Positions outside the current list are ignored.
				if (position >= 0 && position < addressList.size()) {
					selectItem(position);
				}
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerViewHolder holder, int position) {
				return false;
			}
		});
		listAdapter = new WrapperAdapter<AddressIdBean>(recycleAdapter);
		this.recyclerView.setAdapter(listAdapter);

	}

	public void clearSelection() {
		for (AddressIdBean address : addressList) {
			address.setSelect(false);
		}
	}

	/**
	 * Marks only the tapped entry as selected. At levels 1 to 3 it then stores the entry's id and
	 * name, blanks every lower level and reports the choice. For example, picking index 2 at level
	 * 2 sets the city from item 2, clears district and town, records 2 as selectedCity's selectNum
	 * and calls onLevelSelected(2, itemId).
	 */
	public void selectItem(int selectedIndex) {
		clearSelection();
		addressList.get(selectedIndex).setSelect(true);
		switch (currentLevel) {
		case 1:
			provinceView.setText(addressList.get(selectedIndex).getName());
			shippingAddress.setProvince_id(addressList.get(selectedIndex).getId());
			shippingAddress.setProvince_name(addressList.get(selectedIndex).getName());
			shippingAddress.setCity_id("");
			shippingAddress.setCity_name("");
			shippingAddress.setDistrict_id("");
			shippingAddress.setDistrict_name("");
			shippingAddress.setTown_id("");
			shippingAddress.setTown_name("");
			selectedProvince.setSelectNum(selectedIndex);
			listener.onLevelSelected(currentLevel, addressList.get(selectedIndex).getId());
			break;
		case 2:
			cityView.setText(addressList.get(selectedIndex).getName());
			shippingAddress.setCity_id(addressList.get(selectedIndex).getId());
			shippingAddress.setCity_name(addressList.get(selectedIndex).getName());
			shippingAddress.setDistrict_id("");
			shippingAddress.setDistrict_name("");
			shippingAddress.setTown_id("");
			shippingAddress.setTown_name("");
			selectedCity.setSelectNum(selectedIndex);
			listener.onLevelSelected(currentLevel, addressList.get(selectedIndex).getId());
			break;
		case 3:
			districtView.setText(addressList.get(selectedIndex).getName());
			shippingAddress.setDistrict_id(addressList.get(selectedIndex).getId());
			shippingAddress.setDistrict_name(addressList.get(selectedIndex).getName());
			shippingAddress.setTown_id("");
			shippingAddress.setTown_name("");
			selectedDistrict.setSelectNum(selectedIndex);
			listener.onLevelSelected(currentLevel, addressList.get(selectedIndex).getId());
			break;
		// Town is the last level: its choice is kept, onCleared is called and the popup closes
		// instead of reporting another level.
		case 4:
			townView.setText(addressList.get(selectedIndex).getName());
			shippingAddress.setTown_id(addressList.get(selectedIndex).getId());
			shippingAddress.setTown_name(addressList.get(selectedIndex).getName());
			listener.onCleared();
			selectedTown.setSelectNum(selectedIndex);
			dismiss();
			break;
		}

		// Runs at every level so the new selection flags are redrawn.
		listAdapter.notifyDataSetChanged();
	}

	public void showAddresses(int level, GoodsDetailsGetAddressListBean address) {

		// A null or empty list ends the picker with onCleared and dismiss, so a level with no
		// entries finishes selection just as a town choice does.
		if (address == null || !ListUtils.isNotEmpty(address.getList())) {
			listener.onCleared();
			dismiss();
			return;
		}
		switch (level) {
		case 1:
			selectedProvince = address;
			showNoSelect(provinceView);
			// performClick runs onClick for this tab, which sets currentLevel, highlights the tab
			// and loads the list. The updateList call after the switch then loads it again.
			provinceView.performClick();
			// A new province list hides the lower tabs. GONE here, unlike INVISIBLE at
			// construction, also removes their space.
			cityView.setVisibility(View.GONE);
			districtView.setVisibility(View.GONE);
			townView.setVisibility(View.GONE);
			break;
		case 2:
			selectedCity = address;
			showNoSelect(cityView);
			cityView.setVisibility(View.VISIBLE);
			cityView.performClick();
			districtView.setVisibility(View.GONE);
			townView.setVisibility(View.GONE);
			break;
		case 3:
			selectedDistrict = address;
			showNoSelect(districtView);
			districtView.setVisibility(View.VISIBLE);
			districtView.performClick();
			townView.setVisibility(View.GONE);
			break;
		case 4:
			selectedTown = address;
			showNoSelect(townView);
			townView.setVisibility(View.VISIBLE);
			townView.performClick();
			break;
		}
		updateList(address);
	}

	/**
	 * Replaces the contents of addressList in place, since the adapter was built on that list,
	 * then scrolls to the index stored by the last selection at this level.
	 */
	public void updateList(GoodsDetailsGetAddressListBean address) {
		addressList.clear();
		addressList.addAll(address.getList());
		listAdapter.notifyDataSetChanged();
		recyclerView.scrollToPosition(address.getSelectNum());
	}
	@Override
	public void onClick(View view) {
		// The base handler first dismisses on background or close taps. Tab ids fall through it
		// and switch the displayed level here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.province:
			currentLevel = 1;
			highlightTab(provinceView, cityView, districtView, townView);
			if (selectedProvince != null) {
				updateList(selectedProvince);
			}
			break;
		case R.id.city:
			currentLevel = 2;
			highlightTab(cityView, provinceView, districtView, townView);
			// Shows the list last supplied for this level through showAddresses.
			updateList(selectedCity);
			break;
		case R.id.district:
			currentLevel = 3;
			highlightTab(districtView, provinceView, cityView, townView);
			updateList(selectedDistrict);
			break;
		case R.id.town:
			currentLevel = 4;
			highlightTab(townView, provinceView, cityView, districtView);
			updateList(selectedTown);
			break;
		}
	}

	/**
	 * onLevelSelected receives the level just chosen and the chosen area id, or level 1 with "0"
	 * at construction. onCleared is called when a town is picked or showAddresses gets no entries.
	 */
	public interface LocationListener {
		void onLevelSelected(int level, String areaId);

		void onCleared();
	}

}
