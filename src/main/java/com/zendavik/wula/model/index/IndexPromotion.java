/*
 * Serializable bean for one activity entry with all values as text; getters cover name, store id,
 * description and picture, while the other fields have setters only.
 */
package com.zendavik.wula.model.index;

import java.io.Serializable;

/**
 * 首页活动
 */
public class IndexPromotion implements Serializable {

	private static final long serialVersionUID = 2838165102617409211L;

	private String activityId;
	private String activityName;
	/**
	 * storeId is a String here while Store uses an Integer, so matching a promotion to a store
	 * needs a parse or toString on one side, e.g. "12" against 12.
	 */
	private String storeId;
	private String storeName;
	private String description;
	/**
	 * startTime and endTime are kept as raw text with no format check.
	 */
	private String startTime;
	private String endTime;
	private String applyNum;
	private String addTime;
	private String pic;
	private String applyTime;
	private String applyItem;

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setApplyNum(String applyNum) {
		this.applyNum = applyNum;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public void setApplyItem(String applyItem) {
		this.applyItem = applyItem;
	}
}
