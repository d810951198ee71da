/*
 * Shows every home-page goods item at once, with no paging. Each row is built by
 * GoodsListAdapter.goodsRow, so rows look and behave like the paged goods list. The list is held
 * by reference; GoodsCallback adds to it and then calls notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import model.ParamMap;

import java.util.ArrayList;

/**
 * 首页商品列表：图片、名称、价格（有折扣价时显示折扣价）；点击打开商品详情
 */
public class HomeGoodsAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ParamMap<String, Object>> goods;

	public HomeGoodsAdapter(Context context, ArrayList<ParamMap<String, Object>> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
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
		return GoodsListAdapter.goodsRow(context, convertView, parent, goods.get(position));
	}
}
