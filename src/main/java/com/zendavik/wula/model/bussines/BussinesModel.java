/*
 * Holds five fixed label strings in a public, non-final static array.
 */
package com.zendavik.wula.model.bussines;

/**
 * 商业模块数据对象
 * 
 */
public class BussinesModel {

	public static String [] BUSSINS_SEQ = { "智能排序", "好评优先", "离我最近", "最新发布", "销量最高" };
}
