// Stand-in for the catalogue app's own HTTP server, which can't be had here; the tests start it.
// GET <table>?field=value&... answers the JSON array of that table's rows in stubs/data.json whose fields equal
// every value (key=K: rows whose topic contains K; page and size slice, 0 and 20); GET img/NAME answers stubs/img/NAME.
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerStub {
	public static HttpServer start() throws IOException {
		Map<String, List<Map<String, String>>> data = new Gson().fromJson(new FileReader("stubs/data.json"),
				new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().substring(1), raw = exchange.getRequestURI().getRawQuery();
			byte[] body;
			if (path.startsWith("img/")) {
				body = Files.readAllBytes(Paths.get("stubs", path));
			} else {
				Map<String, String> query = new HashMap<String, String>();
				for (String pair : raw == null ? new String[0] : raw.split("&")) {
					query.put(pair.split("=")[0], URLDecoder.decode(pair.split("=")[1], "UTF-8"));
				}
				String key = query.remove("key"), page = query.remove("page"), size = query.remove("size");
				int from = Integer.parseInt(page == null ? "0" : page), count = Integer.parseInt(size == null ? "20" : size);
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (Map<String, String> row : data.get(path)) {
					if (row.entrySet().containsAll(query.entrySet()) && (key == null || row.get("topic").contains(key))) {
						rows.add(row);
					}
				}
				body = new Gson().toJson(rows.subList(Math.min(from * count, rows.size()), Math.min(from * count + count, rows.size()))).getBytes("UTF-8");
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
