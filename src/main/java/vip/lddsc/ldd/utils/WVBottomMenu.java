/*
 * Builds a popup menu anchored at the bottom of an Activity: text rows with an optional icon and
 * color for each row, plus a cancel button. Rows are added to a list that the adapter reads, and
 * icons and colors are stored by row index. Choosing a row calls onSelect with its index; the
 * cancel button or a tap on the backdrop calls onCancel. Each of these then closes the popup. show
 * must run before dismiss, and the context must be an Activity.
 */
package vip.lddsc.ldd.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belretro.lib.lddlib.utils.KDipUtil;

import java.util.ArrayList;
import java.util.List;

import vip.lddsc.ldd.R;

/**
 * 网页底部弹出菜单
 */
public class WVBottomMenu {
	private Context myContext = null;
	private PopupWindow pop = null;
	private OnMenuItmSelectListener onMenuSelectListener = null;
	private ListView listView = null;
	private List<String> menus = new ArrayList<>();
	/**
	 * Icons are keyed by menu index, like colors. Menus added without an icon show none.
	 */
	private SparseArray<Drawable> menuIcons = new SparseArray<>();
	/**
	 * Colors are strings for Color.parseColor, stored by row index; a string it cannot parse
	 * throws when that row is drawn.
	 */
	private SparseArray<String> colorArray = new SparseArray<>();
	private String DEFAULT_COLOR = "#585858";
	private View backView = null;

	/**
	 * The views are inflated once here with this context, so a later setMyContext does not rebuild
	 * them.
	 */
	public WVBottomMenu(Context c, OnMenuItmSelectListener lis) {
		myContext = c;
		onMenuSelectListener = lis;
		init();
	}

	public List<String> getMenus() {
		return menus;
	}

	public void setMenus(List<String> menus) {
		// Icons and colors stay stored by index, so after a swap they apply to whichever row now
		// sits at that index.
		this.menus = menus;
	}

	public void addMenu(String menu, Drawable menuIcon) {
		menus.add(menu);
		if (menuIcon != null) {
			// The key is the new row's index, so the third menu added stores its icon under 2.
			menuIcons.put(menus.size() - 1, menuIcon);
		}
	}

	public void addMenu(String menu, Drawable menuIcon, String color) {
		menus.add(menu);
		if (menuIcon != null) {
			menuIcons.put(menus.size() - 1, menuIcon);
		}
		if (color != null) {
			colorArray.put(menus.size() - 1, color);
		}

	}

	private void init() {
		backView = View.inflate(myContext, R.layout.wv_bottom_menu, null);
		listView = backView.findViewById(R.id.lv_wv_bottom_menu_items);
		// myAdapter is a field initializer, which Java runs before this constructor calls init, so
		// it is already set here.
		listView.setAdapter(myAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onMenuSelectListener != null) {
					onMenuSelectListener.onSelect(position);
				}
				dismiss();
			}
		});

		backView.findViewById(R.id.bt_wv_bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMenuSelectListener != null) {
					onMenuSelectListener.onCancel();
				}
				dismiss();
			}
		});
		// A tap on the area around the list counts as cancel.
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onMenuSelectListener != null) {
					onMenuSelectListener.onCancel();
				}
				dismiss();
			}
		});
	}

	public void show() {
		// A new popup is created on each show; it is focusable, and the background drawable lets
		// taps outside close it. Closing it that way calls neither listener method.
		pop = new PopupWindow(backView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		// The context is cast to Activity, so any other context throws here.
		pop.showAtLocation(((Activity) myContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		// pop is only created by show, so calling this first throws a NullPointerException.
		pop.dismiss();
	}

	private BaseAdapter myAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is returned; the row text comes from getMenus.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are created and styled once, then reused, so everything that differs from row
			// to row is set again below.
			if (convertView == null) {
				convertView = new TextView(myContext);
				((TextView) convertView).setPadding(KDipUtil.dip2px(myContext, 15), KDipUtil.dip2px(myContext, 15), KDipUtil.dip2px(myContext, 15), KDipUtil.dip2px(myContext, 15));
				((TextView) convertView).setBackgroundColor(Color.WHITE);
				((TextView) convertView).setTextColor(Color.parseColor(DEFAULT_COLOR));
				((TextView) convertView).setTextSize(18);
				((TextView) convertView).setGravity(Gravity.CENTER);
			}
			((TextView) convertView).setText(menus.get(position));
			// Once any row has an icon, every bind sets or clears the drawable, so a reused row
			// never keeps another row's icon.
			if (menuIcons.size() > 0) {
				Drawable drawable = menuIcons.get(position);
				if (drawable != null) {
					// setCompoundDrawables draws nothing without bounds, so they are set from the
					// drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					((TextView) convertView).setCompoundDrawables(drawable, null, null, null);
				} else {
					((TextView) convertView).setCompoundDrawables(null, null, null, null);
				}
			}
			// The color is set again on every bind, falling back to DEFAULT_COLOR, so a reused row
			// loses the previous row's color.
			String color = colorArray.get(position);
			((TextView) convertView).setTextColor(Color.parseColor(color == null ? DEFAULT_COLOR : color));
			return convertView;
		}
	};

	public Context getMyContext() {
		return myContext;
	}

	public void setMyContext(Context myContext) {
		this.myContext = myContext;
	}

	/**
	 * onSelect receives the row's index in the order the rows were added.
	 */
	public interface OnMenuItmSelectListener {
		void onSelect(int index);

		void onCancel();
	}
}
