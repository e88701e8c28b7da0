/*
 * Supplies a pager with three fragments: positions 0, 1 and 2 map to FragmentOne, FragmentTwo and
 * FragmentThree, each built with the stored context.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendavik.wula.fragment.FragmentOne;
import com.zendavik.wula.fragment.FragmentThree;
import com.zendavik.wula.fragment.FragmentTwo;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	private Context ctx;

	public ViewPagerAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		this.ctx = ctx;
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null for any position outside 0 to 2; getCount keeps the pager within that range.
		Fragment fragment = null;
		if(position == 0) {
			fragment = new FragmentOne(ctx);
		} else if(position == 1) {
			fragment = new FragmentTwo(ctx);
		} else if(position == 2) {
			fragment = new FragmentThree(ctx);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}
}
