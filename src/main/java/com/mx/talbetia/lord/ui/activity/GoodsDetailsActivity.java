/*
 * Shows one product's details. onCreate reads the "gid" extra, clears AppState.goodsCache and
 * shopCache, binds views and listeners in initViews, then loadGoodsInfo posts a GINFO request
 * through a GoodsInfoTask run with a GoodsInfoCallback. The package-visible fields goodsInfo,
 * imageUrls, price, stock and the service and share strings start null, empty or zero, and the
 * click handlers read them, so their checks act as if no product is loaded until those fields are
 * filled. buildDots must run after loadImages, since it sizes the dot row from imageViews;
 * PageChangeListener then keeps the highlighted dot in step with the pager.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store19907.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;
import com.mx.talbetia.lord.ui.view.PopupDialog;

import model.ParamMap;
import config.AppConfig;
import config.AppState;
import favorite.CollectTask;
import goods.GoodsInfoTask;
import cart.AddCartTask;
import share.ShareUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Dismissed both by the back button and in onDestroy; the null checks there let those paths
	 * run even when it was never created.
	 */
	PopupDialog popup = null;

	// 返回按钮
	private RelativeLayout backButton;

	// 分享按钮
	private RelativeLayout shareButton;

	// 抬头
	private TextView titleText;

	// 最外层
	private View goodsDetailsLay;

	// 商品id
	private String goodsId;

	// 商品图片切换
	private List<View> imageViews = null; // 滑动的图片集合
	ViewPager imagePager; // 滑动图片
	GoodsImagePagerAdapter imageAdapter; // 图片适配器
	/**
	 * One dot per image, indexed like the pager pages, so dots.length equals the image count once
	 * buildDots has run.
	 */
	private ImageView[] dots; // 图片标题正文的那些点
	/**
	 * Holds only the dot created last in buildDots; every dot is also kept in dots.
	 */
	private ImageView dotView;

	float startPrice = 0f;
	float endPrice = 0f;

	TextView goodsNameText; // 商品名称
	TextView priceText; // 商品销售价格
	TextView originalPriceText; // 原价
	TextView salesText; // 销量
	TextView amountText; // 库存
	/**
	 * The pattern 0.00 always prints two decimals, so 12.5 prints as 12.50 and 3 prints as 3.00.
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00"); // 四舍五入保留两位小数

	ImageView storeLogo; // 店铺logo
	TextView storeNameText; // 店铺名称
	RelativeLayout warrantyLayout; // 保质期图片布局
	TextView warrantyDateText; // 保质期时间
	TextView detailInfoText; // 商品详情

	// 倒数控制布局
	LinearLayout countdownLayout;
	TextView dayText; // 显示天布局
	TextView hourText; // 显示时布局
	TextView minuteText; // 显示分钟布局
	TextView secondText; // 显示秒布局

	// 图文详情
	private TextView graphicDetailsText;
	// 客服
	private RelativeLayout serviceButton;
	// 收藏
	private RelativeLayout collectionButton;
	// 添加购物车
	RelativeLayout addCartButton;
	// 立即购买
	RelativeLayout buyButton;
	// 图标
	ImageView soldLabel;
	// 存储商品信息
	ParamMap<String, Object> goodsInfo = null;
	// 存储店铺的图片地址的集合
	ArrayList<String> imageUrls = null;

	/**
	 * Product-level contact details; when either one is empty, the service button falls back to
	 * the matching entry in AppState.addressInfo.
	 */
	String servicePhone = "";
	String serviceAddress = "";
	
	/**
	 * Passed as they are to ShareUtil.share by the share button, so empty strings are shared while
	 * these are not filled.
	 */
	String shareTitle = "";
	String shareContent = "";
	String shareUrl = "";

	/**
	 * Both start at 0, so until they are set the add-to-cart button stops at its not-priced toast.
	 */
	float price = 0f; // 销售价格
	float stock = 0f; // 库存

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// The root layout, which is also passed as the container to the info, collect and
		// add-to-cart tasks.
		goodsDetailsLay = findViewById(R.id.goods_details_lay);

		// 返回按钮
		backButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		// 分享按钮
		shareButton = (RelativeLayout) findViewById(R.id.right_share_btn);
		// Only the share button is made visible here; the back button keeps the visibility its
		// layout gives it.
		shareButton.setVisibility(View.VISIBLE);
		// 抬头
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setText(getResources().getString(R.string.goods_details));

		// 商品图片滑动
		imagePager = (ViewPager) findViewById(R.id.viewpager2);
		// 商品名称
		goodsNameText = (TextView) findViewById(R.id.detail_goods_name);
		// 销售价格
		priceText = (TextView) findViewById(R.id.detail_price);
		// 原价
		originalPriceText = (TextView) findViewById(R.id.original_price);
		// 销量
		salesText = (TextView) findViewById(R.id.detail_saled);
		// 库存
		amountText = (TextView) findViewById(R.id.detail_amount);
		// 店铺Logo
		storeLogo = (ImageView) findViewById(R.id.store_log);
		// 店铺名
		storeNameText = (TextView) findViewById(R.id.store_name);
		// 保质期时间
		warrantyLayout = (RelativeLayout) findViewById(R.id.warranty_in);
		warrantyDateText = (TextView) findViewById(R.id.warranty_date);
		// 商品详情
		detailInfoText = (TextView) findViewById(R.id.detail_info);
		// 倒数控制布局
		countdownLayout = (LinearLayout) findViewById(R.id.start_early_time);
		// 显示天布局
		dayText = (TextView) findViewById(R.id.start_early_day);
		// 显示时布局
		hourText = (TextView) findViewById(R.id.start_early_hour);
		// 显示分布局
		minuteText = (TextView) findViewById(R.id.start_early_minute);
		// 显示秒布局
		secondText = (TextView) findViewById(R.id.start_early_second);

		// 图文详情
		graphicDetailsText = (TextView) findViewById(R.id.graphic_details);
		// 客服按钮
		serviceButton = (RelativeLayout) findViewById(R.id.kefu);
		// 收藏按钮
		collectionButton = (RelativeLayout) findViewById(R.id.collection);
		// 加入购物车按钮
		addCartButton = (RelativeLayout) findViewById(R.id.addto_cart);
		// 立即购买按钮
		buyButton = (RelativeLayout) findViewById(R.id.buy);
		// 图标
		soldLabel = (ImageView) findViewById(R.id.sold_labels);

		// 点击返回按钮监听
		backButton.setOnClickListener(this);
		// 点击分享按钮监听
		shareButton.setOnClickListener(this);
		// 点击店铺名称监听
		storeNameText.setOnClickListener(this);
		// 点击图文详情监听
		graphicDetailsText.setOnClickListener(this);
		// 点击客服按钮监听
		serviceButton.setOnClickListener(this);
		// 点击收藏按钮监听
		collectionButton.setOnClickListener(this);
		// 点击加入购物车按钮监听
		addCartButton.setOnClickListener(this);
		// 点击立即购买按钮监听
		buyButton.setOnClickListener(this);
	}

	/**
	 * 供回调类调用的图片载入入口
	 */
	static void loadImage(GoodsDetailsActivity activity, String url,
			ImageView imageView, ScaleType initScaleType) {
		// Static entry that lets other classes in the package that hold the activity reach the
		// private loader.
		activity.loadImage(url, imageView, initScaleType);
	}

	/**
	 * 载入图片函数
	 * 
	 * @param url
	 *            图片URL
	 * @param imageView
	 *            加载图片的容器
	 * @param initScaleType
	 *            加载完成后的缩放方式
	 */
	private void loadImage(final String url, final ImageView imageView,
			final ScaleType initScaleType) {
		// The view keeps FIT_XY while loading. initScaleType goes to ImageLoadListener as the
		// scale type to use once the image has loaded.
		MyApplication
				.getInstance()
				.imageLoader
				.displayImage(url, imageView, MyApplication.getInstance().displayOptions,
						new ImageLoadListener(this, initScaleType));
	}

	/**
	 * 载入多张图片
	 */
	final void loadImages() {

		// 先把图片集合置空
		if (imageViews != null) {
			imageViews = null;
		}

		// 创建图片的
		imageViews = new ArrayList<View>();
		// With a null or empty URL list the loop is skipped, which leaves imageViews empty and
		// gives the new adapter a count of 0.
		if (imageUrls != null && imageUrls.size() != 0
				&& !imageUrls.equals("")) {

			// 循环所有图片的url
			for (int i = 0; i < imageUrls.size(); i++) {
				// A fresh ImageView is made for each URL, so two equal URLs still give two pages.
				ImageView imageView = new ImageView(this);

				// 设置拉伸
				imageView.setScaleType(ScaleType.FIT_XY);

				// 开始载入图片
				loadImage(imageUrls.get(i), imageView, ScaleType.FIT_CENTER);

				// 添加到集合
				imageViews.add(imageView);
			}
		}

		// 创建图片适配器
		imageAdapter = new GoodsImagePagerAdapter(imageViews);
	}

	/**
	 * 计算多少个点
	 */
	final void buildDots() {
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		if (group != null) {
			// Clears the dots from an earlier build so that a rebuild does not add a second row.
			group.removeAllViews();
		}

		if (dots != null) {
			dots = null;
		}

		// Sized from imageViews, which is why loadImages must run first; with 3 images this makes
		// 3 dots.
		dots = new ImageView[imageViews.size()];

		for (int i = 0; i < imageViews.size(); i++) {
			dotView = new ImageView(this);

			// Each dot is 10 by 10 pixels with 5 pixels on each side, given as raw pixels rather
			// than scaled for density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new RelativeLayout.LayoutParams(10, 10));
			params.setMargins(5, 0, 5, 0);
			dotView.setLayoutParams(params);

			dots[i] = dotView;

			// The pager starts on page 0, so the first dot starts checked.
			if (i == 0) {
				// 第一个为高亮点
				dots[i].setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				// 默认的点
				dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}

			// 把点加到group中
			group.addView(dots[i]);
		}
	}

	/**
	 * The body sent is {"request":"GINFO","param":{"mid":mallId,"gid":gid}}, with an empty url and
	 * the given container.
	 */
	public void loadGoodsInfo(ViewGroup container, String gid, boolean isFirst) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", AppConfig.mallId);
		params.put("gid", gid);

		// 生成request字段
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("request", "GINFO");
		bodyMap.put("param", params);

		String body = JsonUtil.toJson(bodyMap);

		GoodsInfoTask postTask = new GoodsInfoTask("", this, container, body);
		GoodsInfoCallback callbackController = new GoodsInfoCallback(this,
				postTask);
		postTask.execute(callbackController);
	}

	/**
	 * 滑动商品图片的PageAdapter
	 * 
	 */
	final class GoodsImagePagerAdapter extends PagerAdapter {
		/**
		 * Holds the same list object the activity built, not a copy.
		 */
		List<View> views = null;

		public GoodsImagePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// The count follows the list size, so an empty list gives a pager with no pages.
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, since instantiateItem returns the view it adds.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);

			// The click listener is set again each time a page is instantiated, and it carries
			// that page's position.
			views.get(position).setOnClickListener(
					new PageClickListener(GoodsDetailsActivity.this, position));
			return views.get(position);
		}

	}

	/**
	 * 图片滑动监听器：改变点的选中状态，在最后一张继续拖动时打开图文详情
	 * 
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Holds the last state passed to onPageScrollStateChanged, cleared once the graphic
		 * details are opened.
		 */
		int scrollState;

		@Override
		public void onPageSelected(int currentPage) {
			// Checks the selected dot and resets all the others; with 3 dots and page 2 selected,
			// dots 0 and 1 show normal and dot 2 shows checked.
			for (int i = 0; i < dots.length; i++) {
				dots[currentPage].setBackgroundResource(R.drawable.ad_radio_checked);

				if (currentPage != i) {
					dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Fires only on the last page, only when there is more than one image (position 0 is
			// excluded) and only while the user is dragging; with 4 images this is position 3
			// during a drag, and with 1 image it never fires.
			if (position == (dots.length - 1) && position != 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
				// Both id and uid must be non-empty, since both are put into the details page
				// extras.
				if (goodsInfo != null && goodsInfo.get("id") != null
						&& !goodsInfo.get("id").equals("")
						&& goodsInfo.get("uid") != null
						&& !goodsInfo.get("uid").equals("")) {
					Intent htmlIntent = new Intent();
					htmlIntent.setClass(GoodsDetailsActivity.this,
							HtmlGraphicDetailsActivity.class);
					htmlIntent.putExtra("uid", goodsInfo.get("uid").toString());
					htmlIntent.putExtra("id", goodsInfo.get("id").toString());
					startActivity(htmlIntent);
					// Opened once a drag: the next drag sets the state again.
					scrollState = ViewPager.SCROLL_STATE_IDLE;
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Stored for onPageScrolled, which acts only while this holds SCROLL_STATE_DRAGGING.
			scrollState = state;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			// 动画
			ButtonAnimUtil.animate(backButton, 0.75f);
			if (popup != null) {
				popup.dismiss();
			}
			this.finish();
			break;
		case R.id.kefu:
			// 动画
			ButtonAnimUtil.animate(serviceButton,0.75f);
			// Address and phone come from the product first. If those are empty, they come from
			// the mall-wide AppState.addressInfo. If neither source has a value, empty strings are
			// passed.
			String addressVal = "";
			String phoneVal = "";
			//判断是否有地址
			if(serviceAddress!=null && !serviceAddress.equals("")){
				addressVal = serviceAddress;
			}else{
				// A fallback value counts only when addressInfo is non-null and non-empty and
				// holds a non-empty string under the key.
				if(AppState.addressInfo!=null && AppState.addressInfo.size()!=0 && AppState.addressInfo.get("address")!=null && !AppState.addressInfo.get("address").equals(""))
					addressVal = AppState.addressInfo.get("address");
			}
			//判断是否有电话
			if(servicePhone!=null && !servicePhone.equals("")){
				phoneVal = servicePhone;
			}else{
				if(AppState.addressInfo!=null && AppState.addressInfo.size()!=0 && AppState.addressInfo.get("phone")!=null && !AppState.addressInfo.get("phone").equals(""))
					phoneVal = AppState.addressInfo.get("phone");
			}
			ButtonAnimUtil.showContactDialog(this, phoneVal, addressVal);
			break;
		// Acts only when goodsInfo has a non-empty uid and shop_name; otherwise the tap does
		// nothing.
		case R.id.store_name:
			// 判断店铺UID是否有值
			if (goodsInfo != null && !goodsInfo.equals("")
					&& goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("")
					&& goodsInfo.get("shop_name") != null
					&& !goodsInfo.get("shop_name").equals("")) {
				// 动画
				ButtonAnimUtil.animate(storeNameText, 0.95f);

				// Both branches end with the shared AppConfig.storeUid set to this product's uid.
				if (AppConfig.storeUid != null
						&& !AppConfig.storeUid.equals("")) {
					AppConfig.storeUid = "";
					AppConfig.storeUid = goodsInfo.get("uid").toString();
				} else {
					AppConfig.storeUid = goodsInfo.get("uid").toString();
				}

				// 发送店铺名字和店铺id到访问店铺的页面
				Intent intent = new Intent(GoodsDetailsActivity.this,
						HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", goodsInfo.get("shop_name")
						.toString());
				startActivity(intent);
				// Finishing removes the details screen, so going back from the store does not
				// return here.
				this.finish();
			}
			break;
		case R.id.graphic_details:
			// 动画
			ButtonAnimUtil.animate(graphicDetailsText, 0.75f);

			// Same id and uid check as the drag-to-open path in PageChangeListener.
			if (goodsInfo != null && goodsInfo.get("id") != null
					&& !goodsInfo.get("id").equals("")
					&& goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("")) {
				Intent htmlIntent = new Intent();
				htmlIntent.setClass(GoodsDetailsActivity.this,
						HtmlGraphicDetailsActivity.class);
				htmlIntent.putExtra("uid", goodsInfo.get("uid").toString());
				htmlIntent.putExtra("id", goodsInfo.get("id").toString());
				startActivity(htmlIntent);

			}
			break;
		case R.id.collection:
			// 动画
			ButtonAnimUtil.animate(collectionButton, 0.75f);

			// 判断用户是否处于登陆状态
			if (AppState.userInfo != null && AppState.userInfo.get("token") != null
					&& AppState.userInfo.get("token").length() != 0) {
				// 处于登陆状态
				HashMap<String, String> param = new HashMap<String, String>();

				// A user counts as logged in when AppState.userInfo holds a non-null, non-empty
				// token; that token also goes into the request.
				param.put("mid", AppConfig.mallId);
				// The id from the intent, so a tap before the product has loaded works too.
				param.put("oid", goodsId);
				param.put("type", "1");
				param.put("token", AppState.userInfo.get("token"));

				HashMap<String, Object> bodyMap = new HashMap<String, Object>();
				bodyMap.put("request", "AFAV");
				bodyMap.put("param", param);

				String body = JsonUtil.toJson(bodyMap);

				// The root layout is the task's container; unlike the info request, the callback
				// here is built from the activity alone.
				CollectTask postTask = new CollectTask("", this, (ViewGroup)goodsDetailsLay, body);
				CollectCallback callbackController = new CollectCallback(this);
				postTask.execute(callbackController);
				
			} else {
				// Without a token the user is sent to login, tagged with from=GoodsDetails.
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "GoodsDetails");
				startActivity(intent);
			}
			break;
		case R.id.addto_cart:
			// 动画
			ButtonAnimUtil.animate(addCartButton, 0.85f);

			// 价格为0的时候
			if (price <= 0) {
				// The checks run price, then stock, then login, so with price 0 the user sees this
				// toast without being asked to log in.
				Toast.makeText(
						this,
						getResources().getString(
								R.string.not_priced_nto_cart),
						Toast.LENGTH_LONG).show();
				break;
			}

			// 库存不足为0的时候
			if (stock <= 0) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.inventory_not_enough),
						Toast.LENGTH_LONG).show();
				break;
			}

			// 判断当前用户是否登录，如果处于登录状态就直接添加购物车，如果没有，就要登录
			if (AppState.userInfo != null && AppState.userInfo.get("token") != null
					&& AppState.userInfo.get("token").length() != 0) {

				// 处于登陆状态
				HashMap<String, String> params = new HashMap<String, String>();

				params.put("mid", AppConfig.mallId);
				// Unlike the collect request, uid and gid come from goodsInfo rather than from the
				// intent's goodsId.
				params.put("uid", goodsInfo.get("uid").toString());
				params.put("gid", goodsInfo.get("id").toString());
				params.put("token", AppState.userInfo.get("token"));

				// 生成request字段
				HashMap<String, Object> bodyMap = new HashMap<String, Object>();
				bodyMap.put("request", "ADDCAR");
				bodyMap.put("param", params);

				String body = JsonUtil.toJson(bodyMap);

				AddCartTask postTask = new AddCartTask("", this, (ViewGroup) goodsDetailsLay, body);
				AddCartCallback callbackController = new AddCartCallback(this);
				postTask.execute(callbackController);
			} else {
				// 未登录状态
				Intent intent = new Intent();
				intent.putExtra("from", "GoodsDetails");
				intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.buy:
			// 动画
			ButtonAnimUtil.animate(buyButton, 0.85f);

			// A product that has not loaded also sends the user to login; this intent carries no
			// from extra.
			if (goodsInfo == null
					|| AppState.userInfo == null
					|| AppState.userInfo.get("token") == null
					|| AppState.userInfo.get("token").length() == 0) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				// Only an exact zero price is stopped here.
				if (price == 0) {
					Toast.makeText(
							GoodsDetailsActivity.this,
							getResources().getString(
									R.string.toast_reminder_colourful10),
							Toast.LENGTH_LONG).show();
					break;
				}
				
				// 判断商品是否缺货
				if (stock <= 0) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.inventory_not_enough),
							Toast.LENGTH_LONG).show();
					break;
				}

				Intent intent = new Intent(this,
						MyCheckOrderActivity.class);
				intent.putExtra("from", "GoodsDetails");
				intent.putExtra("id", goodsInfo.get("id").toString());
				
				// uid falls back to an empty string when goodsInfo has none.
				if (!goodsInfo.equals("") && goodsInfo.get("uid") != null
						&& !goodsInfo.get("uid").equals(""))
					intent.putExtra("uid", goodsInfo.get("uid").toString());
				else
					intent.putExtra("uid", "");
				startActivity(intent);

				// The details screen is closed once the order screen has been started.
				this.finish();
			}
			break;
		case R.id.right_share_btn:
			// 动画
			ButtonAnimUtil.animate(this.shareButton, 0.75f);
			ShareUtil.share(this, shareTitle, shareContent, shareUrl);
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_lay);
		// Both caches are set to null on every create, before any request is made.
		AppState.goodsCache = null;
		AppState.shopCache = null;
		// Read through getExtras, so the intent must carry extras, and the value under gid must be
		// a String or null for the cast to succeed.
		goodsId = (String) this.getIntent().getExtras().get("gid");
		
		// 初始化控件
		initViews();
		// 加载商品信息
		loadGoodsInfo((ViewGroup) goodsDetailsLay, goodsId, false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popup != null) {
			popup.dismiss();
		}
	}
}
