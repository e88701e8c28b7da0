/*
 * Serializable holder for one image's file path, passed between activities as an intent extra.
 */
package com.zendavik.wula.utils.photos.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class PhotoUpImageItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 图片的绝对路径 */
	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
