/*
 * Shows a product search result list. onCreate reads the "from" and "wd" extras, clears
 * AppState.listCache, resets the hasMore and searching flags, binds the views with a loading
 * footer under the list, and attaches a GoodsListScrollListener. When from is 1 it posts a
 * HUNTGOOD request with the keyword as keyword, and when from is 2 it posts a SHOP request with
 * the keyword as name; any other value sends nothing. Both request methods build a JSON body from
 * a request name and a param map, hand it to an HttpPostTask and execute that task with a callback
 * object built from this activity and the task.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store19907.R;

import config.AppConfig;
import config.AppState;
import adapter.GoodsListAdapter;
import search.HttpPostTask;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;

import java.util.HashMap;

public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener {
	
	GoodsListAdapter goodsListAdapter = null;
	HttpPostTask searchTask;
	
	ListView goodsListView;  //要显示商品的listview
	
	/**
	 * Package-visible, so classes in the same package that are given this activity can read and
	 * change them; onCreate sets hasMore to true and searching to false, then sets searching to
	 * true just before a request is sent.
	 */
	boolean hasMore, searching; //是否有更多数据、是否正在搜索
	
	private View loadingView; //加载模块对象
	LinearLayout loadingLayout; // 加载模块布局
	TextView noGoodsText; // 显示无商品
	Button noGoodsButton; //没有商品的按钮
	
	/**
	 * Taken from the "from" extra and 0 when that extra is absent; only 1 and 2 start a request in
	 * onCreate.
	 */
	int from;
	String keyword;
	
	private RelativeLayout backButton; //返回按钮
	private TextView titleText; // 标题
	private TextView titleNameText; // 店铺名称
	
	private void initViews() {
		
		backButton = (RelativeLayout)findViewById(R.id.left_return_btn);
		backButton.setVisibility(View.VISIBLE);
		titleText = (TextView)findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.search));
		titleNameText = (TextView)findViewById(R.id.title_name);
		titleNameText.setVisibility(View.GONE);
		
		goodsListView = (ListView)findViewById(R.id.common_goods_listview);
		noGoodsButton = (Button)findViewById(R.id.no_goods);
		loadingView = this.getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout)loadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView)loadingView.findViewById(R.id.noGoods);
		// The footer holds both the loading layout and the no-goods text, which is why both are
		// looked up in loadingView rather than in the activity layout.
		goodsListView.addFooterView(loadingView);
		
		// 点击返回按钮监听
		backButton.setOnClickListener(this);
	}
	
		
	/**
	 * 搜索店铺商品
	 * @param name
	 * @param action
	 * @param url
	 * @param container
	 */
	public void requestShopGoods(String name, String action, String url, ViewGroup container) {
		// The body sent is {"request":"SHOP","param":{"mid":mallId,"name":name}}, serialised by
		// JsonUtil.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.mallId);
		param.put("name", name);
		
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("request", "SHOP");
		bodyMap.put("param", param);

		String body = JsonUtil.toJson(bodyMap);

		// The url argument goes to the task unchanged; onCreate passes an empty string for it.
		HttpPostTask postTask = new HttpPostTask(url,this,container,body);
		ShopGoodsCallback callbackController = new ShopGoodsCallback(this,postTask);
		postTask.execute(callbackController);
	}
	
	/**
	 * 搜索全场商品
	 * @param id
	 * @param keyword
	 * @param action
	 * @param url
	 * @param container
	 */
	public void requestHuntGoods(String id, String keyword, String action, String url, ViewGroup container) {
		// Same body shape as the shop request, but with request HUNTGOOD and four params; onCreate
		// sends id "0", the keyword and an empty action.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.mallId);
		param.put("keyword", keyword);
		param.put("id", id);
		param.put("action", action);
		
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("request", "HUNTGOOD");
		bodyMap.put("param", param);

		String body = JsonUtil.toJson(bodyMap);

		HttpPostTask postTask = new HttpPostTask(url,this,container,body);
		HuntGoodsCallback callbackController = new HuntGoodsCallback(this,postTask);
		postTask.execute(callbackController);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_return_btn:
			ButtonAnimUtil.animate(backButton, 0.75f);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_goods_lay);
		from = getIntent().getIntExtra("from", 0);
		keyword = getIntent().getStringExtra("wd");
		// 清除 listCache
		// The list cache is cleared on every create, so this screen never starts from a previously
		// cached list.
		AppState.listCache = null;
		// 状态初始化
		hasMore = true;
		searching = false;
		// 初始化控件
		initViews();

		// Set after initViews so that goodsListView is already bound, and before the first request
		// is sent.
		goodsListView.setOnScrollListener(new GoodsListScrollListener(this));

		// 根据来源发送搜索请求
		// 来源全场搜索
		if(from == 1){
			searching = true;
			requestHuntGoods("0",keyword,"","",
					(ViewGroup) findViewById(R.id.type_search_lay));
		}
		// 来源店铺搜索
		else if(from == 2){
			searching = true;
			requestShopGoods(keyword, "", "", (ViewGroup) findViewById(R.id.type_search_lay));
		}
	}

}
