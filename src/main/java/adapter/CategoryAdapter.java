/*
 * Lists top-level categories by name and highlights the selected position with a white background
 * and the title color; every other row is transparent with the normal font color. setSelected
 * stores the position and redraws. The selection starts at index 0.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.store19907.R;

import model.ParamMap;

import java.util.ArrayList;

/**
 * 分类页左边的一级分类列表，选中的分类高亮
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ParamMap<String, Object>> categories;
	// 选中的分类，开始时是第一个
	private int selected = 0;

	public CategoryAdapter(Context context, ArrayList<ParamMap<String, Object>> categories) {
		this.context = context;
		this.categories = categories;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.category_item_name);
		// A missing name shows as empty text.
		Object text = categories.get(position).get("name");
		name.setText(text == null ? "" : text.toString());
		// Both branches set background and text color because a recycled view may still carry the
		// highlight of the row it showed before.
		if (position == selected) {
			convertView.setBackgroundColor(0xFFFFFFFF);
			name.setTextColor(context.getResources().getColor(R.color.title_bg));
		} else {
			convertView.setBackgroundColor(0x00000000);
			name.setTextColor(context.getResources().getColor(R.color.font_color));
		}
		return convertView;
	}
}
