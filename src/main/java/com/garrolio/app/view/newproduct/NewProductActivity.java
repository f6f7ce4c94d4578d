/*
 * Builds a product screen as a fragment, with a banner carousel on top, a menu list and a product
 * list. Setup reads menus from the local database and picks out the advertisement and product menu
 * IDs. It then starts background threads that load banner items and products and hand results to
 * the main thread through a Handler keyed by message codes. Banner items and product lists are
 * kept in static maps under keys "1" and "6" that outlive the fragment, so a later creation
 * renders from them instead of reloading. The selected menu is static too and must be set through
 * setSelectMenuObject before the view is created, because product loads and both list adapters
 * read its menu ID.
 */
package com.garrolio.app.view.newproduct;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.benke.EnterpriseApplicationTabForjlcyw.R;
import com.umeng.analytics.MobclickAgent;
import com.garrolio.app.ConfigSharedPreferences;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.image.ImageManager2;
import com.garrolio.app.netutil.CheckNet;
import com.garrolio.app.netutil.HttpResultObject;
import com.garrolio.app.view.MenuModel;
import com.garrolio.app.view.MenuObject;
import com.garrolio.app.view.MenuType;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.custom.CustomDetailActivity;
import com.garrolio.app.view.custom.CustomObject;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.product.ProductModel;
import com.garrolio.app.view.product.ProductObject;
import com.garrolio.app.view.search.ADFragmentManager;
import com.garrolio.app.view.util.ADLog;
import com.garrolio.app.view.util.ADLoopPageData;
import com.garrolio.app.view.util.ADThemeUtil;
import com.garrolio.app.view.util.ADTopBarView;
import com.garrolio.app.view.util.ADUtil;
import com.garrolio.app.view.util.Advertising;
import com.garrolio.app.view.util.LoadDialogUtil;
import com.garrolio.app.view.util.UiUtil;
import com.garrolio.app.view.viewflow.ADViewFlowTopAdv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewProductActivity extends Fragment {
	GridView gridView;
	DisplayMetrics dm;
	HorizontalScrollView horizontalScrollView;
	private ArrayList<HashMap<String, Integer>> mList = new ArrayList<HashMap<String, Integer>>();
	private ArrayList<HashMap<String, Integer>> mGist = new ArrayList<HashMap<String,Integer>>();
	/**
	 * Screen width in pixels, and the same width converted to dp; both are handed to the list
	 * adapters.
	 */
	private int screenWidthPX, screenWidthDP;
	public static final String TYPENAME = "typename";
	private LinearLayout topLoopView, menuContentView;
	private ListView mListView,menu_listview;
	/**
	 * Codes that background threads and setup post to the handler, which switches on them.
	 */
	private static final int LOADSUCCESS = 0, LOADFAIL = 1,RESUME=2,LISTSUCCESS=3,LISTMENUSUCCESS=4,HAVEPRODUCT=5;
	private AlertDialog alertDialog;
	ConfigSharedPreferences cSP;
	private List<MenuObject> menuObjects;
	/**
	 * Set by initData from the last menu of the matching style; the banner click handlers put them
	 * into the detail intents.
	 */
	private String AdvMenuID,ProdAdvMenuID;
    /**
     * These static fields are shared by every instance of the fragment and survive its
     * re-creation.
     */
    private static ADViewFlowTopAdv loopView;
    private static HttpResultObject<List<NewProductObject>> postResults;
    private static ListView lvContent;
    private static MenuObject selectMenuObject;
    private static String selectSeriesId = "0";
    private static Map<String,List<NewProductObject>> productMaps;
    private static Map<String,List<ProductObject>> advMaps;
    /**
     * Key of the product list in productMaps.
     */
    private String mapString = "6";
    /**
     * Key of the banner items in advMaps.
     */
    private String advString = "1";
    /**
     * Reassigned on the loading thread in loadAdvData, and read on the main thread only after that
     * thread posts its message.
     */
    private  List<ProductObject> advsList=new ArrayList<ProductObject>();
    /**
     * Type passed to the most recent loadData call.
     */
    private String CheckType;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		return inflater.inflate(R.layout.aaa_activity_newproduct,
                container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WindowManager wm = getActivity().getWindowManager(); 
		screenWidthPX = wm.getDefaultDisplay().getWidth(); 
		screenWidthDP = UiUtil.px2dip(getActivity(), screenWidthPX);
		cSP = new ConfigSharedPreferences(getActivity());
		cSP.saveBrandShow("unshow"); 
		ADThemeUtil.setLayoutBg(getActivity(), getView());
		ADTopBarView adTopBarView= new ADTopBarView(getActivity());
		// 有logo时显示logo，否则显示应用名称
		 if(!ADUtil.isNull(cSP.getLogo())){
		 adTopBarView.top_logo.setVisibility(View.VISIBLE);
		 ImageManager2.from(getActivity()).displayImage(adTopBarView.top_logo,
		 HttpConnectionContent.getImageUrlString(HttpConnectionContent.BASE_URL_img
		 + "img/" +
		 cSP.getLogo()), 0);
		 adTopBarView.tvTitle.setVisibility(View.GONE);
		 }else{
		 String title =
		 getActivity().getString(org.taptwo.android.widget.viewflow.R.string.app_name);
		 adTopBarView.setTitleText(title);
		 }

		adTopBarView.top_imagebt_search.setVisibility(View.GONE);
		// The search bar is hidden, but it still gets the theme background and a click listener
		// that opens ADFragmentManager with "adfragment_type" set to "search".
		RelativeLayout top_serch = getActivity().findViewById(R.id.top_serch);
		top_serch.setVisibility(View.GONE);
		ADThemeUtil.setHeadBg(getActivity(), top_serch);
		top_serch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
			 	intent.setClass(getActivity(), ADFragmentManager.class);
			 	intent.putExtra("adfragment_type", "search");
			 	getActivity().startActivity(intent);
			}
		});
		// Views are looked up through the host activity, not through this fragment's own view.
		topLoopView = getActivity().findViewById(R.id.home_top_bar);
		menuContentView = getActivity().findViewById(R.id.home_content);
		mListView = getActivity().findViewById(R.id.listview);	
		menu_listview = getActivity().findViewById(R.id.menu_listview);
		// 获取头部轮播数据，已缓存时直接显示
		if(advMaps==null) {
			advMaps = new HashMap<String, List<ProductObject>>();
		}else {
			// The cached entry can be absent, so a missing key falls back to an empty list.
			advsList = advMaps.get(advString);
			if(advsList==null) {
				advsList = new ArrayList<ProductObject>();
			}
			handler.obtainMessage(LOADSUCCESS).sendToTarget();
		}
		// initData runs after the cache check. A non-empty cached banner list therefore skips a
		// second banner load, while an empty one loads again.
		initData();	
		// A null productMaps means this is the first creation. It shows the loading dialog and
		// starts with a "dbtype" load, which LISTSUCCESS follows with a "checktype" load. Later
		// creations post HAVEPRODUCT, which renders the list kept in productMaps.
		if(productMaps ==null) {
			productMaps = new HashMap<String, List<NewProductObject>>();
			alertDialog = new LoadDialogUtil(getActivity()).showDialog();			
			loadData("dbtype");
		}else {
			// If the fragment is re-created before any LISTSUCCESS has filled key "6", this is
			// null when HAVEPRODUCT runs.
			temNewProductObjects = productMaps.get(mapString);
			handler.obtainMessage(HAVEPRODUCT).sendToTarget();
		} 
	}
	@Override
	public void onResume(){
		super.onResume();		
		MobclickAgent.onPageStart("NewProductActivity"); 
		// Repeats the top bar setup on every resume, so the logo or title reflects the preferences
		// at that moment. cSP is already set, because onActivityCreated runs before onResume.
		ADTopBarView adTopBarView= new ADTopBarView(getActivity());
		if(!ADUtil.isNull(cSP.getLogo())){
			 adTopBarView.top_logo.setVisibility(View.VISIBLE);			
			 ImageManager2.from(getActivity()).displayImage(adTopBarView.top_logo,
			HttpConnectionContent.getImageUrlString(HttpConnectionContent.BASE_URL_img
			+ "img/" + cSP.getLogo()), 0);
			 adTopBarView.tvTitle.setVisibility(View.GONE);
	    }else{
			 String title = getActivity().getString(org.taptwo.android.widget.viewflow.R.string.app_name);
			 adTopBarView.setTitleText(title);
			 }
		adTopBarView.top_imagebt_search.setVisibility(View.GONE);
	}
	
	/**
	 * Created without an explicit looper, so it belongs to the thread that builds the fragment,
	 * and every case runs there. The loading threads only post messages.
	 */
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOADSUCCESS:
			
				// Caches the list before showing it, so a later creation can take it from advMaps.
				advMaps.put(advString, advsList);
				// 广告加载
				ConfigSharedPreferences cSP = new ConfigSharedPreferences(topLoopView.getContext());

				// The carousel height comes from the stored ad height parsed as an int (for
				// example "300" gives 300), or is 250 when none is stored.
				if(!ADUtil.isNull(cSP.getAdHeight())){
					loopView = new ADViewFlowTopAdv(topLoopView.getContext(), Integer.parseInt(cSP.getAdHeight()));
				}else{
					loopView = new ADViewFlowTopAdv(topLoopView.getContext(),250);
				}
				// Clears old children first, so that posting LOADSUCCESS again does not stack a
				// second carousel.
				topLoopView.removeAllViews();
				topLoopView.addView(loopView.getPageView());
				if (advsList.size() > 0) {
					System.out.println("advsList.size() > 0");
					// 头部的轮播处理
					loopView.setDataAndShow(new ADLoopPageData() {
						@Override
						public List<Advertising> loopPageData() {
							List<Advertising> adv = new ArrayList<Advertising>();
							for (ProductObject object : advsList) {
								Advertising tem = new Advertising();
								tem.setId(object.getID());
								tem.setImgUrl(HttpConnectionContent
										.getImageUrlString(object.getImg()));
								tem.setName(object.getTopic());
								adv.add(tem);
							}
							if (adv.size() > 0)
								loopView.show();
							return adv;
						}
					}, true);
					loopView.setSelectInterface(new selectAdvOnClick());

				} else {
					loopView.hide();
					topLoopView.setVisibility(View.GONE);
				}
				break;
			case LOADFAIL:
				// Both the banner load and the "checktype" product load post this code. It hides
				// the banner area only when no ad items exist, and it closes the loading dialog.
				if(advsList.size()==0)
					topLoopView.setVisibility(View.GONE);
				LoadDialogUtil.cancel(alertDialog);
				break;
			case LISTSUCCESS:
				// getResult is given an empty list to return when the result is missing.
				ListViewAdapter adapter = new ListViewAdapter(mListView.getContext(),
						postResults.getResult(new ArrayList<NewProductObject>()),screenWidthPX,
						screenWidthDP,selectMenuObject.getMenu_id());
				// The list is cached under key "6", so a re-created fragment takes the HAVEPRODUCT
				// path.
				if(productMaps!=null) {
					productMaps.put(mapString, postResults.getResult(new ArrayList<NewProductObject>()));
				}
				mListView.setAdapter(adapter);				
				NewProductMenuAdapter ada = new NewProductMenuAdapter(menu_listview.getContext(), menuObjects, screenWidthPX, 
						screenWidthDP, selectMenuObject.getMenu_id());							
				menu_listview.setAdapter(ada);
				// CheckType holds the type of the most recent loadData call. After the "dbtype"
				// result is shown, postResults is cleared and a "checktype" load follows. Its
				// LISTSUCCESS sees "checktype", so the chain stops after two loads.
				if(CheckType.equals("dbtype")) {
					postResults = null;
					loadData("checktype");
				}
				LoadDialogUtil.cancel(alertDialog);
				break;
			case HAVEPRODUCT :
				// Renders menus and cached products without any network load; temNewProductObjects
				// was set just before this message was posted.
				NewProductMenuAdapter ada1 = new NewProductMenuAdapter(getActivity(), menuObjects, screenWidthPX, 
						screenWidthDP, selectMenuObject.getMenu_id());			
				menu_listview.setAdapter(ada1);
				ListViewAdapter adapter1 = new ListViewAdapter(getActivity(),
						temNewProductObjects,screenWidthPX,
						screenWidthDP,selectMenuObject.getMenu_id());
				mListView.setAdapter(adapter1);
				break;
			}
		}
	};

	/**
	 * 轮播图片点击事件
	 */
	class selectAdvOnClick implements ADViewFlowTopAdv.selectLoopViewItemInterface {
		@Override
		public void selectLoopViewItemOnClick(Advertising object) {
			// Keeps the last ad whose ID matches the clicked item. With no match, the click does
			// nothing.
			ProductObject tempObj = null;
			for(ProductObject pObject : advsList){
				if(object.getId().equals(pObject.getID())){
					tempObj = pObject;
				}
			}
			if(tempObj!=null){
				// An ad with a product ID other than "0" opens the product detail under
				// ProdAdvMenuID. Any other ad opens a custom detail under the advertisement menu
				// ID.
				if( !ADUtil.isNull(tempObj.getGl_product_id())&& !tempObj.getGl_product_id().equals("0")){
					// Product type
					 jumpToDetail(tempObj);
				} else {
					//custom
					CustomObject obj = new CustomObject();
					// Several fields are copied, but only the ID and AdvMenuID reach
					// CustomDetailActivity through the intent.
					obj.setTopic(tempObj.getTopic());
					obj.setID(tempObj.getID());
					obj.setAddTime(tempObj.getAddTime());
					obj.setImg(tempObj.getImg());
					obj.setCid(tempObj.getCid());
					Intent intent = new Intent();
					intent.setClass(getActivity(),CustomDetailActivity.class);
					intent.putExtra("menuID", AdvMenuID);
					intent.putExtra("itemID", obj.getID());
					getActivity().startActivity(intent);
				}
			}
		}
	}	
	/**
	 *获取菜单数据，并筛选菜单
	 */
	private void initData() {
		MenuModel menuModel = new MenuModel();
		HttpResultObject<List<MenuObject>> menuResult = menuModel
				.getResultFromDB();
		menuObjects = new ArrayList<MenuObject>();
		MenuObject tempMenuObject = null;
		// Menus are scanned only when the database result reports a connection and holds a list.
		// Otherwise menuObjects stays empty, no ad menu is found and LOADFAIL is posted.
		if (menuResult.isConnection()
				&& menuResult.getResult(new ArrayList<MenuObject>()) != null) {
			for (MenuObject menuObject : menuResult
					.getResult(new ArrayList<MenuObject>())) {
				// 首页头广告的栏目ID
				if (new MenuType().getHomeType(menuObject.getStyle()) == MenuType.BKHomePageType.Advertisement) {
					// When several menus have the Advertisement style, the last one wins, as it
					// does for ProdAdvMenuID.
					tempMenuObject = menuObject;
					AdvMenuID = tempMenuObject.getMenu_id();
				}
				// 产品栏目（"product"）的ID
				MenuType.BKHomePageType type = new MenuType().getHomeType(menuObject
						.getStyle());
				switch (type) {
				case Product:
					ProdAdvMenuID = menuObject.getMenu_id();
					break;
				default:
					break;
				}

				// Keeps "middle" menus whose style is neither "product" nor "product" plus two
				// characters. For example, "product01" gives substring(0, 7) = "product" and is
				// dropped, while "news" gives "ne" and is kept.
				if (menuObject.getSection().equals("middle")
						&& !menuObject.getStyle()
								.substring(0,
										(menuObject.getStyle().length() - 2))
								.equals("product")
						&& !menuObject.getStyle().equals("product")) {
					menuObjects.add(menuObject);
				}
			}

		}
		if (tempMenuObject != null) {
			// The banner is loaded only when onActivityCreated found nothing cached.
			if(advsList.size()==0) {
				loadAdvData(tempMenuObject);
			}
		} else {
			handler.obtainMessage(LOADFAIL).sendToTarget();
		}
	}

	/**
	 *获取轮播图片
	 */
	private void loadAdvData(final MenuObject temMenuObject) {
		// 开线程加载轮播图片
		Thread thread = new Thread() {
			@Override
			public void run() {
				ProductModel model = new ProductModel(temMenuObject.getMenu_id(), 999);
				// With a network, it tries HTTP ("musttype") and falls back to the database when
				// the result has no connection. Without a network, it goes straight to the
				// database.
				if(CheckNet.checkNetworkInfo(topLoopView.getContext())) {
					HttpResultObject<List<ProductObject>> resultObject = model
							.getResultFromHttp("musttype");
					if(resultObject.isConnection()){
						advsList =  resultObject.getResult(new ArrayList<ProductObject>());
						ADLog.i("advs","  "+ advsList.size());
						// Head items are appended after the HTTP items, so they come last in the
						// carousel.
						List<ProductObject> headlist = model.getHeadList();
						if(headlist.size() > 0)
							advsList.addAll(headlist);
						if (advsList.size() > 0)
							handler.obtainMessage(LOADSUCCESS).sendToTarget();
						else
							handler.obtainMessage(LOADFAIL).sendToTarget();
					}else{
						HttpResultObject<List<ProductObject>> resultObject2 = model.getResultFromDB();
						advsList = resultObject2.getResult(new ArrayList<ProductObject>());
						if (advsList.size() > 0)
							handler.obtainMessage(LOADSUCCESS).sendToTarget();
						else
							handler.obtainMessage(LOADFAIL).sendToTarget();
					}
				}else {
					HttpResultObject<List<ProductObject>> resultObject = model.getResultFromDB();
					advsList = resultObject.getResult(new ArrayList<ProductObject>());
					if (advsList.size() > 0)
						handler.obtainMessage(LOADSUCCESS).sendToTarget();
					else
						handler.obtainMessage(LOADFAIL).sendToTarget();
				}
				
			}
		};
		thread.start();
	}
	
	
	/**
	 * 数据加载
	 */

	private List<NewProductObject> temNewProductObjects = new ArrayList<NewProductObject>();
	private void loadData(final String HttpType) {
		// Set on the calling thread before the worker starts, so LISTSUCCESS reads the type of the
		// load it follows.
		CheckType = HttpType;
		Thread thread = new Thread() {
			@Override
			public void run() {	
				// postResults starts as an empty list when null. A "dbtype" load without a
				// connection then still posts LISTSUCCESS with an empty list rather than a null
				// result.
				if(postResults == null) {
					postResults = new HttpResultObject<List<NewProductObject>>();
					postResults.setResult(new ArrayList<NewProductObject>());
				}								
				if(HttpType.equals("dbtype")) {
					NewProductModel<NewProductObject> newProductModel = new   NewProductModel<NewProductObject>(selectMenuObject
							.getMenu_id(),0,selectSeriesId);
										
					HttpResultObject<List<NewProductObject>> resultObject = newProductModel
							.getResult(HttpType);
					if (resultObject.isConnection()) {
						List<NewProductObject> temProductObjects = resultObject
								.getResult(new ArrayList<NewProductObject>());
						// On success the whole result object replaces postResults. Without a
						// connection, postResults keeps its earlier or empty content and is still
						// posted.
						postResults = resultObject;
						postResults.setResult(temProductObjects);
					}
					handler.obtainMessage(LISTSUCCESS).sendToTarget();
				}
				else if(HttpType.equals("checktype")) {	
					// The "checktype" load needs a network. Without one, it posts LOADFAIL with
					// the no-network text instead of loading.
					if(CheckNet.checkNetworkInfo(mListView.getContext())) {
						NewProductModel<NewProductObject> newProductModel = new  NewProductModel<NewProductObject>(selectMenuObject
								.getMenu_id(),0,selectSeriesId);					
						HttpResultObject<List<NewProductObject>> resultObject = newProductModel
								.getResult(HttpType);
						if (resultObject.isConnection()) {
							List<NewProductObject> temProductObjects = resultObject
									.getResult(new ArrayList<NewProductObject>());
						
							postResults = resultObject;
							postResults.setResult(temProductObjects);
							handler.obtainMessage(LISTSUCCESS).sendToTarget();
						} else {
							// The LOADFAIL branch hides an empty banner and closes the dialog. The
							// attached text is not read there.
							handler.obtainMessage(LOADFAIL,resultObject.getErrorInfo()).sendToTarget();
						}
					}else {
						handler.obtainMessage(LOADFAIL,mListView.getContext().getString(R.string.dialog_text_error_no_network)).sendToTarget();
					}	
				}
			}
		};
		thread.start();
	}

	
	/**
	 * Opens the product detail with the ad's gl_product_id rather than the ad's own ID, under
	 * ProdAdvMenuID.
	 */
	private void jumpToDetail(ProductObject object){
		Intent intent = new Intent();
		intent.setClass(getActivity(), ProductDetailActivity.class);
		intent.putExtra("menuID", ProdAdvMenuID);
		intent.putExtra("itemID", object.getGl_product_id());
		getActivity().startActivity(intent);
	}
	/**
	 * 设置当前选中的菜单
	 * @param selectMenuObject
	 */
	public void setSelectMenuObject(MenuObject selectMenuObject) {
		// Assigns the static field, so the choice holds for every instance and for the next
		// creation.
		NewProductActivity.selectMenuObject = selectMenuObject;
	}

	private void selectItem(MenuObject menuObject) { 
		// The static menuObject is set before TabManagerActivity starts, so that activity can read
		// which menu to open.
		TabManagerActivity.menuObject = menuObject;
		Intent intent = new Intent();
		 intent.setClass(getActivity(), TabManagerActivity.class);
		 getActivity().startActivity(intent);
	}

	/**
	 * Needs gridView assigned and dm filled by getScreenDen beforehand. Column count is half the
	 * item count rounded up, raised to 4 when it is 3 or less. For example, 10 items give 5
	 * columns and a grid width of 5/4 of the screen.
	 */
	private void setValue() {	
		MenuGridViewAdapter adapter = new MenuGridViewAdapter(getActivity(), menuObjects, screenWidthPX);
		int count = adapter.getCount();
		int columnNum;
		if (count % 2 == 0) {
			columnNum = count / 2;
		} else {
			columnNum = count / 2 + 1;
		}
		if (columnNum<=3) {
			columnNum = 4;
		}
		gridView.setAdapter(adapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels
				* columnNum / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		int menu_padding = dip2px(getActivity(), 10);
		// Divides the screen width minus 10 dp of padding and 15 px into four columns. For
		// example, 1080 px at density 3 gives (1080 - 30 - 15) / 4 = 258 px.
		int item_width = (screenWidthPX - menu_padding - 15) / 4; 

		gridView.setLayoutParams(params); 
		gridView.setColumnWidth(item_width);
		gridView.setStretchMode(GridView.NO_STRETCH);

		// With four or fewer items, the grid uses exactly one column per item.
		if(count<=4){
			gridView.setNumColumns(count);
		}else {
			gridView.setNumColumns(columnNum);
		}

	}

	private void getScreenDen() {
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	/**
	 * Converts dp to pixels and rounds by adding 0.5 before truncating. For example, 10 dp at
	 * density 1.5 gives 15.5, which truncates to 15.
	 */
	public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
}
	@Override
	public void onPause(){
		super.onPause();
		// Ends the analytics page that onResume started under the same name.
		MobclickAgent.onPageEnd("NewProductActivity"); 
	}
}
