// Stand-in for the app's REST server, which cannot be had: serves exactly the endpoints that
// api.ScooterRequestApi, api.UserRestApi, api.TripRestApi, api.FotaApi and api.ApiMarker (battery
// service) declare, keeps its state in
// memory and answers from that state and the request. Callers are known by the ID token of the
// sign-in stand-in (com.google.firebase.auth.AuthAccounts, same JVM). Errors carry the status codes
// the app reads and a body {"code": status, "messages": [...]}. Commands sent to a scooter are
// recorded and change the scooter's state here; nothing is sent further.
// Start: java -cp target/classes:<libs> server.ScooterServer [port]   (see README)
package server;

import com.google.firebase.auth.AuthAccounts;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

/**
 * Answers HTTP calls on localhost from in-memory maps of accounts, scooters and battery services,
 * plus a list of received fota confirmations; start must run before port, baseUrl or stop, which
 * use the HttpServer it creates. One context sends every request to handle, which trims and splits
 * the path on slashes, decodes the query, reads the whole body and calls route while holding the
 * server's own lock, so request handling never interleaves with the synchronized setup methods
 * such as addScooter, assign or report. A null result becomes 204 with no body and any other
 * result 200 with its JSON; a thrown Failure gives its own status with a code-and-messages body,
 * and any other runtime exception gives a fixed 400. The fota POST and every other request first
 * need a verified bearer token, and most endpoints then also need a registered account. Scooter
 * endpoints check access through visible, which lets in the owner or a holder of an unexpired
 * share, and through owned, which lets in the owner only.
 */
public final class ScooterServer {

    public static final String CUSTOMER_ROLE = "Mgmt.Customer";

    /** Milliseconds a frame number must wait before another code is sent. */
    static final long CODE_INTERVAL_MS = 60_000L;

    private static final Gson GSON = new Gson();

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A registered customer. */
    public static final class Account {
        final String uid;
        final String email;
        String name, lastName, birthday, gender, telephone, country;
        String avatarUrl;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();

        Account(String uid, String email) {
            this.uid = uid;
            this.email = email;
        }
    }

    /** A share of a scooter with another user's address. */
    static final class Share {
        final String email, sharingMode, start, end;
        final boolean localizationPermission;

        Share(String email, String sharingMode, String start, String end, boolean localizationPermission) {
            this.email = email;
            this.sharingMode = sharingMode;
            this.start = start;
            this.end = end;
            this.localizationPermission = localizationPermission;
        }
    }

    /** A scooter as the server knows it. */
    public static final class Scooter {
        final String id, frameNo, imei, model, color;
        /** The number of the scooter's SIM, where SMS commands go; null without a SIM. */
        final String phoneNumber;
        String ownerUid;
        String name;
        boolean alarmActivated, caseOpen, finding, warnings, trunkOpen;
        int status = 0;
        int batterySoc = 80;
        /** As the scooter last reported them, at reportedAt: first at the factory, as it is added. */
        String revision = "V2", manufactureDate = "01-01-2020";
        int batteryTemperature = 25, motorTemperature = 25, inverterTemperature = 25;
        Date reportedAt = new Date();
        String code;
        long codeSentAt;
        String rsdk;
        final List<Share> shares = new ArrayList<>();
        final List<String> commands = new ArrayList<>();
        final List<JsonObject> trips = new ArrayList<>();
        String lastChange;
        float[] location;

        Scooter(String id, String frameNo, String imei, String model, String color, String name,
                String phoneNumber) {
            this.id = id;
            this.phoneNumber = phoneNumber;
            this.frameNo = frameNo;
            this.imei = imei;
            this.model = model;
            this.color = color;
            this.name = name;
        }

        public synchronized List<String> getCommands() {
            return new ArrayList<>(commands);
        }

        public synchronized int getStatus() {
            return status;
        }

        public synchronized String getCode() {
            return code;
        }

        public synchronized String getOwnerUid() {
            return ownerUid;
        }

        /** The RSDK key issued for the scooter, which the server hands on to it; null while none. */
        public synchronized String getRsdk() {
            return rsdk;
        }
    }

    /** A rented battery service: its status (as the app spells it), bound battery and points. */
    public static final class BatteryService {
        final String id, ownerUid;
        String status = "Active";
        String batteryId, deliveryPhone, returnPhone;
        final JsonArray pickupPoints = new JsonArray();
        final JsonArray returnPoints = new JsonArray();

        BatteryService(String id, String ownerUid) {
            this.id = id;
            this.ownerUid = ownerUid;
        }

        public synchronized String getStatus() {
            return status;
        }

        public synchronized String getBatteryId() {
            return batteryId;
        }

        public synchronized String getDeliveryPhone() {
            return deliveryPhone;
        }

        public synchronized String getReturnPhone() {
            return returnPhone;
        }
    }

    /** A failed request: its status and message. */
    static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();

    private final Map<String, Scooter> scooters = new LinkedHashMap<>();

    private final List<JsonObject> fotaConfirmations = new ArrayList<>();

    private final Map<String, BatteryService> batteryServices = new LinkedHashMap<>();

    private HttpServer http;

    /** Starts serving on the port (0 picks a free one). */
    public synchronized ScooterServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a scooter as made in the factory: free, with no owner, and no SIM. */
    public synchronized Scooter addScooter(String id, String frameNo, String imei, String model, String color,
                                           String name) {
        return addScooter(id, frameNo, imei, model, color, name, null);
    }

    /** Adds a scooter as made in the factory: free, with no owner, its SIM on that phone number. */
    public synchronized Scooter addScooter(String id, String frameNo, String imei, String model, String color,
                                           String name, String phoneNumber) {
        Scooter scooter = new Scooter(id, frameNo, imei, model, color, name, phoneNumber);
        scooters.put(id, scooter);
        return scooter;
    }

    /** Records where the scooter last reported from; it is sent as its lastLocation. */
    public synchronized void locate(String scooterId, float latitude, float longitude) {
        scooters.get(scooterId).location = new float[]{latitude, longitude};
    }

    /** Gives a scooter to a registered account, as a finished claim does. */
    public synchronized void assign(String scooterId, String email) {
        Account owner = accountByEmail(email);
        scooters.get(scooterId).ownerUid = owner == null ? null : owner.uid;
    }

    /**
     * Records a trip of a scooter, in the app's units: id, start and end time in ms, where it
     * started and ended, distance in metres, top and average speed in km/h, battery at the start
     * and the end in %, then the route's GPS points as latitude, longitude pairs in the order they
     * were recorded. The CO2 saved is the app's 0.10522 g per metre.
     */
    public synchronized void addTrip(String scooterId, String tripId, long start, long end, String from, String to,
                                     float distance, float speedMax, float speedAvg, float startBattery,
                                     float endBattery, float... route) {
        JsonObject trip = new JsonObject();
        trip.addProperty("id", tripId);
        trip.addProperty("startDate", date(new Date(start)));
        trip.addProperty("endDate", date(new Date(end)));
        trip.addProperty("fromDescription", from);
        trip.addProperty("toDescription", to);
        trip.addProperty("startBattery", startBattery);
        trip.addProperty("endBattery", endBattery);
        trip.addProperty("distance", distance);
        trip.addProperty("speedMax", speedMax);
        trip.addProperty("speedAvg", speedAvg);
        trip.addProperty("co2Savings", distance * 0.10522f);
        JsonArray points = new JsonArray();
        for (int i = 0; i + 1 < route.length; i += 2) {
            JsonObject point = new JsonObject();
            point.addProperty("lat", route[i]);
            point.addProperty("lon", route[i + 1]);
            point.addProperty("description", "");
            points.add(point);
        }
        trip.add("points", points);
        scooters.get(scooterId).trips.add(trip);
    }

    /**
     * Records a report of the scooter as it sends one: its revision, manufacture date (dd-MM-yyyy),
     * battery in % and battery, motor and inverter temperatures in °C, reported now.
     */
    public synchronized void report(String scooterId, String revision, String manufactureDate, int batterySoc,
                                    int batteryTemperature, int motorTemperature, int inverterTemperature) {
        Scooter scooter = scooters.get(scooterId);
        scooter.revision = revision;
        scooter.manufactureDate = manufactureDate;
        scooter.batterySoc = batterySoc;
        scooter.batteryTemperature = batteryTemperature;
        scooter.motorTemperature = motorTemperature;
        scooter.inverterTemperature = inverterTemperature;
        scooter.reportedAt = new Date();
    }

    /** Records the scooter's report of its power state, which it sends when switched on or off. */
    public synchronized void reportPower(String scooterId, boolean on) {
        Scooter scooter = scooters.get(scooterId);
        scooter.status = on ? 3 : 0;
        scooter.reportedAt = new Date();
    }

    public synchronized Scooter scooter(String id) {
        return scooters.get(id);
    }

    public synchronized Account account(String email) {
        return accountByEmail(email);
    }

    /** A paid rental of a registered account: active, no battery yet, no points. */
    public synchronized BatteryService addBatteryService(String email, String id) {
        BatteryService service = new BatteryService(id, accountByEmail(email).uid);
        batteryServices.put(id, service);
        return service;
    }

    /** Adds a place where batteries are picked up (pickup) or handed back (not pickup). */
    public synchronized void addBatteryPoint(String serviceId, boolean pickup, float lat, float lon,
                                             String description) {
        JsonObject point = new JsonObject();
        point.addProperty("lat", lat);
        point.addProperty("lon", lon);
        point.addProperty("description", description);
        BatteryService service = batteryServices.get(serviceId);
        (pickup ? service.pickupPoints : service.returnPoints).add(point);
    }

    /** Binds a battery to the service, as the courier's delivery does. */
    public synchronized void bindBattery(String serviceId, String batteryId) {
        batteryServices.get(serviceId).batteryId = batteryId;
    }

    /** Sets the status as the payment side would, e.g. "PaymentError" after a refused charge. */
    public synchronized void setBatteryServiceStatus(String serviceId, String status) {
        batteryServices.get(serviceId).status = status;
    }

    public synchronized BatteryService batteryService(String id) {
        return batteryServices.get(id);
    }

    public synchronized List<JsonObject> fotaConfirmations() {
        return new ArrayList<>(fotaConfirmations);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ScooterServer server = new ScooterServer().start(port);
        System.out.println("Scooter server stand-in listening on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            Object answer;
            synchronized (this) {
                answer = route(method, path, query, body, exchange);
            }
            if (answer == null) {
                send(exchange, 204, null);
            } else {
                send(exchange, 200, GSON.toJson(answer instanceof JsonElement ? (JsonElement) answer : GSON.toJsonTree(answer)));
            }
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.status);
            JsonArray messages = new JsonArray();
            messages.add(failure.getMessage());
            error.add("messages", messages);
            send(exchange, failure.status, GSON.toJson(error));
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"code\":400,\"messages\":[\"bad request\"]}");
        } finally {
            exchange.close();
        }
    }

    private Object route(String method, String[] p, Map<String, String> q, byte[] body, HttpExchange exchange)
            throws Failure {
        if (p.length == 4 && p[0].equals("fota") && method.equals("POST")) {
            caller(exchange);
            JsonObject request = json(body);
            fotaConfirmations.add(request);
            JsonObject message = new JsonObject();
            message.addProperty("key", request.get("FotaId").getAsString());
            message.add("maxValue", request.get("StartDateTime"));
            return message;
        }
        AuthAccounts.Account caller = caller(exchange);
        if (p[0].equals("me") && p.length >= 2 && p[1].equals("battery-service")
                || p[0].equals("battery-services")) {
            return battery(method, p, body, registered(caller));
        }
        if (p[0].equals("me")) {
            return me(method, p, body, caller, exchange);
        }
        if (p[0].equals("users") && p.length == 1 && method.equals("GET")) {
            if (accountByEmail(q.get("email")) == null) {
                throw new Failure(404, "user not found");
            }
            return null;
        }
        if (p[0].equals("scooters") && p.length >= 2) {
            Account me = registered(caller);
            if (p.length == 2) {
                Scooter scooter = visible(p[1], me);
                if (method.equals("GET")) {
                    return scooterJson(scooter, me);
                }
                if (method.equals("PUT")) {
                    owned(scooter, me);
                    JsonObject request = json(body);
                    if (request.has("name")) {
                        scooter.name = request.get("name").getAsString();
                    }
                    if (request.has("alarmActivated")) {
                        scooter.alarmActivated = request.get("alarmActivated").getAsBoolean();
                    }
                    return null;
                }
            }
            String action = p[2];
            if (action.equals("command") && method.equals("POST")) {
                command(visible(p[1], me), json(body).get("command").getAsString());
                return null;
            }
            if (action.equals("share") && method.equals("POST")) {
                return share(owned(visible(p[1], me), me), json(body), me);
            }
            if (action.equals("share") && method.equals("DELETE")) {
                Scooter scooter = visible(p[1], me);
                // The owner ends any share; the person it is shared with may end their own.
                if (!me.email.equalsIgnoreCase(q.get("sharedUserEmail"))) {
                    owned(scooter, me);
                }
                if (!scooter.shares.removeIf(share -> share.email.equalsIgnoreCase(q.get("sharedUserEmail")))) {
                    throw new Failure(404, "not shared with " + q.get("sharedUserEmail"));
                }
                scooter.lastChange = q.get("timestamp");
                return scooterJson(scooter, me);
            }
            if (action.equals("free") && method.equals("POST")) {
                Scooter scooter = owned(visible(p[1], me), me);
                scooter.ownerUid = null;
                scooter.shares.clear();
                scooter.rsdk = null;
                scooter.lastChange = json(body).get("timestamp").getAsString();
                return scooterJson(scooter, me);
            }
            if (action.equals("free") && method.equals("GET")) {
                // Finds the frame; whether it is still free is answered (430) at the code and claim.
                return scooterJson(byFrame(p[1]), me);
            }
            if (action.equals("code") && method.equals("POST")) {
                return code(byFrame(p[1]), json(body));
            }
            if (action.equals("claim") && method.equals("POST")) {
                return claim(byFrame(p[1]), json(body), me);
            }
            if (action.equals("rsdk")) {
                Scooter scooter = visible(p[1], me);
                if (method.equals("POST")) {
                    // The scooter's 32-byte key, hex coded, as the app sends it to the scooter.
                    scooter.rsdk = randomHex(32);
                } else if (scooter.rsdk == null) {
                    throw new Failure(404, "no rsdk key");
                }
                JsonObject rsdk = new JsonObject();
                rsdk.addProperty("key", scooter.rsdk);
                return rsdk;
            }
            if (action.equals("trips") && method.equals("GET")) {
                return trips(visible(p[1], me), p.length > 3 ? p[3] : null, q);
            }
        }
        throw new Failure(404, "no such endpoint: " + method + " /" + String.join("/", p));
    }

    // ---------------------------------------------------------------- users

    private Object me(String method, String[] p, byte[] body, AuthAccounts.Account caller, HttpExchange exchange)
            throws Failure {
        if (p.length == 1 && method.equals("POST")) {
            if (accounts.containsKey(caller.getUid())) {
                throw new Failure(409, "user already registered");
            }
            Account account = new Account(caller.getUid(), caller.getEmail());
            profile(account, json(body));
            accounts.put(account.uid, account);
            // Registration makes the account a customer: tokens issued from now on carry the role.
            AuthAccounts.grantRole(caller.getUid(), CUSTOMER_ROLE);
            return userJson(account);
        }
        Account me = registered(caller);
        if (p.length == 1) {
            switch (method) {
                case "GET":
                    return userJson(me);
                case "PUT":
                    profile(me, json(body));
                    return userJson(me);
                case "DELETE":
                    accounts.remove(me.uid);
                    // The sign-in account goes too, and with it its role and tokens.
                    AuthAccounts.delete(me.uid);
                    for (Scooter scooter : scooters.values()) {
                        if (me.uid.equals(scooter.ownerUid)) {
                            scooter.ownerUid = null;
                            scooter.shares.clear();
                        }
                        scooter.shares.removeIf(share -> share.email.equalsIgnoreCase(me.email));
                    }
                    return null;
                default:
                    break;
            }
        }
        if (p.length == 2 && p[1].equals("scooters") && method.equals("GET")) {
            return myScooters(me);
        }
        if (p.length == 2 && p[1].equals("avatar") && method.equals("POST")) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.startsWith("multipart/") || body.length == 0) {
                throw new Failure(400, "avatar must be sent as a multipart file");
            }
            me.avatarUrl = "avatars/" + me.uid + "-" + body.length;
            return null;
        }
        if (p.length == 2 && p[1].equals("devices") && method.equals("POST")) {
            JsonObject device = json(body);
            me.devices.put(device.get("uid").getAsString(), device);
            return null;
        }
        if (p.length == 3 && p[1].equals("devices") && method.equals("DELETE")) {
            if (me.devices.remove(p[2]) == null) {
                throw new Failure(404, "device not registered");
            }
            return null;
        }
        throw new Failure(404, "no such endpoint");
    }

    private static void profile(Account account, JsonObject request) {
        account.name = text(request, "name");
        account.lastName = text(request, "lastName");
        account.birthday = text(request, "birthday");
        account.gender = text(request, "gender");
        account.telephone = text(request, "telephone");
        account.country = text(request, "country");
    }

    private JsonObject userJson(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.uid);
        user.addProperty("name", account.name);
        user.addProperty("lastName", account.lastName);
        user.addProperty("birthday", account.birthday);
        user.addProperty("telephone", account.telephone);
        user.addProperty("country", account.country);
        user.addProperty("email", account.email);
        user.addProperty("emailVerified", AuthAccounts.isEmailVerified(account.email));
        user.addProperty("gender", account.gender);
        user.addProperty("isFactory", false);
        user.addProperty("avatarUrl", account.avatarUrl);
        return user;
    }

    // ---------------------------------------------------------------- scooters

    private JsonArray myScooters(Account me) {
        JsonArray list = new JsonArray();
        for (Scooter scooter : scooters.values()) {
            if (me.uid.equals(scooter.ownerUid) || activeShare(scooter, me) != null) {
                list.add(scooterJson(scooter, me));
            }
        }
        return list;
    }

    private Object command(Scooter scooter, String command) throws Failure {
        switch (command) {
            case "SCOOTER_ON":
                scooter.status = 3;
                break;
            case "SCOOTER_OFF":
                scooter.status = 0;
                break;
            case "OPEN_TRUNK":
                scooter.trunkOpen = true;
                break;
            case "TOPCASE_OPEN":
                scooter.caseOpen = true;
                break;
            case "TOPCASE_CLOSE":
                scooter.caseOpen = false;
                break;
            case "FIND":
                scooter.finding = true;
                break;
            case "END_SIGNS":
                scooter.finding = false;
                scooter.warnings = false;
                break;
            case "ALARM":
                scooter.alarmActivated = true;
                break;
            case "WARNINGS":
                scooter.warnings = true;
                break;
            case "$PWON,1":
                scooter.status = 3;
                break;
            case "$PBAT,0":
                scooter.status = 0;
                break;
            default:
                // Other raw commands ("$TCOP", "$STMS", ...) are relayed as they are: recorded.
                if (!command.startsWith("$")) {
                    throw new Failure(400, "unknown command " + command);
                }
        }
        scooter.commands.add(command);
        return null;
    }

    private Object share(Scooter scooter, JsonObject request, Account me) throws Failure {
        String email = request.get("email").getAsString();
        if (email.equalsIgnoreCase(me.email)) {
            throw new Failure(400, "a scooter cannot be shared with its owner");
        }
        if (accountByEmail(email) == null) {
            throw new Failure(404, "user not found");
        }
        scooter.shares.removeIf(share -> share.email.equalsIgnoreCase(email));
        String timestamp = request.get("timestamp").getAsString();
        scooter.shares.add(new Share(email, request.get("sharingMode").getAsString(), timestamp,
                request.get("endDate").getAsString(), request.get("localizationPermission").getAsBoolean()));
        scooter.lastChange = timestamp;
        return scooterJson(scooter, me);
    }

    private Object code(Scooter scooter, JsonObject request) throws Failure {
        if (scooter.ownerUid != null) {
            throw new Failure(430, "scooter already assigned");
        }
        long now = System.currentTimeMillis();
        if (scooter.code != null && now - scooter.codeSentAt < CODE_INTERVAL_MS) {
            throw new Failure(429, "a code was sent moments ago");
        }
        // The code is shown on the scooter, not returned.
        scooter.code = String.format(Locale.ROOT, "%08d", RANDOM.nextInt(100_000_000));
        scooter.codeSentAt = now;
        scooter.lastChange = request.get("timestamp").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        result.addProperty("code", "CODE_SENT");
        return result;
    }

    private Object claim(Scooter scooter, JsonObject request, Account me) throws Failure {
        if (scooter.ownerUid != null) {
            throw new Failure(430, "scooter already assigned");
        }
        if (scooter.code == null || !scooter.code.equals(request.get("code").getAsString())) {
            throw new Failure(431, "invalid code");
        }
        scooter.ownerUid = me.uid;
        scooter.code = null;
        scooter.lastChange = request.get("timestamp").getAsString();
        return scooterJson(scooter, me);
    }

    private Object trips(Scooter scooter, String tripId, Map<String, String> q) throws Failure {
        if (tripId != null) {
            for (JsonObject trip : scooter.trips) {
                if (trip.get("id").getAsString().equals(tripId)) {
                    return trip;
                }
            }
            throw new Failure(404, "trip not found");
        }
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 20;
        String offset = q.get("offset");
        int from = 0;
        if (offset != null && !offset.isEmpty()) {
            for (int i = 0; i < scooter.trips.size(); i++) {
                if (scooter.trips.get(i).get("id").getAsString().equals(offset)) {
                    from = i + 1;
                }
            }
        }
        JsonArray items = new JsonArray();
        int to = Math.min(scooter.trips.size(), from + limit);
        for (int i = from; i < to; i++) {
            items.add(scooter.trips.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("left", scooter.trips.size() - to);
        return page;
    }

    private JsonObject scooterJson(Scooter scooter, Account me) {
        JsonObject json = new JsonObject();
        json.addProperty("id", scooter.id);
        json.addProperty("model", scooter.model);
        json.addProperty("revision", scooter.revision);
        json.addProperty("manufactureDate", scooter.manufactureDate);
        json.addProperty("frameNo", scooter.frameNo);
        json.addProperty("imei", scooter.imei);
        json.addProperty("name", scooter.name);
        json.addProperty("color", scooter.color);
        json.addProperty("batterySoc", scooter.batterySoc);
        json.addProperty("batteryTemperature", scooter.batteryTemperature);
        json.addProperty("motorTemperature", scooter.motorTemperature);
        json.addProperty("inverterTemperature", scooter.inverterTemperature);
        json.addProperty("lastReportTime", date(scooter.reportedAt));
        float metres = 0;
        for (JsonObject trip : scooter.trips) {
            metres += trip.get("distance").getAsFloat();
        }
        // Whole kilometres, as the app reads the odometer.
        json.addProperty("odometer", (int) (metres / 1000));
        json.addProperty("phoneNumber", scooter.phoneNumber);
        json.addProperty("range", scooter.batterySoc * 13 / 10);
        if (scooter.location != null) {
            JsonObject location = new JsonObject();
            location.addProperty("latitude", scooter.location[0]);
            location.addProperty("longitude", scooter.location[1]);
            json.add("lastLocation", location);
        }
        json.addProperty("status", scooter.status);
        json.addProperty("alarmActivated", scooter.alarmActivated);
        json.addProperty("isCaseOpen", scooter.caseOpen);
        boolean sharedToMe = me != null && !me.uid.equals(scooter.ownerUid);
        json.addProperty("sharedToMe", sharedToMe);
        JsonObject friendSharing = new JsonObject();
        friendSharing.addProperty("lastChange", scooter.lastChange == null ? "" : scooter.lastChange);
        JsonArray users = new JsonArray();
        for (Share share : scooter.shares) {
            if (sharedToMe && !share.email.equalsIgnoreCase(me.email)) {
                continue;
            }
            JsonObject user = new JsonObject();
            user.addProperty("userEmail", share.email);
            user.addProperty("scooterId", scooter.id);
            user.addProperty("scooterName", scooter.name);
            user.addProperty("scooterColor", scooter.color);
            user.addProperty("scooterModel", scooter.model);
            user.addProperty("start", share.start);
            user.addProperty("end", share.end);
            user.addProperty("localizationPermission", share.localizationPermission);
            user.addProperty("isPermanentSharing", isPermanent(share.sharingMode));
            users.add(user);
        }
        friendSharing.add("sharingUsers", users);
        json.add("friendSharing", friendSharing);
        return json;
    }

    // ---------------------------------------------------------------- battery service

    private Object battery(String method, String[] p, byte[] body, Account me) throws Failure {
        if (p[0].equals("me")) {
            BatteryService service = null;
            for (BatteryService each : batteryServices.values()) {
                if (each.ownerUid.equals(me.uid)) {
                    service = each;
                }
            }
            if (service == null) {
                throw new Failure(404, "no battery service");
            }
            if (p.length == 2 && method.equals("GET")) {
                return batteryJson(service);
            }
            if (p.length == 3 && method.equals("POST") && p[2].equals("delivery")) {
                String phone = required(json(body), "phone");
                active(service);
                if (service.batteryId != null) {
                    throw new Failure(409, "a battery is already bound");
                }
                service.deliveryPhone = phone;
                return null;
            }
            if (p.length == 3 && method.equals("POST") && p[2].equals("return")) {
                String phone = required(json(body), "phone");
                if (service.batteryId == null || service.status.equals("Cancelled")) {
                    throw new Failure(409, "no battery to return");
                }
                // The courier collects the battery; a service being cancelled ends with it.
                service.returnPhone = phone;
                service.batteryId = null;
                if (service.status.equals("Cancelling")) {
                    service.status = "Cancelled";
                }
                return null;
            }
        } else if (p.length == 3 && method.equals("POST")) {
            BatteryService service = batteryServices.get(p[1]);
            if (service == null) {
                throw new Failure(404, "battery service not found");
            }
            if (!service.ownerUid.equals(me.uid)) {
                throw new Failure(403, "not your battery service");
            }
            if (p[2].equals("cancel")) {
                if (service.status.equals("Cancelling") || service.status.equals("Cancelled")) {
                    throw new Failure(409, "battery service already cancelled");
                }
                // With a battery still out, the service ends only once the battery is returned.
                service.status = service.batteryId != null ? "Cancelling" : "Cancelled";
                return null;
            }
            if (p[2].equals("link")) {
                String code = required(json(body), "code");
                active(service);
                for (BatteryService other : batteryServices.values()) {
                    if (other != service && code.equals(other.batteryId)) {
                        throw new Failure(409, "battery bound to another service");
                    }
                }
                service.batteryId = code;
                service.deliveryPhone = null;
                return null;
            }
        }
        throw new Failure(404, "no such endpoint");
    }

    private static void active(BatteryService service) throws Failure {
        if (!service.status.equals("Active")) {
            throw new Failure(409, "battery service is " + service.status);
        }
    }

    private static String required(JsonObject request, String name) throws Failure {
        String value = text(request, name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(400, name + " missing");
        }
        return value;
    }

    private static JsonObject batteryJson(BatteryService service) {
        JsonObject json = new JsonObject();
        json.addProperty("id", service.id);
        json.addProperty("status", service.status);
        json.addProperty("batteryId", service.batteryId);
        json.add("pickupPoints", service.pickupPoints.deepCopy());
        json.add("returnPoints", service.returnPoints.deepCopy());
        return json;
    }

    // ---------------------------------------------------------------- lookups

    private AuthAccounts.Account caller(HttpExchange exchange) throws Failure {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        AuthAccounts.Account account = header != null && header.startsWith("Bearer ")
                ? AuthAccounts.verifyIdToken(header.substring(7)) : null;
        if (account == null) {
            throw new Failure(401, "missing or unknown token");
        }
        return account;
    }

    private Account registered(AuthAccounts.Account caller) throws Failure {
        Account account = accounts.get(caller.getUid());
        if (account == null) {
            throw new Failure(404, "user not registered");
        }
        return account;
    }

    private Account accountByEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private Scooter visible(String id, Account me) throws Failure {
        Scooter scooter = scooters.get(id);
        if (scooter == null) {
            throw new Failure(404, "scooter not found");
        }
        if (!me.uid.equals(scooter.ownerUid) && activeShare(scooter, me) == null) {
            throw new Failure(403, "not your scooter");
        }
        return scooter;
    }

    private static Scooter owned(Scooter scooter, Account me) throws Failure {
        if (!me.uid.equals(scooter.ownerUid)) {
            throw new Failure(403, "only the owner may do this");
        }
        return scooter;
    }

    private Scooter byFrame(String frameNo) throws Failure {
        for (Scooter scooter : scooters.values()) {
            if (scooter.frameNo.equals(frameNo)) {
                return scooter;
            }
        }
        throw new Failure(404, "frame number not found");
    }

    /**
     * The caller's share of the scooter while its end time has not passed, else null. The app sends
     * the end as an ISO time in UTC, which orders as text against the time now in the same form.
     */
    private static Share activeShare(Scooter scooter, Account me) {
        String now = date(new Date());
        for (Share share : scooter.shares) {
            boolean permanent = isPermanent(share.sharingMode) || share.end.isEmpty();
            if (share.email.equalsIgnoreCase(me.email) && (permanent || share.end.compareTo(now) > 0)) {
                return share;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- plumbing

    /** In UTC with six fraction digits, microseconds, of which a Date holds the first three. */
    private static String date(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The share screen sends "always" for a share with no end; "permanent" is read the same way. */
    private static boolean isPermanent(String sharingMode) {
        return "always".equalsIgnoreCase(sharingMode) || "PERMANENT".equalsIgnoreCase(sharingMode);
    }

    private static String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format(Locale.ROOT, "%02x", RANDOM.nextInt(256)));
        }
        return hex.toString();
    }

    private static JsonObject json(byte[] body) throws Failure {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, "body must be a JSON object");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
