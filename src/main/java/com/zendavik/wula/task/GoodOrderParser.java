/*
 * Parses server JSON into cart response beans and into a member Address. Both cart methods read
 * code and resultMsg, and read totalRows only when code is "0000". getGoodInCartsResponseBean also
 * builds a GoodInCart list from goods. getAddress returns null unless the address field holds a
 * nested JSON object. Each method prints the raw response to standard output.
 */
package com.zendavik.wula.task;

import com.zendavik.wula.model.mine.Address;
import com.zendavik.wula.model.mine.GoodInCart;
import com.zendavik.wula.model.mine.GoodInCartResponseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 商家点过来的订单解析类
 * 和地址码解析类
 */
public class GoodOrderParser {

	public GoodInCartResponseBean getGoodInCartResponseBean(String res)
			throws JSONException {
		System.out.println("json" + res);
		GoodInCartResponseBean goodInCartResponseBean = new GoodInCartResponseBean();
		JSONObject object = new JSONObject(res);
		goodInCartResponseBean.setCode(object.getString("code"));
		goodInCartResponseBean.setResultMsg(object.getString("resultMsg"));
		if (goodInCartResponseBean.getCode().equals("0000")) {
			goodInCartResponseBean.setTotalRows(object.getInt("totalRows"));
			// Throws JSONException if goods is absent or is not an array.
			object.getJSONArray("goods");
		}

		return goodInCartResponseBean;

	}

	public GoodInCartResponseBean getGoodInCartsResponseBean(String res)
			throws JSONException {
		System.out.println("res" + res);
		GoodInCartResponseBean goodInCartResponseBean = new GoodInCartResponseBean();
		JSONObject object = new JSONObject(res);
		goodInCartResponseBean.setCode(object.getString("code"));
		goodInCartResponseBean.setResultMsg(object.getString("resultMsg"));
		// When code is not "0000", totalRows and the list stay unset on the returned bean.
		if (goodInCartResponseBean.getCode().equals("0000")) {
			goodInCartResponseBean.setTotalRows(object.getInt("totalRows"));
			JSONArray jsonArray = object.getJSONArray("goods");
			if (jsonArray != null && !jsonArray.equals("[]")) {
				ArrayList<GoodInCart> list = new ArrayList<GoodInCart>();
				// Builds one GoodInCart per element, in array order. Fields read with optInt
				// become 0 when they are missing.
				for (int i = 0; i < jsonArray.length(); i++) {
					GoodInCart goodInCart = new GoodInCart();
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					goodInCart.setCartId(jsonObject.optInt("cartId"));
					goodInCart.setCartType(jsonObject.optInt("cartType"));
					goodInCart.setItemAttr(jsonObject.optString("itemAttr"));
					goodInCart.setItemId(jsonObject.optInt("itemId"));
					goodInCart
							.setItemImage(jsonObject.optString("itemImage"));
					goodInCart.setItemName(jsonObject.optString("itemName"));
					goodInCart.setItemNum(jsonObject.optInt("itemNum"));

					// itemPrice is read as a string and then parsed, so a missing or non-numeric
					// value throws NumberFormatException out of this method.
					goodInCart.setItemPrice(Float.parseFloat(jsonObject
							.optString("itemPrice")));
					goodInCart.setMemberId(jsonObject.optInt("memberId"));
					goodInCart.setStoreId(jsonObject.optInt("storeId"));
					goodInCart.setStoreName(jsonObject.optString("storeName"));
					list.add(goodInCart);
				}
				goodInCartResponseBean.setList(list);
				return goodInCartResponseBean;
			}
		}
		return goodInCartResponseBean;

	}

	public Address getAddress(String res) throws JSONException {
		System.out.println("res" + res);
		JSONObject object = new JSONObject(res);
		String result = object.optString("address");
		System.out.println("result" + result);
		Address address = null;

		// A missing value, an empty string and the text "null" all count as no address, and the
		// method then returns null.
		if (result != null && !result.equals("null") && !result.equals("")) {
			address = new Address();
			// The address value is parsed again as its own object, so a string that is not a JSON
			// object throws JSONException here.
			JSONObject o = new JSONObject(result);
			address.setAddressId(o.optString("addressId"));
			address.setAddress(o.optString("address"));
			// Server keys differ from the setter names: district fills area, telephone fills
			// phone, zipcode fills postcode, and useflag fills userflag.
			address.setArea(o.optString("district"));
			address.setCity(o.optString("city"));
			address.setMemberId(o.optString("memberId"));
			address.setName(o.optString("name"));
			address.setPhone(o.optString("telephone"));
			address.setPostcode(o.optString("zipcode"));
			address.setProvince(o.optString("province"));
			address.setUsername(o.optString("username"));
			address.setUserflag(o.optInt("useflag"));
		}
		System.out.println("address" + address);

		return address;

	}
}
