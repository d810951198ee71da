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
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, parent, false);
		}
		final ParamMap<String, Object> item = goods.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.goods_item_picture);
		TextView name = (TextView) convertView.findViewById(R.id.goods_item_name);
		TextView price = (TextView) convertView.findViewById(R.id.goods_item_price);

		if (item.get("picture") != null) {
			ButtonAnimUtil.loadImage(item.get("picture").toString(), picture, ScaleType.CENTER_CROP);
		}
		name.setText(item.get("name") == null ? "" : item.get("name").toString());
		Object shownPrice = item.get("dprice") != null && Float.parseFloat(item.get("dprice").toString()) != 0f
				? item.get("dprice") : item.get("price");
		price.setText(context.getString(R.string.currency_symbol) + (shownPrice == null ? "" : shownPrice.toString()));

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("gid", item.get("id").toString());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
