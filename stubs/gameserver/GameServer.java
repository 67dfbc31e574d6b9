/*
 * Stand-in for the game's server, which can't be had here. A small HTTP server on 127.0.0.1 (the
 * app's host_address) that keeps the players in memory and answers each path the app calls from
 * what it was sent. The ad images, the products page and the update file are the files kept
 * beside it in stubs/.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class GameServer {
	public static final int PORT = 18765;

	/** The version code that the update check reads; the app's own is 1. */
	public int versionCode = 1;

	/** The paths asked for, in order. */
	public final List<String> paths = new ArrayList<>();

	private final HttpServer server;
	/** Players by IMEI. */
	private final Map<String, Player> players = new LinkedHashMap<>();

	static class Player {
		String imie, alias, email, contact, introduce_code;
		int score, state;

		String json() {
			return "{\"alias\":" + quote(alias) + ",\"email\":" + quote(email) + ",\"contact\":" + quote(contact)
					+ ",\"score\":" + score + ",\"state\":" + state + ",\"introduce_code\":" + quote(introduce_code)
					+ ",\"imie\":" + quote(imie) + "}";
		}
	}

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		new GameServer().start();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		paths.add(path);
		Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Player player = players.get(form.get("rank.imie"));
		String answer;
		switch (path) {
		case "getRegister":
			answer = player == null ? "0" : player.json();
			break;
		case "playerInfo":
			answer = "1".equals(form.get("operator")) ? register(form) : update(form, player);
			break;
		case "updateScore":
			if (player != null) {
				player.score = Integer.parseInt(form.get("rank.score"));
			}
			answer = player == null ? "0" : "1";
			break;
		case "raking":
			answer = ranking();
			break;
		case "getLock":
			if (player != null) {
				player.state = 1;
			}
			answer = player == null ? "0" : String.valueOf(player.state);
			break;
		case "version":
			answer = String.valueOf(versionCode);
			break;
		default:
			Path file = Paths.get("stubs", path);
			if (Files.isRegularFile(file)) {
				send(exchange, 200, Files.readAllBytes(file));
			} else {
				send(exchange, 404, new byte[0]);
			}
			return;
		}
		send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	/** Operator 1: 100 nickname, 101 email, 102 IMEI, 103 contact already taken; else the new invite code. */
	private String register(Map<String, String> form) {
		String imie = form.get("rank.imie");
		if (taken(null, form.get("rank.alias"), p -> p.alias)) {
			return "100";
		} else if (taken(null, form.get("rank.email"), p -> p.email)) {
			return "101";
		} else if (players.containsKey(imie)) {
			return "102";
		} else if (taken(null, form.get("rank.contact"), p -> p.contact)) {
			return "103";
		}
		Player player = new Player();
		player.imie = imie;
		set(player, form);
		String score = form.get("rank.score");
		player.score = score == null || score.isEmpty() ? 0 : Integer.parseInt(score);
		player.introduce_code = "IC" + (1000 + players.size());
		players.put(imie, player);
		return player.introduce_code;
	}

	/** Operator 2: 100 nickname, 101 email, 102 contact taken by another player; else 1. */
	private String update(Map<String, String> form, Player player) {
		if (player == null) {
			return "0";
		} else if (taken(player, form.get("rank.alias"), p -> p.alias)) {
			return "100";
		} else if (taken(player, form.get("rank.email"), p -> p.email)) {
			return "101";
		} else if (taken(player, form.get("rank.contact"), p -> p.contact)) {
			return "102";
		}
		set(player, form);
		return "1";
	}

	/** Whether a player other than self holds the non-empty value in that field. */
	private boolean taken(Player self, String value, Function<Player, String> field) {
		for (Player other : players.values()) {
			if (other != self && value != null && !value.isEmpty() && value.equals(field.apply(other))) {
				return true;
			}
		}
		return false;
	}

	private static void set(Player player, Map<String, String> form) {
		player.alias = form.get("rank.alias");
		player.email = form.get("rank.email");
		player.contact = form.getOrDefault("rank.contact", "");
	}

	private String ranking() {
		List<Player> list = new ArrayList<>(players.values());
		list.sort((a, b) -> b.score - a.score);
		StringBuilder json = new StringBuilder("[");
		for (Player player : list) {
			json.append(json.length() > 1 ? "," : "").append("{\"alias\":").append(quote(player.alias))
					.append(",\"score\":").append(player.score).append("}");
		}
		return json.append("]").toString();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
