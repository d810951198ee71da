/*
 * Stand-in for the mall's backend server, which is not part of this project: a small HTTP
 * server on 127.0.0.1 that answers the app's requests from the data file stubs/mall.json and
 * the request's parameters. Favourites and carts are kept in memory per token. Any non-empty
 * token is taken as a signed-in user (the sign-in service is not rebuilt).
 *
 * Protocol: POST /api with {"request":NAME,"param":{...}}; the answer is
 * {"code":1000,"result":...} or {"code":other,"msg":...}. GET /pic/NAME.png serves a plain
 * one-colour picture; GET /UID/id/GID serves the graphic-details page of a goods item.
 */
package mallstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MallStub {

	/** Answers one request with its result (a JsonElement, or anything Gson can write). */
	public interface Handler {
		Object handle(JsonObject param);
	}

	/** Thrown by a handler for an answer other than 1000. */
	public static final class Refused extends RuntimeException {
		final int code;

		public Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final Gson GSON = new Gson();

	public final JsonObject data;
	/** token -> "type:oid" of each favourite */
	public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
	/** token -> goods id -> count, in the order added */
	public final Map<String, Map<String, Integer>> carts = new ConcurrentHashMap<>();

	private final Map<String, Handler> handlers = new HashMap<>();
	private final HttpServer server;

	private MallStub(JsonObject data, int port) throws IOException {
		this.data = data;
		GoodsRequests.register(this);
		SearchRequests.register(this);
		StoreRequests.register(this);
		HomeRequests.register(this);
		TabRequests.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** Starts the server on the port (0: a free one) with the data of stubs/mall.json. */
	public static MallStub start(int port) throws IOException {
		String json = new String(Files.readAllBytes(new File(System.getProperty("mall.data", "stubs/mall.json")).toPath()),
				StandardCharsets.UTF_8);
		return new MallStub(JsonParser.parseString(json).getAsJsonObject(), port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The address the app's api.ApiConfig.baseUrl takes, ending in "/". */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public void on(String request, Handler handler) {
		handlers.put(request, handler);
	}

	// ---- data helpers for the handlers ----

	/** The entries of a top-level array of the data file. */
	public List<JsonObject> list(String name) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray(name)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** The entry of list(name) whose field key equals value, or null. */
	public JsonObject find(String name, String key, String value) {
		for (JsonObject o : list(name)) {
			if (o.has(key) && o.get(key).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** A parameter as text; "" when absent. */
	public static String str(JsonObject param, String name) {
		return param.has(name) && !param.get(name).isJsonNull() ? param.get(name).getAsString() : "";
	}

	/** The caller's token; refuses a request without one. */
	public static String token(JsonObject param) {
		String token = str(param, "token");
		if (token.isEmpty()) {
			throw new Refused(1002, "请先登录");
		}
		return token;
	}

	public Set<String> favouritesOf(String token) {
		return favourites.computeIfAbsent(token, t -> new LinkedHashSet<>());
	}

	public Map<String, Integer> cartOf(String token) {
		return carts.computeIfAbsent(token, t -> new LinkedHashMap<>());
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.equals("/api")) {
				answer(ex, 200, "application/json; charset=utf-8", api(read(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/pic/")) {
				answer(ex, 200, "image/png", picture(path));
			} else if (path.matches("/[^/]+/id/[^/]+")) {
				String[] parts = path.split("/");
				JsonObject goods = find("goods", "id", parts[3]);
				if (goods == null || !goods.get("uid").getAsString().equals(parts[1])) {
					answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					answer(ex, 200, "text/html; charset=utf-8", detailsPage(goods).getBytes(StandardCharsets.UTF_8));
				}
			} else {
				answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	/** Answers one API body. */
	String api(String body) {
		Map<String, Object> answer = new LinkedHashMap<>();
		try {
			JsonObject request = JsonParser.parseString(body).getAsJsonObject();
			String name = str(request, "request");
			Handler handler = handlers.get(name);
			if (handler == null) {
				throw new Refused(1004, "unknown request " + name);
			}
			JsonObject param = request.has("param") ? request.getAsJsonObject("param") : new JsonObject();
			Object result = handler.handle(param);
			answer.put("code", 1000);
			answer.put("result", result);
		} catch (Refused r) {
			answer.put("code", r.code);
			answer.put("msg", r.getMessage());
		} catch (RuntimeException e) {
			answer.put("code", 1001);
			answer.put("msg", "bad request: " + e.getMessage());
		}
		// Pictures are kept as paths in the data and reach the app as full addresses.
		return GSON.toJson(answer).replace("\"/pic/", "\"" + baseUrl() + "pic/");
	}

	private String detailsPage(JsonObject goods) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(goods.get("name").getAsString()).append("</title></head><body><h1>")
				.append(goods.get("name").getAsString()).append("</h1><p>")
				.append(goods.get("info").getAsString()).append("</p>");
		for (JsonElement pic : goods.getAsJsonArray("pics")) {
			html.append("<img src=\"").append(pic.getAsString()).append("\" width=\"100%\"/>");
		}
		return html.append("</body></html>").toString();
	}

	/** A plain picture in one colour that the name decides. */
	private static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Runs the server on the port that -Dmall.port gives (8019 by default) until stopped. */
	public static void main(String[] args) throws IOException {
		MallStub stub = start(Integer.parseInt(System.getProperty("mall.port", "8019")));
		System.out.println("mall stub on " + stub.baseUrl());
	}
}
