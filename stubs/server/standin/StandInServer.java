/*
 * Stand-in, on this machine, for the two web services the app talks to: the flight-times service
 * (getDomesticAirlinesTime, SOAP) and the Weibo API with its OAuth sign-in. Runs and tests point
 * Java's proxy settings, http.proxyHost and http.proxyPort, at it; it gets each request with its
 * absolute URL and answers by the path, from the data files in stubs/data. The sign-in part is a
 * plain stand-in: it issues tokens and accepts them. Any other path answers a placeholder picture.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class StandInServer {

	private static final Path DATA = Paths.get("stubs", "data");
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	/** The columns of flights.txt after its two cities. */
	private static final String[] FIELDS = { "Company", "AirlineCode", "StartDrome", "ArriveDrome",
			"StartTime", "ArriveTime", "Mode", "AirlineStop", "Week" };

	private final HttpServer server;
	/** The PIN of each request token not yet exchanged. */
	private final Map<String, String> pins = new ConcurrentHashMap<String, String>();
	private final AtomicInteger tokens = new AtomicInteger();
	private final Random random = new Random();

	private StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/webservices/DomesticAirline.asmx", this::flights);
		server.createContext("/statuses/home_timeline.json", this::timeline);
		server.createContext("/oauth/", this::oauth);
		server.createContext("/", exchange -> send(exchange, 200, "image/png",
				Files.readAllBytes(DATA.resolve("picture.png"))));
		server.start();
	}

	/** Starts the server and points Java's HTTP proxy settings at it. */
	public static int startAsProxy() throws IOException {
		int port = new StandInServer().server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/**
	 * getDomesticAirlinesTime: the flights of startCity to lastCity that fly on theDate's weekday
	 * (1 Monday to 7 Sunday in the Week column), as a .NET DataSet.
	 */
	private void flights(HttpExchange exchange) throws IOException {
		String rows;
		try {
			if (!String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"))
					.contains(NAMESPACE + "getDomesticAirlinesTime")) {
				throw new IllegalArgumentException("unknown SOAPAction");
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			String startCity = parameter(request, "startCity");
			String lastCity = parameter(request, "lastCity");
			int weekday = LocalDate.parse(parameter(request, "theDate"),
					DateTimeFormatter.ofPattern("u-M-d")).getDayOfWeek().getValue();
			StringBuilder found = new StringBuilder();
			for (String line : Files.readAllLines(DATA.resolve("flights.txt"))) {
				String[] columns = line.split("\t");
				if (columns[0].equals(startCity) && columns[1].equals(lastCity)
						&& columns[10].contains(String.valueOf(weekday))) {
					found.append("<AirlinesTime>");
					for (int i = 0; i < FIELDS.length; i++) {
						found.append('<').append(FIELDS[i]).append('>').append(columns[i + 2])
								.append("</").append(FIELDS[i]).append('>');
					}
					found.append("</AirlinesTime>");
				}
			}
			rows = found.toString();
		} catch (Exception e) {
			send(exchange, 500, "text/xml; charset=utf-8", soap("<soap:Fault><faultcode>soap:Client"
					+ "</faultcode><faultstring>" + e + "</faultstring></soap:Fault>"));
			return;
		}
		send(exchange, 200, "text/xml; charset=utf-8", soap("<getDomesticAirlinesTimeResponse xmlns=\""
				+ NAMESPACE + "\"><getDomesticAirlinesTimeResult><diffgr:diffgram"
				+ " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
				+ " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><Airlines xmlns=\"\">"
				+ rows + "</Airlines></diffgr:diffgram></getDomesticAirlinesTimeResult>"
				+ "</getDomesticAirlinesTimeResponse>"));
	}

	/** statuses/home_timeline.json: page (from 1) of count statuses, one a line in the data file. */
	private void timeline(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		int page = Integer.parseInt(query(query, "page", "1"));
		int count = Integer.parseInt(query(query, "count", "20"));
		List<String> statuses = Files.readAllLines(DATA.resolve("statuses.jsonl"), StandardCharsets.UTF_8);
		int from = Math.min((page - 1) * count, statuses.size());
		send(exchange, 200, "application/json; charset=utf-8",
				"[" + String.join(",", statuses.subList(from, Math.min(from + count, statuses.size()))) + "]");
	}

	/**
	 * request_token issues a token and secret; authorize and authenticate show the PIN of the
	 * token in their query; access_token gives an access token for a request token and its PIN.
	 */
	private void oauth(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
		String token = oauth(authorization, "oauth_token");
		int n = tokens.incrementAndGet();
		if (path.endsWith("/request_token")) {
			pins.put("rt" + n, String.format("%06d", random.nextInt(1000000)));
			send(exchange, 200, "text/plain", "oauth_token=rt" + n + "&oauth_token_secret=rs" + n);
		} else if (path.endsWith("/authorize") || path.endsWith("/authenticate")) {
			String pin = pins.get(query(exchange.getRequestURI().getQuery(), "oauth_token", ""));
			send(exchange, pin == null ? 404 : 200, "text/plain", pin == null ? "unknown token" : "PIN: " + pin);
		} else if (path.endsWith("/access_token") && pins.containsKey(token)
				&& pins.get(token).equals(oauth(authorization, "oauth_verifier"))) {
			pins.remove(token);
			send(exchange, 200, "text/plain", "oauth_token=at" + n + "&oauth_token_secret=as" + n);
		} else {
			send(exchange, 401, "text/plain", "refused");
		}
	}

	private static String parameter(Document request, String name) {
		return request.getElementsByTagNameNS(NAMESPACE, name).item(0).getTextContent();
	}

	private static String query(String query, String name, String otherwise) {
		Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(String.valueOf(query));
		return m.find() ? m.group(1) : otherwise;
	}

	private static String oauth(String authorization, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(authorization);
		return m.find() ? m.group(1) : null;
	}

	private static String soap(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope"
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
