/*
 * Parses the JSON reply of an address query into Address objects, kept in server order.
 */
package com.zendavik.wula.service.mine;

import com.zendavik.wula.model.mine.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址列表解析
 */
public class AddressParser {

	/**
	 * 解析地址查询的返回，键名对应同 GoodOrderParser.getAddress（district→area，telephone→phone，
	 * zipcode→postcode，useflag→userflag），收货人 shippedToName→username。
	 * 出错或 code 不是 "0000" 时返回空列表，不返回 null。
	 */
	public List<Address> getseleAddress(String res) {
		List<Address> addresses = new ArrayList<Address>();
		try {
			JSONObject obj = new JSONObject(res);
			// optString gives "" for a missing code, so a reply without one also yields an empty
			// list.
			if (!"0000".equals(obj.optString("code"))) {
				return addresses;
			}
			JSONArray goods = obj.optJSONArray("goods");
			if (goods == null) {
				return addresses;
			}
			// Entries that are not objects are skipped. Missing keys become "" through optString
			// and 0 through optInt, so the fields set here are never null.
			for (int i = 0; i < goods.length(); i++) {
				JSONObject o = goods.optJSONObject(i);
				if (o == null) {
					continue;
				}
				Address address = new Address();
				address.setAddressId(o.optString("addressId"));
				address.setMemberId(o.optString("memberId"));
				address.setUsername(o.optString("shippedToName"));
				address.setPhone(o.optString("telephone"));
				address.setProvince(o.optString("province"));
				address.setCity(o.optString("city"));
				address.setArea(o.optString("district"));
				address.setPostcode(o.optString("zipcode"));
				address.setAddress(o.optString("address"));
				address.setUserflag(o.optInt("useflag"));
				addresses.add(address);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addresses;
	}
}
