/*
 * Serializable category record holding an id, a name, a parent id and two image path strings.
 * SearchMainAdapter shows className as the row text and appends classImageFix to its base image
 * URL. All fields start as 0 or null.
 */
package com.zendavik.wula.model.bussines;

import java.io.Serializable;

public class BussinesClass implements Serializable {

	private static final long serialVersionUID = 1325722809412259050L;

	private int classId;
	private String className;
	private int parentClassId;
	private String classImage;
	/**
	 * This is the path SearchMainAdapter appends to its base URL; classImage is not used there.
	 */
	private String classImageFix;

	public int getClassId() {
		return classId;
	}

	public String getClassImage() {
		return classImage;
	}

	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public int getParentClassId() {
		return parentClassId;
	}

	public void setParentClassId(int parentClassId) {
		this.parentClassId = parentClassId;
	}

	/**
	 * Returns null until set, in which case the adapter's URL ends in "null".
	 */
	public String getClassImageFix() {
		return classImageFix;
	}

	public void setClassImageFix(String classImageFix) {
		this.classImageFix = classImageFix;
	}

}
