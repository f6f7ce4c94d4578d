/*
 * Adds setters for product fields, which the parent keeps protected so this subclass can write
 * them directly.
 */
package com.garrolio.app.view.custom;

import com.garrolio.app.view.product.ProductObject;

public class CustomObject extends ProductObject {
	public void setID(String ID) {
		this.ID = ID;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
