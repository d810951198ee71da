/*
 * Pages a goods list into a list view and can reload it from the server. shown is the visible
 * window over goods, grown by loadMore in steps of PAGE_SIZE. refresh swaps in a new empty list
 * and posts the request through HttpPostTask. When the answer arrives, it fills that list and
 * shows the first page, but only if no later refresh has replaced the list. goodsRow builds one
 * row and is shared with HomeGoodsAdapter; stopServer and resumeServer pause and resume the
 * app-wide image loader.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import callback.ApiTask;
import config.AppConfig;
import model.ParamMap;
import search.HttpPostTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表：每次显示一页，loadMore 显示下一页；点击商品打开商品详情
 */
public class GoodsListAdapter extends BaseAdapter {

	static final int PAGE_SIZE = 10;

	private final Context context;
	/**
	 * Not final because refresh replaces it with a fresh list.
	 */
	private ArrayList<ParamMap<String, Object>> goods;
	// 列表请求的参数，null 时为当前店铺的参数
	private final HashMap<String, Object> param;
	// 已显示的商品数
	private int shown = 0;

	public GoodsListAdapter(Context context, ViewGroup parentView, ArrayList<ParamMap<String, Object>> goods,
			HashMap<String, Object> param) {
		this.context = context;
		this.goods = goods;
		this.param = param;
	}

	/**
	 * 显示下一页
	 */
	public void loadMore() {
		// With 23 goods, successive calls show 10, 20, then 23 rows.
		shown = Math.min(shown + PAGE_SIZE, goods.size());
		notifyDataSetChanged();
	}

	public boolean hasMore() {
		return shown < goods.size();
	}

	/**
	 * 清空列表并重新发送 request，返回新的列表（应答到达后填入并显示第一页）
	 */
	public ArrayList<ParamMap<String, Object>> refresh(Context context, ViewGroup parentView, String request) {
		final ArrayList<ParamMap<String, Object>> list = new ArrayList<ParamMap<String, Object>>();
		// Reset before sending so the view empties at once instead of showing stale rows while the
		// request is in flight.
		goods = list;
		shown = 0;
		notifyDataSetChanged();

		// With no param given, the defaults carry the store uid and mall id plus empty id and
		// action.
		HashMap<String, Object> params = param;
		if (params == null) {
			params = new HashMap<String, Object>();
			params.put("uid", AppConfig.storeUid);
			params.put("mid", AppConfig.mallId);
			params.put("id", "");
			params.put("action", "");
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("request", request);
		data.put("param", params);

		// The body is the JSON of {"request": request, "param": params}; the answer arrives later
		// through onResult.
		HttpPostTask task = new HttpPostTask("", context, parentView, JsonUtil.toJson(data));
		task.execute(new ApiTask() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(String message) {
				Object answer = JsonUtil.result(message);
				// Anything but an array result, including a network failure, leaves the list
				// empty.
				if (answer instanceof ArrayList) {
					list.addAll((ArrayList<ParamMap<String, Object>>) answer);
				}
				// Identity check: if another refresh ran meanwhile, goods points to a newer list
				// and this late answer must not page it.
				if (goods == list) {
					loadMore();
				}
			}
		});
		// The returned list is still empty here and is filled only when the answer arrives.
		return list;
	}

	/**
	 * 滚动时暂停载入图片
	 */
	public void stopServer() {
		MyApplication.getInstance().imageLoader.pause();
	}

	public void resumeServer() {
		MyApplication.getInstance().imageLoader.resume();
	}

	@Override
	public int getCount() {
		return shown;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return goodsRow(context, convertView, parent, goods.get(position));
	}

	/**
	 * 一行商品：图片、名称、价格（有折扣价时显示折扣价）；点击打开商品详情
	 */
	static View goodsRow(final Context context, View convertView, ViewGroup parent, final ParamMap<String, Object> item) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, parent, false);
		}
		ImageView picture = (ImageView) convertView.findViewById(R.id.goods_item_picture);
		TextView name = (TextView) convertView.findViewById(R.id.goods_item_name);
		TextView price = (TextView) convertView.findViewById(R.id.goods_item_price);

		if (item.get("picture") != null) {
			ButtonAnimUtil.loadImage(item.get("picture").toString(), picture, ScaleType.CENTER_CROP);
		}
		name.setText(item.get("name") == null ? "" : item.get("name").toString());
		// 有折扣价时显示折扣价
		Object shownPrice = item.get("dprice") != null && Float.parseFloat(item.get("dprice").toString()) != 0f
				? item.get("dprice") : item.get("price");
		// dprice wins only when present and non-zero: dprice 0 with price 25 shows the currency
		// symbol followed by 25.
		price.setText(context.getString(R.string.currency_symbol) + (shownPrice == null ? "" : shownPrice.toString()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				// item is final, so each listener keeps its own row's map and reads the id at tap
				// time.
				intent.putExtra("gid", item.get("id").toString());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
