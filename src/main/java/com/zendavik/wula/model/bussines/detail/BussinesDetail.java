/*
 * Bundles the seven lists that make up one store's detail screen into a single serializable
 * object, filled once through the full constructor and read back through getters only.
 */
package com.zendavik.wula.model.bussines.detail;

import com.zendavik.wula.model.bussines.GuessLive;

import java.io.Serializable;
import java.util.List;

/**
 * 商家详情：商品、套餐、评论（与会员一一对应）、商家、猜你喜欢、商品分类
 */
public class BussinesDetail implements Serializable {

	private static final long serialVersionUID = -4721390648531207747L;

	private List<GoodsReal> goodsReals;
	private List<Pkg> pkgs;
	private List<Comment> comments;
	private List<Store> stores;
	private List<GuessLive> guessLives;
	private List<Member> members;
	private List<GoodsClass> goodsClasses;

	/**
	 * Leaves every list null; with no setters, getters on such an instance always return null.
	 */
	public BussinesDetail() {
	}

	public BussinesDetail(List<GoodsReal> goodsReals, List<Pkg> pkgs, List<Comment> comments,
			List<Store> stores, List<GuessLive> guessLives, List<Member> members,
			List<GoodsClass> goodsClasses) {
		// Lists are stored by reference, not copied, and null is accepted, so the caller keeps
		// sharing them with this object.
		this.goodsReals = goodsReals;
		this.pkgs = pkgs;
		this.comments = comments;
		this.stores = stores;
		this.guessLives = guessLives;
		this.members = members;
		this.goodsClasses = goodsClasses;
	}

	public List<GoodsReal> getGoodsReals() {
		return goodsReals;
	}

	public List<Pkg> getPkgs() {
		return pkgs;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public List<Store> getStores() {
		return stores;
	}

	public List<GuessLive> getGuessLives() {
		return guessLives;
	}

	public List<Member> getMembers() {
		return members;
	}

	public List<GoodsClass> getGoodsClasses() {
		return goodsClasses;
	}
}
