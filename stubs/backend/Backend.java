// Stand-in for the game's server and for the real-time room service: one plain JDK-only program on loopback.
// HTTP (default port 18080): GET /api?type=... answers the requests of g/http/HttpRequestQueue
// (1 login, 2 poll, 8 push registration, 9/10 chest) from what earlier requests told it, and
// GET /<version>/<id>/picture?width=W&height=H serves a plain generated PNG avatar of that size.
// Relay (default port 18081): pairs the first two auto-match requests into a room, forwards each message
// to the other participant and tells of a leave. Nested class Link is the client end, used by the
// Google Play games and AppWarp stand-ins (system property games.relay = host:port).
// Start: java stubs/backend/Backend.java [httpPort [relayPort]]
// In process (a test): new Backend(), then startHttp(port) and startRelay(port); stop() ends both.
// Memory only: no accounts, no storage; everything is forgotten when the program ends.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class Backend {
	public static final int DEFAULT_HTTP_PORT = 18080;
	public static final int DEFAULT_RELAY_PORT = 18081;
	/** A player who polled within this time counts as online. */
	static final long ONLINE_MS = 60_000;

	// Relay wire protocol. Every frame is a 4-byte big-endian length, then that many bytes: one op byte,
	// then the fields of the op (strings as DataOutput UTF, byte arrays as int length + bytes, ints as 4 bytes).
	/** Client to relay: auto-match request (playerId, name). */
	public static final int AUTO = 1;
	/** Client to relay: message (roomId, toParticipantId, data). */
	public static final int SEND = 2;
	/** Client to relay: leave (roomId). */
	public static final int LEAVE = 3;
	/** Relay to client: the request has a room (roomId, ownParticipantId); sent at once. */
	public static final int CREATED = 11;
	/** Relay to client: the room is full (roomId, creatorParticipantId, n, then n times participantId, playerId, name). */
	public static final int MATCHED = 12;
	/** Relay to client: message (roomId, fromParticipantId, data). */
	public static final int MESSAGE = 13;
	/** Relay to client: a participant left (roomId, participantId). */
	public static final int LEFT = 14;

	public static void main(String[] args) throws IOException {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
		int relayPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_RELAY_PORT;
		Backend backend = new Backend();
		backend.startHttp(httpPort);
		backend.startRelay(relayPort);
		System.out.println("backend: http://127.0.0.1:" + httpPort + "/api, relay 127.0.0.1:" + relayPort);
	}

	// ---------------------------------------------------------------- state (guarded by this)

	static final class Player {
		String id;
		String facebookId = "";
		String googleId = "";
		String name = "";
		String pushToken = "";
		float ranking;
		long lastPoll;
		int chests;
	}

	static final class Room {
		String id;
		final List<Part> parts = new ArrayList<>();
	}

	static final class Part {
		String pid, playerId, name;
		Conn conn;
		Room room;
		boolean left;
		long requestId;
	}

	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Room> rooms = new HashMap<>();
	private final List<Part> waiting = new ArrayList<>();
	/** Google player ids that met in a room, both ways. */
	private final Map<String, Set<String>> met = new HashMap<>();
	private final String runTag = Long.toString(System.currentTimeMillis() % 1_000_000_000L, 36);
	private int playerCount, roomCount;
	private long requestCount;
	/** Every HTTP request received, in order: its path under "path", then its parameters. */
	private final List<Map<String, String>> received = new ArrayList<>();
	private HttpServer http;
	private ServerSocket relay;

	// ---------------------------------------------------------------- HTTP

	public void startHttp(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		http = server;
	}

	/** Stops the HTTP server and the relay's listening socket (an in-process run, e.g. a test, ends with this). */
	public void stop() throws IOException {
		if (http != null) {
			http.stop(0);
		}
		if (relay != null) {
			relay.close();
		}
	}

	/** The HTTP requests received so far, in order (path under "path", then the parameters). */
	public synchronized List<Map<String, String>> received() {
		return new ArrayList<>(received);
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (body.length > 0) {
				q.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
			}
			System.out.println("http " + path + " " + q);
			synchronized (this) {
				Map<String, String> entry = new LinkedHashMap<>();
				entry.put("path", path);
				entry.putAll(q);
				received.add(entry);
			}
			if (path.endsWith("/picture")) {
				picture(ex, path, q);
				return;
			}
			String json;
			int code = 200;
			if (!path.equals("/api")) {
				code = 404;
				json = "{\"error\":\"not found\"}";
			} else {
				synchronized (this) {
					json = api(q);
				}
				if (json == null) {
					code = 400;
					json = "{\"error\":\"unknown request type\"}";
				}
			}
			byte[] out = json.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(code, out.length);
			ex.getResponseBody().write(out);
		}
	}

	/** The answer to one API request, or null for an unknown type. */
	private String api(Map<String, String> q) {
		String type = q.getOrDefault("type", "");
		switch (type) {
		case "1": { // login: facebookId, obattleId, os, ranking, name
			Player p = find(q.get("obattleId"));
			if (p == null) {
				p = findBy(q.get("facebookId"), true);
			}
			if (p == null) {
				p = newPlayer();
			}
			if (!empty(q.get("facebookId"))) {
				p.facebookId = q.get("facebookId");
			}
			if (!empty(q.get("name"))) {
				p.name = q.get("name");
			}
			takeRanking(p, q);
			return json(map("obattle_id", p.id, "ranking", p.ranking, "connections", connections(p)));
		}
		case "8": { // push registration: playerId, playerNick, pushToken, obattleId, os, ranking
			Player p = find(q.get("obattleId"));
			if (p == null) {
				p = findBy(q.get("playerId"), false);
			}
			if (p == null) {
				p = newPlayer();
			}
			if (!empty(q.get("playerId"))) {
				p.googleId = q.get("playerId");
			}
			if (empty(p.name) && !empty(q.get("playerNick"))) {
				p.name = q.get("playerNick");
			}
			p.pushToken = q.getOrDefault("pushToken", "");
			takeRanking(p, q);
			return json(map("obattle_id", p.id, "connections", connections(p)));
		}
		case "2": { // poll: obattleId, lastRequestId, ranking
			Player p = find(q.get("obattleId"));
			long now = System.currentTimeMillis();
			if (p != null) {
				p.lastPoll = now;
				takeRanking(p, q);
			}
			long last = parseLong(q.get("lastRequestId"));
			// Battle requests: other players' auto-match requests still waiting in the relay.
			List<Object> requests = new ArrayList<>();
			for (Part w : waiting) {
				Player from = findBy(w.playerId, false);
				if (w.requestId > last && from != null && from != p) {
					requests.add(map("requestId", Long.toString(w.requestId), "obattle_id", from.id,
							"type", 1, "extra", w.room.id, "name", from.name, "ranking", from.ranking,
							"facebook_id", from.facebookId));
				}
			}
			List<Object> online = new ArrayList<>();
			for (Player o : players.values()) {
				if (o != p && o.lastPoll > 0 && now - o.lastPoll <= ONLINE_MS) {
					online.add(map("obattle_id", o.id));
				}
			}
			return json(map("requests", requests, "online", online));
		}
		case "9":
		case "10": { // chest: obattleId, chestType (9 only)
			Player p = find(q.get("obattleId"));
			if (p == null) {
				return json(map("error", "unknown player"));
			}
			p.chests++;
			return json(map("obattle_id", p.id, "type", type, "chestType", q.getOrDefault("chestType", ""),
					"chests", p.chests));
		}
		default:
			return null;
		}
	}

	private Player newPlayer() {
		Player p = new Player();
		p.id = runTag + "-" + (++playerCount);
		players.put(p.id, p);
		return p;
	}

	private Player find(String id) {
		return empty(id) ? null : players.get(id);
	}

	private Player findBy(String id, boolean facebook) {
		if (empty(id)) {
			return null;
		}
		for (Player p : players.values()) {
			if (id.equals(facebook ? p.facebookId : p.googleId)) {
				return p;
			}
		}
		return null;
	}

	private static void takeRanking(Player p, Map<String, String> q) {
		try {
			p.ranking = Float.parseFloat(q.get("ranking"));
		} catch (RuntimeException e) {
			// no ranking given: keep the known one
		}
	}

	/** The players this player met in a relay room. */
	private List<Object> connections(Player p) {
		List<Object> list = new ArrayList<>();
		for (String googleId : met.getOrDefault(p.googleId, Set.of())) {
			Player o = findBy(googleId, false);
			if (o != null) {
				list.add(map("obattle_id", o.id, "name", o.name, "ranking", o.ranking, "facebook_id", o.facebookId));
			}
		}
		return list;
	}

	private void picture(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		String[] parts = path.split("/");
		String id = parts.length >= 2 ? parts[parts.length - 2] : "";
		byte[] png = png(size(q.get("width")), size(q.get("height")), 0x404040 | (id.hashCode() & 0xbfbfbf));
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.length);
		ex.getResponseBody().write(png);
	}

	/** A PNG of one colour (0xRRGGBB), written by hand (no AWT, which the game's own image and font work also uses). */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			rows.write(0); // filter: none
			for (int x = 0; x < w; x++) {
				rows.write(rgb >> 16);
				rows.write(rgb >> 8);
				rows.write(rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(header);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
		chunk(png, "IHDR", header.toByteArray());
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
			rows.writeTo(z);
		}
		chunk(png, "IDAT", packed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(png);
		d.writeInt(data.length);
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		d.write(name);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** Asked picture side; 50 when not given, as the graph picture's square type. */
	private static int size(String s) {
		try {
			return Math.max(1, Math.min(1024, Integer.parseInt(s)));
		} catch (RuntimeException e) {
			return 50;
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				q.put(key, value);
			}
		}
		return q;
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	private static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	private static String json(Object v) {
		StringBuilder b = new StringBuilder();
		writeJson(b, v);
		return b.toString();
	}

	private static void writeJson(StringBuilder b, Object v) {
		if (v == null) {
			b.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else if (v instanceof Map) {
			b.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				b.append(sep);
				writeJson(b, e.getKey().toString());
				b.append(':');
				writeJson(b, e.getValue());
				sep = ",";
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			String sep = "";
			for (Object o : (List<?>) v) {
				b.append(sep);
				writeJson(b, o);
				sep = ",";
			}
			b.append(']');
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		}
	}

	// ---------------------------------------------------------------- relay

	final class Conn {
		final Socket socket;
		final DataOutputStream out;
		final List<Part> parts = new ArrayList<>();

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		void send(int op, Object... fields) {
			try {
				writeFrame(out, op, fields);
			} catch (IOException e) {
				// the reader sees the closed socket and leaves the rooms
			}
		}
	}

	public void startRelay(int port) throws IOException {
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		relay = server;
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					socket.setTcpNoDelay(true);
					Conn conn = new Conn(socket);
					Thread t = new Thread(() -> serve(conn), "relay-" + socket.getPort());
					t.setDaemon(true);
					t.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "relay-accept");
		accept.start();
	}

	private void serve(Conn conn) {
		try {
			DataInputStream in = new DataInputStream(conn.socket.getInputStream());
			while (true) {
				DataInputStream frame = readFrame(in);
				int op = frame.readUnsignedByte();
				synchronized (this) {
					switch (op) {
					case AUTO:
						auto(conn, frame.readUTF(), frame.readUTF());
						break;
					case SEND:
						send(conn, frame.readUTF(), frame.readUTF(), readBytes(frame));
						break;
					case LEAVE:
						Part part = partOf(conn, frame.readUTF());
						if (part != null) {
							leave(part);
						}
						break;
					default:
						break;
					}
				}
			}
		} catch (IOException | RuntimeException e) {
			// connection closed (or a bad frame): leave every room it was in
		}
		synchronized (this) {
			for (Part part : new ArrayList<>(conn.parts)) {
				leave(part);
			}
		}
		try {
			conn.socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void auto(Conn conn, String playerId, String name) {
		System.out.println("relay auto-match " + playerId + " (" + name + ")");
		Part first = null;
		for (Part w : waiting) {
			if (w.conn != conn) {
				first = w;
				break;
			}
		}
		Part part = new Part();
		part.playerId = playerId;
		part.name = name;
		part.conn = conn;
		conn.parts.add(part);
		if (first == null) {
			Room room = new Room();
			room.id = "room-" + runTag + "-" + (++roomCount);
			rooms.put(room.id, room);
			part.room = room;
			part.pid = "p_1";
			part.requestId = ++requestCount;
			room.parts.add(part);
			waiting.add(part);
			conn.send(CREATED, room.id, part.pid);
			return;
		}
		waiting.remove(first);
		Room room = first.room;
		part.room = room;
		part.pid = "p_" + (room.parts.size() + 1);
		room.parts.add(part);
		conn.send(CREATED, room.id, part.pid);
		met.computeIfAbsent(first.playerId, k -> new LinkedHashSet<>()).add(playerId);
		met.computeIfAbsent(playerId, k -> new LinkedHashSet<>()).add(first.playerId);
		List<Object> fields = new ArrayList<>(List.of(room.id, room.parts.get(0).pid, room.parts.size()));
		for (Part p : room.parts) {
			fields.add(p.pid);
			fields.add(p.playerId);
			fields.add(p.name);
		}
		for (Part p : room.parts) {
			p.conn.send(MATCHED, fields.toArray());
		}
		System.out.println("relay room " + room.id + ": " + first.playerId + " + " + playerId);
	}

	private void send(Conn conn, String roomId, String toPid, byte[] data) {
		Part from = partOf(conn, roomId);
		if (from == null) {
			return;
		}
		for (Part to : from.room.parts) {
			if (to.pid.equals(toPid) && !to.left) {
				to.conn.send(MESSAGE, roomId, from.pid, data);
			}
		}
	}

	private Part partOf(Conn conn, String roomId) {
		for (Part p : conn.parts) {
			if (p.room.id.equals(roomId) && !p.left) {
				return p;
			}
		}
		return null;
	}

	private void leave(Part part) {
		part.left = true;
		part.conn.parts.remove(part);
		waiting.remove(part);
		boolean empty = true;
		for (Part other : part.room.parts) {
			if (!other.left) {
				other.conn.send(LEFT, part.room.id, part.pid);
				empty = false;
			}
		}
		if (empty) {
			rooms.remove(part.room.id);
		}
		System.out.println("relay " + part.playerId + " left " + part.room.id);
	}

	// ---------------------------------------------------------------- frames

	static void writeFrame(DataOutputStream out, int op, Object... fields) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(buffer);
		d.writeByte(op);
		for (Object f : fields) {
			if (f instanceof byte[]) {
				d.writeInt(((byte[]) f).length);
				d.write((byte[]) f);
			} else if (f instanceof Integer) {
				d.writeInt((Integer) f);
			} else {
				d.writeUTF(String.valueOf(f));
			}
		}
		synchronized (out) {
			out.writeInt(buffer.size());
			buffer.writeTo(out);
			out.flush();
		}
	}

	static DataInputStream readFrame(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length <= 0) {
			throw new EOFException("bad frame");
		}
		byte[] payload = new byte[length];
		in.readFully(payload);
		return new DataInputStream(new java.io.ByteArrayInputStream(payload));
	}

	public static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] data = new byte[in.readInt()];
		in.readFully(data);
		return data;
	}

	/** Client end of the relay: one socket, frames out, a reader thread handing each frame in to a listener. */
	public static final class Link {
		public interface Listener {
			/** One frame from the relay; in holds the fields after the op. Runs on the link's reader thread. */
			void frame(int op, DataInputStream in) throws IOException;

			/** The relay connection ended (not called after close()). */
			void closed();
		}

		private final Socket socket;
		private final DataOutputStream out;
		private volatile boolean closing;

		private Link(Socket socket, Listener listener) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
			InputStream raw = socket.getInputStream();
			Thread reader = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(raw);
					while (true) {
						DataInputStream frame = readFrame(in);
						listener.frame(frame.readUnsignedByte(), frame);
					}
				} catch (IOException e) {
					if (!closing) {
						listener.closed();
					}
				}
			}, "relay-link");
			reader.setDaemon(true);
			reader.start();
		}

		/** Connects to the relay named by the system property games.relay (host:port). */
		public static Link open(Listener listener) throws IOException {
			String address = System.getProperty("games.relay", "127.0.0.1:" + DEFAULT_RELAY_PORT);
			int colon = address.lastIndexOf(':');
			Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
			socket.setTcpNoDelay(true);
			return new Link(socket, listener);
		}

		public void send(int op, Object... fields) throws IOException {
			writeFrame(out, op, fields);
		}

		public void close() {
			closing = true;
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}
}
