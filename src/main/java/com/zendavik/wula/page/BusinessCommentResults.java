/*
 * Carries one page of comments and their authors as built from a server reply. Only the two lists
 * and the total count have getters; the other paging fields are stored but not exposed.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.bussines.detail.Comment;
import com.zendavik.wula.model.bussines.detail.Member;

import java.util.List;

/**
 * 一页评论及其会员，comments.get(i) 与 members.get(i) 对应；分页字段保持服务器给的文本
 */
public class BusinessCommentResults {

	/**
	 * Both lists must have the same length for the index pairing to hold, and the constructor does
	 * not check this.
	 */
	private List<Comment> comments;
	private List<Member> members;
	private String currentPage;
	/**
	 * allCount is text, so a caller that needs a number must parse it; a value such as "25"
	 * compares as a string otherwise.
	 */
	private String allCount;
	private String allPage;
	private String size;
	private String min;
	private String max;
	private String pageShowSize;
	private String prePage;
	private String nextPage;
	private String firstPage;
	private String lastPage;

	/**
	 * Thirteen positional parameters, eleven of them strings, means swapping two arguments still
	 * compiles.
	 */
	public BusinessCommentResults(List<Comment> comments, List<Member> members, String currentPage,
			String allCount, String allPage, String size, String min, String max, String pageShowSize,
			String prePage, String nextPage, String firstPage, String lastPage) {
		this.comments = comments;
		this.members = members;
		this.currentPage = currentPage;
		this.allCount = allCount;
		this.allPage = allPage;
		this.size = size;
		this.min = min;
		this.max = max;
		this.pageShowSize = pageShowSize;
		this.prePage = prePage;
		this.nextPage = nextPage;
		this.firstPage = firstPage;
		this.lastPage = lastPage;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public List<Member> getMembers() {
		return members;
	}

	public String getAllCount() {
		return allCount;
	}
}
