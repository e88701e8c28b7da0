/*
 * Adapts a list of BussinesClass categories for a list view, one row per item, showing the
 * category name and an image from LoadImg. The image URL is a fixed base address plus the item's
 * classImageFix. A Holder kept in each row's tag lets recycled rows skip the child lookups. The
 * row whose index equals the value given to setSelectItem (0 by default) gets a flat gray
 * background. A static helper also scales a bitmap and crops its centered square.
 */
package com.zendavik.wula.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.netUtils.LoadImg;
import com.zendavik.wula.ui.R;

import java.util.List;

public class SearchMainAdapter extends BaseAdapter {

	private Context ctx;
	private List<BussinesClass> list;
	/**
	 * Index of the highlighted row; because it starts at 0, the first row is highlighted until
	 * setSelectItem is called.
	 */
	private int position = 0;
	private boolean isloadimg = true;
	/**
	 * Given to the four-argument constructor; the two-argument one uses the category row.
	 */
	private int layout;

	/**
	 * Leaves isloadimg at its default of true.
	 */
	public SearchMainAdapter(Context ctx, List<BussinesClass> list) {
		this.ctx = ctx;
		this.list = list;
		this.layout = R.layout.activity_bussines_list_item_1;
	}

	public SearchMainAdapter(Context ctx, List<BussinesClass> list, int layout,
			boolean isloadimg) {
		this.ctx = ctx;
		this.list = list;
		this.isloadimg = isloadimg;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// Only a newly inflated row looks up its children; a recycled row reuses the Holder stored
		// in its tag.
		if (view == null) {
			holder = new Holder();
			view = View.inflate(ctx, layout, null);
			holder.className = (TextView) view.findViewById(R.id.list_item_1_txt);
			holder.img = (ImageView) view.findViewById(R.id.list_item_1_img);
			holder.layout = (RelativeLayout) view.findViewById(R.id.id_bussines_list_item_1);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		// A new LoadImg is built on every bind.
		LoadImg util = new LoadImg(ctx);
		// A null classImageFix is concatenated as the text "null".
		String url = "http://www.shop.example/data/upload/shop/class/"
				+ list.get(position).getClassImageFix();
		// The callback puts the whole downloaded bitmap on the view it is given. A non-null return
		// is the cached image, shown whole below.
		Bitmap cachedImage = util.loadImage(holder.img, url,
				new LoadImg.ImageDownloadCallBack() {
					@Override
					public void onImageDownload(ImageView imageView,
							Bitmap bitmap) {
						imageView.setImageBitmap(bitmap);
					}
				});
		if (cachedImage != null) {
			holder.img.setImageBitmap(cachedImage);
		}
		
		holder.className.setText(list.get(position).getClassName());
		// Reset to the selector first, because a recycled view may still carry the gray from a
		// previously selected row.
		holder.layout.setBackgroundResource(R.drawable.list_item_1_selector);
		// After setSelectItem(2), only row 2 gets the flat color, which replaces its selector.
		if(this.position == position) {
			holder.layout.setBackgroundColor(Color.parseColor("#EAEAEA"));
		}
		return view;
	}

	/**
	 * 等比缩放 截取成正方形图  不让图片变形
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
	    // Returns null for a null bitmap or a non-positive edge.
	    if(null == bitmap || edgeLength <= 0) {  
	        return  null;  
	    }
	    Bitmap result = bitmap;  
	    int widthOrg = bitmap.getWidth();  
	    int heightOrg = bitmap.getHeight();  
	    // Only a bitmap with both sides larger than edgeLength is scaled and cropped; any other
	    // bitmap is returned as is and may not be square.
	    if(widthOrg > edgeLength && heightOrg > edgeLength) {  //压缩到一个最小长度是edgeLength的bitmap
	        // For 400x200 and edge 100, longerEdge = 100*400/200 = 200, so the bitmap is scaled to
	        // 200x100 with the shorter side at edgeLength.
	        int longerEdge = (int)(edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg));  
	        int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength ;  
	        int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge ;  
	        Bitmap scaledBitmap;  
	        try{  
	            scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);  
	        }  
	        catch(Exception e) {  
	            // A scaling failure yields null, not the original bitmap.
	            return  null;  
	        }
	        //从图中截取正中间的正方形部分  
	        int xTopLeft = (scaledWidth - edgeLength) / 2;  
	        int yTopLeft = (scaledHeight - edgeLength) / 2;  
	        try{  
	            result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);  
	            // Only the intermediate scaled bitmap is recycled; the caller's bitmap is left
	            // alone.
	            scaledBitmap.recycle();  
	        }  
	        catch(Exception e){  
	            return  null;  
	        }  
	    }  
	    return result;
	}  
	
	/**
	 * 选中项
	 */
	public void setSelectItem(int position) {
		// This method does not refresh the list, so the caller must trigger a redraw for the
		// highlight to move.
		this.position = position;
	}

	public int getSelectItem() {
		return this.position;
	}

	private static class Holder {
		TextView className;
		RelativeLayout layout;
		ImageView img;
	}
}
