/*
 * Feeds a list of shops to a list view one page at a time. The adapter holds the whole shop list
 * but reports only the first `shown` entries. Each loadMore call widens that window by PAGE_SIZE,
 * up to the list size. Callers check hasMore before calling loadMore. Each row shows the shop
 * picture, name and info, and a tap hands the row position and the full list to PageJumper to open
 * HomeStoreActivity.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mx.store19907.R;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;
import com.mx.talbetia.lord.ui.view.PageJumper;

import model.ParamMap;

import java.util.ArrayList;

/**
 * 品牌页的店铺列表：每次显示一页，loadMore 显示下一页；点击打开该店铺
 */
public class BrandAdapter extends BaseAdapter {

	/**
	 * Rows added per loadMore call; with 12 shops the window grows 5, 10, 12.
	 */
	static final int PAGE_SIZE = 5;

	private final Activity activity;
	private final ArrayList<ParamMap<String, Object>> shops;
	// 已显示的店铺数
	private int shown = 0;

	public BrandAdapter(Activity activity, ArrayList<ParamMap<String, Object>> shops) {
		this.activity = activity;
		this.shops = shops;
	}

	/**
	 * 显示下一页
	 */
	public void loadMore() {
		// Clamped to the list size so getCount never exceeds shops.size(); a call past the end
		// leaves shown as it is but still redraws.
		shown = Math.min(shown + PAGE_SIZE, shops.size());
		notifyDataSetChanged();
	}

	public boolean hasMore() {
		return shown < shops.size();
	}

	@Override
	public int getCount() {
		// Starts at 0, so the list stays empty until the first loadMore.
		return shown;
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.brand_list_item, parent, false);
		}
		ParamMap<String, Object> shop = shops.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.brand_item_picture);
		TextView name = (TextView) convertView.findViewById(R.id.brand_item_name);
		TextView info = (TextView) convertView.findViewById(R.id.brand_item_info);
		// The placeholder is set explicitly because a recycled row view would otherwise keep the
		// previous shop's image.
		if (shop.get("picture") != null) {
			ButtonAnimUtil.loadImage(shop.get("picture").toString(), picture, ScaleType.CENTER_CROP);
		} else {
			picture.setImageResource(R.drawable.no_picture);
		}
		name.setText(shop.get("shop_name") == null ? "" : shop.get("shop_name").toString());
		info.setText(shop.get("info") == null ? "" : shop.get("info").toString());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageJumper.jump(position, activity, HomeStoreActivity.class, "HOMESHOP", shops, null);
			}
		});
		return convertView;
	}
}
