package com.garrolio.app.view;

public class MenuObject {
	private String menu_id;
	private String name;
	private String style;
	private String section;

	public String getMenu_id() {
		return menu_id;
	}

	public String getStyle() {
		return style;
	}

	public String getSection() {
		return section;
	}

	/** The menu's name, as the menu lists show it. */
	@Override
	public String toString() {
		return name;
	}
}
