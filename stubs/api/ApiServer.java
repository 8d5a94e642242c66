// Stand-in for the app's server API, which can't be had here: an HTTP server on 127.0.0.1 that keeps its
// state in memory and answers the requests of the payment screen (wallet_addmoney, tripfare_update,
// cancel_trip) from what it is sent. Start it by itself with: java -cp ... api.ApiServer [port]
package api;

import com.BraveTro.util.TaxiUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApiServer implements HttpHandler {
	private static final Map<String, String> PAY_MODES = Map.of("1", "Cash", "2", "Card", "5", "Wallet");

	public final Map<String, Double> wallets = new HashMap<>();
	public final Map<String, JSONObject> tripPayments = new HashMap<>();
	public final Set<String> cancelledTrips = new HashSet<>();
	public final HttpServer http;

	public ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	// The port defaults to the one TaxiUtil.API_BASE_URL names.
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(TaxiUtil.API_BASE_URL).getPort();
		System.out.println("API stand-in on " + new ApiServer(port).http.getAddress());
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String type = "";
		for (String parameter : exchange.getRequestURI().getQuery().split("&")) {
			if (parameter.startsWith("type=")) {
				type = parameter.substring(5);
			}
		}
		byte[] reply;
		try {
			reply = answer(type, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
					.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
		} catch (JSONException e) {
			reply = e.getMessage().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(400, reply.length);
		}
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(reply);
		}
	}

	private JSONObject answer(String type, JSONObject request) throws JSONException {
		JSONObject reply = new JSONObject().put("status", 0);
		switch (type) {
			case "wallet_addmoney": {
				String passenger = request.optString("passenger_id");
				double money = request.optDouble("money", 0);
				if (passenger.isEmpty() || !(money > 0)) {
					return reply.put("message", passenger.isEmpty() ? "No passenger_id was sent" : "The money to add must be positive");
				}
				double balance = wallets.merge(passenger, money, Double::sum);
				return reply.put("status", 1).put("message", "Wallet topped up: the balance is now " + balance).put("credit_card_status", "1");
			}
			case "tripfare_update": {
				String trip = request.optString("trip_id");
				if (trip.isEmpty()) {
					return reply.put("message", "No trip_id was sent");
				}
				tripPayments.put(trip, request);
				return reply.put("status", 1).put("message", "Trip " + trip + " is paid: " + request.optString("actual_amount"));
			}
			case "cancel_trip": {
				String trip = request.optString("passenger_log_id");
				if (trip.isEmpty()) {
					return reply.put("message", "No passenger_log_id was sent");
				}
				if (!cancelledTrips.add(trip)) {
					return reply.put("status", -1).put("message", "Trip " + trip + " is already cancelled");
				}
				return reply.put("status", 1).put("message", "Trip " + trip + " is cancelled").put("cancellation_amount", request.optString("total_fare"))
						.put("cancellation_from", PAY_MODES.getOrDefault(request.optString("pay_mod_id"), "Account"));
			}
			default:
				return reply.put("message", "Unknown request type: " + type);
		}
	}
}
