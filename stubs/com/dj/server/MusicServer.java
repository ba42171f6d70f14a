// Stand-in for the app's own server (a working replacement), which cannot be had here; see the class comment.
package com.dj.server;

import com.dj.util.Encryptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.LongUnaryOperator;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own server: the API behind ApiEndpoints.baseUrl() and the stream and
 * download servers. Bound to 127.0.0.1; the catalogue comes from catalog.txt beside this file,
 * users, sessions, comments, favourites and counters live in memory. Audio is generated silent
 * MP3, covers are solid PNGs, apks are filler bytes. Billing stays unpaid: only giveCoins adds coins.
 */
public final class MusicServer {
	static final int OK = 100000, DENIED = 100403, NOT_FOUND = 100404, EMPTY = 100406;
	static final long DAY = 24L * 3600 * 1000;
	static final int[] KBPS = {32, 64, 128};

	static final class Song {
		int id, dj, cls, seconds, points, server, hits, downHits, upHits, downs;
		String name, flags;
		Set<String> tags;
		final List<Long> hitTimes = new ArrayList<>();
	}

	static final class User {
		int id, points;
		String name, password, nick, email, session, device; // device: IMSI#IMEI it registered or first logged in with
		LocalDate vipIn, vipEnd;
		final Set<Integer> favs = new LinkedHashSet<>(), read = new HashSet<>();
	}

	private final Map<Integer, Song> songs = new LinkedHashMap<>();
	private final Map<Integer, String[]> djs = new LinkedHashMap<>(), ads = new LinkedHashMap<>();
	private final List<String[]> products = new ArrayList<>(), messages = new ArrayList<>(), comments = new ArrayList<>();
	private final Set<String> forbidden = new HashSet<>();
	private final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
	private final Map<String, Integer> adDownloads = new HashMap<>();
	private final List<String> shares = new ArrayList<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private String[] version;
	private int vipPoints;
	private HttpServer http;
	private ExecutorService pool;

	public MusicServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get(System.getProperty("dj.catalog", "stubs/com/dj/server/catalog.txt")))) {
			String[] f = line.split("\\|", -1);
			switch (line.startsWith("#") ? "" : f[0]) {
			case "song":
				Song s = new Song();
				s.id = Integer.parseInt(f[1]);
				s.name = f[2];
				s.dj = Integer.parseInt(f[3]);
				s.cls = Integer.parseInt(f[4]);
				s.tags = new HashSet<>(Arrays.asList(f[5].split(",")));
				s.flags = f[6];
				s.seconds = Integer.parseInt(f[7]);
				s.points = Integer.parseInt(f[8]);
				s.server = Integer.parseInt(f[9]);
				s.hits = Integer.parseInt(f[10]);
				s.downHits = Integer.parseInt(f[11]);
				s.upHits = Integer.parseInt(f[12]);
				songs.put(s.id, s);
				break;
			case "dj": djs.put(Integer.valueOf(f[1]), f); break;
			case "ad": ads.put(Integer.valueOf(f[1]), f); break;
			case "product": products.add(f); break;
			case "msg": messages.add(f); break;
			case "vip": vipPoints = Integer.parseInt(f[1]); break;
			case "version": version = f; break;
			case "forbid": forbidden.add(f[1]); break;
			default:
			}
		}
	}

	public MusicServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The shares reported so far, each "user name|song id|channel". */
	public synchronized List<String> shares() {
		return new ArrayList<>(shares);
	}

	/** Test-only: the app has no way to add coins. */
	public synchronized void giveCoins(String userName, int coins) {
		users.get(userName).points += coins;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			// The app joins parameters with "&" or "?" anywhere after the path, and posts more in the body.
			String query = ex.getRequestURI().getRawQuery(), all = ex.getRequestURI().getRawPath().substring(1)
					+ (query == null ? "" : "?" + query);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (type == null || !type.startsWith("multipart"))
				all += "&" + new String(body, StandardCharsets.ISO_8859_1);
			else // form parts: the name, header lines, a blank line, the value (already URL-encoded by the app)
				for (Matcher part = Pattern.compile("name=\"(\\w+)\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)\r\n")
						.matcher(new String(body, StandardCharsets.ISO_8859_1)); part.find();)
					all += "&" + part.group(1) + "=" + part.group(2);
			int cut = all.replace('?', '&').indexOf('&');
			String path = cut < 0 ? all : all.substring(0, cut);
			Matcher m = Pattern.compile("(?:.*/)?(audio|img|apk)/(\\w+)\\.(mp3|png|apk)").matcher(path);
			if (m.matches()) {
				file(ex, m.group(1), m.group(2));
				return;
			}
			Map<String, String> p = new LinkedHashMap<>();
			for (String pair : all.substring(cut < 0 ? all.length() : cut + 1).split("[&?]")) {
				int eq = pair.indexOf('=');
				if (pair.length() > 0)
					p.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
			String out = api(path, p);
			boolean text = path.endsWith(".txt");
			byte[] bytes = (out == null ? xml(t("code", NOT_FOUND)) : text ? out : xml(out)).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", text ? "text/plain; charset=utf-8" : "text/xml; charset=utf-8");
			ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
			ex.getResponseBody().write(bytes);
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static String decode(String v) {
		try {
			return URLDecoder.decode(v, "GBK");
		} catch (Exception e) {
			return v;
		}
	}

	/** Generated files; byte ranges answer 206, a start past the end 416. */
	private void file(HttpExchange ex, String kind, String name) throws IOException {
		long len;
		LongUnaryOperator at;
		if (kind.equals("audio")) {
			// audio/<songId>_<kbps>.mp3: silent MPEG-1 layer III frames, mono 44.1 kHz
			String[] f = name.split("_");
			Song s = name.matches("\\d+_\\d+") ? songs.get(Integer.valueOf(f[0])) : null;
			int kbps = s == null ? 0 : Integer.parseInt(f[1]);
			if (s == null || Arrays.stream(KBPS).noneMatch(k -> k == kbps)) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			int size = 144000 * kbps / 44100, rate = kbps == 32 ? 1 : kbps == 64 ? 5 : 9;
			int[] header = {0xFF, 0xFB, rate << 4, 0xC0};
			len = audioLength(s, kbps);
			at = i -> i % size < 4 ? header[(int) (i % size)] : 0;
		} else if (kind.equals("img")) {
			byte[] png = image(name);
			len = png.length;
			at = i -> png[(int) i];
		} else {
			String[] ad = ads.get(name.matches("\\d+") ? Integer.valueOf(name) : -1);
			len = ad == null ? 65536 : Long.parseLong(ad[7]) * 1024;
			at = i -> (i * 31) & 0xff;
		}
		long from = 0, to = len - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		ex.getResponseHeaders().set("Content-Type", kind.equals("audio") ? "audio/mpeg" : kind.equals("img") ? "image/png"
				: "application/vnd.android.package-archive");
		if (m != null && m.matches()) {
			from = Long.parseLong(m.group(1));
			if (m.group(2).length() > 0)
				to = Math.min(to, Long.parseLong(m.group(2)));
			if (from >= len || from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				ex.sendResponseHeaders(416, -1);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		}
		int status = m != null && m.matches() ? 206 : 200;
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(to - from + 1));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, to - from + 1);
		OutputStream out = ex.getResponseBody();
		byte[] buf = new byte[8192];
		for (long i = from; i <= to; ) {
			int n = (int) Math.min(buf.length, to - i + 1);
			for (int k = 0; k < n; k++)
				buf[k] = (byte) at.applyAsLong(i + k);
			out.write(buf, 0, n);
			i += n;
		}
	}

	private synchronized byte[] image(String name) throws IOException {
		if (!images.containsKey(name)) {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.8f);
			for (int y = 0; y < 96; y++)
				for (int x = 0; x < 96; x++)
					img.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			images.put(name, out.toByteArray());
		}
		return images.get(name);
	}

	static long audioLength(Song s, int kbps) {
		return (s.seconds * 44100L + 1151) / 1152 * (144000 * kbps / 44100);
	}

	// ---- XML ----

	static String xml(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><r>" + body + "</r>";
	}

	static String t(String tag, Object value) {
		String v = String.valueOf(value == null ? "" : value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + tag + ">" + v + "</" + tag + ">";
	}

	static String ok(String rest) {
		return t("code", OK) + rest;
	}

	/** One page from offset/pagesize, after the true total. */
	static <T> String page(Map<String, String> p, List<T> items, Function<T, String> row) {
		int from = Math.max(0, num(p.get("offset"), 0)), size = num(p.get("pagesize"), 20);
		StringBuilder sb = new StringBuilder(t("total", items.size()));
		for (int i = from; i < Math.min(items.size(), from + size); i++)
			sb.append("<list>").append(row.apply(items.get(i))).append("</list>");
		return sb.toString();
	}

	static int num(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private String songXml(Song s) {
		String audio = "audio/" + s.id + "_";
		return t("CD_ID", s.id) + t("CD_Name", s.name) + t("CD_Singer", djs.get(s.dj)[3]) + t("CD_Pic", baseUrl() + "img/song" + s.id + ".png")
				+ t("CD_MTime", s.seconds) + t("CD_Bit", 64000) + t("CD_Url", audio + "32.mp3") + t("CD_MidUrl", audio + "64.mp3")
				+ t("CD_BigUrl", audio + "128.mp3") + t("CD_DownUrl", audio + "128.mp3") + t("CD_Hits", s.hits)
				+ t("CD_DownHits", s.downHits) + t("CD_uHits", s.upHits) + t("CD_Points", s.points)
				+ t("CD_Fsize", audioLength(s, 64)) + t("CD_Server", s.server);
	}

	private String songs(Map<String, String> p, Predicate<Song> filter, Comparator<Song> order) {
		List<Song> list = songs.values().stream().filter(filter).collect(Collectors.toList());
		if (order != null)
			list.sort(order.reversed().thenComparing(s -> s.id));
		return ok(page(p, list, this::songXml));
	}

	private String userXml(User u, String data) {
		return ok(t("data", data) + t("cd_id", u.id) + t("cd_name", u.name) + t("cd_grade", vip(u) ? 1 : 0) + t("cd_points", u.points)
				+ t("cd_vipindate", u.vipIn) + t("cd_vipenddate", u.vipEnd));
	}

	private String adXml(String[] a) {
		return t("id", a[1]) + t("channel_is_open", 1) + t("show_channel", "") + t("forbid_channel", "") + t("type", a[2])
				+ t("title", a[4]) + t("icon", baseUrl() + "img/ad" + a[1] + ".png") + t("file", baseUrl() + "apk/" + a[1] + ".apk")
				+ t("package", a[5]) + t("is_show", 1) + t("banner", baseUrl() + "img/banner" + a[1] + ".png") + t("level", a[8])
				+ t("price", a[9]) + t("size", a[7] + "KB") + t("version", a[6]) + t("note", a[11]);
	}

	// ---- API ----

	static boolean vip(User u) {
		return u.vipEnd != null && !u.vipEnd.isBefore(LocalDate.now());
	}

	/** The user that the pin (account#session#…, encrypted) names, or null. */
	private User user(Map<String, String> p) {
		String pin = p.getOrDefault("pin", "");
		try {
			String[] f = Encryptor.decrypt(pin).split("#");
			for (User u : users.values())
				if (f.length > 1 && (f[0].equals(String.valueOf(u.id)) || f[0].equals(u.name)) && f[1].equals(u.session))
					return u;
		} catch (NumberFormatException e) {
			// not a pin
		}
		return null;
	}

	private String login(User u) {
		u.session = UUID.randomUUID().toString().replace("-", "");
		return u.session;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Predicate<Song> inClass(Map<String, String> p) {
		int cls = num(p.get("classid"), 0);
		return s -> cls <= 0 || s.cls == cls;
	}

	private static long recent(Song s, long days) {
		long since = System.currentTimeMillis() - days * DAY;
		return s.hitTimes.stream().filter(time -> time >= since).count();
	}

	private boolean visible(String[] msg, User u) {
		return msg[3].equals("*") || msg[3].equals(u.name);
	}

	private synchronized String api(String path, Map<String, String> p) {
		User u = user(p);
		Song song = songs.get(num(p.get("id"), -1));
		String code = t("code", DENIED);
		switch (path) {
		case "song/getOriginalList.xml":
			return songs(p, inClass(p).and(s -> s.flags.contains("o")), null);
		case "song/getRecommendList.xml":
			return songs(p, inClass(p).and(s -> s.flags.contains("r")), null);
		case "song/getSongList.xml":
			return songs(p, inClass(p), null);
		case "song/search.xml":
			String word = p.getOrDefault("keyword", "").toLowerCase(), tag = p.get("tagid");
			return songs(p, s -> tag != null ? s.tags.contains(tag)
					: (s.name + " " + djs.get(s.dj)[3]).toLowerCase().contains(word), null);
		case "song/getRankList.xml":
			String type = p.getOrDefault("type", "");
			ToLongFunction<Song> key = type.equals("day") ? s -> recent(s, 1) * 1000000L + s.hits
					: type.equals("week") ? s -> recent(s, 7) * 1000000L + s.hits
					: type.equals("month") ? s -> recent(s, 30) * 1000000L + s.hits
					: type.equals("u") ? s -> s.upHits
					: type.equals("fav") ? s -> users.values().stream().filter(x -> x.favs.contains(s.id)).count()
					: s -> s.hits;
			return songs(p, s -> true, Comparator.comparingLong(key));
		case "song/getDJList.xml":
			String dj = p.getOrDefault("uname", "");
			return songs(p, s -> dj.equals(String.valueOf(s.dj)) || dj.equals(djs.get(s.dj)[3]), null);
		case "song/getSong.xml":
			// The app posts the bare id with no key.
			Song one = songs.get(num(p.keySet().stream().filter(k -> k.matches("\\d+")).findFirst().orElse(p.get("id")), -1));
			return one == null ? t("code", NOT_FOUND) : ok(songXml(one));
		case "song/songHits.xml":
		case "song/songDownhits.xml":
		case "song/songUp.xml":
		case "song/songDown.xml":
			if (song == null)
				return t("code", NOT_FOUND);
			int count = path.endsWith("Hits.xml") ? ++song.hits : path.endsWith("Downhits.xml") ? ++song.downHits
					: path.endsWith("Up.xml") ? ++song.upHits : ++song.downs;
			if (path.endsWith("Hits.xml"))
				song.hitTimes.add(System.currentTimeMillis());
			return ok(t("data", count));
		case "song/favhits.xml":
			// favourites are counted from the users' lists (fav/add.xml); this answers the count
			return song == null ? t("code", NOT_FOUND) : ok(t("data", users.values().stream().filter(x -> x.favs.contains(song.id)).count()));
		case "song/downhits.xml":
			return u == null ? code : songs.containsKey(num(p.get("musicid"), -1)) ? ok("") : t("code", NOT_FOUND);
		case "user/djorder.xml":
			return ok(page(p, new ArrayList<>(djs.values()), d -> t("cd_id", d[1]) + t("cd_name", d[2]) + t("cd_isdjname", d[3])
					+ t("cd_sex", d[4]) + t("cd_photo", baseUrl() + "img/dj" + d[1] + ".png")));
		case "comment/getComment.xml":
			List<String[]> list = comments.stream().filter(c -> c[1].equals(p.get("djid"))).collect(Collectors.toList());
			Collections.reverse(list);
			return ok(page(p, list, c -> t("CD_ID", c[0]) + t("cd_username", c[2]) + t("cd_content", c[3]) + t("cd_addtime", c[4])));
		case "comment/add.xml":
			if (u == null)
				return code;
			if (!songs.containsKey(num(p.get("dataid"), -1)))
				return t("code", NOT_FOUND);
			if (p.getOrDefault("content", "").trim().isEmpty())
				return t("code", EMPTY);
			comments.add(new String[] {String.valueOf(comments.size() + 1), p.get("dataid"),
					u.nick.isEmpty() ? u.name : u.nick, p.get("content"), now()});
			return ok(t("data", comments.size()));
		case "fav/add.xml":
			if (u == null)
				return code;
			if (!songs.containsKey(num(p.get("musicid"), -1)))
				return t("code", NOT_FOUND);
			u.favs.add(num(p.get("musicid"), -1));
			return ok(t("data", u.favs.size()));
		case "fav/delFav.xml":
			if (u == null)
				return code;
			for (String id : p.getOrDefault("id", "").split(","))
				u.favs.remove(num(id, -1));
			return ok(t("data", u.favs.size()));
		case "fav/getFav.xml":
			return u == null ? code : songs(p, s -> u.favs.contains(s.id), null);
		case "server/getPrecentUrl.xml":
			StringBuilder sb = new StringBuilder();
			for (String[] g : new String[][] {{"4", "free1"}, {"6", "vip1"}, {"10", "free2"}, {"12", "vip2"}})
				sb.append(t("CD_ID", g[0])).append(t("CD_Url", baseUrl() + "stream/" + g[1] + "/"))
						.append(t("CD_DownUrl", baseUrl() + "down/" + g[1] + "/"));
			return ok(sb.toString());
		case "user/forbid.xml":
			return t("code", forbidden.contains(p.get("channel")) ? DENIED : OK);
		case "user/register.xml":
			String[] r = decryptPin(p);
			if (r.length < 2 || r[0].isEmpty() || r[1].isEmpty())
				return t("code", 100405);
			String nick = r.length > 2 ? r[2] : "", token = p.getOrDefault("token", "");
			if (users.containsKey(r[0]))
				return t("code", 100202);
			if (!nick.isEmpty() && users.values().stream().anyMatch(x -> x.nick.equals(nick)))
				return t("code", 100203);
			if (tokens.containsKey(token))
				return t("code", 100204);
			User nu = new User();
			nu.id = 1000 + users.size() + 1;
			nu.name = r[0];
			nu.password = r[1];
			nu.nick = nick;
			nu.email = r.length > 3 ? r[3] : "";
			nu.device = r.length > 5 ? r[4] + "#" + r[5] : null;
			users.put(nu.name, nu);
			bind(token, nu);
			return userXml(nu, Encryptor.encrypt(login(nu)));
		case "user/login.xml":
			String[] l = decryptPin(p);
			String bound = p.getOrDefault("token", "");
			if (l.length < 2 || l[0].isEmpty() || l[1].isEmpty()) {
				if (bound.isEmpty())
					return t("code", EMPTY);
				return tokens.containsKey(bound) ? userXml(tokens.get(bound), login(tokens.get(bound))) : t("code", 100203);
			}
			User lu = users.get(l[0]);
			if (lu == null || !lu.password.equals(l[1]))
				return t("code", 100304);
			String device = l.length > 3 ? l[2] + "#" + l[3] : "";
			if (lu.device == null)
				lu.device = device;
			if (!lu.device.equals(device))
				return t("code", 100306);
			bind(bound, lu);
			return userXml(lu, login(lu));
		case "user/weibologin.xml":
			User tu = tokens.get(p.getOrDefault("token", ""));
			return tu == null ? t("code", 100304) : userXml(tu, login(tu));
		case "user/inquiry.xml":
			if (u == null)
				return code;
			long priv = messages.stream().filter(x -> x[2].equals("0") && visible(x, u)).count();
			long sys = messages.stream().filter(x -> x[2].equals("1") && visible(x, u)).count();
			long privNew = messages.stream().filter(x -> x[2].equals("0") && visible(x, u) && !u.read.contains(num(x[1], 0))).count();
			long sysNew = messages.stream().filter(x -> x[2].equals("1") && visible(x, u) && !u.read.contains(num(x[1], 0))).count();
			return ok("<data>" + t("cd_id", u.id) + t("cd_name", u.name) + t("cd_grade", vip(u) ? 1 : 0) + t("cd_nicheng", u.nick)
					+ t("cd_email", u.email) + t("cd_points", u.points) + "</data>" + t("sms", priv) + t("nsms", privNew)
					+ t("system", sys) + t("nsystem", sysNew) + t("cd_vippoints", vipPoints));
		case "user/modnic.xml":
		case "user/modpw.xml":
		case "user/modemail.xml":
			if (u == null)
				return code;
			String field = path.equals("user/modnic.xml") ? "nicname" : path.equals("user/modpw.xml") ? "password" : "email";
			String value;
			try {
				value = Encryptor.decrypt(p.getOrDefault(field, "")).trim();
			} catch (NumberFormatException e) {
				value = "";
			}
			if (value.isEmpty())
				return t("code", EMPTY);
			if (field.equals("nicname")) {
				String v = value;
				if (users.values().stream().anyMatch(x -> x != u && x.nick.equals(v)))
					return t("code", 100203);
				u.nick = value;
			} else if (field.equals("password"))
				u.password = value;
			else
				u.email = value;
			return ok(t("data", value));
		case "user/vipUp.xml":
			if (u == null)
				return code;
			int months = num(p.get("months"), 0);
			if (months < 1 || months > 12)
				return t("code", EMPTY);
			if (u.points < months * vipPoints)
				return t("code", 100501) + t("cd_vippoints", vipPoints);
			u.points -= months * vipPoints;
			LocalDate today = LocalDate.now();
			u.vipIn = vip(u) ? u.vipIn : today;
			u.vipEnd = (vip(u) ? u.vipEnd : today).plusMonths(months);
			return ok(t("cd_grade", 1) + t("cd_points", u.points) + t("cd_vipindate", u.vipIn) + t("cd_vipenddate", u.vipEnd)
					+ t("cd_vippoints", vipPoints));
		case "user/getMsg.xml":
			if (u == null)
				return code;
			String cls = String.valueOf(num(p.get("classid"), 0));
			List<String[]> msgs = messages.stream().filter(x -> x[2].equals(cls) && visible(x, u)).collect(Collectors.toList());
			return ok(page(p, msgs, x -> t("cd_id", x[1]) + t("cd_class", x[2]) + t("cd_dela", u.read.contains(num(x[1], 0)) ? 0 : 1)
					+ t("cd_uname", x[4]) + t("cd_addtime", x[7]) + t("cd_title", x[5]) + t("cd_content", x[6])));
		case "user/setMsgState.xml":
			if (u == null)
				return code;
			int msgId = num(p.get("msgid"), -1);
			if (messages.stream().noneMatch(x -> num(x[1], 0) == msgId && visible(x, u)))
				return t("code", NOT_FOUND);
			u.read.add(msgId);
			return ok("");
		case "user/addpoints.xml":
			return code; // coins are never granted over HTTP
		case "advert/getlist.xml":
			String adType = p.get("type");
			List<String[]> adList = ads.values().stream().filter(a -> adType == null ? a[3].equals(p.get("isshow")) : a[2].equals(adType))
					.collect(Collectors.toList());
			return ok("<data>" + page(p, adList, this::adXml) + "</data>");
		case "advert/getinfo.xml":
			String[] ad = ads.get(num(p.get("id"), -1));
			return ad == null ? t("code", NOT_FOUND) : ok("<data>" + adXml(ad) + t("author", ad[10]) + t("introduce", ad[12])
					+ t("ctime", ad[13]) + "<photos_arr>" + t("list", baseUrl() + "img/shot" + ad[1] + "a.png")
					+ t("list", baseUrl() + "img/shot" + ad[1] + "b.png") + "</photos_arr></data>");
		case "advert/incdownnum.xml":
			if (!ads.containsKey(num(p.get("id"), -1)))
				return t("code", NOT_FOUND);
			return ok(t("data", adDownloads.merge(p.get("id"), 1, Integer::sum)));
		case "tsad.txt":
			// change marker of the game list
			return String.valueOf(gameList().hashCode());
		case "":
			if ("advert".equals(p.get("c")))
				return ok(gameList());
			if (!"djmao".equals(p.get("c")) || !"share".equals(p.get("a")))
				return null;
			shares.add(p.get("usname") + "|" + p.get("djid") + "|" + p.get("type"));
			return ok("");
		case "index.php":
			if ("pay".equals(p.get("c")))
				return ok(page(p, products, x -> t("cd_id", x[1]) + t("cd_name", x[2]) + t("cd_points", x[3]) + t("cd_money", x[4])
						+ t("cd_mobile", x[5])));
			if ("server".equals(p.get("c")))
				return t("msg", "success") + "<data>" + t("version", version[1]) + t("version_con", version[2])
						+ t("version_url", baseUrl() + "apk/update.apk") + t("version_update", version[3]) + "</data>";
			// card payment (m=yepay): no card is ever accepted
			return "yepay".equals(p.get("m")) ? t("code", 100500) + t("data", "充值卡未通过验证") : null;
		default:
			return null;
		}
	}

	private static String[] decryptPin(Map<String, String> p) {
		try {
			return Encryptor.decrypt(p.getOrDefault("pin", "")).split("#", -1);
		} catch (NumberFormatException e) {
			return new String[0];
		}
	}

	private void bind(String token, User u) {
		if (!token.isEmpty() && !token.equals("key123"))
			tokens.put(token, u);
	}

	private String gameList() {
		StringBuilder sb = new StringBuilder();
		for (String[] a : ads.values())
			if (a[2].equals("1"))
				sb.append("<list>").append(t("id", a[1])).append(t("icon", baseUrl() + "img/ad" + a[1] + ".png"))
						.append(t("file", baseUrl() + "apk/" + a[1] + ".apk")).append(t("package", a[5])).append(t("note", a[11]))
						.append(t("ts_title", a[4])).append(t("ts_isopen", 1)).append("</list>");
		return sb.toString();
	}
}
