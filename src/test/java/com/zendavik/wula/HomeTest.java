/*
 * Drives the home tab end to end against ShopServer's seeded data. Most tests launch, wait through
 * home() for the home requests, act on views, then check texts, started intents or application
 * state. Several tests reshape server.data() before launching, or stop and restart the server, to
 * force the no-network, server-error and no-data panels. This relies on AppTest routing every
 * request through the proxy port. Small helpers read section headings, tap adapter items once laid
 * out, and take the last started intent.
 */
package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.model.index.IndexPromotion;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.BussinesActivity;
import com.zendavik.wula.ui.activity.IndexActiviy;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.ui.activity.index.IndexBussinesSearch;
import com.zendavik.wula.ui.activity.index.IndexSearchLocation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o2oapi.ShopServer;

/** Jobs B1-B7: the home tab, its area picker, categories, sections, promotions, map picker and keyword search. */
public class HomeTest extends AppTest {

	/** The section headings, top to bottom. */
	private static List<String> headings(IndexActiviy home) {
		// Each child of list_view_linearlayout is one section, and its heading is that section's
		// index_class text.
		LinearLayout list = (LinearLayout) home.findViewById(R.id.list_view_linearlayout);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.index_class)).getText().toString());
		}
		return out;
	}

	private static View section(IndexActiviy home, int i) {
		return ((LinearLayout) home.findViewById(R.id.list_view_linearlayout)).getChildAt(i);
	}

	/** Taps the cell or row at this position once it is laid out. */
	static void tap(AdapterView<?> list, int position) {
		// Cells exist only after layout, so this waits until the position has a child. The
		// position also serves as the item id.
		waitUntil(() -> list.getChildCount() > position);
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent of the activity the app asked for last, checked to be of this class. */
	static Intent started(Class<?> cls) {
		// Unlike next, this only takes the intent and builds no activity, so the test keeps
		// working on the current page.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void search(IndexBussinesSearch search, String keyword) {
		EditText edit = (EditText) search.findViewById(R.id.search_class_name);
		edit.setText(keyword);
		// Gives the edit box focus before pressing search, as it would have after a user typed
		// into it.
		shadowOf(search).setCurrentFocus(edit);
		click(search, R.id.search_class_btn);
	}

	@Test
	public void homeShowsCategoriesPromotionsAndSectionsInServerOrder() {
		// home() has already waited for the content panel and promotions, so every read below sees
		// the server's replies.
		IndexActiviy home = home(launch());
		// Category names are read off the grid's visible cells in screen order.
		assertEquals(Arrays.asList("美食", "休闲娱乐", "丽人", "酒店", "更多"), texts(home.findViewById(R.id.id_index_gv)));
		assertEquals(Arrays.asList("酸汤鱼新春特惠", "KTV欢唱五折", "观影买一送一", "江景房周末特价"), Arrays.asList(
				text(home, R.id.promotion1_1_txt), text(home, R.id.promotion2_1_txt), text(home, R.id.promotion3_1_txt),
				text(home, R.id.promotion4_1_txt)));
		assertEquals("周末入住立减100元", text(home, R.id.promotion4_2_txt));
		assertEquals(Arrays.asList("美食", "休闲娱乐", "丽人", "酒店"), headings(home));
		// The first section must hold these three food stores and leave 花溪牛肉粉 out.
		List<String> first = texts(section(home, 0));
		assertTrue(first.containsAll(Arrays.asList("黔味酸汤鱼", "老凯俚酸汤火锅", "山城西餐厅")));
		assertFalse(first.contains("花溪牛肉粉"));
		assertTrue(texts(section(home, 3)).contains("甲秀楼大酒店"));
	}

	@Test
	public void areaPickerSetsTheArea() {
		IndexActiviy home = home(launch());
		click(home, R.id.id_index_search_city);
		AdapterView<?> cities = (AdapterView<?>) home.findViewById(R.id.city_gridview);
		assertTrue(cities.isShown());
		// Areas arrive by request, so this waits for all ten cells before reading the one at index
		// 1.
		waitUntil(() -> texts(cities).size() == 10);
		assertEquals("云岩区", texts(cities).get(1));
		tap(cities, 1);
		assertFalse(cities.isShown());
		// Picking an area hides both the grid and its overlay frame.
		assertFalse(shown(home, R.id.show_framelayout));
		// The header then shows the city and the picked area joined by a dash.
		assertEquals("贵阳 - 云岩区", text(home, R.id.index_select_area_tv));

		click(home, R.id.id_index_search_city);
		// Tapping the overlay closes the picker without picking anything.
		click(home, R.id.show_framelayout);
		assertFalse(cities.isShown());
	}

	@Test
	public void categoryCellOpensTheStoreListOfThatCategoryAndArea() {
		IndexActiviy home = home(launch());
		click(home, R.id.id_index_search_city);
		// The area at position 0 is picked first, so the store list opens filtered by both 美食 and
		// that area, 南明区.
		tap((AdapterView<?>) home.findViewById(R.id.city_gridview), 0);
		tap((AdapterView<?>) home.findViewById(R.id.id_index_gv), 0);
		BussinesActivity list = next(BussinesActivity.class);
		assertEquals("美食", text(list, R.id.bussines_class_tv));
		assertEquals("南明区", text(list, R.id.bussines_area_tv));
		assertEquals(Arrays.asList("黔味酸汤鱼"), StoreListTest.names(list));
	}

	@Test
	public void sectionMoreOpensTheStoreListOfThatCategory() {
		IndexActiviy home = home(launch());
		// No looper idle is needed here, because the started intent is queued synchronously by the
		// click and next reads it directly.
		section(home, 1).findViewById(R.id.index_more_btn).performClick();
		BussinesActivity list = next(BussinesActivity.class);
		assertEquals("休闲娱乐", text(list, R.id.bussines_class_tv));
		assertEquals(Arrays.asList("欢唱KTV", "星光影城", "悦足足疗"), StoreListTest.names(list));
	}

	@Test
	public void storeRowAndPromotionOpenTheStore() {
		IndexActiviy home = home(launch());
		section(home, 1).findViewById(R.id.index_list_store_item).performClick();
		// Section rows pass the whole IndexLV_1 under bussinesDetailMsg, while promotion slots
		// pass an IndexPromotion under indexPromotion.
		IndexLV_1 store = (IndexLV_1) started(BussinessMsgActivity.class).getSerializableExtra("bussinesDetailMsg");
		assertEquals("欢唱KTV", store.getStoreName());

		click(home, R.id.promotion3_rv);
		assertEquals("7", ((IndexPromotion) started(BussinessMsgActivity.class).getSerializableExtra("indexPromotion")).getStoreId());
		click(home, R.id.promotion4_img_linearlayout);
		assertEquals("12", ((IndexPromotion) started(BussinessMsgActivity.class).getSerializableExtra("indexPromotion")).getStoreId());
	}

	@Test
	public void promotionSlotWithoutAPromotionOpensNothing() {
		JsonArray activity = server.data().getAsJsonArray("activity");
		// Index 3 is removed before 2 so the second index still points at the intended entry. Two
		// promotions remain, leaving the fourth slot empty.
		activity.remove(3);
		activity.remove(2);
		IndexActiviy home = (IndexActiviy) page(launch(), "index");
		// home() cannot be used here, since it waits for text in the fourth promotion slot, which
		// never arrives.
		waitUntil(() -> shown(home, R.id.index_content) && text(home, R.id.promotion2_1_txt).length() > 0);
		click(home, R.id.promotion4_rv);
		// Null means the tap on the empty slot started no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void mapRefreshStopsTheFormerLocationClient() {
		click(home(launch()), R.id.id_index_map_position);
		IndexSearchLocation map = next(IndexSearchLocation.class);
		// The count is taken now so earlier toasts do not matter. Two presses are expected to add
		// three toasts: one per press's zoom and one for the single recentring fix.
		int toasts = ShadowToast.shownToastCount();
		map.findViewById(R.id.btn_refresh).performClick();
		map.findViewById(R.id.btn_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// an address toast for each press's zoom and one for the single fix that recentres the map
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
	}

	@Test
	public void mapPickerSetsTheLocationAndTheStoreListShowsIt() {
		FrameActivity frame = launch();
		IndexActiviy home = home(frame);
		BussinesActivity stores = (BussinesActivity) page(frame, "bussines");
		// The store tab's list is read before and after the pick, so the second read reflects the
		// new location.
		StoreListTest.names(stores);
		click(home, R.id.id_index_map_position);
		IndexSearchLocation map = next(IndexSearchLocation.class);
		// The address toast shows that the map has a fix to choose.
		waitUntil(() -> "贵州省贵阳市南明区".equals(toast()));
		click(map, R.id.location_choose);
		assertTrue(map.isFinishing());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The 1e-9 tolerance means the application must hold exactly the coordinates of the fix
		// the map showed.
		assertEquals(26.5783, app.getLocLatiude(), 1e-9);
		assertEquals(106.7135, app.getLocLongitude(), 1e-9);
		// The store tab updates its location line on its own, without being reopened.
		waitUntil(() -> text(stores, R.id.bussines_location_tv).equals("当前位置：贵州省贵阳市南明区"));
		StoreListTest.names(stores);
		ListView lv = (ListView) stores.findViewById(R.id.bussines_listview);
		// The row is built straight from the adapter, so its texts can be read even before the
		// list lays it out.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("黔味酸汤鱼", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
		// The distance is from the chosen fix to the first store, shown with two decimals and the
		// km unit.
		assertEquals("0.91km", ((TextView) row.findViewById(R.id.store_distance)).getText().toString());
	}

	@Test
	public void keywordSearchListsStoresAndOpensOne() {
		click(home(launch()), R.id.id_index_search);
		IndexBussinesSearch search = next(IndexBussinesSearch.class);
		search(search, "酸汤");
		waitUntil(() -> shown(search, R.id.sreach_content));
		// Two stores match the keyword, and the count heading shows that number.
		assertEquals("商家数(2)", text(search, R.id.sreach_store_num));
		List<String> seen = texts(search.findViewById(R.id.index_sreach_listview));
		assertTrue(seen.containsAll(Arrays.asList("黔味酸汤鱼", "老凯俚酸汤火锅", "云岩区中山西路88号")));
		// Row 1 is the second match, and its Store carries id 3 under the stroeMsg extra.
		tap((AdapterView<?>) search.findViewById(R.id.index_sreach_listview), 1);
		assertEquals(3, (int) ((Store) started(BussinessMsgActivity.class).getSerializableExtra("stroeMsg")).getStoreId());
	}

	/** After server.stop(): a fresh server that the app reaches from now on. */
	private void restartServer() {
		server = ShopServer.start(0);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Test
	public void homeErrorPanelsRetryOnTap() {
		// Stopping before launch makes every home request fail at the network level, which shows
		// the no-network panel.
		server.stop();
		IndexActiviy home = (IndexActiviy) page(launch(), "index");
		waitUntil(() -> shown(home, R.id.index_load_no_net));

		restartServer();
		// With the activity list gone, the retry's reply shows the server-error panel instead of
		// the content. The list is put back before the next retry.
		JsonElement activity = server.data().remove("activity");
		click(home, R.id.index_load_no_net);
		waitUntil(() -> shown(home, R.id.index_load_server_error));
		assertFalse(shown(home, R.id.index_content));

		server.data().add("activity", activity);
		// Tapping the server-error panel retries as well. This time all four sections load.
		click(home, R.id.index_load_server_error);
		waitUntil(() -> shown(home, R.id.index_content));
		assertEquals(4, headings(home).size());
	}

	@Test
	public void homeShowsNoDataOnlyWhenNoStoreIsRecommended() {
		JsonArray stores = server.data().getAsJsonArray("stores");
		// Marking one store as not recommended still leaves all four sections, and section 0 keeps
		// 黔味酸汤鱼.
		stores.get(11).getAsJsonObject().addProperty("storeRecommend", "0");
		IndexActiviy home = home(launch());
		assertEquals(Arrays.asList("美食", "休闲娱乐", "丽人", "酒店"), headings(home));
		assertTrue(texts(section(home, 0)).contains("黔味酸汤鱼"));

		for (JsonElement st : stores) {
			st.getAsJsonObject().addProperty("storeRecommend", "0");
		}
		// A second launch makes the home requests run again with no store recommended at all.
		IndexActiviy empty = (IndexActiviy) page(launch(), "index");
		waitUntil(() -> shown(empty, R.id.index_load_no_data));
		// The loading view must be gone once the no-data panel takes over.
		assertFalse(shown(empty, R.id.index_loading));
	}

	@Test
	public void searchSendsNothingForAnEmptyKeywordAndShowsEachOutcome() {
		click(home(launch()), R.id.id_index_search);
		IndexBussinesSearch search = next(IndexBussinesSearch.class);
		// The server is stopped only after the search page is up, so its searches fail at the
		// network.
		server.stop();
		search(search, "");
		// An empty keyword sends nothing, so neither the loading view nor the network-error panel
		// appears.
		assertFalse(shown(search, R.id.index_sreach_loading));
		assertFalse(shown(search, R.id.index_sreach_load_net));

		search(search, "酸汤");
		waitUntil(() -> shown(search, R.id.index_sreach_load_net));
		restartServer();
		// Tapping the network-error panel repeats the search with the keyword still in the box.
		click(search, R.id.index_sreach_load_net);
		waitUntil(() -> shown(search, R.id.sreach_content));

		search(search, "烤鸭");
		// 烤鸭 matches no store, which shows the no-data panel and hides the result content.
		waitUntil(() -> shown(search, R.id.index_sreach_load_no_data));
		assertFalse(shown(search, R.id.sreach_content));

		// Without a stores list in the data, the same keyword now ends on the server-error panel.
		server.data().remove("stores");
		search(search, "酸汤");
		waitUntil(() -> shown(search, R.id.index_sreach_load_server_error));
	}
}
