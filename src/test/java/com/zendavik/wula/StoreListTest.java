package com.zendavik.wula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.BussinesActivity;
import com.zendavik.wula.ui.activity.IndexActiviy;
import com.zendavik.wula.ui.activity.bussines.BussinessMsgActivity;
import com.zendavik.wula.ui.activity.index.IndexSearchLocation;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o2oapi.ShopServer;

/** Job C1: the store list tab, its filters, sort orders and pages. */
public class StoreListTest extends AppTest {

	private static BussinesActivity tab(FrameActivity frame) {
		click(frame, R.id.id_tab_bussines_btn);
		return (BussinesActivity) page(frame, "bussines");
	}

	private static ListView list(BussinesActivity a) {
		return (ListView) a.findViewById(R.id.bussines_listview);
	}

	/** The store names on the list once it has loaded. */
	static List<String> names(BussinesActivity a) {
		waitUntil(() -> !shown(a, R.id.bussines_loading));
		ListView lv = list(a);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) {
			out.add(((IndexLV_1) lv.getAdapter().getItem(i)).getStoreName());
		}
		return out;
	}

	/** The list's "加载更多" footer, as the user finds it at the end of the list. */
	private static View more(BussinesActivity a) {
		ListView lv = list(a);
		return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.bussines_list_more_tv);
	}

	/** Opens a filter's drop-down and taps the rows with these texts: in the left list, then in the right one. */
	private static void choose(BussinesActivity a, int button, String... rows) {
		click(a, button);
		int[] lists = { R.id.bussines_drop_lv_1, R.id.bussines_drop_lv_2 };
		for (int i = 0; i < rows.length; i++) {
			AdapterView<?> lv = (AdapterView<?>) a.findViewById(lists[i]);
			String row = rows[i];
			waitUntil(() -> lv.isShown() && texts(lv).contains(row));
			int at = texts(lv).indexOf(row);
			HomeTest.tap(lv, at);
		}
		assertFalse(shown(a, R.id.bussines_drop_framelayout));
	}

	private static List<String> first(BussinesActivity a, int n) {
		return names(a).subList(0, n);
	}

	@Test
	public void storeListShowsStoresPageByPageAndOpensOne() {
		BussinesActivity a = tab(launch());
		assertEquals(10, names(a).size());
		waitUntil(() -> list(a).getChildCount() > 1);
		View row = list(a).getChildAt(1);
		List<String> seen = texts(row);
		assertEquals(Arrays.asList("老凯俚酸汤火锅", "酸汤火锅", "云岩区中山西路88号"), Arrays.asList(seen.get(0), seen.get(2), seen.get(3)));
		assertTrue(seen.get(1).matches("[0-9.]+km"));
		ViewGroup stars = (ViewGroup) row.findViewById(R.id.store_score_linearlayout);
		assertEquals(5, stars.getChildCount());
		assertEquals(R.drawable.star_hover, shadowOf(stars.getChildAt(3).findViewById(R.id.score_star_img).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.star, shadowOf(stars.getChildAt(4).findViewById(R.id.score_star_img).getBackground()).getCreatedFromResId());

		assertEquals(View.VISIBLE, more(a).getVisibility());
		more(a).performClick();
		waitUntil(() -> names(a).size() == 12);
		assertEquals(Arrays.asList("花语SPA", "筑城快捷酒店"), names(a).subList(10, 12));
		assertEquals(View.GONE, more(a).getVisibility());

		HomeTest.tap(list(a), 0);
		Intent intent = HomeTest.started(BussinessMsgActivity.class);
		assertEquals("黔味酸汤鱼", ((IndexLV_1) intent.getSerializableExtra("bussinesDetailMsg")).getStoreName());
	}

	@Test
	public void categoryFilterHasTwoLevels() {
		BussinesActivity a = tab(launch());
		names(a);
		choose(a, R.id.bussines_class_btn, "美食", "火锅");
		assertEquals("火锅", text(a, R.id.bussines_class_tv));
		assertEquals(Arrays.asList("老凯俚酸汤火锅"), names(a));

		choose(a, R.id.bussines_class_btn, "美食", "全部");
		assertEquals("美食", text(a, R.id.bussines_class_tv));
		assertEquals(Arrays.asList("黔味酸汤鱼", "老凯俚酸汤火锅", "山城西餐厅", "花溪牛肉粉", "丝娃娃小吃馆"), names(a));

		choose(a, R.id.bussines_class_btn, "全部分类");
		assertEquals("全部分类", text(a, R.id.bussines_class_tv));
		assertEquals(10, names(a).size());
	}

	private static Bitmap image(View row) {
		ImageView img = (ImageView) row.findViewById(R.id.list_item_1_img);
		return img.getDrawable() == null ? null : ((BitmapDrawable) img.getDrawable()).getBitmap();
	}

	@Test
	public void categoryRowShowsItsCachedImageWhole() {
		BussinesActivity a = tab(launch());
		names(a);
		click(a, R.id.bussines_class_btn);
		ListView lv = (ListView) a.findViewById(R.id.bussines_drop_lv_1);
		waitUntil(() -> lv.getChildCount() > 1 && image(lv.getChildAt(1)) != null);
		Bitmap cached = image(lv.getAdapter().getView(1, null, lv));
		// the stand-in's category picture is 80x60
		assertEquals(Arrays.asList(80, 60), Arrays.asList(cached.getWidth(), cached.getHeight()));
	}

	@Test
	public void areaFilterListsTheDistrictsStoresOnOnePage() {
		BussinesActivity a = tab(launch());
		names(a);
		choose(a, R.id.bussines_area_btn, "云岩区");
		assertEquals("云岩区", text(a, R.id.bussines_area_tv));
		assertEquals(Arrays.asList("老凯俚酸汤火锅", "剪艺美发", "丝娃娃小吃馆"), names(a));
		assertEquals(View.GONE, more(a).getVisibility());

		choose(a, R.id.bussines_area_btn, "全部区域");
		assertEquals(10, names(a).size());
		assertEquals(View.VISIBLE, more(a).getVisibility());
	}

	@Test
	public void sortOrdersAsTheServerAppliesThem() {
		BussinesActivity a = tab(launch());
		assertEquals(Arrays.asList("黔味酸汤鱼", "老凯俚酸汤火锅", "山城西餐厅"), first(a, 3));
		choose(a, R.id.bussines_seq_btn, "好评优先");
		assertEquals("好评优先", text(a, R.id.bussines_seq_tv));
		assertEquals(Arrays.asList("黔味酸汤鱼", "星光影城", "甲秀楼大酒店"), first(a, 3));

		click(a, R.id.bussines_location);
		IndexSearchLocation map = next(IndexSearchLocation.class);
		waitUntil(() -> "贵州省贵阳市南明区".equals(toast()));
		click(map, R.id.location_choose);
		names(a);
		choose(a, R.id.bussines_seq_btn, "离我最近");
		assertEquals(Arrays.asList("丝娃娃小吃馆", "老凯俚酸汤火锅", "甲秀楼大酒店", "黔味酸汤鱼"), first(a, 4));
		waitUntil(() -> list(a).getChildCount() > 1);
		assertEquals("0.22km", ((TextView) list(a).getChildAt(0).findViewById(R.id.store_distance)).getText().toString());
	}

	@Test
	public void homeExtrasPresetTheFilterThatTheOtherFiltersKeep() {
		IndexActiviy home = home(launch());
		((ViewGroup) home.findViewById(R.id.list_view_linearlayout)).getChildAt(1).findViewById(R.id.index_more_btn).performClick();
		BussinesActivity section = next(BussinesActivity.class);
		names(section);
		choose(section, R.id.bussines_seq_btn, "销量最高");
		assertEquals(Arrays.asList("星光影城", "欢唱KTV", "悦足足疗"), names(section));

		click(home, R.id.id_index_search_city);
		HomeTest.tap((AdapterView<?>) home.findViewById(R.id.city_gridview), 0);
		HomeTest.tap((AdapterView<?>) home.findViewById(R.id.id_index_gv), 3);
		BussinesActivity hotels = next(BussinesActivity.class);
		names(hotels);
		choose(hotels, R.id.bussines_class_btn, "全部分类");
		assertEquals("南明区", text(hotels, R.id.bussines_area_tv));
		assertEquals(Arrays.asList("黔味酸汤鱼", "星光影城", "甲秀楼大酒店", "筑城快捷酒店"), names(hotels));
	}

	@Test
	public void storeListShowsEmptyAndErrorPanelsAndRetriesOnTap() {
		BussinesActivity a = tab(launch());
		names(a);
		choose(a, R.id.bussines_area_btn, "云岩区");
		choose(a, R.id.bussines_class_btn, "休闲娱乐", "全部");
		waitUntil(() -> shown(a, R.id.bussines_load_no_data));
		choose(a, R.id.bussines_class_btn, "全部分类");
		assertEquals(3, names(a).size());

		server.stop();
		choose(a, R.id.bussines_seq_btn, "好评优先");
		waitUntil(() -> shown(a, R.id.bussines_load_no_net));
		server = ShopServer.start(0);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		JsonElement stores = server.data().remove("stores");
		click(a, R.id.bussines_load_no_net);
		waitUntil(() -> shown(a, R.id.bussines_load_server_error));
		server.data().add("stores", stores);
		click(a, R.id.bussines_load_server_error);
		assertEquals(Arrays.asList("老凯俚酸汤火锅", "丝娃娃小吃馆", "剪艺美发"), names(a));
	}
}
