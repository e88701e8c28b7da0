package com.zendavik.wula.adapter;

/**
 * 商家详情适配器（调用处只声明此类型的字段）
 */
public class BussinesDetailAdapter {
}
