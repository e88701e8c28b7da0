/*
 * Holds one delivery address and passes it between Android components as a Parcelable.
 * writeToParcel writes the ten strings and then userflag in a fixed order, and the private Parcel
 * constructor reads them back in that same order. CREATOR is the hook the framework looks up to
 * rebuild instances.
 */
package com.zendavik.wula.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址。addressId 为 null 表示新地址；userflag 0 普通，其他为默认地址
 */
public class Address implements Parcelable {

	private String addressId;
	private String memberId;
	private String name;
	private String username;
	private String phone;
	private String province;
	private String city;
	private String area;
	private String postcode;
	private String address;
	/**
	 * An int, so an unset flag reads as 0.
	 */
	private int userflag;

	public Address() {
	}

	/**
	 * Reads must mirror writeToParcel exactly; adding a field means adding it at the same position
	 * in both, or every later field shifts.
	 */
	private Address(Parcel in) {
		// readString returns null where null was written, so a new address with no addressId
		// survives the trip as null.
		addressId = in.readString();
		memberId = in.readString();
		name = in.readString();
		username = in.readString();
		phone = in.readString();
		province = in.readString();
		city = in.readString();
		area = in.readString();
		postcode = in.readString();
		address = in.readString();
		userflag = in.readInt();
	}

	/**
	 * Android finds this field by the name CREATOR, so it must stay public, static and named
	 * exactly this.
	 */
	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
		@Override
		public Address createFromParcel(Parcel in) {
			return new Address(in);
		}

		@Override
		public Address[] newArray(int size) {
			return new Address[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 declares that the parcel content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(addressId);
		dest.writeString(memberId);
		dest.writeString(name);
		dest.writeString(username);
		dest.writeString(phone);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(area);
		dest.writeString(postcode);
		dest.writeString(address);
		dest.writeInt(userflag);
	}

	public String getAddressId() {
		return addressId;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getUserflag() {
		return userflag;
	}
	public void setUserflag(int userflag) {
		this.userflag = userflag;
	}
}
