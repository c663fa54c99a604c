// Stand-in for the login-verification server that GameActivity.verifyLogin0 asks. Not the game's server:
// no accounts, no tokens. It answers /sdk/api/login.php with code 1 and a content holding the uid and name
// it was sent when both are given, else with another code and a msg. It listens on port 80 of the address
// that stubs/hosts (given to the test JVM as jdk.net.hosts.file) gives the URL's host: this machine.
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginServer {
	public static final String HOST = "fnsdk.4399sy.com";

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 0);
		server.createContext("/sdk/api/login.php", LoginServer::answer);
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String name = query.get("name");
		String uid = query.get("uid");
		JSONObject json = new JSONObject();
		try {
			if (name != null && !name.isEmpty() && uid != null && !uid.isEmpty()) {
				json.put("code", 1);
				json.put("content", new JSONObject().put("uid", uid).put("name", name).toString());
			} else {
				json.put("code", 0);
				json.put("msg", "name 或 uid 为空");
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = json.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
