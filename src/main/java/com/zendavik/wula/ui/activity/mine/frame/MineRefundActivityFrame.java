/*
 * Hosts three refund-list screens as swipeable pages under a row of three tabs. initCreateView
 * starts one child activity per page and keeps each child's decor view in list, tagged with its
 * page index. The pager adapter serves those views. A tap on a tab or a swipe of the pager both
 * end in initBtn greying every tab, then painting the chosen tab's text and underline red. The
 * back image finishes the activity.
 */
package com.zendavik.wula.ui.activity.mine.frame;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.ui.R;
import com.zendavik.wula.ui.activity.mine.MineRefundActivity_1;
import com.zendavik.wula.ui.activity.mine.MineRefundActivity_2;
import com.zendavik.wula.ui.activity.mine.MineRefundActivity_3;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ActivityGroup so child activities can run inside this one and their windows can be
 * embedded as ordinary views.
 */
public class MineRefundActivityFrame extends ActivityGroup implements OnClickListener {

	private ImageView refund_back; //返回
	
	private RelativeLayout refund_all; //全部退款
	private RelativeLayout refunding; //退款中
	private RelativeLayout refunded; //退款完成
	
	private TextView refund_all_txt; //全部退款
	private TextView refunding_txt; //退款中
	private TextView refunded_txt; //退款完成
	
	private View refund_all_line; //全部退款
	private View refunding_line; //退款中
	private View refunded_line; //退款完成
	
	private ViewPager viewpager_refund; //viewpage
	private PagerAdapter pagerAdapter=null; //适配器
	/**
	 * Page views in pager order, where positions 0, 1 and 2 hold the views tagged 0, 1 and 2; the
	 * adapter's count is this list's size.
	 */
	private List<View> list = new ArrayList<View>(); //页的集合
	private View refundAllView = null; //点击全部退款
	private View refundingView = null; //点击退款中
	private View refundedView = null; //点击退款完成
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since a window feature cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_refund_frame);
		initView();
	}
	
	private void initView() {
		refund_back = (ImageView) findViewById(R.id.refund_back);
		refund_back.setOnClickListener(this);
		
		viewpager_refund = (ViewPager) findViewById(R.id.viewpager_refund);
		refund_all = (RelativeLayout) findViewById(R.id.refund_all);
		refunding = (RelativeLayout) findViewById(R.id.refunding);
		refunded = (RelativeLayout) findViewById(R.id.refunded);
		
		refund_all_txt = (TextView) findViewById(R.id.refund_all_txt);
		refunding_txt = (TextView) findViewById(R.id.refunding_txt);
		refunded_txt = (TextView) findViewById(R.id.refunded_txt);
		
		refund_all_line = (View) findViewById(R.id.refund_all_line);
		refunding_line = (View) findViewById(R.id.refunding_line);
		refunded_line = (View) findViewById(R.id.refunded_line);
		
		// Must run before setAdapter below, because the adapter answers getCount and
		// instantiateItem straight from list.
		initCreateView();
		//viewPage适配器
		pagerAdapter = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so an identity check is enough to
				// match a view to its page key.
				return view == object;
			}
			
			@Override
			public int getCount() {
				return list.size();
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Only detaches the view from the pager; it stays in list and is added back
				// unchanged when the page returns, so child screens are never rebuilt.
				container.removeView(list.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = list.get(position);
				container.addView(v);   
				return v;
			}
		};
		
		viewpager_refund.setAdapter(pagerAdapter); //给viewpager设置适配器
		
		refund_all.setOnClickListener(this); //点击全部退款
		refunding.setOnClickListener(this); //点击退款中
		refunded.setOnClickListener(this); // 点击退款完成
		
		//viewpager设置切换监听
		viewpager_refund.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				initBtn();
				// Unboxes the Integer tag set in initCreateView; an untagged page view would throw
				// NullPointerException here. Tags equal positions, so swiping to position 2 paints
				// the third tab.
				int pageIndex = (Integer) list.get(position).getTag();
				
				if(pageIndex == 0) {
					refund_all_txt.setTextColor(getResources().getColor(R.color.common_line_bg_red));
					refund_all_line.setBackgroundColor(getResources().getColor(R.color.common_line_bg_red));
				} else if(pageIndex == 1) {
					refunding_txt.setTextColor(getResources().getColor(R.color.common_line_bg_red));
					refunding_line.setBackgroundColor(getResources().getColor(R.color.common_line_bg_red));
				} else if(pageIndex == 2) {
					refunded_txt.setTextColor(getResources().getColor(R.color.common_line_bg_red));
					refunded_line.setBackgroundColor(getResources().getColor(R.color.common_line_bg_red));
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	/**
	 * 初始化按钮颜色值
	 */
	private void initBtn() {
		// Resets all three tabs to grey text and a white underline, so callers only need to paint
		// the one selected tab afterwards.
		refund_all_txt.setTextColor(getResources().getColor(R.color.main_foot_unlight));
		refunding_txt.setTextColor(getResources().getColor(R.color.main_foot_unlight));
		refunded_txt.setTextColor(getResources().getColor(R.color.main_foot_unlight));
		
		refund_all_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		refunding_line.setBackgroundColor(getResources().getColor(R.color.common_white));
		refunded_line.setBackgroundColor(getResources().getColor(R.color.common_white));
	}
	
	private void initCreateView() {
		// Each child runs under its own id; the decor view of its window becomes the page, so the
		// child's layout is what the pager shows.
		refundAllView = getLocalActivityManager()
				.startActivity("refund_1", new Intent(this, MineRefundActivity_1.class))
				.getDecorView();
		refundAllView.setTag(0);
		list.add(refundAllView);
		
		refundingView = getLocalActivityManager()
				.startActivity("refund_2", new Intent(this, MineRefundActivity_2.class))
				.getDecorView();
		refundingView.setTag(1);
		list.add(refundingView);
		
		refundedView = getLocalActivityManager()
				.startActivity("refund_3", new Intent(this, MineRefundActivity_3.class))
				.getDecorView();
		refundedView.setTag(2);
		list.add(refundedView);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refund_back: //返回
				finish();
				break;
				
			case R.id.refund_all: //全部退款
				viewpager_refund.setCurrentItem(0);
				// The tab is painted here as well as in onPageSelected, because tapping the tab of
				// the page already shown changes no page and gives the listener nothing to report.
				initBtn();
				refund_all_txt.setTextColor(getResources().getColor(R.color.common_line_bg_red));
				refund_all_line.setBackgroundColor(getResources().getColor(R.color.common_line_bg_red));
				break;
				
			case R.id.refunding: //退款中
				viewpager_refund.setCurrentItem(1);
				initBtn();
				refunding_txt.setTextColor(getResources().getColor(R.color.common_line_bg_red));
				refunding_line.setBackgroundColor(getResources().getColor(R.color.common_line_bg_red));
				break;
				
			case R.id.refunded: //退款完成
				viewpager_refund.setCurrentItem(2);
				initBtn();
				refunded_txt.setTextColor(getResources().getColor(R.color.common_line_bg_red));
				refunded_line.setBackgroundColor(getResources().getColor(R.color.common_line_bg_red));
				break;
	
			default:
				break;
		}
	}
}
