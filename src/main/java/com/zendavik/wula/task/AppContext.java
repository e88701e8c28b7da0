/*
 * Application subclass that holds process-wide state shared across screens: login flag, chosen
 * location and coordinates, screen size, the current user, cart items and order maps, and three
 * running totals kept as decimal strings. It sets up the image loader once at start. Each add
 * method parses its stored total and the argument with BigDecimal, stores the outcome back as a
 * string and returns it. Getters hand out the stored lists and maps themselves, so callers that
 * change them change the shared state.
 */
package com.zendavik.wula.task;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zendavik.wula.model.BussinesLVQuery;
import com.zendavik.wula.model.bussines.detail.GoodsReal;
import com.zendavik.wula.model.bussines.detail.Pkg;
import com.zendavik.wula.model.mine.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局应用程序类：用于保存和调用全局应用数据
 */
public class AppContext extends Application {
	private String msgNotice = "on";
	private boolean LOGINSTATE = false;// 用户是否登录
	/**
	 * Starts at 1. addShopNum never takes it below 1, but setShopNum can set any value.
	 */
	private int shopNum = 1;
	private List<Object> tags = new ArrayList<Object>();
	private List<Object> deleteTags = new ArrayList<Object>();
	private String stat;
	private List<GoodsReal> goodsReals = new ArrayList<GoodsReal>();
	/**
	 * recommResult, result and orderTotalPrice must stay parseable by BigDecimal, because
	 * addPgkTotalPrice, add and addOrderTotalPrice read them with new BigDecimal. A setter given a
	 * non-numeric string makes the next such call throw NumberFormatException.
	 */
	private String recommResult = "0.0";
	private String pkgNum = "1";
	private String result = "0";
	private String orderTotalPrice="0";
	private String payNum="0";
	private Pkg pkg ;
	private Map<String, GoodsReal> orderMsgMap = new HashMap<String, GoodsReal>();

	private Map<String, Pkg> pkgMsgMap =
			new HashMap<String, com.zendavik.wula.model.bussines.detail.Pkg>();
	  
	/**
	 * payNums and payNumPrices are null until their setters are called, unlike the maps above,
	 * which start empty.
	 */
	private Map<String, String> payNums ;
	private Map<String, String> payNumPrices ;
	
	private String chooseLocation;// 用于记录选择的地址
	private LatLng latLng;// /用于记录选择的地址的经纬度

	private boolean flag;
	private BussinesLVQuery bussinesLVQuery = new BussinesLVQuery();
	private double locLongitude;// 经度
	private double locLatiude;// 纬度
	private String locAddre;// 城市
	private SharedPreferences preferences;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Null until setUser is called; it is read back through getUser_2.
	 */
	private User user;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so ImageLoader.getInstance()
		// is ready wherever images are shown later.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public List<Object> getDeleteTags() {
		return deleteTags;
	}

	public void setDeleteTags(List<Object> deleteTags) {
		this.deleteTags = deleteTags;
	}

	public List<Object> getTags() {
		return tags;
	}

	public void setTags(List<Object> tags) {
		this.tags = tags;
	}

	/**
	 * Empties the current goodsReals list in place, so a caller still holding it from
	 * getGoodsReals sees it emptied too.
	 */
	public void removeGoodsReals() {
		goodsReals.clear();
	}

	public Map<String, Pkg> getPkgMsgMap() {
		return pkgMsgMap;
	}

	public void setPkgMsgMap(Map<String, Pkg> pkgMsgMap) {
		this.pkgMsgMap = pkgMsgMap;
	}

	public Map<String, GoodsReal> getOrderMsgMap() {
		return orderMsgMap;
	}

	public void setOrderMsgMap(Map<String, GoodsReal> orderMsgMap) {
		this.orderMsgMap = orderMsgMap;
	}

	/**
	 * Steps shopNum by one: up when isAdd is true, and down only while it is above 1, so a
	 * decrement from 1 leaves 1.
	 */
	public void addShopNum(int shopnum, boolean isAdd) {
		if (isAdd) {
			shopNum++;
		} else {
			if (shopNum > 1) {
				shopNum--;
			}
		}
	}

	/** 这是购物包的移除加入运算 */
	public Double addPgkTotalPrice(String num, boolean isAdd) {
		// num must be a decimal string or NumberFormatException is thrown. isAdd true adds num to
		// recommResult. false subtracts it, but clamps to 0.0 when num is larger: 5.0 minus 3
		// gives 2.0, while 2.0 minus 3 gives 0.0.
		BigDecimal resultB = new BigDecimal(recommResult);
		BigDecimal bigNum = new BigDecimal(num);

		if (isAdd) {
			resultB =resultB.add(bigNum);
		} else {
			if (Double.valueOf(recommResult) >= Double.valueOf(num)) {
				resultB = resultB.subtract(bigNum);
			} else {
				resultB = new BigDecimal("0.0");
			}
		}

		// The total is stored as the double's string form, so adding "2" to "0.0" stores "2.0"
		// rather than "2".
		recommResult = String.valueOf(resultB.doubleValue());
		return resultB.doubleValue();
	}

	/** 这是订单总价的移除加入运算 */
	public Double addOrderTotalPrice(String num, boolean isAdd) {
		// Uses the same rule as addPgkTotalPrice, applied to orderTotalPrice. Starting from "0",
		// adding "12.5" gives 12.5, and then subtracting "20" gives 0.0 instead of -7.5.
		BigDecimal resultB = new BigDecimal(orderTotalPrice);
		BigDecimal bigNum = new BigDecimal(num);

		if (isAdd) {
			resultB =resultB.add(bigNum);
		} else {
			// The check compares doubles while the arithmetic is done in BigDecimal. Equal values
			// pass the check, so "3.0" minus "3" gives 0.0.
			if (Double.valueOf(orderTotalPrice) >= Double.valueOf(num)) {
				resultB = resultB.subtract(bigNum);
			} else {
				resultB = new BigDecimal("0.0");
			}
		}

		orderTotalPrice = String.valueOf(resultB.doubleValue());
		return resultB.doubleValue();
	}
	
	
	
	/** 这是商品移除加入运算 */
	public Double add(String num, boolean isAdd) {
		// Uses the same add-or-subtract rule with a floor of zero on result, which starts at "0".
		// For example, "0" plus "4.5" stores "4.5" and returns 4.5.
		BigDecimal resultB = new BigDecimal(result);
		BigDecimal bigNum = new BigDecimal(num);

		if (isAdd) {
			resultB =resultB.add(bigNum);
		} else {
			if (Double.valueOf(result) >= Double.valueOf(num)) {
				resultB = resultB.subtract(bigNum);
			} else {
				resultB = new BigDecimal("0.0");
			}
		}

		result = String.valueOf(resultB.doubleValue());
		return resultB.doubleValue();
	}

	public String getPkgNum() {
		return pkgNum;
	}

	public void setPkgNum(String pkgNum) {
		this.pkgNum = pkgNum;
	}

	public Pkg getPkg() {
		return pkg;
	}

	public void setPkg(Pkg pkg) {
		this.pkg = pkg;
	}

	public String getChooseLocation() {
		return chooseLocation;
	}

	public void setChooseLocation(String chooseLocation) {
		this.chooseLocation = chooseLocation;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}
	
	public Map<String, String> getPayNumPrices() {
		return payNumPrices;
	}

	public void setPayNumPrices(Map<String, String> payNumPrices) {
		this.payNumPrices = payNumPrices;
	}

	public Map<String, String> getPayNums() {
		return payNums;
	}

	public void setPayNums(Map<String, String> payNums) {
		this.payNums = payNums;
	}

	public String getPayNum() {
		return payNum;
	}

	public void setPayNum(String payNum) {
		this.payNum = payNum;
	}

	public String getOrderTotalPrice() {
		return orderTotalPrice;
	}

	public void setOrderTotalPrice(String orderTotalPrice) {
		this.orderTotalPrice = orderTotalPrice;
	}

	public String getMsgNotice() {
		return msgNotice;
	}

	public void setMsgNotice(String msgNotice) {
		this.msgNotice = msgNotice;
	}

	public int getShopNum() {
		return shopNum;
	}

	public void setShopNum(int shopNum) {
		this.shopNum = shopNum;
	}

	/**
	 * Returns the stored list itself. After setGoodsReals replaces it, earlier references no
	 * longer track the shared list.
	 */
	public List<GoodsReal> getGoodsReals() {
		return goodsReals;
	}

	public void setGoodsReals(List<GoodsReal> goodsReals) {
		this.goodsReals = goodsReals;
	}

	public String getRecommResult() {
		return recommResult;
	}

	public void setRecommResult(String recommResult) {
		this.recommResult = recommResult;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public BussinesLVQuery getBussinesLVQuery() {
		return bussinesLVQuery;
	}

	public void setBussinesLVQuery(BussinesLVQuery bussinesLVQuery) {
		this.bussinesLVQuery = bussinesLVQuery;
	}

	public double getLocLongitude() {
		return locLongitude;
	}

	public void setLocLongitude(double locLongitude) {
		this.locLongitude = locLongitude;
	}

	public double getLocLatiude() {
		return locLatiude;
	}

	public void setLocLatiude(double locLatiude) {
		this.locLatiude = locLatiude;
	}

	public String getLocAddre() {
		return locAddre;
	}

	public void setLocAddre(String locAddre) {
		this.locAddre = locAddre;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public User getUser_2() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * LOGINSTATE starts false and changes only through setLOGINSTATE.
	 */
	public boolean isLOGINSTATE() {
		return LOGINSTATE;
	}

	public void setLOGINSTATE(boolean lOGINSTATE) {
		LOGINSTATE = lOGINSTATE;
	}

	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}
	

}
