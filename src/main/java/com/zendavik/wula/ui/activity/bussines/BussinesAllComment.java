/*
 * Displays a store's customer comments as a paged list inside a scroll view. onCreate wires up the
 * views, builds a minimal Store from the launching intent, then requests the first page; each
 * successful response inflates one row per comment, with photos, a member-degree icon and a
 * five-star score. Reaching the bottom of the scroll view requests the next page while fewer rows
 * have been shown than the server's total. currentPage, allNum, allCount and loadCount are shared
 * between the request method and its callbacks and carry the paging state across calls.
 */
package com.zendavik.wula.ui.activity.bussines;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavik.wula.adapter.DynamicGridViewAdapter;
import com.zendavik.wula.model.bussines.detail.Comment;
import com.zendavik.wula.model.bussines.detail.Store;
import com.zendavik.wula.model.index.IndexLV_1;
import com.zendavik.wula.page.BusinessCommentResults;
import com.zendavik.wula.service.BussinesService;
import com.zendavik.wula.service.IndexService;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.DateUtils;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.scrollview.BorderScrollView;
import com.zendavik.wula.utils.scrollview.OnScrollChangedListenerSimple;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Implements OnClickListener only for the back button registered in initView.
 */
public class BussinesAllComment extends Activity implements View.OnClickListener {
	
	
	private LinearLayout comment_back;
	private FinalBitmap fb;
	
	private LinearLayout comment_loading;
	private LinearLayout comment_load_no_net;
	private LinearLayout comment_load_no_data;
	/**
	 * Holds just the most recent page's comments; each successful response replaces it rather than
	 * appending.
	 */
	private List<Comment> comments;
	private Store store;
	/**
	 * Total comment count reported by the server, parsed from the response; it stays 0 until the
	 * first success, so an early scroll to the bottom triggers no load.
	 */
	private int allCount;
	/**
	 * Zero-based page index sent with each request and advanced only after a successful response,
	 * so a failed page is requested again on the next scroll.
	 */
	private int currentPage;
	/**
	 * Running count of rows added so far; compared with allCount to decide whether another page
	 * exists.
	 */
	private int allNum=0;
	/**
	 * Page size sent to the server; for example, after two full pages of 5, currentPage is 2 and
	 * allNum is 10.
	 */
	private int size=5;
	private DynamicGridViewAdapter dynamicGridViewAdapter;

	/**
	 * Makes only the first request show the loading panel; onStart bumps it to 2, so later pages
	 * load without it.
	 */
	private int loadCount=1;

	private LinearLayout comment_listview_linearlayout;
	private BorderScrollView comment_scrollview;
	/**
	 * This and the view fields below are reassigned for every inflated row, so after a page is
	 * built they point into its last row.
	 */
	private TextView detial_evalution_username;
	private TextView detail_evalution_time;
	private TextView detail_evalution_msg;
	private TextView detail_comment_object;
	private TextView comment_storename;
	private ImageView comment_imgs;
	private ImageView detail_evalution_storecode_dynamic_star;
	/* 动态获取 */
	private LinearLayout detail_evalution_star_liearlayout;
	private LinearLayout detail_comment_imgs_layout;
	private LinearLayout gridview_linearlayout;
	
	private View dynamic_comment;
	private View dynamic_detail_comment_img;
	private View dynamic_detail_comment_star;
	private View dynamice_gridview;
	private GridView img_gridview;

	// 界面开始加载时调用
	// 用于对界面的显示数据的初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏标题栏
		setContentView(R.layout.activity_bussines_detail_all_comment);

		// Must exist before initDataComment, whose callback loads comment photos through it.
		fb = FinalBitmap.create(BussinesAllComment.this); // 初始化FinalBitmap模块
		// Order matters: initIntent writes to comment_storename found here, and initDataComment
		// reads the store that initIntent creates.
		initView();
		initIntent();
		initDataComment();
	}


	/**
	 * Copies only the store id and name from the IndexLV_1 extra into a new Store, then titles the
	 * page as the store name, a hyphen and a string resource.
	 */
	private void initIntent() {
		Intent intent=this.getIntent();
		if(intent!=null){
			Bundle bundle = intent.getExtras(); 
			
			if(bundle.getSerializable("indexLV_1")!=null){
				IndexLV_1  indexLV_1 = (IndexLV_1) bundle.getSerializable("indexLV_1");
				store=new Store();
				store.setStoreId(indexLV_1.getStoreId());
				store.setStoreName(indexLV_1.getStoreName());
				
				comment_storename.setText(indexLV_1.getStoreName()+"-"+getResources().getString(R.string.detail_evaluation_msg));
			}
		}
		
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		comment_scrollview = (BorderScrollView) findViewById(R.id.comment_scrollview);
		comment_scrollview
				.setOnScrollChangedListener(new OnScrollChangedListenerSimple() {
					@Override
					public void onScrollBottom() {
						super.onScrollBottom();
						// 滚动到底部时加载下一页
						if (allNum < allCount) {
							initDataComment();
						}
					}
				});
		comment_loading=(LinearLayout) findViewById(R.id.comment_loading);
		comment_load_no_net=(LinearLayout) findViewById(R.id.comment_load_no_net);
		comment_load_no_data=(LinearLayout) findViewById(R.id.comment_load_no_data);
		comment_back=(LinearLayout) findViewById(R.id.comment_back_logo);
		comment_back.setOnClickListener(this);
		comment_storename=(TextView) findViewById(R.id.comment_storename);
		
		comment_listview_linearlayout = (LinearLayout) findViewById(R.id.comment_listview_linearlayout);
	
	}
	
	
	
	
	/**
	 * Posts storeId, currentPage and size as form parameters; all UI changes happen in the
	 * callbacks, which afinal delivers back for view updates.
	 */
	private void initDataComment()
	{
		String url = "http://api.shop.example:10086/o2oapi//comment/storemore";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// A null store id leaves the parameter out entirely instead of sending an empty value.
		if(store.getStoreId()!=null){
			params.put("storeId", store.getStoreId().toString());
		}
		params.put("currentPage", String.valueOf(currentPage));
		params.put("size", String.valueOf(size));
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On failure the spinner is swapped for the no-network panel, and paging state is
				// left untouched.
				comment_loading.setVisibility(View.GONE);
				comment_load_no_net.setVisibility(View.VISIBLE);
			}
			@Override
			public void onStart() {
				super.onStart();
				if(loadCount==1){
					comment_loading.setVisibility(View.VISIBLE);
					loadCount++;
				}
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				BusinessCommentResults results = BussinesService.getCommentsData(t.toString());
				if(JudgeUtil.isNoEmpty(results)){
					// Server total arrives as a string and is parsed with Integer.valueOf.
					allCount=Integer.valueOf(results.getAllCount());
					currentPage+=1;
					allNum += results.getComments().size();
					comments = results.getComments();
					if(comments.size()>0 && comments != null){
						for(int i=0;i<comments.size();i++){
							// Each row is appended to the same container, so new pages accumulate
							// below earlier ones.
							dynamic_comment =  View.inflate(BussinesAllComment.this, R.layout.activity_bussines_detail_comment, null);
							comment_listview_linearlayout.addView(dynamic_comment);
							
							detial_evalution_username = (TextView)dynamic_comment.findViewById(R.id.detial_evalution_username);
							detail_evalution_time = (TextView)dynamic_comment.findViewById(R.id.detail_evalution_time);
							detail_evalution_msg = (TextView)dynamic_comment.findViewById(R.id.detail_evalution_msg);
							detail_comment_object = (TextView)dynamic_comment.findViewById(R.id.detail_comment_object);
							detail_evalution_star_liearlayout = (LinearLayout)dynamic_comment.findViewById(R.id.detail_evalution_star_liearlayout);
							detail_comment_imgs_layout = (LinearLayout)dynamic_comment.findViewById(R.id.detail_comment_imgs_layout);
							gridview_linearlayout = (LinearLayout)dynamic_comment.findViewById(R.id.gridview_linearlayout);
							img_gridview = (GridView)dynamic_comment.findViewById(R.id.img_gridview);
							
							// The photo field is a comma-separated list of file names; an empty
							// string or the literal text "null" means the comment has no photos.
							if(!(comments.get(i).getPhoto().equals("")) && !(comments.get(i).getPhoto().equals("null"))){
								String[] commentPhohtArr = comments.get(i).getPhoto().split(",");
								if(commentPhohtArr.length>0){
									for(int j=0;j<commentPhohtArr.length;j++){
										dynamic_detail_comment_img = View.inflate(BussinesAllComment.this, R.layout.activity_bussines_detail_comment_imgs, null);
										detail_comment_imgs_layout.addView(dynamic_detail_comment_img);
										comment_imgs = (ImageView)dynamic_detail_comment_img.findViewById(R.id.comment_imgs);
										
										// Each photo is requested through FinalBitmap, then
										// overwritten with the bitmap IndexService returns for the
										// same URL, while the nopic drawable sits behind it as the
										// background.
										fb.display(comment_imgs,"http://api.shop.example/data/upload/shop/comment/"+File.separator+commentPhohtArr[j]);
										Bitmap bitmap = IndexService.loadIndexPromotionImg(BussinesAllComment.this,comment_imgs, "http://api.shop.example/data/upload/shop/comment/"+File.separator+commentPhohtArr[j]);
										comment_imgs.setImageBitmap(bitmap);
										
										comment_imgs.setBackgroundResource(R.drawable.nopic);
								}
								}
								// The grid is shown only for comments with photos and gets an
								// adapter over the same file names.
								gridview_linearlayout.setVisibility(View.VISIBLE);
								dynamicGridViewAdapter = new DynamicGridViewAdapter(BussinesAllComment.this,commentPhohtArr, R.layout.activity_bussines_detail_comment_imgs);
								img_gridview.setAdapter(dynamicGridViewAdapter);
								dynamicGridViewAdapter.notifyDataSetChanged();
							}
							
							detial_evalution_username.setText(comments.get(i).getMemberName());
							
							// addTime is parsed as a long and passed to DateUtils for the
							// displayed time text.
							String strDate = DateUtils.timeStrTran1970Seconds(Long.parseLong(comments.get(i).getAddTime()));
							
							detail_evalution_time.setText(strDate);
							
							// 按会员等级显示对应图标
							if(results.getMembers().get(i).getMemberDegree().equals("0")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v0);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							if(results.getMembers().get(i).getMemberDegree().equals("1")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v1);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							if(results.getMembers().get(i).getMemberDegree().equals("2")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v2);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							if(results.getMembers().get(i).getMemberDegree().equals("3")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v3);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							if(results.getMembers().get(i).getMemberDegree().equals("4")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v4);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							if(results.getMembers().get(i).getMemberDegree().equals("5")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v5);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							if(results.getMembers().get(i).getMemberDegree().equals("6")){
								Drawable degreeIcon = getResources().getDrawable(R.drawable.evlation_group_icons_v6);
								degreeIcon.setBounds(0, 0, degreeIcon.getMinimumWidth(),degreeIcon.getMinimumHeight());
								detail_evalution_time.setCompoundDrawables(degreeIcon, null, null, null);
							}
							detail_evalution_msg.setText(comments.get(i).getComment());
							// 评分星级：亮星与灰星共5颗
							for(int k=0;k<Integer.valueOf(comments.get(i).getServerScore());k++)
							{
								dynamic_detail_comment_star =  View.inflate(BussinesAllComment.this, R.layout.activity_bussines_detail_store_score_star, null);
								detail_evalution_star_liearlayout.addView(dynamic_detail_comment_star);
								detail_evalution_storecode_dynamic_star = (ImageView)dynamic_detail_comment_star.findViewById(R.id.detail_bussines_store_code_dynamic_star);
								detail_evalution_storecode_dynamic_star.setBackgroundResource(R.drawable.star_hover);
							}
							for(int j=0;j<5-Integer.valueOf(comments.get(i).getServerScore());j++)
							{
								dynamic_detail_comment_star =  View.inflate(BussinesAllComment.this, R.layout.activity_bussines_detail_store_score_star, null);
								detail_evalution_star_liearlayout.addView(dynamic_detail_comment_star);
								detail_evalution_storecode_dynamic_star = (ImageView)dynamic_detail_comment_star.findViewById(R.id.detail_bussines_store_code_dynamic_star);
								detail_evalution_storecode_dynamic_star.setBackgroundResource(R.drawable.star);
							}
						}
						// The no-data panel is hidden again whenever a page brings rows, even if
						// an earlier response had shown it.
						comment_load_no_data.setVisibility(View.GONE);
						comment_loading.setVisibility(View.GONE);
					}	
					else
					{
						// A successful response with an empty comment list shows the no-data
						// panel.
						comment_load_no_data.setVisibility(View.VISIBLE);
						comment_loading.setVisibility(View.GONE);
					}
				}else
				{
					// Taken when the parsed results fail JudgeUtil.isNoEmpty.
					comment_load_no_data.setVisibility(View.VISIBLE);
					comment_loading.setVisibility(View.GONE);
				}
			}	 
		});
	}
	
	/**
	 * 点击触发的事件
	 */
	@Override
	public void onClick(View v) {
		// Only the back layout is registered; it closes the activity.
		switch (v.getId()) {
			case R.id.comment_back_logo:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Left empty; paging is driven by the BorderScrollView bottom callback instead.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
