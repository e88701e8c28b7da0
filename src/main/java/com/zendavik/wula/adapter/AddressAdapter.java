/*
 * Renders a list of delivery addresses, one row per Address, and lets the user change which one is
 * the default. getView binds each row's text and an icon chosen from the item's userflag, and
 * wires the title's click handler to that row's position. The click handler rewrites userflag
 * values directly on the shared list and calls notifyDataSetChanged, so the icons are redrawn from
 * the flags on the next bind. setData swaps the whole list and refreshes in the same way.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.model.mine.Address;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.CustomAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddressAdapter extends BaseAdapter{
	private Context context;
	private List<Address> addresses;
	/**
	 * Image loader singleton, used here only to set the flag icon from drawable resources.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public AddressAdapter(Context context,List<Address> addresses){
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setData(List<Address> addresses){
		this.addresses = addresses;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView	holderView = null;
		// Child views are inflated and looked up only for a fresh row; a recycled row gets its
		// holder back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mine_addresscell, null);
			holderView = new HolderView();
			holderView.sign = (ImageView)convertView.findViewById(R.id.sign);
			holderView.title = (TextView)convertView.findViewById(R.id.title);
			holderView.name = (TextView)convertView.findViewById(R.id.name);
			holderView.phone = (TextView)convertView.findViewById(R.id.phone);
			holderView.area = (TextView)convertView.findViewById(R.id.area);
			holderView.address = (TextView)convertView.findViewById(R.id.address);
			holderView.postcode = (TextView)convertView.findViewById(R.id.postcode);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// The title shows a one-based ordinal, so position 0 is labelled 1.
		holderView.title.setText("收货地址"+(position+1));
		holderView.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				System.out.println("点击事件");
				// Flag 0 builds a confirm dialog whose positive button makes this row the default;
				// any other flag value is reset to 0 directly, without a dialog.
				if(addresses.get(position).getUserflag() == 0){
					final CustomAlertDialog ad = new CustomAlertDialog(context);
					ad.setTitle("提示");
					ad.setMessage("是否设为默认收货地址");
					ad.setPositiveButton("确定", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ad.dismiss();
							// Sets flag 1 on the tapped position and 0 on every other one, so at
							// most one address is marked; for example, tapping row 2 of 4 gives
							// the flags 0,0,1,0.
							for(int i = 0; i < addresses.size(); i++){
								if(position == i ){
									addresses.get(i).setUserflag(1);
								}else{
									addresses.get(i).setUserflag(0);
								}
							}
							notifyDataSetChanged();
						}
					});
					ad.setNegativeButton("取消", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ad.dismiss();
						}
					});
				}else{
					addresses.get(position).setUserflag(0);
				}
				notifyDataSetChanged();
			}
		});

		holderView.name.setText("姓名 ："+addresses.get(position).getUsername());
		holderView.phone.setText("电话 ："+addresses.get(position).getPhone());
		holderView.area.setText("省市区："+addresses.get(position).getProvince()+addresses.get(position).getCity()+addresses.get(position).getArea());
		holderView.address.setText("地址 ："+addresses.get(position).getAddress());
		holderView.postcode.setText("邮编 ："+addresses.get(position).getPostcode());
		if(addresses.get(position).getUserflag() == 0){
			imageLoader.displayImage("drawable://" + R.drawable.address_normal, holderView.sign);
		}else{
			imageLoader.displayImage("drawable://" + R.drawable.address_default, holderView.sign);
		}
		return convertView;
	}
	class HolderView{
		ImageView sign;
		TextView title;
		TextView name;
		TextView phone;
		TextView area;
		TextView address;
		TextView postcode;
	}
	
}
