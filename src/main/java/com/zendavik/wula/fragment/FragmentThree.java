/*
 * Shows the fragment_my03 layout, inflated with the context given to the constructor, and opens
 * FrameActivity when its MyLoginBtn image is tapped. The context arrives through the constructor
 * rather than through arguments, and the lint check on that constructor is suppressed.
 */
package com.zendavik.wula.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zendavik.wula.ui.FrameActivity;
import com.zendavik.wula.ui.R;

@SuppressLint("ValidFragment")
public class FragmentThree extends Fragment {
	private Context ctx;

	public FragmentThree(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The supplied inflater and container are ignored; the view is inflated from the stored
		// context with no parent.
		View viewThree = View.inflate(ctx, R.layout.fragment_my03, null);
		ImageView loginBtn = (ImageView) viewThree.findViewById(R.id.MyLoginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, FrameActivity.class);
				// The activity is started from the stored context, not from the fragment itself.
				ctx.startActivity(intent);
			}
		});
		return viewThree;
	}
}
