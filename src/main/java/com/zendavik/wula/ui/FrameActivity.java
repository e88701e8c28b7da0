/*
 * Hosts four child activities as swipeable pages above a bottom tab bar. onCreate sets the layout
 * and binds the tab views. createView then launches each child through the local activity manager
 * and stores its decor view in list, tagged with an Integer equal to its index, and the adapter
 * serves those views by position. Tab clicks and page swipes both reset all four tabs through
 * initBottomBtn and then highlight the selected one, so the list order must match tab order 0 to
 * 3. onCreate also starts an update check, and the back key asks for confirmation before
 * finishing.
 */
package com.zendavik.wula.ui;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.activity.BussinesActivity;
import com.zendavik.wula.ui.activity.IndexActiviy;
import com.zendavik.wula.ui.activity.MineActivity;
import com.zendavik.wula.ui.activity.MoreActivity;
import com.zendavik.wula.utils.UpdateManager;

import java.util.ArrayList;
import java.util.List;

public class FrameActivity extends ActivityGroup {
	private PagerAdapter pagerAdapter = null;

	/**
	 * Pages in tab order; a view's position here is both its ViewPager position and the tab index
	 * used by the click and page listeners.
	 */
	private List<View> list = new ArrayList<View>();
	private View indexPage = null;
	private View bussinesPage = null;
	private View minePage = null;
	private View morePage = null;

	private AppContext appContext;

	/** ViewPager与tab对应 */
	private ViewPager mViewPager;

	/** 底部四个tab按钮 */
	private LinearLayout tab_index_btn;
	private LinearLayout tab_bussines_btn;
	private LinearLayout tab_mine_btn;
	private LinearLayout tab_more_btn;

	/** 底部四个tab按钮的图片状态 */
	private ImageView tab_index_iv;
	private ImageView tab_bussines_iv;
	private ImageView tab_mine_iv;
	private ImageView tab_more_iv;

	/** 底部四个tab按钮的状态 */
	private TextView tab_index_tv;
	private TextView tab_bussines_tv;
	private TextView tab_mine_tv;
	private TextView tab_more_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frame);

		// The cast only succeeds if the application object is an AppContext, otherwise a
		// ClassCastException is thrown during onCreate.
		appContext = (AppContext) getApplicationContext();
		// 组件初始化
		initView();

		// 启动检测更新
		UpdateManager updateManager = new UpdateManager(this, false);
		updateManager.checkUpdate();
	}

	/**
	 * 组件初始化
	 */
	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.FramePager);
		tab_index_btn = (LinearLayout) findViewById(R.id.id_tab_index_btn);
		tab_bussines_btn = (LinearLayout) findViewById(R.id.id_tab_bussines_btn);
		tab_mine_btn = (LinearLayout) findViewById(R.id.id_tab_mine_btn);
		tab_more_btn = (LinearLayout) findViewById(R.id.id_tab_more_btn);
		tab_index_iv = (ImageView) findViewById(R.id.id_tab_index_iv);
		tab_bussines_iv = (ImageView) findViewById(R.id.id_tab_bussines_iv);
		tab_mine_iv = (ImageView) findViewById(R.id.id_tab_mine_iv);
		tab_more_iv = (ImageView) findViewById(R.id.id_tab_more_iv);
		tab_index_tv = (TextView) findViewById(R.id.id_tab_index_tv);
		tab_bussines_tv = (TextView) findViewById(R.id.id_tab_bussines_tv);
		tab_mine_tv = (TextView) findViewById(R.id.id_tab_mine_tv);
		tab_more_tv = (TextView) findViewById(R.id.id_tab_more_tv);
		// The list must be filled before the adapter is set, because getCount reads list.size()
		// and ViewPager queries it as soon as setAdapter runs.
		createView();
		pagerAdapter = new PagerAdapter() {

			// 判断要显示的界面
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are matched by identity because instantiateItem returns the view itself as
				// the key object.
				return view == object;
			}

			// 取子页面的数量
			@Override
			public int getCount() {
				return list.size();
			}

			// 销毁子页面
			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// This only detaches the view; it stays in list, so instantiateItem later re-adds
				// the same child activity's view instead of rebuilding it.
				container.removeView(list.get(position));
			}

			// 初始化子页面
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);
				return v;
			}
		};
		mViewPager.setAdapter(pagerAdapter);

		/** 底部四个tab按钮的单击事件	 */
		TabBtnOnClick tabBtnOnClick = new TabBtnOnClick();
		tab_index_btn.setOnClickListener(tabBtnOnClick);
		tab_bussines_btn.setOnClickListener(tabBtnOnClick);
		tab_mine_btn.setOnClickListener(tabBtnOnClick);
		tab_more_btn.setOnClickListener(tabBtnOnClick);

        //监听页面的改变
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// All four tabs are cleared to the unlit state before the tab for the new page is
				// lit, so only one tab stays highlighted after a swipe.
				initBottomBtn();
				// The tag set in createView is an Integer from 0 to 3, so this unboxing cast fails
				// if a page is added without an Integer tag. Because pages are added in tab order,
				// the tab index equals position here.
				int tabIndex = (Integer) list.get(position).getTag();

				if (tabIndex == 0) {
					tab_index_iv.setImageResource(R.drawable.main_index_2);
					tab_index_tv.setTextColor(getResources().getColor(
							R.color.main_foot_light));
				} else if (tabIndex == 1) {
					tab_bussines_iv.setImageResource(R.drawable.main_bussines_2);
					tab_bussines_tv.setTextColor(getResources().getColor(
							R.color.main_foot_light));
				} else if (tabIndex == 2) {
					tab_mine_iv.setImageResource(R.drawable.main_my_2);
					tab_mine_tv.setTextColor(getResources().getColor(
							R.color.main_foot_light));
				} else if (tabIndex == 3) {
					tab_more_iv.setImageResource(R.drawable.main_more_2);
					tab_more_tv.setTextColor(getResources().getColor(
							R.color.main_foot_light));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				System.out.println("--");
			}

			@Override
			public void onPageScrollStateChanged(int statu) {
				
			}
		});
	}

	// 单击底部按钮事件
	private class TabBtnOnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The tapped tab is identified by its layout id; any other id falls to default and
			// changes nothing.
			int btn_id = v.getId();
			switch (btn_id) {
			case R.id.id_tab_index_btn:
				// setCurrentItem fires onPageSelected only when the page actually changes, so the
				// highlight is also set here directly. For example, tapping tab 0 while page 0 is
				// already shown runs only this branch.
				mViewPager.setCurrentItem(0);
				// 初始化四个Button
				initBottomBtn();
				tab_index_iv.setImageResource(R.drawable.main_index_2);
				tab_index_tv.setTextColor(getResources().getColor(
						R.color.main_foot_light));
				break;
			case R.id.id_tab_bussines_btn:

				mViewPager.setCurrentItem(1);
				// 初始化四个Button
				initBottomBtn();
				tab_bussines_iv.setImageResource(R.drawable.main_bussines_2);
				tab_bussines_tv.setTextColor(getResources().getColor(
						R.color.main_foot_light));
				break;
			case R.id.id_tab_mine_btn:
				mViewPager.setCurrentItem(2);
				// 初始化四个Button
				initBottomBtn();
				tab_mine_iv.setImageResource(R.drawable.main_my_2);
				tab_mine_tv.setTextColor(getResources().getColor(
						R.color.main_foot_light));
				break;
			case R.id.id_tab_more_btn:
				mViewPager.setCurrentItem(3);
				// 初始化四个Button
				initBottomBtn();
				tab_more_iv.setImageResource(R.drawable.main_more_2);
				tab_more_tv.setTextColor(getResources().getColor(
						R.color.main_foot_light));
				break;
			default:
				break;
			}
		}
	}

	private void createView() {
		// Each startActivity call runs the child inside this group under a string id and returns
		// its window, whose decor view becomes the page. The tags 0 to 3 and the add order must
		// stay aligned with the indices passed to setCurrentItem in TabBtnOnClick.
		indexPage = (getLocalActivityManager().startActivity(
				"index",
				new Intent(this, IndexActiviy.class))
				.getDecorView());
		indexPage.setTag(0);
		list.add(indexPage);

		bussinesPage = (getLocalActivityManager().startActivity("bussines",
				new Intent(this, BussinesActivity.class)).getDecorView());
		bussinesPage.setTag(1);
		list.add(bussinesPage);

		minePage = (getLocalActivityManager().startActivity("mine",
				new Intent(this, MineActivity.class)).getDecorView());
		minePage.setTag(2);
		list.add(minePage);

		morePage = (getLocalActivityManager().startActivity("more",
				new Intent(this, MoreActivity.class)).getDecorView());
		morePage.setTag(3);
		list.add(morePage);

	}

	/**
	 * 初始化底部Button
	 */
	private void initBottomBtn() {
		// Every tab is set to its _1 image and the unlit colour; callers then light exactly one
		// tab with the _2 image.
		tab_index_iv.setImageResource(R.drawable.main_index_1);
		tab_index_tv.setTextColor(getResources().getColor(
				R.color.main_foot_unlight));

		tab_bussines_iv.setImageResource(R.drawable.main_bussines_1);
		tab_bussines_tv.setTextColor(getResources().getColor(
				R.color.main_foot_unlight));

		tab_mine_iv.setImageResource(R.drawable.main_my_1);
		tab_mine_tv.setTextColor(getResources().getColor(
				R.color.main_foot_unlight));

		tab_more_iv.setImageResource(R.drawable.main_more_1);
		tab_more_tv.setTextColor(getResources().getColor(
				R.color.main_foot_unlight));
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// A new dialog is built on each back press.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle("提示");
				builder.setMessage("你确定要退出吗？");
				
				// 左侧按钮关闭对话框，右侧按钮退出
				DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener(){  
					  
                    @Override  
                    public void onClick(DialogInterface thisDialog, int which) {  
                    	if (which == DialogInterface.BUTTON_POSITIVE)
                    	{
                    	  thisDialog.cancel();
                    	}
                        else if (which == DialogInterface.BUTTON_NEGATIVE)
                        {
                        	finish();
                        }
                    }  
                };  
							
				// The positive slot carries the cancel label and the negative slot the confirm
				// label, matching the listener above, where BUTTON_POSITIVE cancels the dialog and
				// BUTTON_NEGATIVE calls finish.
				builder.setPositiveButton("取消", dialogListener);
				builder.setNegativeButton("确定", dialogListener);
				
				AlertDialog adialog = builder.create();
				adialog.show();
				// After showing the dialog the method returns false without calling super, so
				// finishing happens only through the dialog's confirm button.
				return false;
				
			}
		}
		// Other keys also return false without reaching Activity.onKeyDown, so the superclass's
		// default key handling is skipped for them.
		return false;
	}
}
