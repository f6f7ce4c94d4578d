/*
 * Holds one banner advertisement: an id, the image URL the banner loads and a name.
 */
package com.garrolio.app.view.util;

public class Advertising {
	private String id;
	private String imgUrl;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
