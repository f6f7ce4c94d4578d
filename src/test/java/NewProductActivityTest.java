/*
 * Drives the app under Robolectric against a local stub server. The tests check the first screen's
 * product list, its cache fallback, banner, menus, title and logo, and the detail and search
 * screens they open. Worker threads post results to the main looper, so each test runs those tasks
 * through until before it asserts. setUp seeds the cache for the new-products query and clears the
 * new-product screen's static lists, so every test starts from a first creation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.benke.EnterpriseApplicationTabForjlcyw.R;
import com.garrolio.app.App;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.TabManagerActivity;
import com.garrolio.app.view.custom.CustomDetailActivity;
import com.garrolio.app.view.newproduct.NewProductActivity;
import com.garrolio.app.view.product.ProductDetailActivity;
import com.garrolio.app.view.product.ProductObject;
import com.garrolio.app.view.search.ADFragmentManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewProductActivityTest {
	/**
	 * The query NewProductModel builds for menu "3", page 0 and series "0"; seeding it lets a
	 * first launch show cached rows before the server answers.
	 */
	private static final String NEW_PRODUCTS = "product?menu_id=3&page=0";
	/**
	 * SERVER_LIST is what the stub serves for that query, in order; CACHED_LIST matches the row
	 * seeded in setUp.
	 */
	private static final List<String> SERVER_LIST = Arrays.asList("Pine stool", "Desk lamp"), CACHED_LIST = Arrays.asList("Cached stool");
	private HttpServer server;
	private TabManagerActivity activity;

	@Before
	public void setUp() throws Exception {
		// Starting the server first gives its random port, which both base URLs then point at.
		server = ServerStub.start();
		HttpConnectionContent.BASE_URL = HttpConnectionContent.BASE_URL_img = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Overwrites any cache row that earlier tests left for this path.
		App.save(NEW_PRODUCTS, "[{\"ID\": \"9\", \"topic\": \"Cached stool\", \"img\": \"img/product.png\"}]");
		reset("productMaps", "advMaps", "postResults");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** The screen keeps its lists in static fields; reset, the next creation is a first one. */
	private static void reset(String... names) throws Exception {
		for (String name : names) {
			Field field = NewProductActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			// A null target works only for static fields; for an instance field it throws
			// NullPointerException.
			field.set(null, null);
		}
	}

	/** Runs the main looper's tasks one at a time, waiting for the workers' messages, until done. */
	private static void until(Callable<Boolean> done) throws Exception {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The deadline is checked before each step, so a condition that never holds fails after
		// ten seconds instead of hanging.
		for (long end = System.currentTimeMillis() + 10000; !done.call();) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// An idle looper means the workers haven't posted yet, so the loop sleeps briefly
			// rather than spinning.
			if (looper.isIdle()) {
				Thread.sleep(5);
			} else {
				looper.runOneTask();
			}
		}
	}

	private List<String> topics() {
		ListView list = activity.findViewById(R.id.listview);
		List<String> topics = new ArrayList<String>();
		// The guards let the condition be polled before the list or its adapter exists; until then
		// this returns an empty list.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			topics.add(((ProductObject) list.getAdapter().getItem(i)).getTopic());
		}
		return topics;
	}

	/** The banner's flipper; null while it loads or when the banner area is hidden. */
	private ViewFlipper banner() {
		View bar = activity.findViewById(R.id.home_top_bar);
		return bar == null || bar.getVisibility() == View.GONE ? null : (ViewFlipper) ((android.view.ViewGroup) bar).getChildAt(0);
	}

	/** Starts the app and waits until the screen shows this list, and its banner has loaded or is hidden. */
	private ActivityController<TabManagerActivity> open(List<String> topics) throws Exception {
		// setup() runs the whole launch sequence, through resume, up to a visible activity.
		ActivityController<TabManagerActivity> controller = Robolectric.buildActivity(TabManagerActivity.class).setup();
		activity = controller.get();
		until(() -> topics().equals(topics) && (banner() != null || activity.findViewById(R.id.home_top_bar).getVisibility() == View.GONE));
		return controller;
	}

	/** Checks what the intent opens, opens it and answers the topic that it shows with its image. */
	private static String shownTopic(Intent intent, Class<? extends Activity> screen, String menuID, String itemID) throws Exception {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(menuID, intent.getStringExtra("menuID"));
		assertEquals(itemID, intent.getStringExtra("itemID"));
		Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
		TextView topic = detail.findViewById(R.id.item_topic);
		// An image means show has run, and show sets the topic before it starts the image load.
		until(() -> ((ImageView) detail.findViewById(R.id.item_img)).getDrawable() != null);
		return topic.getText().toString();
	}

	@Test
	public void startShowsNewProductsTitledWithAppName() throws Exception {
		// With no saved logo, the title shows the app name and the logo stays hidden.
		ActivityController<TabManagerActivity> controller = open(SERVER_LIST);
		assertEquals("Garrolio", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.top_logo).getVisibility());
		controller.pause();
	}

	@Test
	public void savedLogoAndAdHeightAreUsed() throws Exception {
		// Written to the same "config" file that ConfigSharedPreferences reads, before the
		// activity is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("logo", "logo.png").putString("adHeight", "300").commit();
		open(SERVER_LIST);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.top_logo).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvTitle).getVisibility());
		// The banner takes its height from the saved adHeight "300" instead of the 250 seen
		// without it.
		assertEquals(300, banner().getLayoutParams().height);
	}

	@Test
	public void firstCreationShowsCachedThenServerProductsAndMiddleMenus() throws Exception {
		activity = Robolectric.buildActivity(TabManagerActivity.class).create().start().resume().get();
		// The first rows to appear must be the cached ones seeded in setUp.
		until(() -> !topics().isEmpty());
		assertEquals(CACHED_LIST, topics());
		until(() -> topics().equals(SERVER_LIST) && banner() != null);
		assertEquals(250, banner().getLayoutParams().height);
		// The server's list has replaced the seeded row in the cache.
		assertTrue(App.read(NEW_PRODUCTS).contains("Desk lamp"));
		// The loading dialog must be closed once loading has finished.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ListView menus = activity.findViewById(R.id.menu_listview);
		assertEquals(2, menus.getCount());
		// Rows are built straight from the adapter: row 0 is the selected menu and row 1 is
		// another one.
		TextView current = (TextView) menus.getAdapter().getView(0, null, menus), other = (TextView) menus.getAdapter().getView(1, null, menus);
		assertEquals("New About us", current.getText() + " " + other.getText());
		assertEquals(activity.getColor(R.color.menu_selected), current.getCurrentTextColor());
		assertEquals(activity.getColor(R.color.menu_text), other.getCurrentTextColor());
	}

	@Test
	public void withoutNetworkCachedProductsStayAndBannerHides() throws Exception {
		// A null active network makes CheckNet report offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityController<TabManagerActivity> controller = Robolectric.buildActivity(TabManagerActivity.class).create().start().resume();
		until(() -> controller.get().findViewById(R.id.listview) != null);
		// No reset follows, so the open below is not a first creation.
		controller.pause().stop().destroy();
		until(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		open(CACHED_LIST);
		assertEquals(null, banner());
	}

	@Test
	public void recreatedScreenKeepsItsListAndBannerFallsBackToCache() throws Exception {
		open(SERVER_LIST);
		assertEquals(3, banner().getChildCount());
		// Stopping the server makes every HTTP load fail, so only the cache can answer.
		server.stop(0);
		// Only the banner's static data is cleared, so the product list is kept while the banner
		// loads again.
		reset("advMaps");
		open(SERVER_LIST);
		assertEquals(2, banner().getChildCount());
	}

	@Test
	public void bannerTapsOpenProductAndCustomDetails() throws Exception {
		open(SERVER_LIST);
		// A tap reports the displayed child, which here is the first advertisement.
		banner().performClick();
		assertEquals("Oak chair", shownTopic(shadowOf(activity).getNextStartedActivity(), ProductDetailActivity.class, "2", "10"));
		// Switching to child 1 makes the next tap report the second advertisement.
		banner().setDisplayedChild(1);
		banner().performClick();
		assertEquals("Open day", shownTopic(shadowOf(activity).getNextStartedActivity(), CustomDetailActivity.class, "1", "21"));
	}

	@Test
	public void productTapOpensItsDetail() throws Exception {
		open(SERVER_LIST);
		ListView list = activity.findViewById(R.id.listview);
		// getView builds a fresh row whose listener sends menu "3" and the product's ID.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals("Pine stool", shownTopic(shadowOf(activity).getNextStartedActivity(), ProductDetailActivity.class, "3", "30"));
	}

	@Test
	public void searchBarOpensSearchThatListsMatchingTopics() throws Exception {
		open(SERVER_LIST);
		View searchBar = activity.findViewById(R.id.top_serch);
		searchBar.setVisibility(View.VISIBLE);
		searchBar.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The intent must open ADFragmentManager with type "search", or that screen finishes at
		// once.
		assertEquals(ADFragmentManager.class.getName() + " search", intent.getComponent().getClassName() + " " + intent.getStringExtra("adfragment_type"));
		Activity search = Robolectric.buildActivity(ADFragmentManager.class, intent).setup().get();
		((TextView) search.findViewById(R.id.search_text)).setText("Oak");
		search.findViewById(R.id.search_button).performClick();
		ListView results = search.findViewById(R.id.search_list);
		until(() -> results.getAdapter() != null);
		// The stub matches topics that contain the key, so "Oak" yields these two.
		assertEquals(Arrays.asList("Oak chair", "Oak table"), Arrays.asList(results.getAdapter().getItem(0), results.getAdapter().getItem(1)));
		assertEquals(2, results.getCount());
	}
}
