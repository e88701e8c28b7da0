/*
 * Lets the user rate a finished order on goods, environment and service with one to five stars
 * each, write a comment, attach pictures in three slots, and submit. onCreate reads the
 * BatchPayment from the launching intent, fills the store header and one inflated row per order
 * item, and routes every star, slot and button to onClick. Star taps set a score and call
 * addAllScore, which shows the truncated mean as the overall rating; slots are filled in
 * onActivityResult and their file paths gathered in imagePaths. Submission runs through handler:
 * without pictures a single FinalHttp post carries the rating, otherwise UploadUtil sends one
 * request per picture and onUploadDone feeds each reply back to handler, which closes the screen
 * with result code 21 once every reply has succeeded.
 */
package com.zendavik.wula.ui.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.model.mine.BatchPayment;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.JudgeUtil;
import com.zendavik.wula.utils.photos.UploadUtil;
import com.zendavik.wula.utils.photos.activity.AlbumsActivity;
import com.zendavik.wula.utils.photos.bean.PhotoUpImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 订单列表评论评分页面
 */
public class MineOrderEvalationActivity extends Activity implements View.OnClickListener,
		UploadUtil.OnUploadProcessListener {
	/**
	 * Created by toUploadFile for the whole submission and dismissed by whichever reply ends it,
	 * success or failure; it is null until the first submission.
	 */
	private ProgressDialog progressDialog;
	//提交评价
	protected static final int TO_UPLOAD_FILE = 1;
	
	//告诉handler图片上传完毕了,可以show
	protected static final int UPLOAD_FILE_DONE = 2;
	/** 上传初始 */
	private static final int UPLOAD_INIT_PROCESS = 4;
	/** 上传中 */
	private static final int UPLOAD_IN_PROCESS = 5;
	/** 上传完成 */
	private static final int UPLOAD_FINISH_PROCESS = 6;
	
	/**获得照片*/
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/**从相册中选择*/
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	/**调用图片管理获取图片*/
	public static final int TO_SELECT_PHOTO = 3;
	/**
     * 本地存储目录
     */
	public static final String localpath = Environment.getExternalStorageDirectory().getPath() + File.separatorChar +"msapp";
	private static File PHOTO_DIR = null;
	public static String take_photo_save_path =localpath+"/";
	/**拍照图片Uri*/
	private Uri photoUri;
	/**当前照片文件*/
	private File mCurrentPhotoFile;
	/** 用来标识请求照相功能的activity */
	private static final int CAMERA_WITH_DATA = 1;
	public static String fileName;
	/**商品评分*/
	private int goods_score =1;
	/**环境评分*/
	private int environment_score =1;
	/**服务评分*/
	private int server_score = 1;
	/**总评分*/
	private int all_score = 0;
	/**综合评分*/
	private int amount_score =0;
	/**评论列表*/
	private LinearLayout order_list_view;
	/**
	 * Reassigned to each row that initData inflates, so after initData it refers to the row of the
	 * last order item.
	 */
	private View dynamic_order_evalation_view;
	/**商品名称*/
	private TextView goods_name;
	/**商品数量*/
	private TextView goods_num;
	/**商品单价*/
	private TextView goods_price;
	/**返回*/
	private ImageView order_evalation_back;
	/**完成*/
	private LinearLayout order_eval_finish;
	/**店铺选中*/
	private RelativeLayout order_evalation_msg_rel;
	/**店铺图片*/
	private ImageView order_evalation_img;
	/**订单价格*/
	private TextView order_evalation_price;
	/**店铺名称*/
	private TextView order_evalation_store_name;
	/**店铺描述*/
	private TextView order_evalation_store_desc;
	/**图片缓存工具*/
	private FinalBitmap finalBitmap;
	/**服务质量标识*/
	private ImageView server_star_1,server_star_2,server_star_3,server_star_4,server_star_5;
	/**环境质量标识*/
	private ImageView environment_star_1,environment_star_2,environment_star_3,environment_star_4,environment_star_5;
	/**商品评分标识*/
	private ImageView goods_star_1,goods_star_2,goods_star_3,goods_star_4,goods_star_5;
	/**综合评分标识*/
	private ImageView all_score_star_1,all_score_star_2,all_score_star_3,all_score_star_4,all_score_star_5;
	/**拍摄上传图片*/
	private ImageView btn_take_photo,select_pic_1_img,select_pic_2_img;
	/**照片删除按钮*/
	private ImageView del_img_1,del_img_2,del_img_3;
	/**评论内容*/
	private EditText eval_content;
	/**照片上传1图片*/
	private String image_Pic_1 ="";
	/**照片上传2图片*/
	private String image_Pic_2 ="";
	/**照片上传3图片*/
	private String image_Pic_3 ="";
	/**入参信息*/
	private Intent intent;
	/**Bundle*/
	private Bundle bundle;
	/**传递的实体类*/
	private BatchPayment batchPayment;
	/**相册选中的图片*/
	private PhotoUpImageItem selectImage;
	/**
	 * Universal Image Loader instance, used with options to show album pictures in the three
	 * slots.
	 */
	private ImageLoader imageLoader;
	/**
	 * Built in initView: nopic is shown while loading, for an empty URI and on failure, and
	 * decoded images are cached in memory and on disc.
	 */
	private DisplayImageOptions options;
	/**
	 * Paths to send, one per filled slot, in fill order; image_Pic_1, image_Pic_2 and image_Pic_3
	 * remember each slot's entry so a replace or delete can remove it by value. toUploadFile sends
	 * one request per entry, and its size is the count handler waits for.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	/**已上传成功的图片数*/
	private int uploadCount;
	
	/**
	 * Builds the screen; the launching intent must carry the batchPayment extra, because initView
	 * and initData read it with no null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine_order_evalation);
		//获取图片加载实类
		imageLoader = ImageLoader.getInstance();
		//获取图片缓存工具
		finalBitmap = FinalBitmap.create(this);
		
		// Order matters: initIntent sets batchPayment, which initView reads for the header, and
		// initView finds order_list_view, into which initData then adds rows.
		initIntent();
		initView();
		initData();
	}
	/**
	 * Adds one row per entry of getGoodsRealOrder(); for an item with order count 2 and price 15
	 * the row shows 2 followed by the copies string and 15 followed by the yuan string.
	 */
	private void initData() {
		//遍历订单商品
		for(int i = 0 ;i <batchPayment.getGoodsRealOrder().size() ;i++){
			// With a null root the row's own root layout attributes are not applied; addView gives
			// it order_list_view's default layout params.
			dynamic_order_evalation_view = View.inflate(this, R.layout.activity_mine_order_evalation_goos_list, null);
			order_list_view.addView(dynamic_order_evalation_view);
			//获取资源
			goods_name = (TextView) dynamic_order_evalation_view.findViewById(R.id.goods_name);
			goods_num = (TextView) dynamic_order_evalation_view.findViewById(R.id.goods_num);
			goods_price = (TextView) dynamic_order_evalation_view.findViewById(R.id.goods_price);
			//信息展示
			goods_name.setText(batchPayment.getGoodsRealOrder().get(i).getGrName());
			goods_num.setText(batchPayment.getGoodsRealOrder().get(i).getOrderNum()+ getResources().getString(R.string.common_copies));
			goods_price.setText(batchPayment.getGoodsRealOrder().get(i).getGrPrice()+ getResources().getString(R.string.common_yuan));
		}
	}
	/**
	 * Each check stops at the first missing level and leaves batchPayment null; bundle keeps the
	 * launching extras, and onClick reuses that bundle for the second album slot.
	 */
	private void initIntent() {
		if(null != getIntent()){
			intent = getIntent();
			if(null !=intent.getExtras()){
				bundle = intent.getExtras();
				if(null != bundle.getSerializable("batchPayment")){
					batchPayment = (BatchPayment) bundle.getSerializable("batchPayment");
				}
			}
		}
	}
	// 设置加载图片配置
	private void initView() {
		// Besides building options and wiring listeners, this fills the header from batchPayment:
		// the store picture from a fixed base address plus getStoresmg().getPic(), the store name,
		// and the first order item's name as the description, so the order list needs at least one
		// item or get(0) throws.
		options = new DisplayImageOptions.Builder() 
		.showStubImage(R.drawable.nopic)
		.showImageForEmptyUri(R.drawable.nopic)
		.showImageOnFail(R.drawable.nopic)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		/**评论内容*/
		eval_content = (EditText) findViewById(R.id.eval_content);
		/**完成*/
		order_eval_finish = (LinearLayout) findViewById(R.id.order_eval_finish);
		//拍摄图片删除
		del_img_1 = (ImageView) findViewById(R.id.del_img_1);
		del_img_2 = (ImageView) findViewById(R.id.del_img_2);
		del_img_3 = (ImageView) findViewById(R.id.del_img_3);
		order_eval_finish.setOnClickListener(this);
		del_img_1.setOnClickListener(this);
		del_img_2.setOnClickListener(this);
		del_img_3.setOnClickListener(this);
		/**返回*/
		order_evalation_back = (ImageView) findViewById(R.id.order_evalation_back);
		/**店铺选中*/
		order_evalation_msg_rel = (RelativeLayout) findViewById(R.id.order_evalation_msg_rel);
		/**店铺图片*/
		order_evalation_img = (ImageView) findViewById(R.id.order_evalation_img);
		/**订单价格*/
		order_evalation_price = (TextView) findViewById(R.id.order_evalation_price);
		/**店铺名称*/
		order_evalation_store_name = (TextView) findViewById(R.id.order_evalation_store_name);
		/**店铺描述*/
		order_evalation_store_desc = (TextView) findViewById(R.id.order_evalation_store_desc);
		//网络图片加载
		finalBitmap.display(order_evalation_img, "http://www.shop.example/data/upload/shop/store/" +File.separator+ batchPayment.getStoresmg().getPic());
		//设置信息
		/**店铺名称*/
		order_evalation_store_name.setText(batchPayment.getStoreName());
		/**店铺描述*/
		order_evalation_store_desc.setText(batchPayment.getGoodsRealOrder().get(0).getGrName());
		/**评论列表*/
		order_list_view = (LinearLayout) findViewById(R.id.order_list_view);
		/**服务质量标识*/
		server_star_1 = (ImageView) findViewById(R.id.server_star_1);
		server_star_2 = (ImageView) findViewById(R.id.server_star_2);
		server_star_3 = (ImageView) findViewById(R.id.server_star_3);
		server_star_4 = (ImageView) findViewById(R.id.server_star_4);
		server_star_5 = (ImageView) findViewById(R.id.server_star_5);
		// All five stars of a group share onClick, where the tapped star's id decides the score.
		server_star_1.setOnClickListener(this);
		server_star_2.setOnClickListener(this);
		server_star_3.setOnClickListener(this);
		server_star_4.setOnClickListener(this);
		server_star_5.setOnClickListener(this);
		/**环境质量标识*/
		environment_star_1 = (ImageView) findViewById(R.id.environment_star_1);
		environment_star_2 = (ImageView) findViewById(R.id.environment_star_2);
		environment_star_3 = (ImageView) findViewById(R.id.environment_star_3);
		environment_star_4 = (ImageView) findViewById(R.id.environment_star_4);
		environment_star_5 = (ImageView) findViewById(R.id.environment_star_5);
		environment_star_1.setOnClickListener(this);
		environment_star_2.setOnClickListener(this);
		environment_star_3.setOnClickListener(this);
		environment_star_4.setOnClickListener(this);
		environment_star_5.setOnClickListener(this);
		/**商品评分标识*/
		goods_star_1 = (ImageView) findViewById(R.id.goods_star_1);
		goods_star_2 = (ImageView) findViewById(R.id.goods_star_2);
		goods_star_3 = (ImageView) findViewById(R.id.goods_star_3);
		goods_star_4 = (ImageView) findViewById(R.id.goods_star_4);
		goods_star_5 = (ImageView) findViewById(R.id.goods_star_5);
		goods_star_1.setOnClickListener(this);
		goods_star_2.setOnClickListener(this);
		goods_star_3.setOnClickListener(this);
		goods_star_4.setOnClickListener(this);
		goods_star_5.setOnClickListener(this);
		/**综合评分标识*/
		all_score_star_1 = (ImageView) findViewById(R.id.all_score_star_1);
		all_score_star_2 = (ImageView) findViewById(R.id.all_score_star_2);
		all_score_star_3 = (ImageView) findViewById(R.id.all_score_star_3);
		all_score_star_4 = (ImageView) findViewById(R.id.all_score_star_4);
		all_score_star_5 = (ImageView) findViewById(R.id.all_score_star_5);
		
		// The all_score stars get no click listener; only addAllScore repaints them.
		order_evalation_back.setOnClickListener(this);
		order_evalation_msg_rel.setOnClickListener(this);
		
		// Three picture slots: btn_take_photo opens the camera screen, the other two open the
		// album, and del_img_1, del_img_2 and del_img_3 clear them in that order.
		btn_take_photo = (ImageView) findViewById(R.id.btn_take_photo);
		select_pic_1_img = (ImageView) findViewById(R.id.select_pic_1_img);
		select_pic_2_img = (ImageView) findViewById(R.id.select_pic_2_img);
		btn_take_photo.setOnClickListener(this);
		select_pic_1_img.setOnClickListener(this);
		select_pic_2_img.setOnClickListener(this);
	}
	// 设置综合得分
		private  void addAllScore(){
			//综合得分
			all_score = goods_score +environment_score+server_score;
			// Integer division truncates the mean: goods 5, environment 4 and service 2 sum to 11,
			// and 11/3 gives 3 yellow stars. Each score lies in 1 to 5, so the sum is 3 to 15 and
			// the mean 1 to 5, and exactly one branch below repaints all five stars.
			amount_score = all_score/3;
			if(amount_score ==1){
				all_score_star_1.setImageResource(R.drawable.yellow_start);
				all_score_star_2.setImageResource(R.drawable.gray_start);
				all_score_star_3.setImageResource(R.drawable.gray_start);
				all_score_star_4.setImageResource(R.drawable.gray_start);
				all_score_star_5.setImageResource(R.drawable.gray_start);
			}
			if(amount_score ==2){
				all_score_star_1.setImageResource(R.drawable.yellow_start);
				all_score_star_2.setImageResource(R.drawable.yellow_start);
				all_score_star_3.setImageResource(R.drawable.gray_start);
				all_score_star_4.setImageResource(R.drawable.gray_start);
				all_score_star_5.setImageResource(R.drawable.gray_start);
			}
			if(amount_score ==3){
				all_score_star_1.setImageResource(R.drawable.yellow_start);
				all_score_star_2.setImageResource(R.drawable.yellow_start);
				all_score_star_3.setImageResource(R.drawable.yellow_start);
				all_score_star_4.setImageResource(R.drawable.gray_start);
				all_score_star_5.setImageResource(R.drawable.gray_start);
			}
			if(amount_score ==4){
				all_score_star_1.setImageResource(R.drawable.yellow_start);
				all_score_star_2.setImageResource(R.drawable.yellow_start);
				all_score_star_3.setImageResource(R.drawable.yellow_start);
				all_score_star_4.setImageResource(R.drawable.yellow_start);
				all_score_star_5.setImageResource(R.drawable.gray_start);
			}
			if(amount_score ==5){
				all_score_star_1.setImageResource(R.drawable.yellow_start);
				all_score_star_2.setImageResource(R.drawable.yellow_start);
				all_score_star_3.setImageResource(R.drawable.yellow_start);
				all_score_star_4.setImageResource(R.drawable.yellow_start);
				all_score_star_5.setImageResource(R.drawable.yellow_start);
			}
		}
	
		/**
		 * Single dispatcher for every listener set in initView, chosen by view id.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//返回
			case R.id.order_evalation_back:
				finish();
				break;
			//完成
			case R.id.order_eval_finish :
				// Only the comment text is checked here, so a missing comment is reported before a
				// missing rating.
				if(JudgeUtil.isNoEmpty(eval_content.getText().toString())){
					// Goes through handler rather than calling toUploadFile directly; handler
					// refuses while amount_score is still 0, which lasts until some star is
					// tapped, because the three scores start at 1 but addAllScore has not yet run.
					handler.sendEmptyMessage(TO_UPLOAD_FILE);
					
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.evalation_please_input), Toast.LENGTH_SHORT).show();
				}
				break;
				/**服务质量标识*/
			case R.id.server_star_1:
				server_star_1.setImageResource(R.drawable.yellow_start);
				server_star_2.setImageResource(R.drawable.gray_start);
				server_star_3.setImageResource(R.drawable.gray_start);
				server_star_4.setImageResource(R.drawable.gray_start);
				server_star_5.setImageResource(R.drawable.gray_start);
				server_score =1;
				addAllScore();
				break;
			case R.id.server_star_2:
				server_star_1.setImageResource(R.drawable.yellow_start);
				server_star_2.setImageResource(R.drawable.yellow_start);
				server_star_3.setImageResource(R.drawable.gray_start);
				server_star_4.setImageResource(R.drawable.gray_start);
				server_star_5.setImageResource(R.drawable.gray_start);
				server_score =2;
				addAllScore();
				break;
			case R.id.server_star_3:
				server_star_1.setImageResource(R.drawable.yellow_start);
				server_star_2.setImageResource(R.drawable.yellow_start);
				server_star_3.setImageResource(R.drawable.yellow_start);
				server_star_4.setImageResource(R.drawable.gray_start);
				server_star_5.setImageResource(R.drawable.gray_start);
				server_score =3;
				addAllScore();
				break;
			case R.id.server_star_4:
				server_star_1.setImageResource(R.drawable.yellow_start);
				server_star_2.setImageResource(R.drawable.yellow_start);
				server_star_3.setImageResource(R.drawable.yellow_start);
				server_star_4.setImageResource(R.drawable.yellow_start);
				server_star_5.setImageResource(R.drawable.gray_start);
				server_score =4;
				addAllScore();
				break;
			case R.id.server_star_5:
				server_star_1.setImageResource(R.drawable.yellow_start);
				server_star_2.setImageResource(R.drawable.yellow_start);
				server_star_3.setImageResource(R.drawable.yellow_start);
				server_star_4.setImageResource(R.drawable.yellow_start);
				server_star_5.setImageResource(R.drawable.yellow_start);
				server_score =5;
				addAllScore();
				break;
				/**环境质量标识*/
			case R.id.environment_star_1:
				environment_star_1.setImageResource(R.drawable.yellow_start);
				environment_star_2.setImageResource(R.drawable.gray_start);
				environment_star_3.setImageResource(R.drawable.gray_start);
				environment_star_4.setImageResource(R.drawable.gray_start);
				environment_star_5.setImageResource(R.drawable.gray_start);
				environment_score =1;
				addAllScore();
				break;
			case R.id.environment_star_2:
				environment_star_1.setImageResource(R.drawable.yellow_start);
				environment_star_2.setImageResource(R.drawable.yellow_start);
				environment_star_3.setImageResource(R.drawable.gray_start);
				environment_star_4.setImageResource(R.drawable.gray_start);
				environment_star_5.setImageResource(R.drawable.gray_start);
				environment_score =2;
				addAllScore();
				break;
			case R.id.environment_star_3:
				environment_star_1.setImageResource(R.drawable.yellow_start);
				environment_star_2.setImageResource(R.drawable.yellow_start);
				environment_star_3.setImageResource(R.drawable.yellow_start);
				environment_star_4.setImageResource(R.drawable.gray_start);
				environment_star_5.setImageResource(R.drawable.gray_start);
				environment_score =3;
				addAllScore();
				break;
			case R.id.environment_star_4:
				environment_star_1.setImageResource(R.drawable.yellow_start);
				environment_star_2.setImageResource(R.drawable.yellow_start);
				environment_star_3.setImageResource(R.drawable.yellow_start);
				environment_star_4.setImageResource(R.drawable.yellow_start);
				environment_star_5.setImageResource(R.drawable.gray_start);
				environment_score =4;
				addAllScore();
				break;
			case R.id.environment_star_5:
				environment_star_1.setImageResource(R.drawable.yellow_start);
				environment_star_2.setImageResource(R.drawable.yellow_start);
				environment_star_3.setImageResource(R.drawable.yellow_start);
				environment_star_4.setImageResource(R.drawable.yellow_start);
				environment_star_5.setImageResource(R.drawable.yellow_start);
				environment_score =5;
				addAllScore();
				break;
				/**商品评分标识*/
			case R.id.goods_star_1:
				goods_star_1.setImageResource(R.drawable.yellow_start);
				goods_star_2.setImageResource(R.drawable.gray_start);
				goods_star_3.setImageResource(R.drawable.gray_start);
				goods_star_4.setImageResource(R.drawable.gray_start);
				goods_star_5.setImageResource(R.drawable.gray_start);
				goods_score =1;
				addAllScore();
				break;
			case R.id.goods_star_2:
				goods_star_1.setImageResource(R.drawable.yellow_start);
				goods_star_2.setImageResource(R.drawable.yellow_start);
				goods_star_3.setImageResource(R.drawable.gray_start);
				goods_star_4.setImageResource(R.drawable.gray_start);
				goods_star_5.setImageResource(R.drawable.gray_start);
				goods_score =2;
				addAllScore();
				break;
			case R.id.goods_star_3:
				goods_star_1.setImageResource(R.drawable.yellow_start);
				goods_star_2.setImageResource(R.drawable.yellow_start);
				goods_star_3.setImageResource(R.drawable.yellow_start);
				goods_star_4.setImageResource(R.drawable.gray_start);
				goods_star_5.setImageResource(R.drawable.gray_start);
				goods_score =3;
				addAllScore();
				break;
			case R.id.goods_star_4:
				goods_star_1.setImageResource(R.drawable.yellow_start);
				goods_star_2.setImageResource(R.drawable.yellow_start);
				goods_star_3.setImageResource(R.drawable.yellow_start);
				goods_star_4.setImageResource(R.drawable.yellow_start);
				goods_star_5.setImageResource(R.drawable.gray_start);
				goods_score =4;
				addAllScore();
				break;
			case R.id.goods_star_5:
				goods_star_1.setImageResource(R.drawable.yellow_start);
				goods_star_2.setImageResource(R.drawable.yellow_start);
				goods_star_3.setImageResource(R.drawable.yellow_start);
				goods_star_4.setImageResource(R.drawable.yellow_start);
				goods_star_5.setImageResource(R.drawable.yellow_start);
				goods_score =5;
				addAllScore();
				break;
				//拍摄获取图片
			case R.id.btn_take_photo :
				// Declared inside the switch block, this local hides the intent field and stays in
				// scope for the later cases, which assign it before use. The camera screen answers
				// with RESULT_OK and a photo_path extra or with code 33 and a selectImage item.
				Intent intent = new Intent(getApplicationContext(), MineEvalutionCrameActivity.class);
				startActivityForResult(intent, TO_SELECT_PHOTO);
				break;
			// Clearing the camera slot restores the camera icon, hides its delete button and drops
			// image_Pic_3's path from imagePaths.
			case R.id.del_img_1 :
				btn_take_photo.setImageResource(R.drawable.evl_camera_img);
				del_img_1.setVisibility(View.GONE);
				imagePaths.remove(image_Pic_3);
				break;
			// Opens the album for slot 1 with a new bundle holding selectPic 1, which also
			// replaces the bundle field; the answer comes back as request 23 with result code 21.
			case R.id.select_pic_1_img : 
				intent = new Intent(getApplicationContext(), AlbumsActivity.class);
				bundle = new Bundle();
				bundle.putInt("selectPic", 1);
				intent.putExtras(bundle);
				startActivityForResult(intent,23);
				break;
			// Clears slot 1, whose path is image_Pic_1.
			case R.id.del_img_2 :
				select_pic_1_img.setImageResource(R.drawable.evl_add_img);
				del_img_2.setVisibility(View.GONE);
				imagePaths.remove(image_Pic_1);
				break;
			// Unlike slot 1, this puts selectPic 2 into the existing bundle field, so any keys
			// already in it go along as well; the answer comes back as request 24 with result code
			// 22.
			case R.id.select_pic_2_img : 
				intent = new Intent(getApplicationContext(), AlbumsActivity.class);
				bundle.putInt("selectPic", 2);
				intent.putExtras(bundle);
				startActivityForResult(intent,24);
				break;
			// Clears slot 2, whose path is image_Pic_2.
			case R.id.del_img_3 :
				select_pic_2_img.setImageResource(R.drawable.evl_add_img);
				del_img_3.setVisibility(View.GONE);
				imagePaths.remove(image_Pic_2);
				break;
			default:
				break;
			}
			
		}
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				//添加总分
				addAllScore();
			}
		};
		/**
		 * Created by a field initializer while the activity is built on the main thread, so its
		 * messages are handled there; it takes the submit request, each picture reply and the
		 * closing toast.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				/**提交评价*/
				case TO_UPLOAD_FILE:
					// amount_score is 0 only before the first star tap, since addAllScore always
					// yields 1 to 5.
					if(amount_score != 0){
						toUploadFile();
					}else{
						Toast.makeText(getApplicationContext(), "请进行评分!", Toast.LENGTH_SHORT).show(); 
					}
					break;
				/**图片上传完毕*/
				case UPLOAD_FILE_DONE:
					// One reply per photo. The rating is done once every photo is in; a failed one
					// keeps the screen open, so that it can be submitted again.
					String result = "";
					// On a parse error or a missing key, result keeps its initial value, which is
					// not "true", so the reply is handled as a failure.
					try {
						result = new JSONObject(msg.obj.toString()).getString("result");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Because of the else-if, uploadCount grows only on success; with three
					// pictures the replies true, true, true take it to 1, 2 and 3, and the third
					// equals imagePaths.size(), so the screen closes.
					if(!result.equals("true")){
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "评价失败!", Toast.LENGTH_SHORT).show();
					}else if(++uploadCount == imagePaths.size()){
						// Queued before finish(); finish does not remove queued messages, and the
						// toast uses the application context.
						handler.sendEmptyMessage(UPLOAD_FINISH_PROCESS);
						progressDialog.dismiss();
						// The same result code 21 as the successful no-picture post.
						setResult(21);
						finish();
					}
					break;
				/**评论完成*/
				case UPLOAD_FINISH_PROCESS:
					// This message is sent once the server has taken every photo.
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.order_evalation_success), Toast.LENGTH_SHORT).show();
					break;
					
				default:
					break;
				}};
		};

		/**
		 * Sends the rating either as a single FinalHttp post or as one UploadUtil request per
		 * collected picture, behind one progress dialog.
		 */
		private void toUploadFile()
		{
			// Non-indeterminate and cancelable; no cancel listener is set, so backing out of the
			// dialog does not stop requests already sent.
			progressDialog = ProgressDialog.show(this, "", "正在提交，请稍等!", false, true);
			String fileKey = "img";
			UploadUtil uploadUtil = UploadUtil.getInstance();
			// Registered before any upload starts so that no reply is lost; every reply then
			// arrives at onUploadDone.
			uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
			FinalHttp finalHttp = new FinalHttp();
			AjaxParams ajaxParams =new AjaxParams();
			// params goes to UploadUtil and ajaxParams goes to FinalHttp. Both carry the same six
			// fields, so any field added to one belongs in the other too.
			Map<String, String> params = new HashMap<String, String>();
			// getBpId() must not be null, as toString() is called on it.
			params.put("bpId", batchPayment.getBpId().toString());
			params.put("comment",eval_content.getText().toString());
			params.put("goodsScore",String.valueOf(goods_score));
			params.put("envScore",String.valueOf(environment_score));
			params.put("serverScore",String.valueOf(server_score));
			params.put("amountScore",String.valueOf(amount_score));
			ajaxParams.put("bpId", batchPayment.getBpId().toString());
			ajaxParams.put("comment",eval_content.getText().toString());
			ajaxParams.put("goodsScore",String.valueOf(goods_score));
			ajaxParams.put("envScore",String.valueOf(environment_score));
			ajaxParams.put("serverScore",String.valueOf(server_score));
			ajaxParams.put("amountScore",String.valueOf(amount_score));
			String RequestURL = null;
			if(JudgeUtil.isNoEmpty(imagePaths) && imagePaths.size()>0){
				RequestURL = "http://www.shop.example:10086/o2oapi//comment/saveimg";
				// Reset before sending so the count of successful replies starts from zero, also
				// on a resubmit after a failure.
				uploadCount = 0;
				for(int i =0;i<imagePaths.size() ;i++){
					// Each collected path becomes its own upload request, and every request
					// carries the same score and comment fields. Each reply comes back through
					// onUploadDone.
					uploadUtil.uploadFile( imagePaths.get(i),fileKey, RequestURL,params);
				}
			}else{
				// 评价提交
				RequestURL = "http://www.shop.example:10086/o2oapi//comment/save";
				// Without pictures, this one post carries the six fields and its callbacks end the
				// submission themselves, without going through handler.
				finalHttp.post(RequestURL, ajaxParams, new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Dismissing leaves the screen open for another try.
						progressDialog.dismiss();
						Toast.makeText(getApplicationContext(), "评价失败!", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							// Success needs a JSON body whose result equals "true"; any other
							// value or a parse error shows the failure toast and keeps the screen
							// open.
							JSONObject jsonobject = new JSONObject(t.toString());
							String result = jsonobject.getString("result");
							if(result.equals("true")){
								Toast.makeText(getApplicationContext(), "评价成功!", Toast.LENGTH_SHORT).show();
								setResult(21);
								finish();
							}else{
								Toast.makeText(getApplicationContext(), "评价失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), "评价失败!", Toast.LENGTH_SHORT).show();
						}
						// Runs on every path; finish() only schedules the close, so the dialog is
						// still dismissed before the activity goes away.
						progressDialog.dismiss();
					}
				});	
			}
		}
		
	/**
	 * Called once per picture request; the reply body goes to handler as UPLOAD_FILE_DONE so
	 * counting and UI work happen on handler's thread. responseCode is not used, and success is
	 * judged from the body alone.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		msg.what = UPLOAD_FILE_DONE;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Left empty, so the dialog shows no per-picture progress.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
	}

	@Override
	public void initUpload(int fileSize) {
	}
	/**
	 * Fills one picture slot from a returning screen: TO_SELECT_PHOTO with RESULT_OK (a path
	 * string) or 33 (a PhotoUpImageItem) for the camera slot, 23 with 21 for slot 1, and 24 with
	 * 22 for slot 2; any other pair only reaches super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_SELECT_PHOTO:
				// 取得相片的路径做处理
				String filepath = data.getStringExtra("photo_path");
				// Removing the slot's previous path first keeps at most one entry per slot; on the
				// first fill the initial value matches no stored path and nothing is removed.
				imagePaths.remove(image_Pic_3);
				image_Pic_3 = filepath;
				Bitmap bitmap =BitmapFactory.decodeFile(filepath);
				btn_take_photo.setImageBitmap(bitmap);
				btn_take_photo.setScaleType(ImageView.ScaleType.FIT_XY);
				del_img_1.setVisibility(View.VISIBLE);
				// Each slot's picture replaces the one it held. When the list is non-empty,
				// toUploadFile sends one request per entry.
				imagePaths.add(filepath);
				
				break;
			}
		}
		// Result code 33 is a custom code, not RESULT_OK, so this branch is tested apart from the
		// switch above and fills the camera slot.
		if(requestCode == TO_SELECT_PHOTO && resultCode == 33){
			selectImage = (PhotoUpImageItem) data.getExtras().getSerializable("selectImage");
			//设置图片显示
			imageLoader.displayImage("file://" + selectImage.getImagePath(), btn_take_photo, options);
			btn_take_photo.setScaleType(ImageView.ScaleType.FIT_XY);
			del_img_1.setVisibility(View.VISIBLE);
			// ArrayList.remove(Object) drops only the first equal entry, so when two slots hold
			// the same path one copy stays.
			imagePaths.remove(image_Pic_3);
			image_Pic_3 = selectImage.getImagePath();
			imagePaths.add(selectImage.getImagePath());
		}
		// Same steps for slot 1, tracked by image_Pic_1 and cleared by del_img_2.
		if(requestCode == 23 && resultCode == 21){
			selectImage = (PhotoUpImageItem) data.getExtras().getSerializable("selectImage");
			//设置图片显示
			imageLoader.displayImage("file://" + selectImage.getImagePath(), select_pic_1_img, options);
			select_pic_1_img.setScaleType(ImageView.ScaleType.FIT_XY);
			del_img_2.setVisibility(View.VISIBLE);
			imagePaths.remove(image_Pic_1);
			image_Pic_1 = selectImage.getImagePath();
			imagePaths.add(selectImage.getImagePath());
		}
		// Same steps for slot 2, tracked by image_Pic_2 and cleared by del_img_3.
		if(requestCode == 24 && resultCode == 22){
			selectImage = (PhotoUpImageItem) data.getExtras().getSerializable("selectImage");
			//设置图片显示
			imageLoader.displayImage("file://" + selectImage.getImagePath(), select_pic_2_img, options);
			select_pic_2_img.setScaleType(ImageView.ScaleType.FIT_XY);
			del_img_3.setVisibility(View.VISIBLE);
			imagePaths.remove(image_Pic_2);
			image_Pic_2 = selectImage.getImagePath();
			imagePaths.add(selectImage.getImagePath());
		}
		// Called for every result, after the slot handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 照相获取图片
	 */
	private void takePhoto() {
		// Goes on only when external storage is mounted; otherwise a long toast reports that the
		// card is absent.
		if (Environment.getExternalStorageState().equals( // 判断包含'external
															// storage'的字符串
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 下面这句指定调用相机拍照后的照片存储的路径
			ContentValues values = new ContentValues();
			// Inserting an empty row into the external images table yields a content URI; passed
			// as EXTRA_OUTPUT, it makes the camera write the full picture there instead of
			// returning a thumbnail. The answer comes back under request code CAMERA_WITH_DATA.
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}
}
