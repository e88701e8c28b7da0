/*
 * Bundles the home page data: the group list, a flat list of stores, each group's stores keyed by
 * group, and the classes.
 */
package com.zendavik.wula.page;

import com.zendavik.wula.model.bussines.BussinesClass;
import com.zendavik.wula.model.index.IndexLV;
import com.zendavik.wula.model.index.IndexLV_1;

import java.util.List;
import java.util.Map;

/**
 * 首页内容：分类、推荐分组及各组商家
 */
public class IndexLVResults {

	/**
	 * indexLVs has no getter; the groups are reachable only as the keys of maps.
	 */
	private List<IndexLV> indexLVs;
	private List<IndexLV_1> indexLV_1s;
	/**
	 * Keys are IndexLV objects, so lookups depend on how IndexLV defines equals and hashCode.
	 */
	private Map<IndexLV, List<IndexLV_1>> maps;
	private List<BussinesClass> bussinesClasses;

	public IndexLVResults(List<IndexLV> indexLVs, List<IndexLV_1> indexLV_1s,
			Map<IndexLV, List<IndexLV_1>> maps, List<BussinesClass> bussinesClasses) {
		this.indexLVs = indexLVs;
		this.indexLV_1s = indexLV_1s;
		this.maps = maps;
		this.bussinesClasses = bussinesClasses;
	}

	public List<IndexLV_1> getIndexLV_1s() {
		return indexLV_1s;
	}

	public Map<IndexLV, List<IndexLV_1>> getMaps() {
		return maps;
	}

	public List<BussinesClass> getBussinesClasses() {
		return bussinesClasses;
	}
}
