/*
 * NpmsServer: a stand-in for the NPMS management server, which can't be had. It keeps the
 * server's tables and users in the plain tab-separated files of its data folder (first line: the
 * column names) and answers the app on 127.0.0.1:5679, one request and one reply a connection:
 * UTF-8 key=value pairs joined by &, the client half-closes, the reply ends with the close.
 *   iType=3  ok when UserName and UserPwd are in users.txt, else error.
 *   iType=1  ok when the user is known and MeterCode is in tbMeter_Info.txt: the reading is added
 *            to readings.txt and becomes the meter's LastReadValue and LastReadTime; else error.
 *   iType=2  every table, each record "table§field§...§￠" in its file's column order.
 * It also serves the files of its data folder over HTTP on 127.0.0.1:5680, for the app's update
 * check: version.txt (versionCode=N, file=NAME) and the file it names.
 * Run from the project folder: java stubs/NpmsServer.java [data folder, default stubs/data]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NpmsServer {
	static final String[] TABLES = { "tbInfoCommunity", "tbMeter_Type", "tbMeter_Info", "tbHouses_Floor",
			"tbHouses_Unit", "tbHouses_Room", "tbOwner_RoomUser", "tbInfoTel", "tbHouses_RoomType",
			"tbHouses_BuildType" };
	static File dir;
	static ServerSocket server;
	static HttpServer http;

	public static void main(String[] args) throws IOException {
		Start(new File(args.length > 0 ? args[0] : "stubs/data"));
		System.out.println("NPMS stand-in on 127.0.0.1:5679 and http://127.0.0.1:5680/, data in " + dir.getAbsolutePath());
	}

	public static void Start(File folder) throws IOException {
		dir = folder;
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		server = new ServerSocket(5679, 50, lo);
		http = HttpServer.create(new InetSocketAddress(lo, 5680), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				File f = new File(dir, new File(ex.getRequestURI().getPath()).getName());
				if (f.isFile()) {
					byte[] b = Files.readAllBytes(f.toPath());
					ex.sendResponseHeaders(200, b.length);
					ex.getResponseBody().write(b);
				} else
					ex.sendResponseHeaders(404, -1);
				ex.close();
			}
		});
		http.start();
		new Thread() {
			public void run() {
				while (!server.isClosed()) {
					try (Socket s = server.accept()) {
						InputStream in = s.getInputStream();
						ByteArrayOutputStream req = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1)
							req.write(buf, 0, n);
						s.getOutputStream().write(Answer(req.toString("UTF-8")).getBytes(StandardCharsets.UTF_8));
					} catch (IOException e) {
						if (!server.isClosed())
							e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public static void Stop() throws IOException {
		server.close();
		http.stop(0);
	}

	static synchronized String Answer(String request) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : request.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(kv.substring(0, i), kv.substring(i + 1));
		}
		String type = p.get("iType");
		if ("2".equals(type)) {
			StringBuilder sb = new StringBuilder();
			for (String t : TABLES) {
				List<String[]> rows = Read(t);
				for (String[] r : rows.subList(1, rows.size())) {
					sb.append(t).append('§');
					for (String f : r)
						sb.append(f).append('§');
					sb.append('￠');
				}
			}
			return sb.toString();
		}
		boolean known = false;
		List<String[]> users = Read("users");
		for (String[] u : users.subList(1, users.size()))
			known |= u[0].equals(p.get("UserName")) && u.length > 1 && u[1].equals(p.get("UserPwd"));
		if (!known)
			return "error";
		if ("3".equals(type))
			return "ok";
		if ("1".equals(type)) {
			List<String[]> meters = Read("tbMeter_Info");
			List<String> head = Arrays.asList(meters.get(0));
			for (String[] m : meters.subList(1, meters.size())) {
				if (!m[head.indexOf("MeterCode")].equals(p.get("MeterCode")))
					continue;
				String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				m[head.indexOf("LastReadValue")] = p.get("MeterReadValue");
				m[head.indexOf("LastReadTime")] = now;
				Write("tbMeter_Info", meters);
				File log = new File(dir, "readings.txt");
				String line = String.join("\t", now, p.get("UserName"), p.get("CommunityID"), p.get("MeterCode"),
						p.get("MeterLastValue"), p.get("MeterReadValue"), p.get("MeterAndroidTime")) + "\n";
				if (!log.exists())
					line = "RecordTime\tUserName\tCommunityID\tMeterCode\tMeterLastValue\tMeterReadValue\tMeterAndroidTime\n" + line;
				Files.write(log.toPath(), line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
				return "ok";
			}
		}
		return "error";
	}

	static List<String[]> Read(String table) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(dir, table + ".txt").toPath(), StandardCharsets.UTF_8))
			if (!line.isEmpty())
				rows.add(line.split("\t", -1));
		return rows;
	}

	static void Write(String table, List<String[]> rows) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] r : rows)
			sb.append(String.join("\t", r)).append('\n');
		Files.write(new File(dir, table + ".txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}
}
