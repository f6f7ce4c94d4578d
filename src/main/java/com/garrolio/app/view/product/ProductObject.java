/*
 * Holds one product as parsed by Gson, which fills fields by their names; the fields are protected
 * so subclasses can set them.
 */
package com.garrolio.app.view.product;

public class ProductObject {
	protected String ID;
	protected String topic;
	protected String img;
	protected String gl_product_id;
	protected String cid;
	protected String addTime;

	public String getID() {
		return ID;
	}

	public String getTopic() {
		return topic;
	}

	public String getImg() {
		return img;
	}

	public String getGl_product_id() {
		return gl_product_id;
	}

	public String getCid() {
		return cid;
	}

	public String getAddTime() {
		return addTime;
	}
}
