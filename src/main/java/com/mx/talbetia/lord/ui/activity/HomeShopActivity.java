/*
 * Runs a five-page shop screen (home, category, brand, cart and my-center) inside a ViewPager
 * driven by a row of tab TextViews. onCreate inflates each page through its init method and then
 * hands the finished views to HomePagerAdapter in tab order, so index 0..4 means the same page
 * everywhere. Most data loads lazily: when a page becomes primary, HomePagerAdapter.setPrimaryItem
 * calls the load methods that page needs, and boolean "started" flags keep each first request from
 * being sent twice. Each load method builds a JSON body of the form {"request": NAME, "param":
 * {"mid": AppConfig.mallId, ...}} and passes it to a task together with a callback. onStart
 * refreshes everything that depends on login: the cart icon, the cart contents, the my-center
 * header and the order counts. State is shared through fields on this activity and static fields
 * on AppState; the banner carousel uses bannerList, bannerViews, bannerDots and bannerIndex.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.ImageCacheUtil;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.common.util.PrefsUtil;
import com.mx.talbetia.lord.ui.view.ButtonAnimUtil;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.PageJumper;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store19907.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import adapter.BrandAdapter;
import adapter.CartAdapter;
import adapter.CategoryAdapter;
import adapter.CategoryDetailAdapter;
import adapter.HomeGoodsAdapter;
import cache.CacheHelper;
import carttask.ShoppingCartTask;
import config.AppConfig;
import config.AppState;
import model.ParamMap;
import popup.MyCenterPopup;
import servicetask.GoodsTask;
import servicetask.MallServiceTask;
import task.BuyEarlyTask;
import task.MallTypeTask;
import task.OrderStatusTask;
import task.ShopListTask;
import task.TypeTwoTask;

/**
 * Click handling goes through small inner listener classes, each built with an int that selects
 * one case of its switch; the values passed in the init methods must match those cases.
 */
@SuppressLint("ResourceAsColor")
public class HomeShopActivity extends BaseActivity implements View.OnClickListener{

/*Main List    head******************************************************************************/
    private TextView searchEdit,quickEventText,quickFoodText,quickMessageText,quickQrcodeText,quickOrderText,quickMovieText,quickCollectionText,quickKefuText;
    /**
     * loadBannerViews puts the picture of the last bannerList entry here, and HomeClickListener
     * case 11 opens that same last entry's id.
     */
    private ImageView recommendedGoodsImage;//需要加载图片
    private RelativeLayout voiceSearchLayout;
    private TextView brandStreetTitle2;
    /**
     * Logs 1 and 4-7 get RecommendClickListener 2 and 5-8; the clicks for logs 2 and 3 go through
     * brandStreetTitleLayout2/3 instead. Each of these clicks opens recommendList at position
     * clickType - 2.
     */
    ImageView brandStreetLog1,brandStreetLog2,brandStreetLog3,brandStreetLog4,brandStreetLog5,brandStreetLog6,brandStreetLog7;//需要加载图片
    TextView brandStreetName2,brandStreetName3;
    RelativeLayout startEarlyLayout;
    TextView startEarlyDay,startEarlyHour,startEarlyMinute,startEarlySecond;
    ImageView startEarlyLog;//需要加载图片
    TextView startEarlyDescribe,startEarlyOriginalPrice,startEarlyDiscountPrice;
    private TextView hotMarketTitle;
    /**
     * The five hot-market layouts map to RecommendClickListener 10..14, which open productList at
     * positions 0..4.
     */
    private RelativeLayout brandStreetTitleLayout2,brandStreetTitleLayout3,hotMarketLayout1,hotMarketLayout2,hotMarketLayout3,hotMarketLayout4,hotMarketLayout5;
    TextView hotMarketName1,hotMarketName2,hotMarketName3,hotMarketName4,hotMarketName5,hotMarketDescribe1,hotMarketDescribe2,hotMarketDescribe3,hotMarketDescribe4,hotMarketDescribe5;
    ImageView hotMarketLog1,hotMarketLog2,hotMarketLog3,hotMarketLog4,hotMarketLog5;//需要加载图片
    ListView homeGoodsList;
    NewPullToRefreshView homePullToRefresh;
    LinearLayout loadingLayout;
    TextView noGoodsText;
    HomeGoodsAdapter homeGoodsAdapter;
    /*Main List    head******************************************************************************/

    /*Category*******************************************************************************************/
    ListView categoryListView,categoryDetailListView;
    private RelativeLayout categorySearchLayout;
    ImageView categoryBillboardImage;

    /**
     * Created the first time the category page becomes primary with a non-empty productList; after
     * that, later visits only call notifyDataSetChanged.
     */
    CategoryAdapter categoryAdapter;
    CategoryDetailAdapter detailAdapter;
    /*Category*******************************************************************************************/

    /*Brand***********************************************************************************************/
    ListView brandListView;
    private ImageView brandRecommendImage;
    private RelativeLayout brandRecommendLayout1,brandRecommendLayout2,brandRecommendLayout3,brandRecommendLayout4,brandRecommendLayout5,brandRecommendLayout6;
    ImageView brandRecommendImage1,brandRecommendImage2,brandRecommendImage3,brandRecommendImage4,brandRecommendImage5,brandRecommendImage6;//需要加载
    TextView brandRecommendName1,brandRecommendName2,brandRecommendName3,brandRecommendName4,brandRecommendName5,brandRecommendName6;//需要加载
    TextView brandNoGoodsText;
    LinearLayout brandLoadingLayout;
    NewPullToRefreshView brandPullToRefresh;

    BrandAdapter brandAdapter;
    /*Brand***********************************************************************************************/

    CartAdapter cartAdapter;
    ListView cartListView;
    RelativeLayout cartEmptyLayout;
    TextView cartEditorText;
    private TextView cartGoShoppingText;
    TextView myCenterEditorText,myCenterAccountNum;
    TextView myCenterNoPayNum,myCenterNoDeliveryNum,myCenterNoGoodsNum,myCenterNoEvaluationNum,myCenterNoRefundNum;
    RoundImageView myCenterHeadImage;
    private TextView myCenterAddress,myCenterOrder,myCenterStore,myCenterProduct,myCenterMessageBox,myCenterHotNews,myCenterLatestMovie,myCenterAfterService,myCenterAboutUs;
    /**
     * Built in initMyCenterPage with myCenterHandler, and shown as a drop-down from the settings
     * text once the user is logged in.
     */
    private MyCenterPopup myCenterPopup;
    private Handler myCenterHandler;
    private TextView categoryTab,brandTab,cartTab,myCenterTab;
    private TextView homeTab;
    /**
     * Filled in initPages in the order home, category, brand, cart, my-center. That order is the
     * tab index used by TabClickListener, updateTabIcons and HomePagerAdapter.setCurrentTab.
     */
    private ArrayList<View> pageViews;
    private PullDoorView pullDoorView;
    private TextView hintText;
    private TextView btnHintText;
    private RelativeLayout categoryBackLayout;
    private TextView categoryTheTitle,categoryTitleName;

    private RelativeLayout brandBackLayout;
    private TextView brandTheTitle,brandTitleName;

    private RelativeLayout cartBackLayout;
    RelativeLayout cartEditorLayout;
    private TextView cartTheTitle,cartTitleName;
    private RelativeLayout myCenterHeadLayout;
    private RelativeLayout myCenterNoPayLayout,myCenterNoDeliveryLayout,myCenterNoGoodsLayout,myCenterNoEvaluationLayout,myCenterNoRefundLayout;

    private View homePageView,categoryPageView,brandPageView,cartPageView;
    View myCenterPageView;
    private View loadingFooterView,homeHeadView;//主页
    private View brandHeaderView,brandFooterView;//品牌
    private View categoryBillboardView;//分类
    ViewPager bannerPager;
    private ViewPager mainPager;
    private LinearLayout bannerContentLayout;
    private List<View> bannerViews;
    /**
     * Holds one dot per banner view. Its length is the modulus advanceBannerIndex wraps
     * bannerIndex by, so it must be built by initBannerDots before the index is advanced.
     */
    private ImageView[] bannerDots;
    private ImageView bannerDot;// 轮播图片数量的图标
    /**
     * Kept in an AtomicInteger because it is changed in two places: by advanceBannerIndex's
     * increment-and-wrap and by BannerPageChangeListener when the user swipes.
     */
    AtomicInteger bannerIndex = new AtomicInteger(0);
    boolean bannerStarted=false;
    /**
     * setPrimaryItem starts the banner only when bannerList is null, this flag is false and
     * bannerState is 0. fetchBannerData clears this flag and bannerState, so if no banners arrive,
     * a later return to the home page tries again.
     */
    private boolean bannerLoadStarted = false;
    /**
     * Guards the home page's loadShopList("1") request, which runs while recommendList is still
     * null.
     */
    boolean recommendLoadStarted = false;
    /**
     * Despite its name, this flag guards the home page's loadBuyEarly request; it is set when
     * AppState.mallEventInfo is still null.
     */
    boolean shopListLoadStarted = false;
    /**
     * Replaced by fetchBannerData with the "result" list from the cached banner JSON. Each entry's
     * "pic" becomes one banner page, and the last entry also drives recommendedGoodsImage.
     */
    ArrayList<ParamMap<String, Object>> bannerList =null;
    /**
     * The list the brand-street clicks pass to PageJumper.jump.
     */
    ArrayList<ParamMap<String, Object>> recommendList =null;
    /**
     * Guards the home page's loadGoodsDetail("", "", "") request, which runs while
     * AppState.categoryInfo is null.
     */
    boolean mallEventLoadStarted = false;
    PageAdapter bannerAdapter;
    boolean bannerEnabled=true;
    /**
     * Guards the home page's loadMallType request; setPrimaryItem sends it with requestType
     * "HomePage".
     */
    boolean bannerMallTypeStarted=false;
    /**
     * loadBannerViews sets this to 1 when no banners are available, and fetchBannerData resets it
     * to 0.
     */
    private int bannerState=0;//0:初始化 1:正在载入
    long bannerLastTime=0;

    /**
     * onDestroy sets this to false.
     */
    boolean activityAlive=true;
    Thread bannerThread=null;
    @SuppressLint("HandlerLeak")
    final Handler messageHandler=new MessageHandler(this);
    /**
     * Filled with mall types. The category list adapter is built from it, and the hot-market
     * clicks pass it to PageJumper.jumpToList.
     */
    ArrayList<ParamMap<String, Object>> productList =null;//mall_type
    /**
     * Set when the category page first requests mall types. The category branch of setPrimaryItem
     * still sends a new request while productList stays null or empty.
     */
    boolean categoryLoading = false;
    /**
     * Set to "HomePage" or "MallType" just before loadMallType, which passes it to
     * MallTypeCallback as the source of the request.
     */
    String requestType="MallType";
    /**
     * reloadCategoryTypes clears this list in place before asking for the sub-types of a new
     * parent.
     */
    ArrayList<ParamMap<String,Object>> categoryTypeList=null;
    /**
     * Stores the switchType from the last reloadCategoryTypes call.
     */
    boolean categoryFilterFlag=false;

    /**
     * Guards the brand page's loadShopListByType("0", "", "") request, which runs while
     * AppState.brandInfo is null.
     */
    boolean brandListLoaded=false;
    /**
     * Cached by fetchHomeShopInfo and passed as the map argument to PageJumper when the large
     * brand poster is clicked.
     */
    private ParamMap<String,Object> homeShopInfo=null;
    /**
     * Becomes true only after fetchHomeShopInfo reads a non-empty result; until then, each visit
     * to the brand page reads the cache again.
     */
    private boolean homeShopInfoLoaded=false;

    boolean autoPlayEnabled=true;

    ArrayList<String> selectedCartIds=new ArrayList<String>();
    Handler homeHandler,cartHandler;
    /**
     * Order counts read by MyCenterClickListener cases 1-3 under the keys "unpay", "wait" and
     * "road". An empty or null map makes those clicks show a toast.
     */
    ParamMap<String,Object> myCenterInfo=null;
    /**
     * Guards only the first order-status request made from setPrimaryItem; onStart calls
     * loadOrderStatus again on every start while logged in.
     */
    boolean myCenterLoaded=false;
    /**************************************************************************************************************************/

    private long lastBackPressTime=0;


    /**
     * Shortens text for the brand tiles: type "name" keeps at most 4 characters and "describe"
     * keeps at most 6. Any other type returns the text unchanged. For example, "ABCDEFGH" with
     * "name" gives "ABCD", and with "describe" gives "ABCDEF". Both type and, for those two types,
     * text must be non-null.
     */
    private String truncateText(String text, String type)
    {
        if(type.equals("name"))
        {
            if(text.length()>4)
                text=text.substring(0, 4);
        }
        else if(type.equals("describe"))
        {
            if(text.length()>6)
                text=text.substring(0, 6);
        }
        return text;
    }

    /**
     * Resets all five tabs to their unselected icon and the white text colour, then highlights only
     * the tab at currentIndex. An index outside 0..4 leaves every tab unselected. The cart icon
     * uses its third variant when the int stored under the current phone account's key is non-zero
     * and a login token is present. onStart applies the same check.
     */
    private void updateTabIcons(int currentIndex)
    {
        // Backgrounds are cleared so that only the compound top drawable and the text colour mark
        // the selected tab.
        homeTab.setBackgroundDrawable(null);
        categoryTab.setBackgroundDrawable(null);
        brandTab.setBackgroundDrawable(null);
        cartTab.setBackgroundDrawable(null);
        myCenterTab.setBackgroundDrawable(null);

        setTopIcon(homeTab, R.drawable.home_page_log,Color.WHITE);
        setTopIcon(categoryTab, R.drawable.category_log,Color.WHITE);
        setTopIcon(brandTab, R.drawable.brand_log,Color.WHITE);
        String phone_account=PrefsUtil.getInstance().getPreferences().getString("phone_account", "");
        if(PrefsUtil.getInstance().getPreferences().getInt(phone_account, 0) != 0 && AppState.userInfo != null
                && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
            setTopIcon(cartTab, R.drawable.shopping_cart_log3,Color.WHITE);
        else
            setTopIcon(cartTab, R.drawable.shopping_cart_log,Color.WHITE);
        setTopIcon(myCenterTab, R.drawable.mycenter_log,Color.WHITE);

        // Runs after every tab has been reset, so the icon set here replaces the unselected one
        // just applied.
        switch (currentIndex)
        {
            case 0:
                // 0xff66d5de is the selected-tab text colour. initTabs uses the same value for the
                // home tab at start.
                setTopIcon(homeTab,R.drawable.home_page_log2,0xff66d5de);
                break;
            case 1:
                setTopIcon(categoryTab,R.drawable.category_log2,0xff66d5de);
                break;
            case 2:
                setTopIcon(brandTab, R.drawable.brand_log2,0xff66d5de);
                break;
            case 3:
                setTopIcon(cartTab, R.drawable.shopping_cart_log2,0xff66d5de);
                break;
            case 4:
                setTopIcon(myCenterTab,R.drawable.mycenter_log2,0xff66d5de);
                break;
            default:
                break;
        }
    }


    /**
     * Puts the drawable above the text and sets the text colour. setCompoundDrawables draws
     * nothing unless the drawable already has bounds, so the bounds are set first to its minimum
     * width and height.
     */
    private void setTopIcon(TextView topText,int imageId,int color)
    {
        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        topText.setCompoundDrawables(null, drawable, null, null);
        topText.setTextColor(color);
    }

    /**
     * Passes the URL to the application-wide image loader with its shared display options, and
     * gives an ImageLoadListener the requested scale type.
     */
    private void loadImage(String url, ImageView imageView, ImageView.ScaleType scaleType)
    {
        MyApplication.getInstance().imageLoader.displayImage(url, imageView, MyApplication.getInstance().displayOptions, new ImageLoadListener(this,scaleType));
    }

    /**
     * Sets up the pull-door overlay and its blinking hint, then uses the stored ad JSON to decide
     * whether the door is shown and whether its button opens a link.
     */
    private void initSearchAndAd()
    {
        //大门效果
        pullDoorView = (PullDoorView) findViewById(R.id.myImage);
        hintText = (TextView) findViewById(R.id.tv_hint);
        btnHintText = (TextView)findViewById(R.id.btn_hint);
        // Fades alpha from 0.2 to 1.0 over 1500 ms, then back again, repeating forever, so the
        // hint pulses once every 3 seconds.
        Animation blink = new AlphaAnimation(0.2f, 1.0f);
        blink.setDuration(1500);//闪烁时间间隔
        blink.setRepeatMode(Animation.REVERSE);//反复闪烁
        blink.setRepeatCount(Animation.INFINITE);  //闪烁无数次
        hintText.startAnimation(blink);

        //广告
        String string=PrefsUtil.getInstance().getPreferences().getString("guang_gao", "");
        // The stored value is JSON whose "result" key holds a list of entries with "picture" and
        // "link". If nothing is stored, the door is hidden.
        if(string!=null && !string.equals("") && string.length()!=0)
        {
            HashMap<String, ArrayList<ParamMap<String, Object>>> hashMap = JsonUtil.fromJson(string,
                    new TypeToken<HashMap<String, ArrayList<ParamMap<String, Object>>>>() {});
            ArrayList<ParamMap<String, Object>> list = hashMap.get("result");
            // Picks a random entry: Math.random() is in [0,1), so random*size+1 truncates to
            // 1..size. For example, with size 3 and random 0.99, 3.97 truncates to 3, and the
            // entry used is index num-1 = 2.
            int num=(int) (Math.random()*list.size()+1); //1---size
            // The door is shown only when ImageCacheUtil already holds a bitmap for the chosen
            // picture; otherwise it stays hidden.
            if(ImageCacheUtil.getCachedBitmap((String)list.get(num-1).get("picture"),this) != null)
            {
                pullDoorView.setVisibility(View.VISIBLE);
            }
            else
                pullDoorView.setVisibility(View.GONE);
            final String link=(String)list.get(num-1).get("link");
            // The link button is shown only when the chosen entry has a non-empty link, and clicks
            // go to an AdLinkClickListener built with that link.
            if(link!=null && !link.equals("") && link.length()!=0 )
            {
                btnHintText.setVisibility(View.VISIBLE);
                btnHintText.setOnClickListener(new AdLinkClickListener(this,link));
            }
            else
            {
                btnHintText.setVisibility(View.GONE);
            }
        }
        else
            pullDoorView.setVisibility(View.GONE);
    }

    /****************************************************************TabPager**************************************************************************/
    private void initTabs()
    {

        // The index passed to each TabClickListener below must match the page order that initPages
        // puts into pageViews.
        mainPager=(ViewPager)findViewById(R.id.pager);

        homeTab= (TextView)findViewById(R.id.home_page_title);
        categoryTab = (TextView)findViewById(R.id.category_title);
        brandTab = (TextView)findViewById(R.id.brand_title);
        cartTab = (TextView)findViewById(R.id.shopping_cart_title);
        myCenterTab = (TextView)findViewById(R.id.myCenter_title);

        // The home tab starts highlighted because initPages opens the pager at page 0.
        setTopIcon(homeTab,R.drawable.home_page_log2,0xff66d5de);
        homeTab.setFocusable(true);
        homeTab.setOnClickListener(new TabClickListener(0));
        categoryTab.setOnClickListener(new TabClickListener(1));
        brandTab.setOnClickListener(new TabClickListener(2));
        cartTab.setOnClickListener(new TabClickListener(3));
        myCenterTab.setOnClickListener(new TabClickListener(4));
    }
    /****************************************************************TabPager**************************************************************************/


    /****************************************************************HomePage**************************************************************************/
    @SuppressLint({"NewApi", "HandlerLeak"})
    private void initHeaderViews()
    {

        LayoutInflater inflater = getLayoutInflater();
        homePageView=inflater.inflate(R.layout.mall_home_page, null);
        homeHeadView=inflater.inflate(R.layout.mall_home_head_lan, null);
        loadingFooterView = inflater.inflate(R.layout.loading_lay, null);
        loadingLayout=(LinearLayout)loadingFooterView.findViewById(R.id.loading_lay);
        noGoodsText=(TextView)loadingFooterView.findViewById(R.id.noGoods);
        searchEdit=(TextView)homePageView.findViewById(R.id.home_shops_search_edit);
        voiceSearchLayout=(RelativeLayout)homePageView.findViewById(R.id.home_shops_voice_search);

        quickEventText=(TextView)homeHeadView.findViewById(R.id.quick_event);
        quickFoodText=(TextView)homeHeadView.findViewById(R.id.quick_food);
        quickMessageText=(TextView)homeHeadView.findViewById(R.id.quick_message_ima);
        quickQrcodeText=(TextView)homeHeadView.findViewById(R.id.quick_qrcode_button);
        quickOrderText=(TextView)homeHeadView.findViewById(R.id.quick_order);
        quickMovieText=(TextView)homeHeadView.findViewById(R.id.quick_movie);
        quickCollectionText=(TextView)homeHeadView.findViewById(R.id.quick_collection);
        quickKefuText=(TextView)homeHeadView.findViewById(R.id.quick_kefu);
        quickEventText.setOnClickListener(new HomeClickListener(0));
        quickFoodText.setOnClickListener(new HomeClickListener(1));
        quickMessageText.setOnClickListener(new HomeClickListener(2));
        quickQrcodeText.setOnClickListener(new HomeClickListener(3));
        quickOrderText.setOnClickListener(new HomeClickListener(4));
        quickMovieText.setOnClickListener(new HomeClickListener(5));
        quickCollectionText.setOnClickListener(new HomeClickListener(6));
        quickKefuText.setOnClickListener(new HomeClickListener(7));
        searchEdit.setOnClickListener(new HomeClickListener(8));
        voiceSearchLayout.setOnClickListener(new HomeClickListener(9));

        brandStreetTitle2=(TextView)homeHeadView.findViewById(R.id.brand_street_title2);
        brandStreetName2=(TextView)homeHeadView.findViewById(R.id.brand_street_name2);
        brandStreetName3=(TextView)homeHeadView.findViewById(R.id.brand_street_name3);
        brandStreetTitleLayout2=(RelativeLayout)homeHeadView.findViewById(R.id.brand_street_log_title2);
        brandStreetTitleLayout3=(RelativeLayout)homeHeadView.findViewById(R.id.brand_street_log_title3);
        brandStreetLog1=(ImageView)homeHeadView.findViewById(R.id.brand_street_log1);
        brandStreetLog2=(ImageView)homeHeadView.findViewById(R.id.brand_street_log2);
        brandStreetLog3=(ImageView)homeHeadView.findViewById(R.id.brand_street_log3);
        brandStreetLog4=(ImageView)homeHeadView.findViewById(R.id.brand_street_log4);
        brandStreetLog5=(ImageView)homeHeadView.findViewById(R.id.brand_street_log5);
        brandStreetLog6=(ImageView)homeHeadView.findViewById(R.id.brand_street_log6);
        brandStreetLog7=(ImageView)homeHeadView.findViewById(R.id.brand_street_log7);
        brandStreetTitle2.setOnClickListener(new HomeClickListener(10));//品牌街
        brandStreetLog1.setOnClickListener(new RecommendClickListener(2));
        brandStreetTitleLayout2.setOnClickListener(new RecommendClickListener(3));
        brandStreetTitleLayout3.setOnClickListener(new RecommendClickListener(4));
        brandStreetLog4.setOnClickListener(new RecommendClickListener(5));
        brandStreetLog5.setOnClickListener(new RecommendClickListener(6));
        brandStreetLog6.setOnClickListener(new RecommendClickListener(7));
        brandStreetLog7.setOnClickListener(new RecommendClickListener(8));

        startEarlyLayout=(RelativeLayout)homeHeadView.findViewById(R.id.start_early_listening_lay);
        startEarlyDay=(TextView)homeHeadView.findViewById(R.id.start_early_day);
        startEarlyHour=(TextView)homeHeadView.findViewById(R.id.start_early_hour);
        startEarlyMinute=(TextView)homeHeadView.findViewById(R.id.start_early_minute);
        startEarlySecond=(TextView)homeHeadView.findViewById(R.id.start_early_second);
        startEarlyLog=(ImageView)homeHeadView.findViewById(R.id.start_early_log);
        startEarlyDescribe=(TextView)homeHeadView.findViewById(R.id.start_early_describe);
        startEarlyOriginalPrice=(TextView)homeHeadView.findViewById(R.id.start_early_original_price);
        startEarlyDiscountPrice=(TextView)homeHeadView.findViewById(R.id.start_early_discount_price);

        startEarlyLayout.setOnClickListener(new RecommendClickListener(0));

        // Kept in a field so it outlives this method; the handler gets this activity.
        homeHandler=new HomeHandler(this);

        recommendedGoodsImage=(ImageView)homeHeadView.findViewById(R.id.recommended_goods);
        recommendedGoodsImage.setOnClickListener(new HomeClickListener(11));

        hotMarketTitle=(TextView)homeHeadView.findViewById(R.id.hot_market_title);
        hotMarketLayout1=(RelativeLayout)homeHeadView.findViewById(R.id.hot_market_lay_child1);
        hotMarketLayout2=(RelativeLayout)homeHeadView.findViewById(R.id.hot_market_lay_child2);
        hotMarketLayout3=(RelativeLayout)homeHeadView.findViewById(R.id.hot_market_lay_child3);
        hotMarketLayout4=(RelativeLayout)homeHeadView.findViewById(R.id.hot_market_lay_child4);
        hotMarketLayout5=(RelativeLayout)homeHeadView.findViewById(R.id.hot_market_lay_child5);
        hotMarketName1=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_name1);
        hotMarketName2=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_name2);
        hotMarketName3=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_name3);
        hotMarketName4=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_name4);
        hotMarketName5=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_name5);
        hotMarketDescribe1=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_describe1);
        hotMarketDescribe2=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_describe2);
        hotMarketDescribe3=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_describe3);
        hotMarketDescribe4=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_describe4);
        hotMarketDescribe5=(TextView)homeHeadView.findViewById(R.id.hot_market_lay_child_describe5);
        hotMarketLog1=(ImageView)homeHeadView.findViewById(R.id.hot_market_lay_child_log1);
        hotMarketLog2=(ImageView)homeHeadView.findViewById(R.id.hot_market_lay_child_log2);
        hotMarketLog3=(ImageView)homeHeadView.findViewById(R.id.hot_market_lay_child_log3);
        hotMarketLog4=(ImageView)homeHeadView.findViewById(R.id.hot_market_lay_child_log4);
        hotMarketLog5=(ImageView)homeHeadView.findViewById(R.id.hot_market_lay_child_log5);
        hotMarketTitle.setOnClickListener(new RecommendClickListener(9));//热需街
        hotMarketLayout1.setOnClickListener(new RecommendClickListener(10));
        hotMarketLayout2.setOnClickListener(new RecommendClickListener(11));
        hotMarketLayout3.setOnClickListener(new RecommendClickListener(12));
        hotMarketLayout4.setOnClickListener(new RecommendClickListener(13));
        hotMarketLayout5.setOnClickListener(new RecommendClickListener(14));

        homeGoodsList=(ListView)homePageView.findViewById(R.id.home_goods_list);
        homePullToRefresh=(NewPullToRefreshView)homePageView.findViewById(R.id.mallhome_PullToRefreshView);

        // The header and footer are added here, before any adapter is set on the list, which older
        // Android versions require of addHeaderView and addFooterView.
        homeGoodsList.addHeaderView(homeHeadView);
        homeGoodsList.addFooterView(loadingFooterView);
        homeGoodsList.setOnScrollListener(new HomeScrollListener(this));
    }
    /****************************************************************HomePage**************************************************************************/



    /***********************************************************轮播数据加载************************************************************************/
    private synchronized void startBannerLoop() {

        bannerContentLayout = (LinearLayout) homeHeadView.findViewById(R.id.view_pager_content);
        //此处修改bannerpager大小
        bannerPager=new ViewPager(this);
        //通过widowmanager获取分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        bannerPager.setLayoutParams(
                new ViewGroup.LayoutParams(dm.widthPixels,dm.heightPixels/4));
        bannerContentLayout.addView(bannerPager);

        new BannerLoopThread(this).start();
        new Thread(new BannerLoadRunnable(this)).start();
    }

    /**
     * Moves to the next banner, wrapping by subtracting the dot count. With 3 dots the index goes
     * 1, 2, then 3 wraps to 0. It then sleeps 2000 ms, which sets the gap between steps for a
     * caller that loops on it. An interrupt only ends the sleep early.
     */
    final void advanceBannerIndex() {
                bannerIndex.incrementAndGet();
                if (bannerIndex.get() > bannerDots.length - 1) {
                    bannerIndex.getAndAdd(-bannerDots.length);
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {

                }
    }

    /**
     * Rebuilds bannerViews with one FIT_XY ImageView per banner entry whose "pic" loads
     * asynchronously, then wraps them in a new PageAdapter. With no banners, the list holds a
     * single default picture. initBannerDots sizes the dots from bannerViews, so this must run
     * first.
     */
    final void loadBannerViews() {
        bannerViews = new ArrayList<View>();
        if (bannerList != null && bannerList.size() != 0 && !bannerList.equals(""))
        {
            // The last entry's picture also fills the large recommended image in the home header.
            if(bannerList.get(bannerList.size()-1).get("pic")!=null)
                loadImage(bannerList.get(bannerList.size()-1).get("pic").toString(), recommendedGoodsImage, ImageView.ScaleType.CENTER_CROP);

            for (int i = 0; i < bannerList.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (bannerList.get(i).get("pic") != null)
                    loadImage(bannerList.get(i).get("pic").toString(), imageView, ImageView.ScaleType.CENTER_CROP);
                bannerViews.add(imageView);
            }
        }
        else
        {
            // Marks the banner as loading while only the placeholder is shown; setPrimaryItem does
            // not start another banner load until fetchBannerData resets this to 0.
            bannerState = 1;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundResource(R.drawable.default_pic);
            bannerViews.add(imageView);
        }

        bannerAdapter = new PageAdapter(bannerViews);

    }

    /**
     * Adds one 10x10 px dot with 5 px side margins to the header's dot group for each banner view,
     * with the first dot shown as focused. BannerPageChangeListener then moves the focus as pages
     * change.
     */
    final void initBannerDots() {
        ViewGroup group = (ViewGroup) homeHeadView.findViewById(R.id.viewGroup);

        bannerDots = new ImageView[bannerViews.size()];
        for (int i = 0; i < bannerViews.size(); i++)
        {
            bannerDot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
            params.setMargins(5, 0, 5, 0);
            bannerDot.setLayoutParams(params);
            bannerDots[i] = bannerDot;
            if (i == 0)
                bannerDots[i].setBackgroundResource(R.drawable.point_focused);
            else
                bannerDots[i].setBackgroundResource(R.drawable.point_unfocused);
            group.addView(bannerDots[i]);
        }

    }


    /****************************************************************HomePage**************************************************************************/


    /*****************************************************分类***************************************************************************/
    private void initCategoryPage()
    {
        LayoutInflater inflater = getLayoutInflater();
        categoryPageView=inflater.inflate(R.layout.mall_category_page, null);
        categoryBillboardView=inflater.inflate(R.layout.view_category_billboards,null);
        categoryBackLayout=(RelativeLayout)categoryPageView.findViewById(R.id.left_return_btn);
        categoryTheTitle=(TextView)categoryPageView.findViewById(R.id.the_title);
        categoryTitleName=(TextView)categoryPageView.findViewById(R.id.title_name);

        categoryBackLayout.setVisibility(View.INVISIBLE);
        categoryTheTitle.setVisibility(View.INVISIBLE);
        categoryTitleName.setVisibility(View.VISIBLE);
        categoryTitleName.setText(getResources().getString(R.string.category));


        categorySearchLayout=(RelativeLayout)categoryPageView.findViewById(R.id.mall_category_search_lay);
        categoryListView=(ListView)categoryPageView.findViewById(R.id.category_list_container);
        categoryDetailListView=(ListView)categoryPageView.findViewById(R.id.category_detail_container);


        categoryBillboardImage=(ImageView)categoryBillboardView.findViewById(R.id.view_category_billboards_pic);
        // Case 0 of CategoryClickListener opens the search screen with "from" set to "A", the same
        // as the home search field.
        categorySearchLayout.setOnClickListener(new CategoryClickListener(0));//搜索

        /*******************************说明图属于头布局*************************************/
        categoryDetailListView.addHeaderView(categoryBillboardView);
    }
    /*****************************************************分类***************************************************************************/

    /*****************************************************品牌***************************************************************************/
    private void initBrandPage()
    {
        LayoutInflater inflater = getLayoutInflater();
        brandPageView=inflater.inflate(R.layout.mall_brand_page, null);
        brandHeaderView=inflater.inflate(R.layout.view_brand_head_lan,null);
        brandFooterView = inflater.inflate(R.layout.loading_lay, null);
        brandLoadingLayout=(LinearLayout)brandFooterView.findViewById(R.id.loading_lay);
        brandNoGoodsText=(TextView)brandFooterView.findViewById(R.id.noGoods);


        brandBackLayout=(RelativeLayout)brandPageView.findViewById(R.id.left_return_btn);
        brandTheTitle=(TextView)brandPageView.findViewById(R.id.the_title);
        brandTitleName=(TextView)brandPageView.findViewById(R.id.title_name);

        brandBackLayout.setVisibility(View.GONE);
        brandTheTitle.setVisibility(View.GONE);
        brandTitleName.setVisibility(View.VISIBLE);
        brandTitleName.setText(getResources().getString(R.string.brand));


        brandRecommendImage = (ImageView)brandHeaderView.findViewById(R.id.mall_brand_recommended_imag);//推荐品牌(TOP十大)
        brandRecommendLayout1=(RelativeLayout)brandHeaderView.findViewById(R.id.brand_recommended_lay1);
        brandRecommendLayout2=(RelativeLayout)brandHeaderView.findViewById(R.id.brand_recommended_lay2);
        brandRecommendLayout3=(RelativeLayout)brandHeaderView.findViewById(R.id.brand_recommended_lay3);
        brandRecommendLayout4=(RelativeLayout)brandHeaderView.findViewById(R.id.brand_recommended_lay4);
        brandRecommendLayout5=(RelativeLayout)brandHeaderView.findViewById(R.id.brand_recommended_lay5);
        brandRecommendLayout6=(RelativeLayout)brandHeaderView.findViewById(R.id.brand_recommended_lay6);
        brandRecommendImage1=(ImageView)brandHeaderView.findViewById(R.id.brand_recommended_imag1);
        brandRecommendImage2=(ImageView)brandHeaderView.findViewById(R.id.brand_recommended_imag2);
        brandRecommendImage3=(ImageView)brandHeaderView.findViewById(R.id.brand_recommended_imag3);
        brandRecommendImage4=(ImageView)brandHeaderView.findViewById(R.id.brand_recommended_imag4);
        brandRecommendImage5=(ImageView)brandHeaderView.findViewById(R.id.brand_recommended_imag5);
        brandRecommendImage6=(ImageView)brandHeaderView.findViewById(R.id.brand_recommended_imag6);
        brandRecommendName1=(TextView)brandHeaderView.findViewById(R.id.brand_recommended_name1);
        brandRecommendName2=(TextView)brandHeaderView.findViewById(R.id.brand_recommended_name2);
        brandRecommendName3=(TextView)brandHeaderView.findViewById(R.id.brand_recommended_name3);
        brandRecommendName4=(TextView)brandHeaderView.findViewById(R.id.brand_recommended_name4);
        brandRecommendName5=(TextView)brandHeaderView.findViewById(R.id.brand_recommended_name5);
        brandRecommendName6=(TextView)brandHeaderView.findViewById(R.id.brand_recommended_name6);

        brandRecommendImage.setOnClickListener(new CategoryClickListener(3));
        brandRecommendLayout1.setOnClickListener(new CategoryClickListener(4));
        brandRecommendLayout2.setOnClickListener(new CategoryClickListener(5));
        brandRecommendLayout3.setOnClickListener(new CategoryClickListener(6));
        brandRecommendLayout4.setOnClickListener(new CategoryClickListener(7));
        brandRecommendLayout5.setOnClickListener(new CategoryClickListener(8));
        brandRecommendLayout6.setOnClickListener(new CategoryClickListener(9));


        brandListView = (ListView)brandPageView.findViewById(R.id.mall_brand_list_shops);
        // The header is added before the footer and before any adapter is set, matching the home
        // list.
        brandListView.addHeaderView(brandHeaderView);

        brandPullToRefresh=(NewPullToRefreshView)brandPageView.findViewById(R.id.mallbrand_PullToRefreshView);
        brandListView.addFooterView(brandFooterView);
        brandListView.setOnScrollListener(new BrandScrollListener(this));

    }
    /*****************************************************品牌***************************************************************************/

    /********************************************************购物车************************************************************************/
    @SuppressLint("HandlerLeak")
    private void initCartPage()
    {
        AppState.mallCartInfo=null;
        AppState.cartMap = null;
        AppState.cartSelectMap = null;
        AppState.cartMap = new HashMap<>();
        AppState.cartSelectMap = new HashMap<>();
        LayoutInflater inflater = getLayoutInflater();
        cartPageView=inflater.inflate(R.layout.mall_shopping_cart_page, null);
        cartBackLayout=(RelativeLayout)cartPageView.findViewById(R.id.left_return_btn);
        cartBackLayout.setVisibility(View.GONE);
        cartTheTitle=(TextView)cartPageView.findViewById(R.id.the_title);
        cartTheTitle.setVisibility(View.GONE);
        cartTitleName=(TextView)cartPageView.findViewById(R.id.title_name);
        cartTitleName.setVisibility(View.VISIBLE);
        cartTitleName.setText(getResources().getString(R.string.shopping_cart));


        cartEditorLayout=(RelativeLayout)cartPageView.findViewById(R.id.editor_btn);
        cartEditorLayout.setVisibility(View.VISIBLE);
        cartEditorText=(TextView)cartPageView.findViewById(R.id.editor_btn_text);

        cartEmptyLayout=(RelativeLayout)cartPageView.findViewById(R.id.mall_shopcar_noshoping);
        cartGoShoppingText=(TextView)cartPageView.findViewById(R.id.mall_shopcar_go_shopping);
        cartListView=(ListView)cartPageView.findViewById(R.id.mall_shopcar_listview);
        cartGoShoppingText.setOnClickListener(new CategoryClickListener(1));
        // The edit button gets an EditorClickListener built with this activity, and the
        // go-shopping text uses CategoryClickListener case 1 to switch back to the home tab.
        cartEditorLayout.setOnClickListener(new EditorClickListener(this));

        cartHandler=new CartHandler(this);
    }
    /********************************************************购物车************************************************************************/


    /******************************************************我的中心**********************************************************************/
    @SuppressLint("HandlerLeak")
    private void initMyCenterPage()
    {
        LayoutInflater inflater = getLayoutInflater();
        myCenterPageView=inflater.inflate(R.layout.mall_my_center_page, null);

        myCenterHandler=new MyCenterHandler(this);
        myCenterPopup=new MyCenterPopup(this,myCenterHandler);
        myCenterEditorText=(TextView)myCenterPageView.findViewById(R.id.mycenter_editor_btn);
        myCenterEditorText.setText(getResources().getString(R.string.set_up));
        myCenterAccountNum =(TextView)myCenterPageView.findViewById(R.id.mall_myaccount_num);
        myCenterHeadLayout=(RelativeLayout)myCenterPageView.findViewById(R.id.mall_mycenter_head);
        DampView scrollView=(DampView)myCenterPageView.findViewById(R.id.mall_mycenter_scrollview);
        // The damped scroll view is given the head layout.
        scrollView.setView(myCenterHeadLayout);
        myCenterHeadImage=(RoundImageView)myCenterPageView.findViewById(R.id.mall_mycenter_head_image);
        myCenterNoPayLayout=(RelativeLayout)myCenterPageView.findViewById(R.id.mycenter_state_nopay);
        myCenterNoDeliveryLayout=(RelativeLayout)myCenterPageView.findViewById(R.id.mycenter_state_nodelivery);
        myCenterNoGoodsLayout=(RelativeLayout)myCenterPageView.findViewById(R.id.mycenter_state_nogoods);
        myCenterNoEvaluationLayout=(RelativeLayout)myCenterPageView.findViewById(R.id.mycenter_state_noevaluation);
        myCenterNoRefundLayout=(RelativeLayout)myCenterPageView.findViewById(R.id.mycenter_state_norefund);
        myCenterNoPayNum=(TextView)myCenterPageView.findViewById(R.id.mycenter_state_nopay_num);
        myCenterNoDeliveryNum=(TextView)myCenterPageView.findViewById(R.id.mycenter_state_nodelivery_num);
        myCenterNoGoodsNum=(TextView)myCenterPageView.findViewById(R.id.mycenter_state_nogoods_num);
        myCenterNoEvaluationNum=(TextView)myCenterPageView.findViewById(R.id.mycenter_state_noevaluation_num);
        myCenterNoRefundNum=(TextView)myCenterPageView.findViewById(R.id.mycenter_state_norefund_num);
        myCenterAddress=(TextView)myCenterPageView.findViewById(R.id.mall_myaddress);
        myCenterOrder=(TextView)myCenterPageView.findViewById(R.id.mall_myorder);
        myCenterStore=(TextView)myCenterPageView.findViewById(R.id.mall_mystore);
        myCenterProduct=(TextView)myCenterPageView.findViewById(R.id.mall_myproduct);
        myCenterMessageBox=(TextView)myCenterPageView.findViewById(R.id.mall_mymessage_box);
        myCenterHotNews=(TextView)myCenterPageView.findViewById(R.id.mall_mythefood);
        myCenterLatestMovie=(TextView)myCenterPageView.findViewById(R.id.mall_mylatest_movie);
        myCenterAfterService=(TextView)myCenterPageView.findViewById(R.id.mall_myafter_service);
        myCenterAboutUs=(TextView)myCenterPageView.findViewById(R.id.mall_myabout_our);


        // The two leading tabs indent each menu label.
        myCenterAddress.setText("\t\t"+getResources().getString(R.string.shipping_address));
        myCenterOrder.setText("\t\t"+getResources().getString(R.string.my_orders));
        myCenterStore.setText("\t\t"+getResources().getString(R.string.collection_shops));
        myCenterProduct.setText("\t\t"+getResources().getString(R.string.my_collection));
        myCenterMessageBox.setText("\t\t"+getResources().getString(R.string.the_message_box));
        myCenterHotNews.setText("\t\t"+getResources().getString(R.string.hot_news));
        myCenterLatestMovie.setText("\t\t"+getResources().getString(R.string.my_movie));
        myCenterAfterService.setText("\t\t"+getResources().getString(R.string.after_sales_service));
        myCenterAboutUs.setText("\t\t"+getResources().getString(R.string.about_us));

        myCenterEditorText.setOnClickListener(new MyCenterClickListener(0));
        myCenterNoPayLayout.setOnClickListener(new MyCenterClickListener(1));
        myCenterNoDeliveryLayout.setOnClickListener(new MyCenterClickListener(2));
        myCenterNoGoodsLayout.setOnClickListener(new MyCenterClickListener(3));
        myCenterNoEvaluationLayout.setOnClickListener(new MyCenterClickListener(4));
        myCenterNoRefundLayout.setOnClickListener(new MyCenterClickListener(5));
        myCenterAddress.setOnClickListener(new MyCenterClickListener(6));
        myCenterOrder.setOnClickListener(new MyCenterClickListener(7));
        myCenterStore.setOnClickListener(new MyCenterClickListener(8));
        myCenterProduct.setOnClickListener(new MyCenterClickListener(9));
        myCenterMessageBox.setOnClickListener(new MyCenterClickListener(10));
        myCenterHotNews.setOnClickListener(new MyCenterClickListener(11));
        myCenterLatestMovie.setOnClickListener(new MyCenterClickListener(12));
        myCenterAfterService.setOnClickListener(new MyCenterClickListener(13));
        myCenterAboutUs.setOnClickListener(new MyCenterClickListener(14));
        myCenterHeadImage.setOnClickListener(new MyCenterClickListener(15));
    }
    /******************************************************我的中心**********************************************************************/

    /******************************************************整页适配*********************************************************************/
    private void initPages()
    {

        pageViews = new ArrayList<View>();
        pageViews.add(homePageView);
        pageViews.add(categoryPageView);
        pageViews.add(brandPageView);
        pageViews.add(cartPageView);
        pageViews.add(myCenterPageView);
        mainPager.setAdapter(new HomePagerAdapter());
        mainPager.setCurrentItem(0);
        mainPager.setOnPageChangeListener(new TabPageChangeListener());
    }
    /******************************************************整页适配*********************************************************************/


    /**************************************************************************************************************************/
    //寻找首页轮播数据
    public String fetchBannerData(){
        String json= CacheHelper.getHomeBannerJson();
        if(json!=null && !json.equals(""))
        {
            HashMap<String,Object> map=JsonUtil.fromJson(json,new TypeToken<HashMap<String, Object>>() {});
            if(map!=null && map.get("code")!=null && !map.get("code").equals("")
                    && Double.valueOf(map.get("code").toString()).intValue()==1000)
            {
                ArrayList<ParamMap<String, Object>> bannerListTemp = (ArrayList<ParamMap<String, Object>>) map.get("result");
                if(bannerList==null)
                    bannerList=bannerListTemp;
                else
                {
                    // Empties the old list in place before the reference is replaced, so any other
                    // holder of the old list sees it empty.
                    bannerList.removeAll(bannerList);
                    bannerList=bannerListTemp;
                }
            }
        }
        bannerLoadStarted = false;
        bannerState = 0;
        return json;

    }

    //品牌街
    public void loadTypeOne(int index, ImageView imageView, TextView textView,ArrayList<ParamMap<String, Object>> list) {
        if(list!=null && !list.equals("") && list.get(index)!=null) {
            if (list.get(index).get("threegood")!=null && !list.get(index).get("threegood").equals("")) {
                ArrayList<ParamMap<String, Object>> goodslist = (ArrayList<ParamMap<String, Object>>) list.get(index).get("threegood");
                if (goodslist == null || goodslist.size() == 0 || goodslist.get(0).get("picture") == null || goodslist.get(0).get("picture").equals("")) {
                    if (list.get(index).get("pic") != null && !list.get(index).get("pic").equals(""))
                        ButtonAnimUtil.loadImage(list.get(index).get("pic").toString(), imageView, ImageView.ScaleType.CENTER_CROP);
                    else
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
                }
                else {
                    ButtonAnimUtil.loadImage(goodslist.get(0).get("picture").toString(), imageView, ImageView.ScaleType.CENTER_CROP);
                }
            } else if (list.get(index).get("pic") != null && !list.get(index).get("pic").equals("")) {
                ButtonAnimUtil.loadImage(list.get(index).get("pic").toString(), imageView, ImageView.ScaleType.CENTER_CROP);
            } else
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));

            if (list.get(index).get("app_name") != null && !list.get(index).get("app_name").equals(""))
                textView.setText(list.get(index).get("app_name").toString());
        }
    }
    //品牌10品牌数据添加
    public void bindBrandItem(int index,TextView brandItemName,TextView brandItemDescribe,ImageView brandItemImage,ArrayList<ParamMap<String, Object>> list)
    {
        if(list!=null &&!list.equals("") && list.get(index)!=null){
            if(list.get(index).get("name")!=null && !list.get(index).get("name").equals(""))
                brandItemName.setText(truncateText(list.get(index).get("name").toString(),"name"));
            if(list.get(index).get("des")!=null && !list.get(index).get("des").equals(""))
                brandItemDescribe.setText(truncateText(list.get(index).get("des").toString(), "describe"));
            if(list.get(index).get("img")!=null && !list.get(index).get("img").equals(""))
                loadImage(list.get(index).get("img").toString(), brandItemImage, ImageView.ScaleType.CENTER_CROP);
        }

    }
    /**
     * Requests BUYEARLY with limit "1"; BuyEarlyCallback is given the task it will handle.
     */
    public void loadBuyEarly(ViewGroup parent,boolean switchType)
    {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        homeHashMap.put("limit", "1");
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "BUYEARLY");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        BuyEarlyTask task = new BuyEarlyTask("", this, parent, json,switchType);
        task.execute(new BuyEarlyCallback(this, task));
    }
    //recommendService
    public void loadMallService(String _id, ViewGroup parent) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        if(AppState.userInfo!=null &&AppState.userInfo.get("token")!=null && AppState.userInfo.get("token").length()!=0)
            homeHashMap.put("token", AppState.userInfo.get("token"));
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "MALLSERVICE");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        MallServiceTask task = new MallServiceTask(_id, this, parent, json);
        task.execute(new MallServiceCallback(this));
    }
    //品牌街二、三
    public void loadShopList(String action, ViewGroup parent,boolean switchType) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "SHOPLIST");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        ShopListTask task = new ShopListTask("",this, parent, json,action,switchType);
        task.execute(new ShopListCallback(this,task));
    }
    //分类推荐区
    // mall_type
    public void loadMallType(String _id, ViewGroup parent, boolean switchType,String from) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "MALLTYPE");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        MallTypeTask task = new MallTypeTask("", this, parent, json,switchType);
        task.execute(new MallTypeCallback(this,task,from));
    }


    //品牌街商品详情
    public void loadGoodsDetail(String id, String action,String clickNum,ViewGroup parent,boolean switchType) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        homeHashMap.put("id", id);
        homeHashMap.put("action", action);
        homeHashMap.put("clicknum", clickNum);
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "GOODS");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        GoodsTask task = new GoodsTask("", this, parent, json,switchType);
        task.execute(new GoodsCallback(this, task));
    }


    /**
     * Clears the current sub-category list, records switchType and asks TYPETWO for the children
     * of parentId on the category page. setPrimaryItem calls it with the first mall type's "id"
     * when it builds the category adapter.
     */
    public void reloadCategoryTypes(boolean switchType,String parentId)
    {
        if(categoryTypeList!=null)
            categoryTypeList.clear();
        categoryFilterFlag=switchType;
        loadTypeTwo("", (ViewGroup) categoryPageView,categoryFilterFlag,parentId);
    }
    //获取订单数量
    public void loadOrderStatus(ViewGroup parent,boolean switchType) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        homeHashMap.put("token", AppState.userInfo.get("token"));
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "ORDERSTATUS");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        OrderStatusTask task = new OrderStatusTask("",this, parent, json);
        task.execute(new OrderStatusCallback(this,task));
    }

    //加载购物车
    // shop_car_query
    public void loadShoppingCart(String _id, ViewGroup parent, boolean switchType) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        homeHashMap.put("token", AppState.userInfo.get("token"));
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "SHOPPINGCAR");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        ShoppingCartTask task = new ShoppingCartTask("",this, (ViewGroup) cartPageView, json);
        task.execute(new ShoppingCartCallback(this,task));
    }

    /**
     * Requests TYPETWO for the children of parentId and hands the task to TypeTwoCallback.
     */
    public void loadTypeTwo(String _id, ViewGroup _parent, boolean switchType,String parentId) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        homeHashMap.put("id", parentId);
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "TYPETWO");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        TypeTwoTask task = new TypeTwoTask("", this, _parent, json);
        task.execute(new TypeTwoCallback(this,task));
    }
    //店铺根据类型筛选
    // shop_query
    public void loadShopListByType(String recommended,String category,String isOpen,ViewGroup parent,boolean switchType) {
        HashMap<String, Object> homeHashMap = new HashMap<String, Object>();
        homeHashMap.put("mid", AppConfig.mallId);
        homeHashMap.put("type", recommended);
        homeHashMap.put("uid", category);
        homeHashMap.put("action", isOpen);
        HashMap<String, Object> homeMap = new HashMap<String, Object>();
        homeMap.put("request", "SHOPLIST");
        homeMap.put("param", homeHashMap);
        String json = JsonUtil.toJson(homeMap);
        ShopListTask task = new ShopListTask("", this, parent, json,recommended,switchType);
        task.execute(new ShopListByTypeCallback(this,task));
    }

    //首页店铺信息
    public ParamMap<String,Object> fetchHomeShopInfo()
    {
        String homeshopJson= CacheHelper.getHomeShopInfoJson();
        if(homeshopJson!=null && !homeshopJson.equals(""))
        {
            HashMap<String,Object> homeShopMap= JsonUtil.fromJson(homeshopJson,new TypeToken<HashMap<String, Object>>() {});
            if(homeShopMap!=null && !homeShopMap.equals("") && homeShopMap.get("code")!=null && !homeShopMap.get("code").equals("")
                    && Double.valueOf(homeShopMap.get("code").toString()).intValue()==1000)
            {
                homeShopInfo= (ParamMap<String,Object>)homeShopMap.get("result");
                if(homeShopInfo==null || homeShopInfo.size()==0)
                    homeShopInfoLoaded=false;
                else
                {
                    if(homeShopInfo.get("pic")!=null && homeShopInfo.get("pic").toString().length() != 0 )
                        ButtonAnimUtil.loadImage(homeShopInfo.get("pic").toString(),brandRecommendImage, ImageView.ScaleType.CENTER_CROP);
                    homeShopInfoLoaded=true;
                }
            }
        }
        return homeShopInfo;
    }

    /**
     * Serves the five pre-built page views in pageViews order. On each change of primary page it
     * records the tab and starts that page's loads.
     */
    class HomePagerAdapter extends PagerAdapter   {

        String tabName="homePage";
        /**
         * 100 matches no page, so the first setPrimaryItem for any position counts as a change.
         */
        private int currentTab = 100;
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position) ;
        }

        /**
         * Publishes the tab name in AppState.currentTabName. An index outside 0..4 leaves the name
         * as it was but is still stored as currentTab.
         */
        public void setCurrentTab(int tabIndex)
        {
            switch (tabIndex)
            {
                case 0:
                    AppState.currentTabName="homePage";
                    break;
                case 1:
                    AppState.currentTabName="category";
                    break;
                case 2:
                    AppState.currentTabName="brand";
                    break;
                case 3:
                    AppState.currentTabName="shoppingcart";
                    break;
                case 4:
                    AppState.currentTabName="myCenter";
                    break;
                default:
                    break;
            }
            currentTab=tabIndex;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }


        /**
         * ViewPager calls this repeatedly for the current page. Comparing with currentTab makes
         * the load logic below run only when the primary page actually changes, not on every call.
         */
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            Log.i("setPrimaryItem","position=="+position);
            if(getCurrentTab()!=position)
            {
                switch (currentTab)
                {
                    default:
                        setCurrentTab(position);
                        switch (position) {
                            case 0://首页
                                // The banner starts only when no list is held, no load is running
                                // and bannerState is 0.
                                if (bannerList == null && !bannerLoadStarted&& bannerState==0) {
                                    bannerLoadStarted = true;
                                    bannerState = 1;
                                    startBannerLoop();
                                }
                                if (recommendList == null && !recommendLoadStarted){
                                    recommendLoadStarted = true;
                                    loadShopList("1",(ViewGroup) homePageView,false);
                                }
                                if(AppState.mallEventInfo == null && !shopListLoadStarted){
                                    shopListLoadStarted = true;
                                    loadBuyEarly((ViewGroup) homePageView, false);
                                }
                                // Home-page mall types reuse productList, so a finished category
                                // request also stops this home request from being sent.
                                if(productList == null && !bannerMallTypeStarted){
                                    bannerMallTypeStarted=true;
                                    requestType="HomePage";
                                    loadMallType("", (ViewGroup) homePageView, false,requestType);
                                }
                                if(AppState.categoryInfo == null && !mallEventLoadStarted){
                                    mallEventLoadStarted = true;
                                    loadGoodsDetail("", "", "", (ViewGroup) homePageView, false);
                                }
                                homePullToRefresh.setOnHeaderRefreshListener(new HomeRefreshListener(HomeShopActivity.this));
                                break;
                            case 1://分类
                                // The first branch sends the first category request. The second
                                // resends it whenever productList is still null or empty, even if
                                // categoryLoading is already set.
                                if (productList == null && !categoryLoading) {
                                    categoryLoading = true;
                                    requestType="MallType";
                                    loadMallType(getResources().getString(R.string.toast_reminder_colourful6), (ViewGroup) categoryPageView, false,requestType);
                                }
                                else if (productList == null || productList.size() == 0) {
                                    categoryLoading = true;
                                    requestType="MallType";
                                    loadMallType(getResources().getString(R.string.toast_reminder_colourful6), (ViewGroup) categoryPageView, false,requestType);
                                }
                                else {
                                    if (categoryAdapter == null) {
                                        categoryAdapter = new CategoryAdapter(HomeShopActivity.this, productList);
                                        categoryListView.setAdapter(categoryAdapter);
                                        // The first time the list appears, the detail pane is
                                        // loaded with the sub-types of the first mall type.
                                        reloadCategoryTypes(true,productList.get(0).get("id").toString());
                                    } else
                                        categoryAdapter.notifyDataSetChanged();
                                    categoryListView.setOnItemClickListener(new CategoryItemClickListener(HomeShopActivity.this));
                                }
                                break;
                            case 2://品牌
                                // Until a cached shop info has been read successfully, each visit
                                // to the brand page reads the cache again.
                                if (!homeShopInfoLoaded)
                                {
                                    if(fetchHomeShopInfo()==null || fetchHomeShopInfo().size()==0 ||homeShopInfo==null )
                                        homeShopInfoLoaded=false;
                                }
                                if(AppState.brandInfo == null && !brandListLoaded){
                                    brandListLoaded = true;
                                    loadShopListByType("0", "", "", (ViewGroup) brandPageView, false);
                                }
                                brandPullToRefresh.setOnHeaderRefreshListener(new BrandRefreshListener(HomeShopActivity.this));
                                break;
                            case 3://购物车
                                // While logged in, the cart is cleared and reloaded every time the
                                // cart page becomes primary. Otherwise the empty-cart layout is
                                // shown, with the list and edit button hidden.
                                if (AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
                                {
                                    AppState.mallCartInfo=null;
                                    AppState.cartMap = null;
                                    AppState.cartSelectMap = null;
                                    AppState.cartMap = new HashMap<>();
                                    AppState.cartSelectMap = new HashMap<>();
                                    loadShoppingCart("", (ViewGroup) cartPageView, false);
                                }
                                else
                                {
                                    cartEditorLayout.setVisibility(View.GONE);
                                    cartListView.setVisibility(View.GONE);
                                    cartEmptyLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 4://我的
                                // Sends only the first order-status request while logged in;
                                // onStart refreshes the counts after that.
                                if (AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0 && myCenterInfo==null&&!myCenterLoaded)
                                {
                                    myCenterLoaded=true;
                                    loadOrderStatus((ViewGroup) myCenterPageView, false);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        }

        public  int getCurrentTab() {
            return currentTab;
        }


    }

    /**
     * Keeps the tab icons in step when the user swipes between pages.
     */
    public class TabPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int pageIndex) {
            updateTabIcons(pageIndex);
        }
    }

    /*****************************************************************************************************************************/

    /**********************************************************点击事件*******************************************************************/
    private class TabClickListener implements View.OnClickListener {

        private int tabIndex=0;

        public TabClickListener(int _tabIndex)
        {
            this.tabIndex = _tabIndex;
        }

        @Override
        public void onClick(View view) {
            // onPageSelected also updates the icons when the page actually changes. This direct
            // call covers a click on the tab that is already showing, where no page change is
            // fired.
            mainPager.setCurrentItem(tabIndex);
            updateTabIcons(tabIndex);
        }
    }
    ///////////////////////////////////////首页/////////////////////////////////////////////////////////////////
    private class HomeClickListener implements View.OnClickListener{

        private int clickType = 100;

        public HomeClickListener(int _type)
        {
            this.clickType = _type;

        }

        @Override
        public void onClick(View view) {
            // Cases 0..11 match the order in which initHeaderViews wires the quick buttons, the
            // search field, voice search, the brand-street title and the recommended image.
            switch (clickType)
            {
                case 0://活动
                    ButtonAnimUtil.animate(quickEventText, 0.85f);
                    Intent intent0 = new Intent(HomeShopActivity.this,MallEventListActivity.class);
                    startActivity(intent0);
                    break;
                case 1://新闻
                    ButtonAnimUtil.animate(quickFoodText,0.85f);
                    Intent intent = new Intent(HomeShopActivity.this,HtmlActivity.class);
                    // The news and movie buttons open HtmlActivity with a fixed web address in the
                    // "addressUrl" extra.
                    String addressUrl = "http://xw.qq.com";
                    intent.putExtra("addressUrl",addressUrl);
                    startActivity(intent);
                    break;
                case 2://信息
                    ButtonAnimUtil.animate(quickMessageText, 0.85f);
                    intent = new Intent();
                    intent.setClass(HomeShopActivity.this, MessageBoxActivity.class);
                    intent.putExtra("FROM_LAY", "shop_message");
                    startActivity(intent);
                    break;
                case 3://扫码
                    ButtonAnimUtil.animate(quickQrcodeText,0.85f);
                    intent = new Intent(HomeShopActivity.this,BarCodeTestActivity.class);
                    intent.putExtra("uid",AppConfig.mallId);
                    intent.putExtra("app_name",getResources().getString(R.string.app_name));
                    startActivity(intent);
                    break;
                case 4://订单
                    ButtonAnimUtil.animate(quickOrderText, 0.85f);
                    // Orders and collections need a login token. Without one, LoginActivity opens
                    // with "from" set to "home".
                    if(AppState.userInfo!=null &&AppState.userInfo.get("token") != null&& AppState.userInfo.get("token").length() != 0)
                    {
                        intent = new Intent();
                        intent.setClass(HomeShopActivity.this, MyOrderActivity.class);
                        intent.putExtra("from", "home_alllist");
                        startActivity(intent);
                    }
                    else
                    {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 5://电影
                    ButtonAnimUtil.animate(quickMovieText,0.85f);
                    intent = new Intent(HomeShopActivity.this,HtmlActivity.class);
                    String movieurl = "http://m.iqiyi.com/dianying/";
                    intent.putExtra("addressUrl",movieurl);
                    startActivity(intent);
                    break;
                case 6://收藏
                    ButtonAnimUtil.animate(quickCollectionText,0.85f);
                    if(AppState.userInfo !=null && AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
                    {
                        intent = new Intent();
                        intent.setClass(HomeShopActivity.this, MyCollectionActivity.class);
                        intent.putExtra("from", "GoodsCollection");
                        startActivity(intent);
                    }
                    else
                    {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 7://客服
                    ButtonAnimUtil.animate(quickKefuText, 0.85f);
                    // Phone and address default to empty strings when AppState.addressInfo has no
                    // value for them, so the contact dialog always gets non-null strings.
                    String phoneNum="";
                    String address="";
                    if(AppState.addressInfo != null && AppState.addressInfo.size()!=0)
                    {
                        if(AppState.addressInfo.get("phone")!=null && !AppState.addressInfo.get("phone").equals(""))
                            phoneNum = AppState.addressInfo.get("phone");
                        if(AppState.addressInfo.get("address")!=null && !AppState.addressInfo.get("address").equals(""))
                            address = AppState.addressInfo.get("address");
                    }
                    ButtonAnimUtil.showContactDialog(HomeShopActivity.this,phoneNum,address);
                    break;
                case 8://搜索布局
                    ButtonAnimUtil.animate(searchEdit, 0.85f);

                    ButtonAnimUtil.animate(searchEdit,0.97f);
                    intent= new Intent();
                    intent.setClass(HomeShopActivity.this,SearchActivity.class);
                    intent.putExtra("from", "A");
                    startActivity(intent);
                    break;
                case 9:
                    ButtonAnimUtil.animate(voiceSearchLayout,0.85f);
                    intent= new Intent();
                    intent.setClass(HomeShopActivity.this,SearchActivity.class);
                    intent.putExtra("from","B");//音频请求码"B"
                    startActivity(intent);
                    break;
                case 10://品牌街
                    ButtonAnimUtil.animate(brandStreetTitle2, 0.75f);
                    // Jumps to the brand page and updates the icons.
                    mainPager.setCurrentItem(2);
                    updateTabIcons(2);
                    break;
                case 11:
                    ButtonAnimUtil.animate(recommendedGoodsImage, 0.95f);
                    // Opens the event named by the last banner's "id", the same entry whose
                    // picture fills this image. When there are no banners or the id is empty,
                    // AboutOurActivity opens instead.
                    if (bannerList!=null)
                    {
                        if (bannerList.size() == 0 || bannerList.equals("") || bannerList.get(bannerList.size() - 1).get("id") == null
                                || bannerList.get(bannerList.size() - 1).get("id").equals(""))
                        {
                            intent = new Intent(HomeShopActivity.this, AboutOurActivity.class);
                            startActivity(intent);
                        }
                        else
                        {
                            intent = new Intent();
                            intent.setClass(HomeShopActivity.this, MallEventActivity.class);
                            intent.putExtra("id", bannerList.get(bannerList.size() - 1).get("id").toString());
                            intent.putExtra("from","homeShop");
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        intent = new Intent(HomeShopActivity.this, AboutOurActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class RecommendClickListener implements View.OnClickListener{

        private int clickType=100;

        public RecommendClickListener(int _type)
        {
            this.clickType =_type;
        }

        @Override
        public void onClick(View view) {
            // Case 0 opens the snap-up screen. Cases 2..8 open recommendList at position clickType
            // - 2, and case 9 switches to the category page. Cases 10..14 open productList at
            // position clickType - 10. There is no case 1.
            switch (clickType)
            {
                case 0:
                    ButtonAnimUtil.animate(startEarlyLayout,0.98f);
                    Intent intent=new Intent(HomeShopActivity.this,StartSnapUpActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    ButtonAnimUtil.animate(brandStreetLog1, 0.95f);
                    PageJumper.jump(0,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 3:
                    ButtonAnimUtil.animate(brandStreetTitleLayout2, 0.90f);
                    PageJumper.jump(1,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 4:
                    ButtonAnimUtil.animate(brandStreetTitleLayout3, 0.90f);
                    PageJumper.jump(2,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 5:
                    ButtonAnimUtil.animate(brandStreetLog4, 0.75f);
                    PageJumper.jump(3,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 6:
                    ButtonAnimUtil.animate(brandStreetLog5, 0.75f);
                    PageJumper.jump(4,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 7:
                    ButtonAnimUtil.animate(brandStreetLog6, 0.75f);
                    PageJumper.jump(5,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 8:
                    ButtonAnimUtil.animate(brandStreetLog7, 0.75f);
                    PageJumper.jump(6,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",recommendList,null);
                    break;
                case 9://热销街
                    ButtonAnimUtil.animate(hotMarketTitle, 0.75f);
                    mainPager.setCurrentItem(1);
                    updateTabIcons(1);
                    break;
                case 10:
                    ButtonAnimUtil.animate(hotMarketLayout1,0.95f);
                    PageJumper.jumpToList(0,HomeShopActivity.this,ProductListActivity.class,"HOMESHOP",productList);
                    break;
                case 11:
                    ButtonAnimUtil.animate(hotMarketLayout2,0.95f);
                    PageJumper.jumpToList(1,HomeShopActivity.this,ProductListActivity.class,"HOMESHOP",productList);
                    break;
                case 12:
                    ButtonAnimUtil.animate(hotMarketLayout3, 0.95f);
                    PageJumper.jumpToList(2,HomeShopActivity.this,ProductListActivity.class,"HOMESHOP",productList);
                    break;
                case 13:
                    ButtonAnimUtil.animate(hotMarketLayout4,0.95f);
                    PageJumper.jumpToList(3,HomeShopActivity.this,ProductListActivity.class,"HOMESHOP",productList);
                    break;
                case 14:
                    ButtonAnimUtil.animate(hotMarketLayout5, 0.95f);
                    PageJumper.jumpToList(4,HomeShopActivity.this,ProductListActivity.class,"HOMESHOP",productList);
                    break;
                default:
                    break;
            }
        }
    }

 //////////////////////////////////////分类////////////////////////////////////////////////////////////////////
    private class CategoryClickListener implements View.OnClickListener{
        private int clickType=100;

        public CategoryClickListener(int _type)
        {
            this.clickType =_type;
        }

        @Override
        public void onClick(View view) {
            // Case 1 returns from the empty cart to the home page. Case 3 opens the stored
            // homeShopInfo map, and cases 4..9 open AppState.brandInfo at position clickType - 4.
            // No listener is built with case 2.
            switch (clickType)
            {
                case 0://分类搜索
                    ButtonAnimUtil.animate(categorySearchLayout, 0.95f);
                    Intent intent = new Intent();
                    intent.setClass(HomeShopActivity.this, SearchActivity.class);
                    intent.putExtra("from","A");
                    startActivity(intent);
                    break;
                case 1://购物车去购物
                    ButtonAnimUtil.animate(cartGoShoppingText, 0.90f);
                    mainPager.setCurrentItem(0);
                    updateTabIcons(0);
                    break;
                case 3://品牌推荐(大图海报10)
                    ButtonAnimUtil.animate(brandRecommendImage, 0.98f);
                    PageJumper.jump(0,HomeShopActivity.this,HomeStoreActivity.class,"HOMESHOP",null,homeShopInfo);
                    break;
                case 4://品牌推荐(海报1)
                    ButtonAnimUtil.animate(brandRecommendLayout1, 0.95f);
                    PageJumper.jump(0, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandInfo, null);
                    break;
                case 5:
                    ButtonAnimUtil.animate(brandRecommendLayout2, 0.95f);
                    PageJumper.jump(1, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandInfo, null);
                    break;
                case 6:
                    ButtonAnimUtil.animate(brandRecommendLayout3,0.95f);
                    PageJumper.jump(2, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandInfo, null);
                    break;
                case 7:
                    ButtonAnimUtil.animate(brandRecommendLayout4, 0.95f);
                    PageJumper.jump(3, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandInfo, null);
                    break;
                case 8:
                    ButtonAnimUtil.animate(brandRecommendLayout5, 0.95f);
                    PageJumper.jump(4, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandInfo, null);
                    break;
                case 9:
                    ButtonAnimUtil.animate(brandRecommendLayout6, 0.95f);
                    PageJumper.jump(5, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", AppState.brandInfo, null);
                    break;
                default:
                    break;
            }

        }
    }
//个人中心
    class MyCenterClickListener implements View.OnClickListener
    {
        private int clickType=100;
        public MyCenterClickListener(int _type)
        {
            this.clickType =_type;
        }
        @Override
        public void onClick(View view) {
            switch (clickType)
            {
                // Logged-out users go to LoginActivity. Logged-in users get the settings popup,
                // dropped below the text and shifted 90 px to the right.
                case 0:
                    ButtonAnimUtil.animate(myCenterEditorText, 0.80f);
                    if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").length() == 0)
                    {//“登陆”
                        Intent intent = new Intent();
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else {
                        myCenterPopup.showAsDropDown(myCenterEditorText,90,0);
                    }
                    break;
                // Cases 1..3 need a loaded myCenterInfo with a non-empty count under "unpay",
                // "wait" or "road" respectively. They then open MyOrderActivity with status "1",
                // "2" or "3" if logged in, or LoginActivity if not. Otherwise they show the same
                // toast as cases 4 and 5.
                case 1:
                    ButtonAnimUtil.animate(myCenterNoPayLayout,0.95f);
                    if(myCenterInfo==null || myCenterInfo.size()==0)
                    {
                        Toast.makeText(HomeShopActivity.this,R.string.toast_reminder_colourful8,Toast.LENGTH_SHORT).show();
                    }
                    else if(myCenterInfo.get("unpay")==null || myCenterInfo.get("unpay").toString().length()==0 || myCenterInfo.get("unpay").toString().equals(""))
                    {
                        Toast.makeText(HomeShopActivity.this,R.string.toast_reminder_colourful8,Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if(AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
                        {
                            Intent intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
                            intent.putExtra("from", "home_unpay");
                            intent.putExtra("status", "1");
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.putExtra("from", "home");
                            intent.setClass(HomeShopActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 2:
                    ButtonAnimUtil.animate(myCenterNoDeliveryLayout,0.95f);
                    if(myCenterInfo==null || myCenterInfo.size()==0)
                    {
                        Toast.makeText(HomeShopActivity.this,R.string.toast_reminder_colourful8,Toast.LENGTH_SHORT).show();
                    }
                    else if(myCenterInfo.get("wait")==null || myCenterInfo.get("wait").toString().length()==0 || myCenterInfo.get("wait").toString().equals(""))
                    {
                        Toast.makeText(HomeShopActivity.this,R.string.toast_reminder_colourful8,Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if(AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
                        {
                            Intent intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
                            intent.putExtra("from", "home_wait");
                            intent.putExtra("status", "2");
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.putExtra("from", "home");
                            intent.setClass(HomeShopActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 3:
                    ButtonAnimUtil.animate(myCenterNoGoodsLayout, 0.95f);
                    if(myCenterInfo==null || myCenterInfo.size()==0)
                    {
                        Toast.makeText(HomeShopActivity.this,R.string.toast_reminder_colourful8,Toast.LENGTH_SHORT).show();
                    }
                    else if(myCenterInfo.get("road")==null || myCenterInfo.get("road").toString().length()==0 || myCenterInfo.get("road").toString().equals(""))
                    {
                        Toast.makeText(HomeShopActivity.this,R.string.toast_reminder_colourful8,Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        if(AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
                        {
                            Intent intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
                            intent.putExtra("from", "home_road");
                            intent.putExtra("status", "3");
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.putExtra("from", "home");
                            intent.setClass(HomeShopActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                // Evaluation and refund tiles show the toast and open nothing.
                case 4:
                    ButtonAnimUtil.animate(myCenterNoEvaluationLayout, 0.95f);
                    Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    ButtonAnimUtil.animate(myCenterNoRefundLayout, 0.95f);
                    Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
                    break;
                case 6://收货地址
                    ButtonAnimUtil.animate(myCenterAddress, 0.95f);
                    // The address row opens LoginActivity without the "from" extra that the other
                    // login redirects in this switch add.
                    if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").length() == 0)
                    {
                        Intent intent = new Intent();
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(HomeShopActivity.this, AddressActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 7:  //我的订单
                    ButtonAnimUtil.animate(myCenterOrder, 0.95f);
                    if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").length() == 0)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
                        intent.putExtra("from", "home_alllist");
                        startActivity(intent);
                    }
                    break;
                case 8: //fav
                    ButtonAnimUtil.animate(myCenterStore, 0.95f);
                    if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").length() == 0)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(HomeShopActivity.this, MyCollectionActivity.class);
                        intent.putExtra("from", "StoreCollection");
                        startActivity(intent);
                    }
                    break;
                case 9://我的收藏
                    ButtonAnimUtil.animate(myCenterProduct, 0.95f);
                    if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").length() == 0)
                    {
                        Intent intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(HomeShopActivity.this, MyCollectionActivity.class);
                        intent.putExtra("from", "GoodsCollection");
                        startActivity(intent);
                    }
                    break;
                case 10://信息箱
                    ButtonAnimUtil.animate(myCenterMessageBox, 0.95f);
                    Intent intent = new Intent(HomeShopActivity.this, MessageBoxActivity.class);
                    intent.putExtra("FROM_LAY","shop_message");
                    startActivity(intent);
                    break;
                case 11://热点新闻
                    ButtonAnimUtil.animate(myCenterHotNews, 0.95f);
                    intent = new Intent(HomeShopActivity.this,HtmlActivity.class);
                    String url="http://xw.qq.com";
                    intent.putExtra("addressUrl",url);
                    startActivity(intent);
                    break;
                case 12://最新影讯
                    ButtonAnimUtil.animate(myCenterLatestMovie, 0.95f);
                    intent = new Intent(HomeShopActivity.this,HtmlActivity.class);
                    String movieUrl="http://m.iqiyi.com/dianying/";
                    intent.putExtra("addressUrl",movieUrl);
                    startActivity(intent);
                    break;
                case 13://售后服务
                    ButtonAnimUtil.animate(myCenterAfterService, 0.95f);
                    intent = new Intent(HomeShopActivity.this,AfterServiceActivity.class);
                    startActivity(intent);
                    break;
                case 14://关于我们
                    ButtonAnimUtil.animate(myCenterAboutUs, 0.95f);
                    intent = new Intent(HomeShopActivity.this,AboutOurActivity.class);
                    startActivity(intent);
                    break;
                case 15:
                    ButtonAnimUtil.animate(myCenterHeadImage, 0.95f);
                    // A logged-in user chooses between camera and gallery for a new head picture.
                    // Each button's listener is built with this activity.
                    if (AppState.userInfo == null || AppState.userInfo.get("token") == null || AppState.userInfo.get("token").length() == 0) {
                        intent = new Intent();
                        intent.putExtra("from", "home");
                        intent.setClass(HomeShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        new AlertDialog.Builder(HomeShopActivity.this)
                                .setTitle(getResources().getString(R.string.modify_the_picture) + "...")
                                .setNegativeButton(getResources().getString(R.string.camera_picture), new CameraClickListener(HomeShopActivity.this))
                                .setPositiveButton(getResources().getString(R.string.photo_picture), new PhotoClickListener(HomeShopActivity.this))
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /***********************************************************************************************************************************/


    @Override
    public void onClick(View view) {
        // No view passes this activity as its click listener in the init methods, so every click
        // goes through the inner listener classes.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_shop);

        AppState.categoryInfo=null;
        AppState.brandInfo=null;
        AppState.mallEventInfo=null;
        initSearchAndAd();
        lastBackPressTime=0;
        initTabs();
        initHeaderViews();
        initCategoryPage();
        initBrandPage();
        initCartPage();
        initMyCenterPage();
        initPages();
        // The service info is requested only when no AppState.addressInfo is held yet.
        if(AppState.addressInfo==null)
            loadMallService(null,null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityAlive=false;
    }

   /**
    * Back must be pressed twice within 2000 ms to exit. For example, a press at 10,000 ms shows
    * the toast, and a press at 11,500 ms (1,500 ms later) calls System.exit. A press at 13,000 ms
    * instead would show the toast again. The first press always toasts because lastBackPressTime
    * starts at 0. Back key-downs return true, so the default back handling never runs.
    */
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
       if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
           long currentBackPressTime = System.currentTimeMillis();
           if (currentBackPressTime - lastBackPressTime > 2000) {
               Toast.makeText(getApplicationContext(),getResources().getString(R.string.again_to_exit)+
                               "《"+getResources().getString(R.string.app_name)+"》",
                       Toast.LENGTH_LONG).show();
               lastBackPressTime = System.currentTimeMillis(); } else {
               // System.exit ends the whole process, not just this activity.
               System.exit(0);
           }
       } else {
           ret = super.onKeyDown(keyCode, event);
       }
        return ret;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the screen reflects any login or logout done in other
        // activities.
        super.onStart();
        String phone_account=PrefsUtil.getInstance().getPreferences().getString("phone_account", "");
        if(PrefsUtil.getInstance().getPreferences().getInt(phone_account, 0) != 0 && AppState.userInfo!=null
          &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length() != 0)
            setTopIcon(cartTab,R.drawable.shopping_cart_log3,Color.WHITE);
        else
            setTopIcon(cartTab,R.drawable.shopping_cart_log,Color.WHITE);
        // If the cart page is showing, its selected icon replaces the one set just above.
        if(mainPager.getCurrentItem()==3)
            setTopIcon(cartTab,R.drawable.shopping_cart_log2,0xff66d5de);
        // Cart maps are reset before the reload for the same reason as in initCartPage.
        if(AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length()!=0)
        {
            AppState.mallCartInfo=null;
            AppState.cartMap = null;
            AppState.cartSelectMap = null;
            AppState.cartMap = new HashMap<>();
            AppState.cartSelectMap = new HashMap<>();
            loadShoppingCart("", (ViewGroup) cartPageView, false);
        }
        else
        {
            cartEditorLayout.setVisibility(View.GONE);
            cartListView.setVisibility(View.GONE);
            cartEmptyLayout.setVisibility(View.VISIBLE);
        }
        if(AppState.userInfo!=null &&AppState.userInfo.get("token") != null && AppState.userInfo.get("token").length()!=0)
        {
            myCenterEditorText.setText(getResources().getString(R.string.set_up));
            String inputPhone=PrefsUtil.getInstance().getPreferences().getString("phone_account", "");
            myCenterAccountNum.setText(inputPhone);
            // The head picture is kept in preferences as a Base64 string under "HeadPortrait".
            String encode=PrefsUtil.getInstance().getPreferences().getString("HeadPortrait","");
            if(encode!=null && !encode.equals("")&& encode.length()!=0)
            {
                // If the decoded bytes are not a bitmap, decodeByteArray returns null and the
                // current head image stays.
                byte[] temp= Base64.decode(encode,Base64.DEFAULT);
                Bitmap decode= BitmapFactory.decodeByteArray(temp, 0, temp.length);
                if(decode!=null)
                    myCenterHeadImage.setImageBitmap(decode);
            }
            // Order counts are refreshed on every start while logged in, not only on the first
            // visit to my-center.
            loadOrderStatus((ViewGroup) myCenterPageView,false);
        }
        else
        {
            myCenterEditorText.setText(getResources().getString(R.string.the_login));
            myCenterAccountNum.setText(getResources().getString(R.string.tourists));
            myCenterHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
        }

        // getItemPosition returns the default POSITION_UNCHANGED, so this keeps the existing pages
        // in place rather than rebuilding them.
        mainPager.getAdapter().notifyDataSetChanged();

    }

    /*****************************************************轮播*************************************************************/
final class PageAdapter extends PagerAdapter  {

    List<View> pages = null;

    public PageAdapter(List<View> pagesData)
    {
        pages = pagesData;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(pages.get(position), 0);
        pages.get(position).setOnClickListener(new PageClickListener(HomeShopActivity.this,position));
        return pages.get(position);
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}

    // 轮播页切换时同步指示点
    final class BannerPageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Sets bannerIndex to the page the user reached, so automatic advancing continues from
         * there, and moves the focused dot to that position.
         */
        @Override
        public void onPageSelected(int position) {
            bannerIndex.getAndSet(position);
            for (int i = 0; i < bannerDots.length; i++) {
                bannerDots[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i)
                    bannerDots[i].setBackgroundResource(R.drawable.point_unfocused);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
