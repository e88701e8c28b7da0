/*
 * Lets the user choose a location by moving a map. The device's own location fix centers the map
 * once and adds a marker. Each time the map stops moving, the pixel at the middle of the map area
 * is turned into coordinates and reverse-geocoded. The address that comes back is stored in
 * AppContext and in backAddress. Leaving through back or choose saves the center coordinates to
 * AppContext and broadcasts the address under the action constant. The zoom buttons work within
 * the map's 4–17 limits, and refresh restarts location tracking.
 */
package com.zendavik.wula.ui.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zendavik.wula.task.AppContext;
import com.zendavik.wula.ui.R;
import com.zendavik.wula.utils.CommonTools;

/**
 * 地图选点定位，将地图中心点的地址和经纬度广播回去
 */
public class IndexSearchLocation extends Activity implements View.OnClickListener{

    // 定位相关
    LocationClient mLocClient;
    /**
     * Registered with every LocationClient that initBaiduMap creates, including the ones created
     * by a refresh.
     */
    public MyLocationListener myListener = new MyLocationListener();
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Only the first fix after the screen opens moves the map to the device location.
     */
    boolean isFirstLoc = true;// 是否首次定位
    BitmapDescriptor mCurrentMarker;
    RadioGroup.OnCheckedChangeListener radioButtonListener;
    Button requestLocButton;
    /**
     * Set by the refresh button and never cleared, so after a refresh every later fix recenters
     * the map and hides the progress overlay.
     */
    boolean isRefresh = false;
    private String locationAddr;
    private ImageView location_back,zoom_in,zoom_out,btn_refresh,map_loading;
    private TextView location_choose;
    private RelativeLayout process_img;
    /**
     * Stays null until the first map movement finishes. The back and choose buttons both read its
     * coordinates, and leave the kept location as it was while it is null.
     */
    private LatLng centerLatLng;
    boolean isTouch = false;
    /**
     * Replaced by a new GeoCoder each time a map move finishes; every instance uses the same
     * listener.
     */
    private GeoCoder mSearch = null; // 搜索模块
    /**
     * The last non-empty reverse-geocoded address, sent as the "address" extra; it stays null if
     * no lookup has succeeded yet.
     */
    private String backAddress;
    /**
     * Pixel coordinates of the middle of the map area, set once by initScreenWH before any map
     * callback can read them.
     */
    private int point_x,point_y;
    /**
     * Broadcast action whose intent carries the chosen address under the "address" extra.
     */
    public static final String action = "com.zendavik.wula.ui.activity.bussinesactivity.broadcast";
    public static final String actionlatlng = "com.zendavik.wula.ui.activity.bussinesactivity.actionlatlng";
    private Intent intent;
    private AppContext appContext;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_index_location);
        // The cast only succeeds if the application object is an AppContext, which holds the
        // chosen address and coordinates.
        appContext = (AppContext)getApplicationContext();
        
        location_back = (ImageView)findViewById(R.id.location_back);
        location_choose = (TextView)findViewById(R.id.location_choose);
        zoom_in = (ImageView)findViewById(R.id.zoom_in);
        zoom_out = (ImageView)findViewById(R.id.zoom_out);
        btn_refresh = (ImageView)findViewById(R.id.btn_refresh);
        map_loading = (ImageView)findViewById(R.id.map_loading);
        process_img = (RelativeLayout)findViewById(R.id.process_img);
        location_back.setOnClickListener(this);
        location_choose.setOnClickListener(this);
        zoom_in.setOnClickListener(this);
        zoom_out.setOnClickListener(this);
        btn_refresh.setOnClickListener(this);
        //初始化屏幕宽高
        initScreenWH();
        
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        
        mBaiduMap = mMapView.getMap();
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //隐藏加减按钮
        mMapView.removeViewAt(1);
        //隐藏水印图片
        mMapView.removeViewAt(2);
        //隐藏缩放控件改用自有控制视图
        mMapView.showZoomControls(false);
        
        //初始化动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.common_round_loading);
        //开启动画
        map_loading.startAnimation(animation);
        
        //初始化百度地图
        initBaiduMap();
        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        // The listener field is set in a field initializer, which runs before onCreate, so it is
        // non-null here.
        mSearch.setOnGetGeoCodeResultListener(listener);
        
    }
    
	public void initScreenWH(){
		   //获取DisplayMetrics
	       DisplayMetrics dm = new DisplayMetrics();  
	       getWindowManager().getDefaultDisplay().getMetrics(dm);
	       //获取状态栏高度
	       int statusBarHeight = CommonTools.getStatusBarHeight(this);
		   int screenWidth = dm.widthPixels;  
		   // Worked example: on a 1080×1920 display with a 72-pixel status bar and dip2px
		   // returning 132, the height is 1716 and the center is (540, 858).
		   int screenHeight = dm.heightPixels - statusBarHeight -CommonTools.dip2px(this, 44);
		   //得到地图区域中心点
		   point_x=screenWidth / 2;
		   point_y=screenHeight / 2;
		   
	}
	
    public void initBaiduMap(){
    	// 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll asks for coordinates in the map SDK's own system, so a fix can be placed on the
        // map without converting it.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setAddrType("all"); //设置定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();
        
        // 地图状态改变响应事件
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // 屏幕坐标转地理坐标
            	Point point=new Point(point_x, point_y);
                centerLatLng = mBaiduMap.getProjection().fromScreenLocation(point);
                // 反地理编码得到地址
                mSearch = GeoCoder.newInstance();
        		mSearch.setOnGetGeoCodeResultListener(listener);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
            }
            public void onMapStatusChangeStart(MapStatus arg0) {}
            public void onMapStatusChange(MapStatus arg0) {}
        });
        //设置地图放大缩小最大值
        mBaiduMap.setMaxAndMinZoomLevel(17.0f, 4.0f);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.setMapStatus(msu);
	}

    @Override
    protected void onPause() {
        // The map view has to receive the activity's pause and resume events to pause and restart
        // its rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A missing fix or a destroyed map view shows a toast and adds no marker.
            if (location == null || mMapView == null){
            	Toast.makeText(IndexSearchLocation.this, "地图初始化失败,请检查网络...", Toast.LENGTH_SHORT).show();
                return;
            	}
            // A GPS fix gives speed followed by satellite count, with no separator; a network fix
            // gives the address string; any other fix type gives an empty string.
            StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append(location.getSatelliteNumber());// 获取卫星数
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
                sb.append(location.getAddrStr());
            }
            locationAddr = sb.toString();
            
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)// 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);
            // 第一次定位时，将地图位置移动到当前位置
            if (isFirstLoc){
                isFirstLoc = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(u);
            }
            
            if (isRefresh){
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(u);
                process_img.setVisibility(View.GONE);
            }
            
            // 设置标志
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory  
			    .fromResource(R.drawable.ic_maps_indicator_current_position);
			//构建MarkerOption，用于在地图上添加Marker  
			OverlayOptions option = new MarkerOptions()  
			    .position(point)  
			    .icon(bitmap);
			//在地图上添加Marker，并显示
			mBaiduMap.addOverlay(option);
        }

        public void onReceivePoi(BDLocation poiLocation) {}
    }
    
    
    /**
     * 地图地址反解析
     */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		// 地理编码查询结果回调函数
	    @Override
	    public void onGetGeoCodeResult(GeoCodeResult result) {
	    }

	    // 反地理编码查询结果回调函数
	    @Override
	    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	    	// On a null or empty address only the failure toast appears, and backAddress and the
	    	// stored location keep their earlier values.
	    	if(result.getAddress()!=null && !result.getAddress().equals("")){
	    		appContext.setChooseLocation(result.getAddress());
	    		backAddress = result.getAddress();
	    		if(!result.getAddress().equals("")){
	    			Toast.makeText(IndexSearchLocation.this, result.getAddress(), Toast.LENGTH_SHORT).show();
	    		}else{
	    			Toast.makeText(IndexSearchLocation.this, "地图定位失败,请检查是否开启定位!", Toast.LENGTH_SHORT).show();
	    		}
	    	}else{
	    		 Toast.makeText(IndexSearchLocation.this,"地图定位失败!", Toast.LENGTH_SHORT).show();
	    	}
	    }

	};
	
	@Override
	public void onClick(View v) {
		// Back and choose do the same work: save the center coordinates only once a map move has
		// produced them, broadcast backAddress (possibly null), and finish.
		switch(v.getId()){
		case R.id.location_back:
			intent = new Intent(action);
			intent.putExtra("address", backAddress);
			if(centerLatLng!=null){
				appContext.setLocLongitude(centerLatLng.longitude);
				appContext.setLocLatiude(centerLatLng.latitude);
			}
			sendBroadcast(intent);
			finish();
			break;
		case R.id.location_choose:
			if(centerLatLng!=null){
	    		appContext.setLocLongitude(centerLatLng.longitude);
	    		appContext.setLocLatiude(centerLatLng.latitude);
			}
    		intent = new Intent(action);
			intent.putExtra("address", backAddress);
			sendBroadcast(intent);
			finish();
			break;
		case R.id.zoom_in:
			// At zoom 16 a tap zooms to 17 and re-enables zoom out; at 17 the next tap sees a
			// value above 16 and disables zoom in instead.
			if(mBaiduMap.getMapStatus().zoom > 16){
				zoom_in.setEnabled(false);
			}else{
				MapStatusUpdateFactory.zoomIn();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
				zoom_out.setEnabled(true);
			}
			break;
		case R.id.zoom_out:
			// At zoom 5 a tap steps down to 4 and re-enables zoom in; at 4 the next tap disables
			// zoom out instead.
			if(mBaiduMap.getMapStatus().zoom > 4){
				MapStatusUpdateFactory.zoomOut();
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
				zoom_in.setEnabled(true);
			}else{
				zoom_out.setEnabled(false);
			}
			break;
		case R.id.btn_refresh:
			// Shows the progress overlay, stops the current location client and starts a new one,
			// and makes the next fix recenter the map.
			isRefresh = true;
			process_img.setVisibility(View.VISIBLE);
			mLocClient.stop();
			initBaiduMap();
			break;
		}
	}
   
}
