/*
 * Stand-in for the pay SDK's server (a billing server, not rebuilt): a small HTTP server on this
 * machine answering init, reqeust, upresult and query as the SDK reads them. Orders stay unpaid
 * unless a test's own call to pay() pays them.
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer {
	/** The server number 1 of the manifest setting THIRD_SERVERS. */
	public static final int PORT = 18601;
	static final String TYPE_WECHAT = "1000200010000000";
	static final String TYPE_ALIP = "1000200020000000";
	/** The WeChat pay kinds served: 7 Heepay, 4 H5 page, 9 WeChat link. */
	static final List<String> SERVED = Arrays.asList("7", "4", "9");

	private final HttpServer server;
	private final AtomicInteger orderCount = new AtomicInteger();
	/** Merchant order (cpparam) -> paid. */
	private final Map<String, Boolean> orders = new HashMap<String, Boolean>();
	/** Every request, as "action?query", in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private String wechatKind;

	public PayServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", this::handle);
	}

	public PayServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** Answer WeChat orders with this pay kind (7, 4 or 9) instead of the first one requested. */
	public void answerWechatWith(String kind) {
		wechatKind = kind;
	}

	/** For tests only: the user paid this merchant order. */
	public synchronized void pay(String cpparam) {
		orders.put(cpparam, true);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> q = parse(query);
		String answer;
		synchronized (this) {
			requests.add(action + "?" + query);
			answer = answer(action, q);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer.isEmpty() ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String action, Map<String, String> q) {
		switch (action) {
		case "init":
			return has(q, "partnerId", "appId", "qn") ? "{\"code\":\"0\"}" : "1002";
		case "reqeust":
			return order(q);
		case "upresult":
			return has(q, "invoice") ? "{\"code\":\"0\"}" : "1002";
		case "query":
			if (!has(q, "partner_id", "app_id", "out_trade_no", "sign")) {
				return "{\"code\":\"3\"}";
			}
			return orders.containsKey(q.get("out_trade_no"))
					? "{\"code\":\"" + (orders.get(q.get("out_trade_no")) ? 0 : 1) + "\"}" : "{\"code\":\"2\"}";
		case "h5pay":
			return "<html><body>微信支付 " + q.get("orderId") + "</body></html>";
		default:
			return "";
		}
	}

	private String order(Map<String, String> q) {
		if (!has(q, "partnerId", "appId", "qn", "currency", "sign", "cpparam", "money")) {
			return "1002";
		}
		if (!q.get("money").matches("[1-9][0-9]*")) {
			return "1003";
		}
		String orderId = "T" + System.currentTimeMillis() + orderCount.incrementAndGet();
		orders.put(q.get("cpparam"), false);
		if (TYPE_ALIP.equals(q.get("currency"))) {
			return "partner=\"" + q.get("partnerId") + "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + q.get("appFeeName")
					+ "\"&total_fee=\"" + Integer.parseInt(q.get("money")) / 100.0 + "\"&sign=\"" + q.get("sign") + "\"";
		}
		if (!TYPE_WECHAT.equals(q.get("currency"))) {
			return "1004";
		}
		String kind = wechatKind;
		if (kind == null) {
			for (String requested : String.valueOf(q.get("payType")).split(",")) {
				if (SERVED.contains(requested)) {
					kind = requested;
					break;
				}
			}
		}
		if ("7".equals(kind)) {
			return "{\"Android\":{\"payType\":\"7\",\"tokenId\":\"TK" + orderId + "\",\"agent_id\":\"" + q.get("partnerId")
					+ "\",\"agent_bill_id\":\"" + orderId + "\"}}";
		} else if ("4".equals(kind)) {
			return "{\"Android\":{\"payType\":\"4\",\"prepay_url\":\"http://localhost:" + PORT + "/h5pay?orderId=" + orderId
					+ "\",\"prepay_id\":\"WX" + orderId + "\",\"orderId\":\"" + orderId + "\"}}";
		} else if ("9".equals(kind)) {
			return "https://open.weixin.qq.com/connect/oauth2/authorize?state=" + orderId;
		}
		return "1005";
	}

	private static boolean has(Map<String, String> q, String... keys) {
		for (String key : keys) {
			String value = q.get(key);
			if (value == null || value.isEmpty() || "null".equals(value)) {
				return false;
			}
		}
		return true;
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> q = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}
}
