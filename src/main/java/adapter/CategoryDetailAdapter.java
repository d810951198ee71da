/*
 * Shows second-level categories as picture-and-name rows built from the shared types list. Tapping
 * a row passes its position, the activity and the whole list to PageJumper.jumpToList with the
 * "CATEGORY" tag to open ProductListActivity. The adapter reads the list on every call, so code
 * that changes it in place must call notifyDataSetChanged, as CategoryItemClickListener does.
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
import com.mx.talbetia.lord.ui.activity.ProductListActivity;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;
import com.mx.talbetia.lord.ui.view.PageJumper;

import model.ParamMap;

import java.util.ArrayList;

/**
 * 分类页右边的二级分类（TYPETWO），点击打开该分类的商品列表
 */
public class CategoryDetailAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<ParamMap<String, Object>> types;

	public CategoryDetailAdapter(Activity activity, ArrayList<ParamMap<String, Object>> types) {
		this.activity = activity;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.category_detail_item, parent, false);
		}
		ParamMap<String, Object> type = types.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.category_detail_picture);
		TextView name = (TextView) convertView.findViewById(R.id.category_detail_name);
		// Without a picture the placeholder is set so a recycled row does not keep another
		// category's image.
		if (type.get("picture") != null) {
			ButtonAnimUtil.loadImage(type.get("picture").toString(), picture, ScaleType.CENTER_CROP);
		} else {
			picture.setImageResource(R.drawable.no_picture);
		}
		name.setText(type.get("name") == null ? "" : type.get("name").toString());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final so each listener captures its own row; a recycled view gets a
				// fresh listener on every bind.
				PageJumper.jumpToList(position, activity, ProductListActivity.class, "CATEGORY", types);
			}
		});
		return convertView;
	}
}
