/*
 * Holds one favourite record of a member as plain strings (ids, type, type id and time). It is
 * Serializable so it can travel in a Bundle, and it is filled only through setters.
 */
package com.zendavik.wula.model.mine;

import java.io.Serializable;

/**
 * 收藏
 */
public class MineCollect implements Serializable {

	private static final long serialVersionUID = -502377734906120925L;

	private String favId;
	private String memberId;
	private String favType;
	private String favTime;
	private String favTypeId;

	public void setFavId(String favId) {
		this.favId = favId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setFavType(String favType) {
		this.favType = favType;
	}
	public void setFavTime(String favTime) {
		this.favTime = favTime;
	}
	public void setFavTypeId(String favTypeId) {
		this.favTypeId = favTypeId;
	}
}
