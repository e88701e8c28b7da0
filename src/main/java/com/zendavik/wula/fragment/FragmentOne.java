/*
 * Shows a single static layout and holds no other state.
 */
package com.zendavik.wula.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavik.wula.ui.R;

/**
 * 引导页
 */
@SuppressLint("ValidFragment")
public class FragmentOne extends Fragment {
	private Context ctx;

	public FragmentOne(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates through the Context kept at construction, not the given inflater, and with no
		// parent, so the container's layout params are not applied to the root.
		return View.inflate(ctx, R.layout.fragment_my01, null);
	}
}
