// Stand-in for the Google Directions web service, which cannot be had here: answers
// GET maps/api/directions/json?origin=lat,lng&destination=lat,lng&mode=&key=&language= with one
// grid route computed from the request alone (north/south first, then east/west), its length in
// metres (great-circle legs), a duration at a fixed speed per mode and the encoded overview
// polyline. Nothing is looked up; no map data is used.
// Start: java -cp target/classes:<libs> directions.DirectionsServer [port]   (see README)
package directions;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DirectionsServer {

    static final String PATH = "/maps/api/directions/json";

    private static final double EARTH_RADIUS_M = 6371009.0;

    private static final Gson GSON = new Gson();

    private HttpServer http;

    public DirectionsServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext(PATH, this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's Google Maps client is built on. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        DirectionsServer server = new DirectionsServer().start(port);
        System.out.println("Directions stand-in listening on " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = answer(query);
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JsonObject answer(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        JsonArray routes = new JsonArray();
        JsonArray waypoints = new JsonArray();
        answer.add("geocoded_waypoints", waypoints);
        answer.add("routes", routes);
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            answer.addProperty("status", "REQUEST_DENIED");
            answer.addProperty("error_message", "You must use an API key to authenticate each request.");
            return answer;
        }
        double[] origin = parsePoint(query.get("origin"));
        double[] destination = parsePoint(query.get("destination"));
        // Only "lat,lng" pairs are read, so a place name, which Google geocodes, gives
        // INVALID_REQUEST here.
        if (origin == null || destination == null) {
            answer.addProperty("status", "INVALID_REQUEST");
            return answer;
        }
        String mode = query.getOrDefault("mode", "driving");
        // Every mode but walking, bicycling and transit included, takes 40 km/h (about 11.1 m/s),
        // and walking takes 5 km/h.
        double speed = "walking".equals(mode) ? 5000.0 / 3600 : 40000.0 / 3600;

        // Points are rounded to the polyline's precision, so a decoded route has this very length.
        List<double[]> points = new ArrayList<>();
        points.add(round(origin));
        double[] corner = round(new double[]{destination[0], origin[1]});
        if (!same(corner, points.get(0))) {
            points.add(corner);
        }
        double[] end = round(destination);
        if (!same(end, points.get(points.size() - 1))) {
            points.add(end);
        }
        double length = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            length += distance(points.get(i), points.get(i + 1));
        }
        long metres = Math.round(length);
        long seconds = Math.round(length / speed);

        JsonObject leg = new JsonObject();
        // The text is always English kilometres with one decimal, whatever the language parameter,
        // which Google uses to localise this text.
        leg.add("distance", valueText(metres, String.format(Locale.US, "%.1f km", metres / 1000.0)));
        // Minutes are cut down, never split into hours and always plural: 119 s reads "1 mins" and
        // 3900 s reads "65 mins", where Google writes "1 hour 5 mins".
        leg.add("duration", valueText(seconds, (seconds / 60) + " mins"));
        leg.add("start_location", location(points.get(0)));
        leg.add("end_location", location(points.get(points.size() - 1)));
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", encode(points));
        JsonObject route = new JsonObject();
        route.addProperty("summary", "grid route");
        route.add("legs", legs);
        route.add("overview_polyline", polyline);
        routes.add(route);
        for (int i = 0; i < 2; i++) {
            JsonObject waypoint = new JsonObject();
            // Each waypoint has only geocoder_status, without the place_id and types that Google
            // gives each waypoint.
            waypoint.addProperty("geocoder_status", "OK");
            waypoints.add(waypoint);
        }
        answer.addProperty("status", "OK");
        return answer;
    }

    private static JsonObject valueText(long value, String text) {
        JsonObject object = new JsonObject();
        object.addProperty("value", value);
        object.addProperty("text", text);
        return object;
    }

    private static JsonObject location(double[] point) {
        JsonObject object = new JsonObject();
        object.addProperty("lat", point[0]);
        object.addProperty("lng", point[1]);
        return object;
    }

    private static double[] parsePoint(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lng = Double.parseDouble(parts[1].trim());
            return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180 ? new double[]{lat, lng} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] round(double[] point) {
        return new double[]{Math.round(point[0] * 1e5) / 1e5, Math.round(point[1] * 1e5) / 1e5};
    }

    private static boolean same(double[] a, double[] b) {
        return a[0] == b[0] && a[1] == b[1];
    }

    /** Great-circle (haversine) distance in metres. */
    static double distance(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Google's encoded polyline format (1e-5 degrees, zig-zag, 5-bit chunks + 63). */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lng = Math.round(point[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }
}
