/*
 * Fetches the JSON array at a path from the server and caches it, or reads it back from the cache,
 * then parses it into a list of the given element type. Any exception ends in an error result
 * instead of being thrown.
 */
package com.garrolio.app.netutil;

import com.garrolio.app.App;
import com.garrolio.app.content.HttpConnectionContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

public class HttpLoader {
	public static <T> HttpResultObject<List<T>> load(String path, Class<T> type, boolean fromHttp) {
		HttpResultObject<List<T>> result = new HttpResultObject<List<T>>();
		try {
			String json;
			if (fromHttp) {
				try (Scanner scanner = new Scanner(new URL(HttpConnectionContent.BASE_URL + path).openStream(), "UTF-8")) {
					// \A matches only at the start of input, so next() returns the whole body; an
					// empty body makes it throw.
					json = scanner.useDelimiter("\\A").next();
				}
				// Only a fully read body reaches the cache; a failed request leaves the previously
				// cached copy in place.
				App.save(path, json);
			} else {
				json = App.read(path);
			}
			// getParameterized builds List<type> at run time, since the generic type argument is
			// erased.
			result.setResult(new Gson().<List<T>>fromJson(json, TypeToken.getParameterized(List.class, type).getType()));
			// Cache reads set this too: it means loading and parsing both succeeded, not that the
			// network was used.
			result.setConnection(true);
		} catch (Exception e) {
			result.setErrorInfo(e.toString());
		}
		return result;
	}
}
