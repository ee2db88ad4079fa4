/*
 * Stand-in for the weather server that com.obtatec.weather.BeiJingWeatherSource names, which can't
 * be reached here. It answers GET /weathernew/wlist?ci=<city id> with the JSON that WeatherParser
 * reads, built from weather-cities.json beside this file; an unknown id gets 404. It listens on
 * 127.0.0.1 and is reached through the JVM's http.proxyHost/http.proxyPort settings, so the
 * project's URLs stay as written.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.LongSupplier;
import java.util.zip.GZIPOutputStream;

public final class WeatherServer {
    private final HttpServer server;
    private final JSONObject cities;
    private final LongSupplier clock;
    /** Requests answered, whatever their status. */
    public final AtomicInteger requests = new AtomicInteger();

    /**
     * Starts on a free port of 127.0.0.1 and points the JVM's HTTP proxy settings at it. The clock
     * gives "now" in milliseconds: the update time and today's forecasts are built from it.
     */
    public static WeatherServer start(LongSupplier clock) throws IOException {
        WeatherServer weatherServer = new WeatherServer(clock);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(weatherServer.server.getAddress().getPort()));
        return weatherServer;
    }

    private WeatherServer(LongSupplier clock) throws IOException {
        this.clock = clock;
        try (InputStream in = WeatherServer.class.getResourceAsStream("weather-cities.json")) {
            cities = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException("weather-cities.json", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weathernew/wlist", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String id = queryValue(exchange.getRequestURI().getRawQuery(), "ci");
        JSONObject city = id != null ? cities.optJSONObject(id) : null;
        if (city == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try {
            body = weatherJson(id, city).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
        String acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (acceptEncoding != null && acceptEncoding.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "st" is now in seconds; the forecasts are today's 08:00 and 20:00 in GMT+8. */
    private JSONObject weatherJson(String id, JSONObject city) throws Exception {
        long now = clock.getAsLong();
        JSONObject result = new JSONObject()
                .put("ct", new JSONArray().put(new JSONObject().put("cn", city.getString("name")).put("id", id)))
                .put("sk", new JSONArray().put(city.getJSONObject("live")))
                .put("fc", new JSONArray()
                        .put(forecast(city.getJSONObject("morning"), now, 8))
                        .put(forecast(city.getJSONObject("night"), now, 20)))
                .put("aq", new JSONArray().put(new JSONObject(city.getJSONObject("air").toString()).put("id", id)));
        return new JSONObject().put("st", now / 1000).put("ut", now / 1000).put("rs", result);
    }

    private static JSONObject forecast(JSONObject values, long now, int hour) throws Exception {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return new JSONObject(values.toString()).put("ist", calendar.getTimeInMillis() / 1000);
    }

    private static String queryValue(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }
}
