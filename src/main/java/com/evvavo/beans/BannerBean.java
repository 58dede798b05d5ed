/*
 * Holds one carousel slide as four strings: a type, a title, an image address and content. No
 * field is parsed or checked here, so how the type is interpreted is up to whoever reads the bean.
 */
package com.evvavo.beans;

/**
 * 首页轮播图
 */
public class BannerBean {
	private String bannerType;
	private String bannerTitle;
	private String bannerImage;
	private String bannerContent;

	public String getBannerType() {
		return bannerType;
	}

	public void setBannerType(String bannerType) {
		this.bannerType = bannerType;
	}

	public String getBannerTitle() {
		return bannerTitle;
	}

	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	public void setBannerImage(String bannerImage) {
		this.bannerImage = bannerImage;
	}

	public String getBannerContent() {
		return bannerContent;
	}

	public void setBannerContent(String bannerContent) {
		this.bannerContent = bannerContent;
	}
}
