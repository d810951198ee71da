/*
 * Binds cart items to rows that switch between two modes. In editing mode each row shows a
 * selection mark whose state lives in AppState.cartSelectMap, keyed by the item id string. That
 * way selections survive view recycling and can be read by other code, such as CartHandler. In
 * editing mode a tap flips the item's entry, redraws the list and sends message 0 to the handler
 * passed in. Otherwise a tap opens GoodsDetailsActivity with the id as "gid".
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mx.store19907.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import config.AppState;
import model.ParamMap;

import java.util.ArrayList;

/**
 * 购物车商品列表。编辑时每行显示选择点，点击选中或取消（AppState.cartSelectMap）并通知 handler；
 * 不编辑时点击打开商品详情
 */
public class CartAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ParamMap<String, Object>> items;
	private final Handler handler;
	/**
	 * Starts false, so rows first appear without selection marks.
	 */
	private boolean editing = false;

	public CartAdapter(Context context, ArrayList<ParamMap<String, Object>> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
	}

	public boolean isEditing() {
		return editing;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		// Redraw so every visible row shows or hides its mark at once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cart_list_item, parent, false);
		}
		ParamMap<String, Object> item = items.get(position);
		// Every item must carry an "id"; it keys the selection map and the details extra.
		final String gid = item.get("id").toString();
		ImageView select = (ImageView) convertView.findViewById(R.id.cart_item_select);
		ImageView picture = (ImageView) convertView.findViewById(R.id.cart_item_picture);
		TextView name = (TextView) convertView.findViewById(R.id.cart_item_name);
		TextView price = (TextView) convertView.findViewById(R.id.cart_item_price);
		TextView count = (TextView) convertView.findViewById(R.id.cart_item_count);

		if (item.get("picture") != null) {
			ButtonAnimUtil.loadImage(item.get("picture").toString(), picture, ScaleType.CENTER_CROP);
		} else {
			picture.setImageResource(R.drawable.no_picture);
		}
		name.setText(item.get("name") == null ? "" : item.get("name").toString());
		// 有折扣价时显示折扣价
		Object shownPrice = item.get("dprice") != null && Float.parseFloat(item.get("dprice").toString()) != 0f
				? item.get("dprice") : item.get("price");
		// dprice is shown when present and not zero, else price; for example dprice 0 and price
		// 59.9 shows the currency symbol followed by 59.9.
		price.setText(context.getString(R.string.currency_symbol) + (shownPrice == null ? "" : shownPrice.toString()));
		// Counts arrive as JSON numbers read as doubles, e.g. 3.0, so they are truncated to int
		// before formatting.
		count.setText(context.getString(R.string.cart_count, Double.valueOf(item.get("count").toString()).intValue()));

		select.setVisibility(editing ? View.VISIBLE : View.GONE);
		// A missing map entry counts as not selected.
		select.setImageResource(Boolean.TRUE.equals(AppState.cartSelectMap.get(gid))
				? R.drawable.cart_select_checked : R.drawable.cart_select_normal);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editing) {
					// Since an absent entry reads as false, the first tap on an item stores true.
					AppState.cartSelectMap.put(gid, !Boolean.TRUE.equals(AppState.cartSelectMap.get(gid)));
					notifyDataSetChanged();
					// Lets the handler recompute the selection; the message carries no data.
					handler.sendEmptyMessage(0);
				} else {
					Intent intent = new Intent(context, GoodsDetailsActivity.class);
					intent.putExtra("gid", gid);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
