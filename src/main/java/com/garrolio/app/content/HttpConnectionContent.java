package com.garrolio.app.content;

public class HttpConnectionContent {
	/** The server; tests point both at the stub. */
	public static String BASE_URL = "http://localhost:8080/";
	public static String BASE_URL_img = "http://localhost:8080/";

	public static String getImageUrlString(String url) {
		return url.startsWith("http") ? url : BASE_URL_img + url;
	}
}
