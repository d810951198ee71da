/*
 * Shows one store as a three-page ViewPager: a home page (header counters, event banner, three
 * recommended goods, category gallery and a new-goods list), an all-goods list, and a contact
 * page. onCreate builds all three page views once, and StorePagerAdapter.setPrimaryItem starts
 * each page's network loads the first time that page becomes current. Cached fields and the
 * "requested" flags stop a load from being sent twice. Every load sends a JSON body {request,
 * param} through a task, and its ApiTask callback parses code and result, then binds views. Both
 * list scroll listeners share canLoadMore and allowRefresh, and bindHeader sets the collected flag
 * that toggleCollect reads.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView.OnHeaderRefreshListener;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store19907.R;

import adapter.GoodsListAdapter;
import cache.CacheHelper;
import callback.ApiTask;
import config.AppConfig;
import config.AppState;
import favorite.CollectTask;
import favorite.FavoriteDelTask;
import model.ParamMap;
import task.StoreHeaderTask;
import task.StoreInfoTask;
import task.StoreRequestTask;
import task.StoreTypeTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 店铺界面
 */
@SuppressLint("ResourceAsColor")
public class HomeStoreActivity extends BaseActivity implements OnClickListener {
	/**
	 * Tab titles for pager positions 0, 1 and 2; updateTabColors recolours them by that index.
	 */
	private TextView storeTitle;
	private TextView storeTitle2;
	private TextView storeTitle3;
	private ViewPager viewPager;
	/**
	 * Holds the pages in the order home, all goods, contact; StorePagerAdapter indexes it directly
	 * by pager position.
	 */
	private ArrayList<View> pageViews;
	private View homePageView;
	/**
	 * Inflated apart from homePageView and added as the home list's header view, so it scrolls
	 * with the goods.
	 */
	private View homeHeaderView;
	private View homeLoadingView;
	private TextView homeTitle;
	private RelativeLayout homeBackBtn;
	/**
	 * Footer widgets of the home list; they are hidden each time the home page becomes current.
	 */
	LinearLayout homeLoadingLay;
	TextView homeNoGoods;
	ListView homeListView;
	NewPullToRefreshView homeRefreshView;
	ImageView headerImage;
	ImageView headerLogo;
	TextView headerName;
	TextView headerFans;
	TextView headerCollect;
	TextView headerAllbaby;
	TextView headerNew;
	TextView headerDiscount;
	TextView headerBroadcast;
	private RelativeLayout headerAllbabyLay;
	private RelativeLayout headerNewLay;
	private RelativeLayout headerDiscountLay;
	private RelativeLayout headerBroadcastLay;
	RelativeLayout todaysRecommendationLay;
	RelativeLayout recommendGoodsLay;
	RelativeLayout recommendGoodsLay2;
	RelativeLayout recommendGoodsLay3;
	ImageView recommendGoodsImag;
	ImageView recommendGoodsImag2;
	ImageView recommendGoodsImag3;
	TextView recommendGoodsContent;
	TextView recommendGoodsContent2;
	TextView recommendGoodsContent3;
	TextView recommendGoodsPrice;
	TextView recommendGoodsPrice2;
	TextView recommendGoodsPrice3;
	private ImageView eventPic;
	private RelativeLayout eventPicTitle;
	TextView recommendedName;
	RelativeLayout categoryLay;
	LinearLayout categoryGallery;
	/**
	 * Either "storehome" or "contactseller". It tells loadStoreInfo which set of views to bind.
	 * onRestart reuses the last value.
	 */
	String currentTab;
	TextView contactAllbabyText;
	TextView contactNewText;
	TextView contactDiscountText;
	TextView contactBroadcastText;
	private RelativeLayout contactAllbabyLay;
	private RelativeLayout contactNewLay;
	private RelativeLayout contactDiscountLay;
	private RelativeLayout contactBroadcastLay;

	TextView introduceContent;
	TextView introduceAddress;
	TextView shopkeeperName;
	TextView serviceTelephone;
	private ImageView shopkeeperLogo;
	private ImageView serviceTelephoneLogo;
	private ImageView qrcodeLogo;
	
	ListView allGoodsListView;
	NewPullToRefreshView allGoodsRefreshView;
	private View allGoodsView;
	private View allGoodsLoadingView;
	LinearLayout allGoodsLoadingLay;
	TextView allGoodsNoGoods;
	private RelativeLayout allGoodsBackBtn;
	private TextView allGoodsTitle;
	
	private View contactView;
	private RelativeLayout contactBackBtn;
	private TextView contactTitle;
	ImageView contactLogo;
	TextView contactName;
	TextView contactCollect;
	TextView contactFansNum;
	
	/**
	 * Created lazily by the first NEWGOOD reply (home) and the first GLIST reply (all goods), then
	 * kept for the activity's life.
	 */
	GoodsListAdapter homeGoodsAdapter;
	GoodsListAdapter allGoodsAdapter;
	
	/**
	 * Stays empty unless the launching intent carries a non-empty "store_name".
	 */
	private String storeName = "";

	//判断是否已收藏
	private boolean collected = false;
	
	//管理获取的数据
	ParamMap<String, Object> storeInfo = null;
	/**
	 * Like eventInfo, null means not loaded yet; setPrimaryItem only starts the request while it
	 * is null and its flag is false.
	 */
	ArrayList<ParamMap<String, Object>> weekGoods = null;
	ParamMap<String, Object> eventInfo = null;
	ArrayList<ParamMap<String, Object>> storeTypes = null;
	/**
	 * Each flag is set when its load starts, so repeated setPrimaryItem calls do not send a second
	 * request. The storeInfo flag is cleared by the reply and the event flag by loadHeader. The
	 * goods flags are cleared only when parsing a reply throws.
	 */
	boolean storeInfoRequested = false;
	boolean eventRequested = false;
	boolean weekRequested = false;
	boolean storeTypesRequested = false;
	boolean newGoodsRequested = false;
	/**
	 * Shared by both list views' scroll listeners. While a list moves, canLoadMore is true and
	 * pull-to-refresh is blocked; when idle it is the reverse. A non-success goods reply forces
	 * canLoadMore false and allowRefresh true.
	 */
	boolean allowRefresh = true;
	boolean allGoodsRequested = false;
	boolean canLoadMore = true;
	
	/**
	 * Keeps the title colours in step when the user swipes instead of tapping a title.
	 */
	public class TabPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
		}

		@Override
		public void onPageSelected(int position) {
			updateTabColors(position);
		}
	}
	
	/**修改不同页面对应的标题的字体颜色
	 * 
	 */
	private void updateTabColors(int position)
	{
		// Resets all three titles to the plain font colour first, so only the selected one keeps
		// the highlight; a position outside 0..2 leaves all three plain.
		storeTitle.setTextColor(getResources().getColor(R.color.font_color));
		storeTitle2.setTextColor(getResources().getColor(R.color.font_color));
		storeTitle3.setTextColor(getResources().getColor(R.color.font_color));
		switch (position) {
		case 0:
			storeTitle.setTextColor(0xff66d5de);
			break;
		case 1:
			storeTitle2.setTextColor(0xff66d5de);
			break;
		case 2:
			storeTitle3.setTextColor(0xff66d5de);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each title's listener stores its page index; a click moves the pager and recolours at once
	 * without waiting for onPageSelected.
	 */
	private class TabClickListener implements OnClickListener {
		private int tab = 0;
		public TabClickListener(int i)
		{
			tab = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tab);
			updateTabColors(tab);
		}
	}
	
	/**
	 * Must run before initPager because it assigns viewPager. Title 0 starts highlighted to match
	 * the pager's start page.
	 */
	private void initTabs()
	{
		viewPager = (ViewPager)findViewById(R.id.store_pager);

		storeTitle = (TextView)findViewById(R.id.store_title);
		storeTitle2 = (TextView)findViewById(R.id.store_title2);
		storeTitle3 = (TextView)findViewById(R.id.store_title3);
		storeTitle.setTextColor(0xff66d5de);
		storeTitle.setFocusable(true);
		
		storeTitle.setOnClickListener(new TabClickListener(0));
		storeTitle2.setOnClickListener(new TabClickListener(1));	
		storeTitle3.setOnClickListener(new TabClickListener(2));
		
	}
	
	/**
	 * One class serves every home-page click. The action code given in initHomeView or
	 * initAllGoodsView picks the branch: 0 back, 1 collect, 2 to 5 header counters, 6 all-goods
	 * back, 7 event banner. The default 100 matches no case.
	 */
	private class HomeActionListener implements OnClickListener {
		private int action = 100;
		public HomeActionListener(int i)
		{
			action = i;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case 0:  // back button
				ButtonAnimUtil.animate(homeBackBtn, 0.75f);
				finish();
				break;			
			case 1:  // collect button
				ButtonAnimUtil.animate(headerCollect, 0.9f);
				// The reload that toggleCollect triggers after the favourite call clears this flag
				// again in its reply.
				storeInfoRequested = true;
				// Makes that reload rebind the home header views rather than the contact ones.
				currentTab = "storehome";
				toggleCollect(collected, currentTab);
				break;
			case 2:  // allbaby button
				ButtonAnimUtil.animate(headerAllbabyLay, 0.9f);
				openPage(1);
				break;
			case 3:  // new button
				ButtonAnimUtil.animate(headerNewLay, 0.9f);
				openPage(2);
				break;
			case 4:  // discount button
				ButtonAnimUtil.animate(headerDiscountLay, 0.9f);
				openPage(3);
				break;
			case 5:  // broadcast button
				ButtonAnimUtil.animate(headerBroadcastLay, 0.9f);
				openPage(4);
				break;
			case 6: // all goods- back button
				ButtonAnimUtil.animate(allGoodsBackBtn, 0.75f);
				finish();
				break;
			case 7://event button
				ButtonAnimUtil.animate(eventPic, 0.98f);
				// The event page opens only when eventInfo holds a non-empty "id", which is passed
				// as a string together with from=homeStore.
				if(eventInfo != null && eventInfo.size() != 0 && !eventInfo.equals("")){
					if(eventInfo.get("id") != null && !eventInfo.get("id").equals("")){
						Intent intent = new Intent();
						intent.setClass(HomeStoreActivity.this, MallEventActivity.class);
						intent.putExtra("id", eventInfo.get("id").toString());
						intent.putExtra("from", "homeStore");
						startActivity(intent);
					}
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * Same scheme for the contact page; codes 0 to 8 are bound in initContactView.
	 */
	private class ContactActionListener implements OnClickListener {
		private int action = 100;
		public ContactActionListener(int i)
		{
			action = i;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case 0:  // collect button
				ButtonAnimUtil.animate(contactCollect, 0.9f);
				storeInfoRequested = true;
				currentTab = "contactseller";
				toggleCollect(collected, currentTab);
				break;			
			case 1:  // allbaby button
				ButtonAnimUtil.animate(contactAllbabyLay, 0.9f);
				openPage(1);
				break;
			case 2:  // new button
				ButtonAnimUtil.animate(contactNewLay, 0.9f);
				openPage(2);
				break;
			case 3:  // discount button
				ButtonAnimUtil.animate(contactDiscountLay, 0.9f);
				openPage(3);
				break;
			case 4:  // broadcast button
				ButtonAnimUtil.animate(contactBroadcastLay, 0.9f);
				openPage(4);
				break;
				
			case 5: //shopkeepers button
				break;
			case 6: //TEL
				ButtonAnimUtil.animate(serviceTelephoneLogo, 0.9f);
				// The number comes from the text view, so it is whatever loadStoreInfo last wrote
				// from "phone", or the layout's own text if nothing was bound. ACTION_DIAL only
				// opens the dialer with the number filled in.
				String phone = serviceTelephone.getText().toString();
				if(phone != null && !phone.equals("") && phone.length() != 0){
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
			case 7: //二维码 button
				ButtonAnimUtil.animate(qrcodeLogo, 0.8f);
				// The QR screen gets the store uid and the store's app_name, or an empty string
				// when storeInfo lacks one.
				Intent intent = new Intent(HomeStoreActivity.this, BarCodeTestActivity.class);
				intent.putExtra("uid", AppConfig.storeUid);
				if(storeInfo != null && storeInfo.get("app_name") != null && !storeInfo.get("app_name").equals("")){
					intent.putExtra("app_name", storeInfo.get("app_name").toString());
				}else{
					intent.putExtra("app_name", "");
				}
				startActivity(intent);
				break;
			case 8: // back button
				ButtonAnimUtil.animate(contactBackBtn, 0.75f);
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Inflates the page, its list header and its loading footer, and wires the header's click
	 * targets. The header and footer are added here, before loadGoodsList later sets the list
	 * adapter.
	 */
	private void initHomeView(){
		LayoutInflater inflater = getLayoutInflater();
		homePageView = inflater.inflate(R.layout.store_home_page, null);
		homeHeaderView = inflater.inflate(R.layout.storehome_headlan, null);
		homeLoadingView = inflater.inflate(R.layout.loading_lay, null);
		
		homeBackBtn = (RelativeLayout)homePageView.findViewById(R.id.left_return_btn);
		homeBackBtn.setVisibility(View.VISIBLE);
		homeTitle = (TextView)homePageView.findViewById(R.id.title_name);
		homeTitle.setVisibility(View.VISIBLE);
		// storeName must already hold the intent extra; onCreate reads it before calling this
		// method.
		homeTitle.setText(storeName);
		
		homeLoadingLay = (LinearLayout)homeLoadingView.findViewById(R.id.loading_lay);
		homeNoGoods = (TextView)homeLoadingView.findViewById(R.id.noGoods);
		
		homeListView = (ListView)homePageView.findViewById(R.id.storehome_lay_list);
		homeRefreshView = (NewPullToRefreshView)homePageView.findViewById(R.id.storehome_PullToRefreshView);
		
		homeListView.addHeaderView(homeHeaderView);
		homeListView.addFooterView(homeLoadingView);
		homeListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load-more is only allowed while the list is moving. Once it settles, canLoadMore
				// turns false and allowRefresh turns true.
				canLoadMore = (scrollState != SCROLL_STATE_IDLE);
				allowRefresh = !canLoadMore;
				if (homeGoodsAdapter != null){
					if (scrollState == SCROLL_STATE_IDLE){
						// Image loading in the adapter is paused during scrolling and resumed when
						// idle.
						homeGoodsAdapter.resumeServer();
					} else {
						homeGoodsAdapter.stopServer();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (homeGoodsAdapter == null) return;
				// totalItemCount includes the header and footer views. Example: first visible 5
				// and 6 visible with a total of 11 gives 5+6=11, the end of the list, so the next
				// page is requested if the adapter has more.
				if (visibleItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
					if (canLoadMore && homeGoodsAdapter.hasMore()) {
						homeGoodsAdapter.loadMore();
					}
				}
			}
		});

		headerImage = (ImageView)homeHeaderView.findViewById(R.id.storehome_header_imag);
		headerLogo = (ImageView)homeHeaderView.findViewById(R.id.storehome_header_log);
		headerName = (TextView)homeHeaderView.findViewById(R.id.storehome_header_name);
		headerFans = (TextView)homeHeaderView.findViewById(R.id.storehome_header_fans);
		headerCollect = (TextView)homeHeaderView.findViewById(R.id.storehome_collection);
		headerAllbabyLay = (RelativeLayout)homeHeaderView.findViewById(R.id.storehome_header_allbaby_lay);
		headerNewLay = (RelativeLayout)homeHeaderView.findViewById(R.id.storehome_header_new_lay);
		headerDiscountLay = (RelativeLayout)homeHeaderView.findViewById(R.id.storehome_header_discount_lay);
		headerBroadcastLay = (RelativeLayout)homeHeaderView.findViewById(R.id.storehome_header_broadcast_lay);
		headerAllbaby = (TextView)homeHeaderView.findViewById(R.id.storehome_header_allbaby);
		headerNew = (TextView)homeHeaderView.findViewById(R.id.storehome_header_new);
		headerDiscount = (TextView)homeHeaderView.findViewById(R.id.storehome_header_discount);
		headerBroadcast = (TextView)homeHeaderView.findViewById(R.id.storehome_header_broadcast);
		eventPicTitle = (RelativeLayout)homeHeaderView.findViewById(R.id.event_pic_title);
		eventPic = (ImageView)homeHeaderView.findViewById(R.id.event_pic);
		
		todaysRecommendationLay = (RelativeLayout)homeHeaderView.findViewById(R.id.todays_recommendation_lay);
		recommendGoodsLay = (RelativeLayout)homeHeaderView.findViewById(R.id.recommend_goods_lay);
		recommendGoodsLay2 = (RelativeLayout)homeHeaderView.findViewById(R.id.recommend_goods_lay2);
		recommendGoodsLay3 = (RelativeLayout)homeHeaderView.findViewById(R.id.recommend_goods_lay3);
		recommendGoodsImag = (ImageView)homeHeaderView.findViewById(R.id.recommend_goods_imag);
		recommendGoodsImag2 = (ImageView)homeHeaderView.findViewById(R.id.recommend_goods_imag2);
		recommendGoodsImag3 = (ImageView)homeHeaderView.findViewById(R.id.recommend_goods_imag3);
		recommendGoodsContent = (TextView)homeHeaderView.findViewById(R.id.recommend_goods_content);
		recommendGoodsContent2 = (TextView)homeHeaderView.findViewById(R.id.recommend_goods_content2);
		recommendGoodsContent3 = (TextView)homeHeaderView.findViewById(R.id.recommend_goods_content3);
		recommendGoodsPrice = (TextView)homeHeaderView.findViewById(R.id.recommend_goods_price);
		recommendGoodsPrice2 = (TextView)homeHeaderView.findViewById(R.id.recommend_goods_price2);
		recommendGoodsPrice3 = (TextView)homeHeaderView.findViewById(R.id.recommend_goods_price3);
		categoryLay = (RelativeLayout)homeHeaderView.findViewById(R.id.category_lay);
		categoryGallery = (LinearLayout)homeHeaderView.findViewById(R.id.storehome_category_gallery);	
		
		recommendedName = (TextView)homeHeaderView.findViewById(R.id.storehome_recommended_name);
		
	
		// Action codes match the cases in HomeActionListener; 6 is bound to the all-goods back
		// button instead.
		homeBackBtn.setOnClickListener(new HomeActionListener(0));
		headerCollect.setOnClickListener(new HomeActionListener(1));
		headerAllbabyLay.setOnClickListener(new HomeActionListener(2));
		headerNewLay.setOnClickListener(new HomeActionListener(3));
		headerDiscountLay.setOnClickListener(new HomeActionListener(4));
		headerBroadcastLay.setOnClickListener(new HomeActionListener(5));
		eventPic.setOnClickListener(new HomeActionListener(7));
	}
	
	/**
	 * The all-goods page has only a loading footer and no header. Its back button reuses
	 * HomeActionListener code 6, which finishes the activity.
	 */
	private void initAllGoodsView(){
		LayoutInflater inflater = getLayoutInflater();
		allGoodsView = inflater.inflate(R.layout.store_all_goods, null);
		allGoodsBackBtn = (RelativeLayout)allGoodsView.findViewById(R.id.left_return_btn);
		allGoodsBackBtn.setVisibility(View.VISIBLE);
		allGoodsTitle = (TextView)allGoodsView.findViewById(R.id.title_name);
		allGoodsTitle.setVisibility(View.VISIBLE);
		allGoodsTitle.setText(getResources().getString(R.string.all_goods));
		allGoodsBackBtn.setOnClickListener(new HomeActionListener(6));
		
		allGoodsLoadingView = inflater.inflate(R.layout.loading_lay, null);
		allGoodsLoadingLay = (LinearLayout)allGoodsLoadingView.findViewById(R.id.loading_lay);
		allGoodsNoGoods = (TextView)allGoodsLoadingView.findViewById(R.id.noGoods);
		allGoodsRefreshView = (NewPullToRefreshView)allGoodsView.findViewById(R.id.allgoods_PullToRefreshView);
		allGoodsListView = (ListView)allGoodsView.findViewById(R.id.store_allgoods_listview);
		allGoodsListView.addFooterView(allGoodsLoadingView);
		allGoodsListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Same rule as the home list, and it writes the same two shared flags, so the last
				// list to change scroll state decides them.
				canLoadMore = (scrollState != SCROLL_STATE_IDLE);
				allowRefresh = !canLoadMore;
				if (allGoodsAdapter != null){
					if (scrollState == SCROLL_STATE_IDLE){
						allGoodsAdapter.resumeServer();
					} else {
						allGoodsAdapter.stopServer();
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (allGoodsAdapter == null) return;
				if (visibleItemCount > 0 && (firstVisibleItem + visibleItemCount == totalItemCount)) {
					if (canLoadMore && allGoodsAdapter.hasMore()) {
						allGoodsAdapter.loadMore();
					}
				}
			}
		});
		
	}
	
	/**
	 * Builds the contact page and binds codes 0 to 8 of ContactActionListener. Its counters and
	 * collect button mirror the home header and are filled by bindHeader.
	 */
	private void initContactView(){
		LayoutInflater inflater = getLayoutInflater();
		contactView = inflater.inflate(R.layout.store_contactseller, null);
		contactBackBtn = (RelativeLayout)contactView.findViewById(R.id.left_return_btn);
		contactBackBtn.setVisibility(View.VISIBLE);
		contactTitle = (TextView)contactView.findViewById(R.id.title_name);
		contactTitle.setVisibility(View.VISIBLE);
		contactTitle.setText(getResources().getString(R.string.shop_introduction));

		contactLogo = (ImageView)contactView.findViewById(R.id.store_contactseller_header_log);
		contactName = (TextView)contactView.findViewById(R.id.store_contactseller_header_name);
		contactCollect = (TextView)contactView.findViewById(R.id.store_collection);
		contactFansNum = (TextView)contactView.findViewById(R.id.store_header_fans_num);
		contactAllbabyText = (TextView)contactView.findViewById(R.id.store_contactseller_allbaby);
		contactNewText = (TextView)contactView.findViewById(R.id.store_contactseller_new);
		contactDiscountText = (TextView)contactView.findViewById(R.id.store_contactseller_discount);
		contactBroadcastText = (TextView)contactView.findViewById(R.id.store_contactseller_broadcast);
		contactAllbabyLay = (RelativeLayout)contactView.findViewById(R.id.store_contactseller_allbaby_lay);
		contactNewLay = (RelativeLayout)contactView.findViewById(R.id.store_contactseller_new_lay);
		contactDiscountLay = (RelativeLayout)contactView.findViewById(R.id.store_contactseller_discount_lay);
		contactBroadcastLay = (RelativeLayout)contactView.findViewById(R.id.store_contactseller_broadcast_lay);
		
		introduceContent = (TextView)contactView.findViewById(R.id.store_introduce_content);
		introduceAddress = (TextView)contactView.findViewById(R.id.store_introduce_address_content);
		shopkeeperName = (TextView)contactView.findViewById(R.id.store_shopkeeper);
		shopkeeperLogo = (ImageView)contactView.findViewById(R.id.store_shopkeeper_log);
		serviceTelephone = (TextView)contactView.findViewById(R.id.store_service_telephone);
		serviceTelephoneLogo = (ImageView)contactView.findViewById(R.id.store_service_telephone_log);
		qrcodeLogo = (ImageView)contactView.findViewById(R.id.store_qrcode_log);
		
		contactCollect.setOnClickListener(new ContactActionListener(0));
		contactAllbabyLay.setOnClickListener(new ContactActionListener(1));
		contactNewLay.setOnClickListener(new ContactActionListener(2));
		contactDiscountLay.setOnClickListener(new ContactActionListener(3));
		contactBroadcastLay.setOnClickListener(new ContactActionListener(4));
		// Code 5 has an empty case, so tapping the shopkeeper logo does nothing.
		shopkeeperLogo.setOnClickListener(new ContactActionListener(5));
		serviceTelephoneLogo.setOnClickListener(new ContactActionListener(6));
		qrcodeLogo.setOnClickListener(new ContactActionListener(7));
		contactBackBtn.setOnClickListener(new ContactActionListener(8));
	}
	
	private void initPager()
	{
		// The order fixes pager positions 0, 1 and 2, and it needs all three init*View calls to
		// have run first.
		pageViews = new ArrayList<View>();
		pageViews.add(homePageView);
		pageViews.add(allGoodsView);
		pageViews.add(contactView);

		// A new adapter starts with currentPosition 100, so its first setPrimaryItem(0) counts as
		// a page change and triggers the home loads.
		viewPager.setAdapter(new StorePagerAdapter());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
	}
	
	/**获取店铺的活动banner
	 * 
	 */
	public String loadHeader(){
		String result = CacheHelper.getEventData();
		if(result != null && !result.equals("")){
	    	@SuppressWarnings("unchecked")
			HashMap<String, Object> params = JsonUtil.fromJson(result, new TypeToken<HashMap<String, Object>>() {}); 
	    	// Gson reads JSON numbers in an Object map as Double, so "code" prints like "1000.0";
	    	// Double.valueOf(...).intValue() turns that into 1000 for the compare.
	    	if(params == null || params.get("code") == null || params.get("code").equals("") || Double.valueOf(params.get("code").toString()).intValue() != 1000){
	    		eventPicTitle.setVisibility(View.GONE);
	    	}else{
	    		@SuppressWarnings("unchecked")
				ParamMap<String, Object> eventInfo2 = (ParamMap<String, Object>) params.get("result");
	    		// Either branch leaves eventInfo set to the newly parsed result, which may be
	    		// null.
	    		if(eventInfo == null){
	    			eventInfo = eventInfo2;
	    		}else{
	    			eventInfo.remove(eventInfo);
	    			eventInfo = eventInfo2;
	    		}
	    		if(eventInfo != null && eventInfo.size() != 0 && !eventInfo.equals("")){
	    			if(eventInfo.get("picture") != null && !eventInfo.get("picture").equals("")){
		    			eventPicTitle.setVisibility(View.VISIBLE);
		    			ButtonAnimUtil.loadImage(eventInfo.get("picture").toString(), eventPic, ScaleType.CENTER_CROP);
	    			}else{
	    				eventPicTitle.setVisibility(View.GONE);
	    			}
	    		}else{
	    			eventPicTitle.setVisibility(View.GONE);
	    		}
	    	}
		}else{
			eventPicTitle.setVisibility(View.GONE);
		}
		eventRequested = false;
		return result;
	}
	
	/**根据不同的位置跳转到对应的界面
	 * @param position
	 */
	public void openPage(int position){
		// Position 1 switches to the all-goods page. Positions 2 and 3 open ProductListActivity
		// with a FROM_LAY tag for new or discounted goods, and 4 opens MessageBoxActivity; any
		// other value does nothing.
		switch (position) {
		case 1:
			viewPager.setCurrentItem(1);
			updateTabColors(1);
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(HomeStoreActivity.this, ProductListActivity.class);
			intent.putExtra("FROM_LAY", "store_new_product");
			startActivity(intent);
			break;
		case 3:
			intent = new Intent();
			intent.setClass(HomeStoreActivity.this, ProductListActivity.class);
			intent.putExtra("FROM_LAY", "store_discount_product");
			startActivity(intent);
			break;
		case 4:
			intent = new Intent();
			intent.setClass(HomeStoreActivity.this, MessageBoxActivity.class);
			intent.putExtra("FROM_LAY", "store_message");
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	
	/**设置商品对应的view
	 * @param context
	 * @param position
	 * @param goodsPicture
	 * @param goodsName
	 * @param goodsPrice
	 * @param goodsLay
	 * @param goodList
	 */
	public void bindGoodsItem(final Context context, final int position, ImageView goodsPicture, 
			TextView goodsName, TextView goodsPrice,final RelativeLayout goodsLay, final ArrayList<ParamMap<String, Object>> goodList)
	{
		// The slot is made visible before the list is checked, so an empty list leaves it shown
		// with its previous contents. The caller must make sure position is below the list size;
		// both callers check size > 2 before using 0 to 2.
		goodsLay.setVisibility(View.VISIBLE);
		if(goodList != null && goodList.size() != 0 && !goodList.equals("")){
			if(goodList.get(position).get("picture") != null && !goodList.get(position).get("picture").equals("") && goodList.get(position).get("picture").toString().length() != 0){
				ButtonAnimUtil.loadImage(goodList.get(position).get("picture").toString(), goodsPicture, ScaleType.CENTER_CROP);
			}
			
			if(goodList.get(position).get("name") != null && !goodList.get(position).get("name").equals("") && goodList.get(position).get("name").toString().length() != 0){
				goodsName.setText(goodList.get(position).get("name").toString());
			}
			
			// A non-zero "dprice" wins over "price". Example: dprice "0" and price "59" show the
			// currency symbol plus "59"; dprice "45.5" shows the symbol plus "45.5". A non-numeric
			// dprice makes Float.parseFloat throw out of this method.
			if(goodList.get(position).get("dprice") != null && !goodList.get(position).get("dprice").equals("") && goodList.get(position).get("dprice").toString().length() != 0 && Float.parseFloat(goodList.get(position).get("dprice").toString()) != 0.0f){
				goodsPrice.setText(context.getResources().getString(R.string.currency_symbol) + goodList.get(position).get("dprice").toString());
			}else if(goodList.get(position).get("price") != null && goodList.get(position).get("price").toString().length() != 0 && !goodList.get(position).get("price").toString().equals("")){
				goodsPrice.setText(context.getResources().getString(R.string.currency_symbol) + goodList.get(position).get("price").toString());
			}
			
			// The listener captures this list and position. Without a non-empty "id", the detail
			// screen is started with no productId extra.
			goodsLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomeStoreActivity.this, VendibleDetailActivity.class);
					if(goodList != null&&goodsLay != null &&goodList.get(position) != null&&goodList.get(position).get("id")!=null&&!goodList.get(position).get("id").equals("")){
						intent.putExtra("productId", goodList.get(position).get("id").toString());				
					}				
					startActivity(intent);
				}
			});
		}
	}
	
	/**获取店铺本周特惠商品的数据
	 * @param context
	 * @param parentView
	 * @param autoDisplay
	 */
	public void loadWeekGoods(final Context context, final ViewGroup parentView, final boolean autoDisplay)
	{
		//send http request
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", AppConfig.storeUid);

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("request", "WEEK");
		data.put("param", params);
		
		String jsonStr = JsonUtil.toJson(data);
		
		final StoreInfoTask storeInfoTask = new StoreInfoTask("", context, parentView, jsonStr, autoDisplay);
		
		ApiTask okAction = new ApiTask(){

			@Override
			public void onResult(String message) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> jsonMap = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});				
				
				// Set to an empty list before parsing, so the size checks below never see null.
				// Even after a failed parse weekGoods is non-null, so setPrimaryItem does not ask
				// again.
				weekGoods = new ArrayList<ParamMap<String, Object>>();
				ArrayList<ParamMap<String, Object>> jsonList = new ArrayList<ParamMap<String, Object>>();
				
				try{
					int jsonCode = Double.valueOf(jsonMap.get("code").toString()).intValue();
					if(jsonCode == 1000 && jsonMap.get("result") != null){
						jsonList = (ArrayList<ParamMap<String, Object>>)jsonMap.get("result");
					}else{
						jsonList = new ArrayList<ParamMap<String, Object>>();
					}
					weekGoods = jsonList;
				}catch(Exception e){
					
				}
				
				if(weekGoods.size()<3){
					todaysRecommendationLay.setVisibility(View.GONE);
				}				
				if(weekGoods.size() > 2){
					bindGoodsItem(context, 0, recommendGoodsImag, recommendGoodsContent, recommendGoodsPrice, recommendGoodsLay, weekGoods);
					bindGoodsItem(context, 1, recommendGoodsImag2, recommendGoodsContent2, recommendGoodsPrice2, recommendGoodsLay2, weekGoods);
					bindGoodsItem(context, 2, recommendGoodsImag3, recommendGoodsContent3, recommendGoodsPrice3, recommendGoodsLay3, weekGoods);
				}
			}
			
		};
		
		storeInfoTask.execute(okAction);
	}
	
	/**获取店铺的banner信息数据
	 * @param context
	 * @param parentView
	 * @param autoDisplay
	 * @param tab
	 */
	public void loadStoreInfo(final Context context, final ViewGroup parentView, final boolean autoDisplay, final String tab)
	{
		//send http request
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mid", AppConfig.mallId);
		params.put("uid", AppConfig.storeUid);
		// The token key is always sent, as an empty string when no user token is available.
		if (AppState.userInfo != null && AppState.userInfo.get("token") != null
				&& AppState.userInfo.get("token").length() != 0) {
			params.put("token", AppState.userInfo.get("token"));
		} else {
			params.put("token", "");
		}

		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("request", "STOREINFO");
		data.put("param", params);
		
		String jsonStr = JsonUtil.toJson(data);
		
		final StoreHeaderTask storeHeaderTask = new StoreHeaderTask("", context, parentView, jsonStr, autoDisplay);
		
		ApiTask okAction = new ApiTask(){

			@Override
			public void onResult(String message) {
				@SuppressWarnings("unchecked")
				final HashMap<String, Object> jsonMap = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});
				// Answered: a page visit while storeInfo is still missing asks again.
				storeInfoRequested = false;
				try{
					// Any exception while parsing or binding is swallowed. The flag was already
					// cleared above, so a later page visit can retry.
					int jsonCode = Double.valueOf(jsonMap.get("code").toString()).intValue();
					if((jsonCode == 1000)&&(jsonMap.get("result")!=null)&&(!jsonMap.get("result").equals(""))&&(jsonMap.get("result").toString().length()!=0)){
						
						// Every successful reply replaces storeInfo, including the ones after a
						// collect toggle and in onRestart, so the next page switch rebinds the
						// updated values.
						storeInfo = (ParamMap<String, Object>) jsonMap.get("result");
						
						if(tab.equals("storehome")){
							bindHeader(headerLogo, headerName, headerFans, headerAllbaby, headerNew, headerDiscount, headerBroadcast, headerCollect, (ParamMap<String, Object>) jsonMap.get("result"));
							//编译首页中显示的图片
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("brand") != null && !storeInfo.get("brand").equals("")){
								ButtonAnimUtil.loadImage(storeInfo.get("brand").toString(), headerImage, ScaleType.CENTER_CROP);
							}
						}else if(tab.equals("contactseller")){
							bindHeader(contactLogo, contactName, contactFansNum, contactAllbabyText, contactNewText, contactDiscountText, contactBroadcastText, contactCollect, (ParamMap<String, Object>)jsonMap.get("result"));
							//编译联系商家中显示的信息
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("info") != null && !storeInfo.get("info").equals("")){
								introduceContent.setText(storeInfo.get("info").toString());
							}
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("address") != null && !storeInfo.get("address").equals("")){
								introduceAddress.setText(storeInfo.get("address").toString());
							}
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("phone") != null && !storeInfo.get("phone").equals("")){
								serviceTelephone.setText(storeInfo.get("phone").toString());
							}
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("app_name") != null && !storeInfo.get("app_name").equals("")){
								shopkeeperName.setText(storeInfo.get("app_name").toString());
							}
						}
					}
				}catch(Exception e){
					
				}
			}
			
		};
		
		storeHeaderTask.execute(okAction);
	}
	
	/**获取商品的信息
	 * @param context
	 * @param uid
	 * @param catid
	 * @param request
	 * @param parentView
	 * @param autoDisplay
	 */
	public void loadGoodsList(final Context context, final String uid, final String catid, final String request, final ViewGroup parentView, final boolean autoDisplay)
	{
		//send http request
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", AppConfig.storeUid);
		params.put("mid", AppConfig.mallId);
		params.put("id", uid);
		params.put("action", catid);

		final HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("request", request);
		data.put("param", params);
		
		String jsonStr = JsonUtil.toJson(data);
		
		final StoreRequestTask storeRequestTask = new StoreRequestTask("",context, parentView, request, jsonStr, autoDisplay);
		
		ApiTask okAction = new ApiTask(){

			@Override
			public void onResult(String message) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> jsonMap = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});
				
				ArrayList<ParamMap<String, Object>> jsonList = new ArrayList<ParamMap<String, Object>>();
				
				if(request.equals("GLIST")){
					try{
						
						int jsonCode = Double.valueOf(jsonMap.get("code").toString()).intValue();
						// A non-success code yields an empty list, stops load-more and re-enables
						// pull-to-refresh.
						if(jsonCode == 1000){
							jsonList = (ArrayList<ParamMap<String, Object>>)jsonMap.get("result");
						}else{
							canLoadMore = false;
							allowRefresh = true;
							jsonList = new ArrayList<ParamMap<String, Object>>();
						}
						// A non-null AppState.allGoodsList counts as loaded in setPrimaryItem. The
						// adapter is built only once on this list; each reply then calls loadMore
						// on the adapter.
						AppState.allGoodsList = jsonList;
						if (allGoodsAdapter == null){
							allGoodsAdapter = new GoodsListAdapter(context, parentView, AppState.allGoodsList, null);
							allGoodsListView.setAdapter(allGoodsAdapter);
						}
						allGoodsAdapter.loadMore();
					}catch(Exception e){
						// Clearing the flag lets the next visit to page 1 request again while
						// AppState.allGoodsList is still null.
						allGoodsRequested = false;
					}
				}else if(request.equals("NEWGOOD")){
					try{
						
						int jsonCode = Double.valueOf(jsonMap.get("code").toString()).intValue();
						if(jsonCode == 1000){
							jsonList = (ArrayList<ParamMap<String, Object>>)jsonMap.get("result");
						}else{
							canLoadMore = false;
							allowRefresh = true;
							jsonList = new ArrayList<ParamMap<String, Object>>();
						}
						// Same pattern as GLIST, but for the home list, using
						// AppState.newGoodsList and homeGoodsAdapter.
						AppState.newGoodsList = jsonList;
						if (homeGoodsAdapter == null){
							homeGoodsAdapter = new GoodsListAdapter(context, parentView, AppState.newGoodsList, null);
							homeListView.setAdapter(homeGoodsAdapter);
						}
						homeGoodsAdapter.loadMore();
					}catch(Exception e){
						newGoodsRequested = false;
					}
				}
			}
			
		};
		
		storeRequestTask.execute(okAction);
	}
	
	/**获取品牌类别的设置
	 * @param context
	 * @param itemList
	 */
	public void bindCategories(final Context context, final ArrayList<ParamMap<String, Object>> itemList, LinearLayout categoryGallery){
		// Clears the gallery first so a repeated call does not stack items. itemList must be
		// non-null, because size() is read before any check.
		categoryGallery.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(context);
		for(int i=0;i<itemList.size();i++){
			View gridGoods = inflater.inflate(R.layout.storehome_category_lay_scroll_item, categoryGallery, false);
			
			RelativeLayout goodsLay = (RelativeLayout)gridGoods.findViewById(R.id.storehome_category_scroll_item_lay);
			ImageView goodsPicture = (ImageView)gridGoods.findViewById(R.id.storehome_category_gallery_image);
			TextView goodsName = (TextView)gridGoods.findViewById(R.id.storehome_category_gallery_text);
			
			if(itemList != null && itemList.size() != 0 && itemList.get(i).get("picture") != null && !itemList.get(i).get("picture").equals("") && itemList.get(i).get("picture").toString().length() != 0){
				ButtonAnimUtil.loadImage(itemList.get(i).get("picture").toString(), goodsPicture, ScaleType.CENTER_CROP);
			}
			
			if(itemList != null && itemList.size() != 0 && itemList.get(i).get("name") != null && !itemList.get(i).get("name").equals("") && itemList.get(i).get("name").toString().length() != 0){
				goodsName.setText(itemList.get(i).get("name").toString());
			}	
			
			// A final copy of the index for the click listener, so each item opens its own
			// category.
			final int position = i;
			goodsLay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					gallerySelected(context, itemList, position);
				}
				
				/**切换不同的品牌显示的内容
				 * @param context
				 * @param categories
				 * @param position
				 */
				private void gallerySelected(Context context, ArrayList<ParamMap<String, Object>> categories, int position)
				{
					ParamMap<String, Object> category = categories.get(position);
					
					recommendedName.setText(category.get("name").toString());
					
					// Always true here, because the get above already succeeded for this position.
					if(position < categories.size()){
						categoryLay.setVisibility(View.VISIBLE);
						loadCategory(context, categoryLay, category, false);
					}else{
						categoryLay.setVisibility(View.GONE);
					}
				}
				
				/**获取品牌的信息
				 * @param context
				 * @param parentView
				 * @param category
				 * @param autoDisplay
				 */
				private void loadCategory(final Context context, final ViewGroup parentView, final ParamMap<String, Object> category, final boolean autoDisplay)
				{
					//send http request
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("uid", AppConfig.storeUid);
					params.put("mid", AppConfig.mallId);
					params.put("id", category.get("id").toString());

					final HashMap<String, Object> data = new HashMap<String, Object>();
					data.put("request", "GLIST");
					data.put("param", params);
					
					String jsonStr = JsonUtil.toJson(data);
					
					final StoreRequestTask storeRequestTask = new StoreRequestTask("",context, parentView, "GLIST", jsonStr, autoDisplay);
					
					ApiTask okAction = new ApiTask(){

						@Override
						public void onResult(String message) {
							@SuppressWarnings("unchecked")
							HashMap<String, Object> jsonMap = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});
							
							ArrayList<ParamMap<String, Object>> jsonList = new ArrayList<ParamMap<String, Object>>();
							
							try{
								// The result is read before the code check; a code other than 1000
								// then replaces it with an empty list, and parse errors are
								// swallowed.
								jsonList = (ArrayList<ParamMap<String, Object>>)jsonMap.get("result");
								int jsonCode = Double.valueOf(jsonMap.get("code").toString()).intValue();
								if(jsonCode != 1000){
									jsonList = new ArrayList<ParamMap<String, Object>>();
								}
								
								if((jsonList != null)&&(jsonList.size()!=0)){
									if((!jsonList.equals(""))&&(jsonList.get(0).get("goods")!=null)){
										// Only the first entry's goods are used, and only when it
										// holds more than two. They go into the same three slots
										// the week goods fill, so a category click replaces those and
										// shows the block that too few week goods hid.
										ArrayList<ParamMap<String, Object>> goodsList = (ArrayList<ParamMap<String, Object>>) jsonList.get(0).get("goods");
										if(goodsList.size() > 2){
											todaysRecommendationLay.setVisibility(View.VISIBLE);
											bindGoodsItem(context, 0, recommendGoodsImag, recommendGoodsContent, recommendGoodsPrice, recommendGoodsLay, goodsList);
											bindGoodsItem(context, 1, recommendGoodsImag2, recommendGoodsContent2, recommendGoodsPrice2, recommendGoodsLay2, goodsList);
											bindGoodsItem(context, 2, recommendGoodsImag3, recommendGoodsContent3, recommendGoodsPrice3, recommendGoodsLay3, goodsList);
										}
									}
								}
							}catch(Exception e){
								
							}
						}
						
					};
					
					storeRequestTask.execute(okAction);
				}
			});
			
			categoryGallery.addView(gridGoods);
		}
	}
	
	/**设置店铺的banner信息
	 * @param storeLogo
	 * @param showName
	 * @param fans
	 * @param allgoodsText
	 * @param newgoodsText
	 * @param discountgoodsText
	 * @param newsText
	 * @param focusOn
	 * @param data
	 */
	public void bindHeader(final ImageView storeLogo, TextView showName, TextView fans, TextView allgoodsText, TextView newgoodsText, 
			TextView discountgoodsText, TextView newsText, TextView focusOn, ParamMap<String, Object> data)
	{
		if((data != null)&&(data.size()!=0)&&(!data.equals(""))){			
			if(data.get("pic") != null && !data.get("pic").equals("") && data.get("pic").toString().length() != 0){
				ButtonAnimUtil.loadImage(data.get("pic").toString(), storeLogo, ScaleType.FIT_CENTER);
			}
			if(data.get("app_name") != null && !data.get("app_name").equals("") && data.get("app_name").toString().length() != 0){
				showName.setText(data.get("app_name").toString());
			}			
			if(data.get("fans") != null && !data.get("fans").equals("") && data.get("fans").toString().length() != 0){
				fans.setText(data.get("fans").toString());
			}
			if(data.get("goods") != null && !data.get("goods").equals("") && data.get("goods").toString().length() != 0){
				allgoodsText.setText(data.get("goods").toString());
			}
			if(data.get("newIn") != null && !data.get("newIn").equals("") && data.get("newIn").toString().length() != 0){
				newgoodsText.setText(data.get("newIn").toString());
			}
			if(data.get("discount") != null && !data.get("discount").equals("") && data.get("discount").toString().length() != 0){
				discountgoodsText.setText(data.get("discount").toString());
			}
			if(data.get("news") != null && !data.get("news").equals("") && data.get("news").toString().length() != 0){
				newsText.setText(data.get("news").toString());
			}
			// Only the exact value "Y" counts as collected. Anything else, including a missing
			// key, sets collected false and shows the follow style.
			if((data.get("collect") != null) && (!data.get("collect").equals("")) && (data.get("collect").toString().length() != 0) && (data.get("collect").toString().equals("Y"))){
				collected = true;
				Drawable drawable= getResources().getDrawable(R.drawable.haveyes);//找到图片
				// setCompoundDrawables draws with the bounds as they stand, so they are set first
				// from the drawable's minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//保证图片原来大小显示

				focusOn.setCompoundDrawables(drawable, null, null, null);//设置图片从左边开始绘制
				focusOn.setText(getResources().getString(R.string.already_collected));
				focusOn.setTextColor(0xff828181);				
				focusOn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));				
			}else{
				collected = false;
				Drawable drawable= getResources().getDrawable(R.drawable.focuson);//找到图片
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//保证图片原来大小显示
				
				focusOn.setCompoundDrawables(drawable, null, null, null);//设置图片从左边开始绘制
				focusOn.setText(getResources().getString(R.string.focus_on));
				focusOn.setTextColor(Color.WHITE);
				focusOn.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
			}
		}
	}
	
	/**店铺的收藏设置
	 * @param aCollected
	 * @param tab
	 */
	public void toggleCollect(boolean aCollected, final String tab){
		if (aCollected) {
				//收藏按钮请求
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("mid", AppConfig.mallId);
				params.put("oid", AppConfig.storeUid);
				params.put("type", "2");
				params.put("token", AppState.userInfo.get("token"));

				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("request", "FAVDEL");
				data.put("param", params);

				String jsonStr = JsonUtil.toJson(data);

				final FavoriteDelTask favoriteDelTask = new FavoriteDelTask("",
						HomeStoreActivity.this, null, jsonStr);

				ApiTask checkResponseTask = new ApiTask() {

					@Override
					public void onResult(String response) {
						// The response body is not read; the reload of store info decides the new
						// state.
						loadStoreInfo(HomeStoreActivity.this, (ViewGroup)findViewById(R.id.id_root_view), false, tab);
					}

				};

				favoriteDelTask.execute(checkResponseTask);
		} else {

			if (AppState.userInfo != null && AppState.userInfo.get("token") != null
					&& AppState.userInfo.get("token").length() != 0) {
				//收藏按钮请求
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("mid", AppConfig.mallId);
				params.put("oid", AppConfig.storeUid);
				params.put("type", "2");
				params.put("token", AppState.userInfo.get("token"));

				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("request", "AFAV");
				data.put("param", params);

				String jsonStr = JsonUtil.toJson(data);

				final CollectTask collectTask = new CollectTask("",
						HomeStoreActivity.this, null, jsonStr);

				ApiTask checkResponseTask = new ApiTask() {

					@Override
					public void onResult(String response) {
						loadStoreInfo(HomeStoreActivity.this, (ViewGroup)findViewById(R.id.id_root_view), false, tab);
					}

				};

				collectTask.execute(checkResponseTask);
			} else {
				Intent intent = new Intent(HomeStoreActivity.this, LoginActivity.class);
				// The "from" tag names this screen for LoginActivity. onRestart reloads store info
				// on return, so the collect button shows the logged-in state.
				intent.putExtra("from", "HomeStoreActivity");
				startActivity(intent);
			}

		}
	}

	/**店铺类别的获取
	 * @param context
	 * @param parentView
	 * @param autoDisplay
	 */
	public void loadStoreTypes(final Context context, final ViewGroup parentView, final boolean autoDisplay)
	{
		//send http request
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uid", AppConfig.storeUid);

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("request", "STORETYPE");
		data.put("param", params);
		
		String jsonStr = JsonUtil.toJson(data);
		
		final StoreTypeTask storeTypeTask = new StoreTypeTask("", context, parentView, jsonStr, autoDisplay);
		
		ApiTask okAction = new ApiTask(){

			@Override
			public void onResult(String message) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> jsonMap = JsonUtil.fromJson(message, new TypeToken<HashMap<String, Object>>() {});				
				ArrayList<ParamMap<String, Object>> jsonList = new ArrayList<ParamMap<String, Object>>();
				
				try{
					int jsonCode = Double.valueOf(jsonMap.get("code").toString()).intValue();
					if(jsonCode == 1000){
						jsonList = (ArrayList<ParamMap<String, Object>>)jsonMap.get("result");
					}else{
						jsonList = new ArrayList<ParamMap<String, Object>>();
					}
					bindCategories(context, jsonList, categoryGallery);
				}catch(Exception e){
					
				}
			}
			
		};
		
		storeTypeTask.execute(okAction);
	}
	
	/**
	 * Serves the three fixed page views. In setPrimaryItem it starts each page's loads and binds its refresh
	 * listener when that page becomes current after a change.
	 */
	class StorePagerAdapter extends PagerAdapter {
		/**
		 * Starts at 100, matching no page, so the first setPrimaryItem call at any position counts
		 * as a change.
		 */
		private int currentPosition = 100;
		String tag = "storehome";
		
		@Override
		public int getItemPosition(Object object) {
			// Keeps the default POSITION_UNCHANGED, so notifyDataSetChanged in onStart does not
			// remove or rebuild the three pages.
			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view; pageViews keeps the object, so re-instantiating a page adds back
		 * the same view with its state.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * Records the page name in AppState.currentPage for positions 0 to 2 and stores the index
		 * as the current position.
		 */
		public void selectPage(int i){
			switch(i){
			case 0:
				AppState.currentPage = "storehome";
				break;
			case 1:
				AppState.currentPage = "allgoods";
				break;
			case 2:
				AppState.currentPage = "contactseller";
				break;
			default:
				break;
			}
			this.currentPosition = i;
		}
		
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			// ViewPager calls this on each layout and update, not only on page changes, so the
			// work below runs only when position differs from the last one recorded. Example:
			// swiping from 0 to 1 runs case 1 once; later calls with 1 do nothing.
			super.setPrimaryItem(container, position, object);
			Log.i("setPrimaryItem", "position==" + position);
			
			if(this.getCurrentPosition() != position){
				switch(this.currentPosition)
				{
				case 0:
					
					break;
				case 1:

					break;
				case 2:
					break;
				default:
					break;
				}
				selectPage(position);
				switch(position)
				{
				case 0:
					homeLoadingLay.setVisibility(View.GONE);
					homeNoGoods.setVisibility(View.GONE);
					// On the first visit store info is requested. Later visits rebind the header
					// from the cached storeInfo, which also resets collected from it.
					if (storeInfo == null && !storeInfoRequested) {
						storeInfoRequested = true;
						currentTab = "storehome";
						loadStoreInfo(HomeStoreActivity.this, (ViewGroup)homePageView, false, currentTab);
					}else{
						currentTab = "storehome";
						if((storeInfo != null)&&(storeInfo.size()!=0)){
							bindHeader(headerLogo, headerName, headerFans, headerAllbaby, headerNew, headerDiscount, headerBroadcast, headerCollect, storeInfo);
							//编译首页中显示的图片
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("brand") != null && !storeInfo.get("brand").equals("")){
								ButtonAnimUtil.loadImage(storeInfo.get("brand").toString(), headerImage, ScaleType.CENTER_CROP);
							}
						}
					}
					if (eventInfo == null && !eventRequested) {
						eventRequested = true;
						// Runs at once, since loadHeader reads cached data; it clears
						// eventRequested itself before returning.
						loadHeader();
					}					
					if (weekGoods == null && !weekRequested) {
						weekRequested = true;
						loadWeekGoods(HomeStoreActivity.this, (ViewGroup)homePageView, false);
					}
					if (storeTypes == null && !storeTypesRequested) {
						storeTypesRequested = true;
						loadStoreTypes(HomeStoreActivity.this, (ViewGroup)homePageView, false);
					}					

					// onCreate clears this list, so the first entry into this store's home page
					// always loads new goods.
					if (AppState.newGoodsList == null && !newGoodsRequested) {
						newGoodsRequested = true;
						loadGoodsList(HomeStoreActivity.this, "0", "", "NEWGOOD", (ViewGroup)homePageView, false);
					}					
					
					// The refresh listener is rebound on every entry to page 0. A refresh reloads
					// both lists, through the adapter's refresh when one exists or through
					// loadGoodsList when not, and only while allowRefresh is true.
					homeRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener(){

						@Override
						public void onHeaderRefresh(NewPullToRefreshView view) {
							if(allowRefresh){
								// A Handler made here binds to the main thread's looper; the zero
								// delay runs the reload after the current touch event finishes.
								android.os.Handler handler = new android.os.Handler();
								handler.postDelayed(new Runnable(){

									@Override
									public void run() {
										if(homeGoodsAdapter != null){
											AppState.newGoodsList = null;
											AppState.newGoodsList = homeGoodsAdapter.refresh(HomeStoreActivity.this, (ViewGroup)homePageView, "NEWGOOD");
										}else{
											loadGoodsList(HomeStoreActivity.this, "0", "", "NEWGOOD", (ViewGroup)homePageView, false);
										}
										
										if(allGoodsAdapter != null){
											AppState.allGoodsList = null;
											AppState.allGoodsList = allGoodsAdapter.refresh(HomeStoreActivity.this, (ViewGroup)allGoodsView, "GLIST");
										}else{
											loadGoodsList(HomeStoreActivity.this, "", "", "GLIST", (ViewGroup)allGoodsView, false);
										}
									}
									
								}, 0);
							}
							
							// The pull header is closed at once, not when the reloaded data
							// arrives, and also when the refresh was blocked.
							homeRefreshView.onHeaderRefreshComplete();
						}						
					});
					break;
				case 1:
					allGoodsLoadingLay.setVisibility(View.GONE);
					allGoodsNoGoods.setVisibility(View.GONE);
					if (AppState.allGoodsList == null && !allGoodsRequested) {
						allGoodsRequested = true;
						loadGoodsList(HomeStoreActivity.this, "", "", "GLIST", (ViewGroup)allGoodsView, false);
					}
					
					// Same refresh behaviour as the home page: pulling on either page reloads both
					// goods lists.
					allGoodsRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener(){

						@Override
						public void onHeaderRefresh(NewPullToRefreshView view) {
							if(allowRefresh){
								android.os.Handler handler = new android.os.Handler();
								handler.postDelayed(new Runnable(){

									@Override
									public void run() {
										if(homeGoodsAdapter != null){
											AppState.newGoodsList = null;
											AppState.newGoodsList = homeGoodsAdapter.refresh(HomeStoreActivity.this, (ViewGroup)homePageView, "NEWGOOD");
										}else{
											loadGoodsList(HomeStoreActivity.this, "0", "", "NEWGOOD", (ViewGroup)homePageView, false);
										}
										
										if(allGoodsAdapter != null){
											AppState.allGoodsList = null;
											AppState.allGoodsList = allGoodsAdapter.refresh(HomeStoreActivity.this, (ViewGroup)allGoodsView, "GLIST");
										}else{
											loadGoodsList(HomeStoreActivity.this, "", "", "GLIST", (ViewGroup)allGoodsView, false);
										}
									}
									
								}, 0);
							}
							
							allGoodsRefreshView.onHeaderRefreshComplete();
						}						
					});
					
					break;
				case 2:
					// The contact page uses the same storeInfo as the home header. An empty cached
					// map also triggers a new request in the else branch below.
					if (storeInfo == null && !storeInfoRequested) {
						storeInfoRequested = true;
						currentTab = "contactseller";
						loadStoreInfo(HomeStoreActivity.this, (ViewGroup)contactView, false, currentTab);
					}else{
						currentTab = "contactseller";
						if((storeInfo != null)&&(storeInfo.size()!=0)){
							bindHeader(contactLogo, contactName, contactFansNum, contactAllbabyText, contactNewText, contactDiscountText, contactBroadcastText, contactCollect, storeInfo);
							//编译联系商家中显示的信息
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("info") != null && !storeInfo.get("info").equals("")){
								introduceContent.setText(storeInfo.get("info").toString());
							}
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("address") != null && !storeInfo.get("address").equals("")){
								introduceAddress.setText(storeInfo.get("address").toString());
							}
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("phone") != null && !storeInfo.get("phone").equals("")){
								serviceTelephone.setText(storeInfo.get("phone").toString());
							}
							if(storeInfo != null && storeInfo.size() != 0 && storeInfo.get("app_name") != null && !storeInfo.get("app_name").equals("")){
								shopkeeperName.setText(storeInfo.get("app_name").toString());
							}
						}else{
							storeInfoRequested = true;
							loadStoreInfo(HomeStoreActivity.this, (ViewGroup)contactView, false, currentTab);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		
		public int getCurrentPosition(){
			return this.currentPosition;
		}
	 
	}
	
	@Override
	public void onClick(View v) {
		// No view ids are handled; every click in this screen goes through the listener classes
		// above.
		switch (v.getId()) {

		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_store);

		// Cleared so that goods loaded for an earlier store do not count as loaded; setPrimaryItem
		// only requests a list while it is null.
		AppState.allGoodsList = null;
		AppState.newGoodsList = null;
		
		initTabs();	
		
		// Read before initHomeView, which puts storeName into the home page title.
		String aStoreName = getIntent().getStringExtra("store_name");
		if(aStoreName != null && !aStoreName.equals("") && aStoreName.length() != 0){
			storeName = aStoreName;
		}
		
		initHomeView();
		initAllGoodsView();
		initContactView();
		initPager();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Reloads store info after the activity comes back to the front, for example from login or
		// product detail, so the collect button and counters show current server values for the
		// last tab.
		loadStoreInfo(HomeStoreActivity.this, null, true, currentTab);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Because getItemPosition keeps every page, this only triggers a relayout; setPrimaryItem
		// then sees the same position and loads nothing.
		viewPager.getAdapter().notifyDataSetChanged();
	}
}
