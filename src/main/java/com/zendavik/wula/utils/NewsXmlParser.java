package com.zendavik.wula.utils;

/**
 * 商家详情页只创建它（new NewsXmlParser()），没有调用它的任何方法
 */
public class NewsXmlParser {
}
