package unnamed.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN, not a real service: one small HTTP server taking the place of the outside hosts the
 * game calls - the game server (ServerConfig.baseUrl, host game-server.example), the network probe
 * of FightButton (any host not named here answers 200), the recommend feed (feed.example,
 * feed-proxy.example) and the script download (res.example, res-backup.example).
 * The app reaches it as its HTTP proxy (-Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so
 * requests are told apart by Host and path. Every answer is worked out from the requests: players
 * searching at the same time are paired on one desk, a lone player plays against the recorded
 * opponent (the last judged game a player played here, or, before any, a game drawn from a seeded
 * random), props and scores are relayed between the two sides of a desk, and a desk is judged by
 * the sides' last scores. Maps come from the .tet files of a folder, scripts from the files of
 * another, and the feed lists the games of its catalogue that match the request's keyword.
 * Start: GameServerStub.start(0); settings: the public fields or -Dgamestub.players/wait/maps/files.
 */
public final class GameServerStub {
	/** Player count answered by config.aspx: 1 selects LocalGameHelper, any other RemoteGameHelper. */
	public volatile int players = Integer.getInteger("gamestub.players", 1);
	/** How long (ms) a lone searching player waits before getting the recorded opponent. */
	public volatile long soloWait = Long.getLong("gamestub.wait", 2500L);
	/** Folder of the stages' map folders plot-N/mapM.tet (plot-1 stands in for stages it lacks). */
	public volatile File mapDir = new File(System.getProperty("gamestub.maps", "src/main/assets/maps"));
	/** Folder of the files the script host serves by name. */
	public volatile File fileDir = new File(System.getProperty("gamestub.files", "src/main/assets"));

	/** The feed's catalogue: name|description|keywords. */
	private static final String[] GAMES = { "宝石消除|交换宝石三个连成一线|puzzle", "连连看|找出相同图案连线消除|puzzle,casual",
			"数独练习|九宫格数字推理|puzzle,logic", "飞车|躲开障碍一路加速|racing" };

	private final HttpServer server;
	private final Map<String, String> nicknames = new HashMap<>();
	private final Map<String, long[]> waiting = new LinkedHashMap<>();
	private final Map<String, Desk> found = new HashMap<>();
	private final Map<Integer, Desk> desks = new HashMap<>();
	private int nextDesk = 1;
	private List<String> recording;

	/** A game of two sides; side 1 may be the recorded opponent (replay != null). */
	private final class Desk {
		final int id = nextDesk++;
		final long start = System.currentTimeMillis();
		final String[] uid = new String[2];
		final int[] score = new int[2];
		final List<List<String>> toys = Arrays.asList(new ArrayList<>(), new ArrayList<>());
		final List<List<String>> lines = Arrays.asList(new ArrayList<>(), new ArrayList<>());
		List<String> replay;
		int replayed;
		int result = -1; // winning side, 2 for a tie, -1 while running

		int side(String u) {
			return u.equals(uid[0]) ? 0 : u.equals(uid[1]) ? 1 : -1;
		}

		long elapsed() {
			return System.currentTimeMillis() - start;
		}

		/** Plays the recorded opponent's lines that are due: props for side 0, its score. */
		void advance() {
			while (replay != null && replayed < replay.size()) {
				String[] f = replay.get(replayed).split("\\|");
				if (Long.parseLong(f[0]) > elapsed()) {
					break;
				}
				if (f[1].equals("toy")) {
					toys.get(0).add(f[2]);
				} else {
					score[1] = Integer.parseInt(f[2]);
				}
				replayed++;
			}
		}

		String json(int side) {
			String other = uid[1 - side];
			return "{\"desktopId\":" + id + ",\"fighterUid\":" + q(other) + ",\"nickname\":" + q(nickname(other)) + "}";
		}
	}

	private GameServerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the stand-in on the loopback address; port 0 takes a free port. */
	public static GameServerStub start(int port) throws IOException {
		return new GameServerStub(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
		String path = uri.getPath() == null ? "/" : uri.getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> p = new HashMap<>();
		params(uri.getRawQuery(), p);
		params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		byte[] body;
		try {
			switch (host.toLowerCase()) {
			case "game-server.example":
				body = game(name.replace(".aspx", "").toLowerCase(), p);
				break;
			case "feed.example":
			case "feed-proxy.example":
				body = feed(p);
				break;
			case "res.example":
			case "res-backup.example":
				File f = new File(fileDir, name);
				body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
				break;
			default:
				body = bytes("ok"); // the network probe
			}
		} catch (RuntimeException e) {
			body = null; // a request the stand-in cannot answer (bad numbers, unknown desk)
		}
		if (body == null) {
			body = bytes("not found");
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private byte[] game(String name, Map<String, String> p) throws IOException {
		String uid = p.get("uid");
		switch (name) {
		case "config":
			return bytes(String.valueOf(players));
		case "userlogin":
			if (p.get("nk") != null && p.get("nk").length() > 0) {
				nicknames.put(uid, p.get("nk"));
			}
			return bytes("{\"uid\":" + q(uid) + ",\"nickname\":" + q(nickname(uid)) + "}");
		case "finduser":
			return bytes(findUser(uid));
		case "sendst": {
			Desk d = soloDesk(uid);
			String match = d.json(0);
			return bytes(match.substring(0, match.length() - 1) + ",\"gamedata\":" + q(String.join("\r\n", d.replay)) + "}");
		}
		case "tollgade":
			return bytes(maps(Integer.parseInt(p.get("bigid"))));
		}
		Desk d = desks.get(Integer.valueOf(p.get("dkid")));
		int side = d.side(uid);
		if (side < 0) {
			return null;
		}
		d.advance();
		int value = toInt(p.get("pd"));
		switch (name) {
		case "sendtools": {
			String tid = p.get("tid");
			if (toInt(tid) != -1 && d.result < 0) {
				d.toys.get(1 - side).add(tid);
				d.lines.get(side).add(d.elapsed() + "|toy|" + tid);
			}
			StringBuilder s = new StringBuilder("[");
			for (String toy : d.toys.get(side)) {
				s.append(s.length() > 1 ? "," : "").append("{\"desktopId\":").append(d.id).append(",\"uid\":")
						.append(q(d.uid[1 - side])).append(",\"msgid\":1,\"toyId\":").append(toy).append('}');
			}
			d.toys.get(side).clear();
			return bytes(s.append(']').toString());
		}
		case "senduserstate":
			if (d.result >= 0) {
				return bytes("{\"desktopId\":" + d.id + ",\"msgid\":0,\"statedata\":\"" + (d.result == side ? "win" : "lose") + "\"}");
			}
			if (value >= 0) {
				d.score[side] = value;
				d.lines.get(side).add(d.elapsed() + "|status|" + value);
			}
			return bytes("{\"desktopId\":" + d.id + ",\"msgid\":1,\"statedata\":" + d.score[1 - side] + "}");
		case "sendtojudge":
			if (d.result < 0) {
				if (value >= 0) {
					d.score[side] = value;
				}
				d.result = d.score[0] > d.score[1] ? 0 : d.score[1] > d.score[0] ? 1 : 2;
				if (d.lines.get(side).size() > 0) {
					recording = new ArrayList<>(d.lines.get(side));
				}
			}
			return bytes(d.result == side ? "1" : d.result == 2 ? "0" : "2");
		}
		return null;
	}

	/** Pairs two searching players, or gives a lone one the recorded opponent after soloWait. */
	private String findUser(String uid) {
		long now = System.currentTimeMillis();
		Desk d = found.remove(uid);
		if (d != null) {
			return d.json(d.side(uid));
		}
		for (Iterator<Map.Entry<String, long[]>> it = waiting.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, long[]> w = it.next();
			if (w.getValue()[1] < now - 10000L) {
				it.remove(); // stopped searching
			} else if (!w.getKey().equals(uid)) {
				it.remove();
				waiting.remove(uid);
				d = new Desk();
				d.uid[0] = w.getKey();
				d.uid[1] = uid;
				desks.put(d.id, d);
				found.put(w.getKey(), d);
				return d.json(1);
			}
		}
		long[] w = waiting.computeIfAbsent(uid, k -> new long[] { now, now });
		w[1] = now;
		if (now - w[0] < soloWait) {
			return "{\"desktopId\":-1,\"fighterUid\":\"\",\"nickname\":\"\"}";
		}
		waiting.remove(uid);
		return soloDesk(uid).json(0);
	}

	private Desk soloDesk(String uid) {
		Desk d = new Desk();
		d.uid[0] = uid;
		d.replay = recording != null ? recording : drawnGame(new Random(d.id));
		d.uid[1] = "robot" + d.id;
		desks.put(d.id, d);
		return d;
	}

	/** A game as "delay|status|score" every 3 s up to 240 s and "delay|toy|id" (rows added) every 20 s. */
	private static List<String> drawnGame(Random r) {
		List<String> g = new ArrayList<>();
		int score = 0;
		for (int t = 2000; t <= 240000; t += 3000) {
			int n = r.nextInt(3);
			score += n == 0 ? 0 : (int) ((n + 1) * 50 * (1 + (n + 1) * 0.15f));
			g.add(t + "|status|" + score);
			if (t % 20000 == 2000) {
				g.add((t + 1000) + "|toy|" + r.nextInt(3));
			}
		}
		return g;
	}

	/** The maps of a stage as Communicator.downloadMaps reads them: one object per map, one key per row. */
	private String maps(int bigid) throws IOException {
		File dir = new File(mapDir, "plot-" + bigid);
		File[] files = (dir.isDirectory() ? dir : new File(mapDir, "plot-1")).listFiles((f, n) -> n.matches("map\\d+\\.tet"));
		if (files == null || files.length == 0) {
			return null;
		}
		Arrays.sort(files);
		StringBuilder s = new StringBuilder("[");
		for (File f : files) {
			s.append(s.length() > 1 ? "," : "").append("{\"uuid\":").append(f.getName().replaceAll("\\D", "")).append(",\"script\":[");
			int row = 0;
			for (String line : Files.readAllLines(f.toPath())) {
				String cells = String.join(",", line.trim().split("[,\\s]+")).replaceAll("^,|,$", "");
				if (cells.length() > 0) {
					s.append(row > 0 ? "," : "").append("{\"").append(++row).append("\":[").append(cells).append("]}");
				}
			}
			s.append("]}");
		}
		return s.append(']').toString();
	}

	/** The recommend feed: "name|description" lines of the games of the keyword, the asking app left out. */
	private static byte[] feed(Map<String, String> p) {
		StringBuilder s = new StringBuilder();
		for (String game : GAMES) {
			String[] f = game.split("\\|");
			if (!f[0].equals(p.get("app")) && (p.get("keyword") == null || f[2].contains(p.get("keyword")))) {
				s.append(f[0]).append('|').append(f[1]).append('\n');
			}
		}
		return bytes(s.toString());
	}

	private String nickname(String uid) {
		String nk = nicknames.get(uid);
		return nk != null ? nk : "player" + Math.abs(String.valueOf(uid).hashCode() % 1000);
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static String q(String s) {
		return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n") + "\"";
	}

	private static byte[] bytes(String s) {
		return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
	}

	private static void params(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}
}
