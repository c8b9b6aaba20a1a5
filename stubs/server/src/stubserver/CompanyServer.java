/*
 * Stand-in for the company's sales server, which can't be had here: a small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) serving only the endpoints the app calls,
 * working on the data file it is given (users, parties, routes, item groups, items with stock,
 * schemes, discount slabs, outstanding bills and their vouchers). What the app sends is kept in
 * memory in the same JSON object ("orders", "locations", "gps_logs", new parties and routes).
 *
 *   java stubserver.CompanyServer PORT [DATA_FILE]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class CompanyServer {

    public final JsonObject data;
    private final HttpServer http;

    public static void main(String[] args) throws Exception {
        CompanyServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("Company server stand-in on http://127.0.0.1:" + server.port());
    }

    public static CompanyServer start(int port, String dataFile) throws IOException {
        return new CompanyServer(port, JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject());
    }

    private CompanyServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (String kept : new String[]{"orders", "locations", "gps_logs"}) data.add(kept, new JsonArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm("GET".equals(exchange.getRequestMethod())
                ? exchange.getRequestURI().getRawQuery() : body);
        Object reply;
        switch (path) {
            case "/api/authentication/apitest":
                boolean given = !form.getOrDefault("user_id", "").isEmpty() && !form.getOrDefault("password", "").isEmpty();
                reply = status(given, given ? "API reachable." : "user_id and password are required.");
                break;
            case "/api/authentication/login":
                JsonObject user = user(form);
                reply = status(user != null, user != null ? "Welcome." : "Invalid user id or password.");
                ((JsonObject) reply).addProperty("modify_access", user != null && user.get("modify_access").getAsBoolean());
                break;
            case "/api/data/masters":
                reply = masters(form);
                break;
            case "/api/transaction/insert":
                if (user(form) == null) {
                    reply = status(false, "Invalid user id or password.");
                } else {
                    JsonObject all = JsonParser.parseString(form.get("AllTransaction")).getAsJsonObject();
                    storeOrder(all.getAsJsonObject("transaction"), all.getAsJsonArray("transaction_inventory"), form.get("user_id"));
                    reply = status(true, "Order saved.");
                }
                break;
            case "/api/data/insertparty":
                if (user(form) == null) {
                    reply = status(false, "Invalid user id or password.");
                } else {
                    storeParty(new Gson().toJsonTree(form).getAsJsonObject(), form.get("user_id"));
                    reply = status(true, "Customer saved.");
                }
                break;
            case "/api/gps/insertlocation":
                reply = storeLocation(form);
                break;
            case "/api/transaction/insertsync":
                reply = sync(JsonParser.parseString(body).getAsJsonObject());
                break;
            case "/api/data/GetImages/":
                if (user(form) == null) {
                    send(exchange, 403, new Gson().toJson(status(false, "Invalid user id or password.")).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, images(form.getOrDefault("timestamp", "")));
                }
                return;
            default:
                send(exchange, 404, new byte[0]);
                return;
        }
        send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject status(boolean status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    /** The user whose user_id and password (MD5 of the stored one) match the request, else null. */
    private JsonObject user(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("user_id").getAsString().equals(form.get("user_id"))
                    && md5(user.get("password").getAsString()).equals(form.get("password"))) return user;
        }
        return null;
    }

    private boolean knownUser(String userId) {
        for (JsonElement user : data.getAsJsonArray("users"))
            if (user.getAsJsonObject().get("user_id").getAsString().equals(userId)) return true;
        return false;
    }

    private JsonObject masters(Map<String, String> form) {
        JsonObject reply = new JsonObject();
        if (user(form) == null) {
            reply.addProperty("status", false);
            reply.addProperty("error", "Invalid user id or password.");
            return reply;
        }
        reply.addProperty("status", true);
        reply.add("masterParties", data.get("parties"));
        JsonArray routes = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("routes")) {
            JsonObject route = element.getAsJsonObject();
            if (!route.get("user_id").getAsString().equals(form.get("user_id"))) continue;
            JsonObject row = new JsonObject();
            row.add("day", route.get("day"));
            row.add("party_code", route.get("party_code"));
            row.addProperty("is_hold", 0);
            routes.add(row);
        }
        reply.add("masterRoutes", routes);
        reply.add("masterItemGroups", data.get("item_groups"));
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("item_stock", stockLeft(item));
            item.addProperty("scheme_code", "");
            item.addProperty("free_item_code", "");
            for (JsonElement scheme : data.getAsJsonArray("schemes")) {
                JsonObject s = scheme.getAsJsonObject();
                if (!s.getAsJsonArray("items").contains(item.get("code"))) continue;
                item.add("scheme_code", s.get("scheme_code"));
                item.addProperty("target_qty", s.get("target_qty").getAsInt());
                if (s.has("free_item_code")) {
                    item.add("free_item_code", s.get("free_item_code"));
                    item.add("free_item_qty", s.get("free_item_qty"));
                }
                if (s.has("disc_perc")) item.add("disc_perc", s.get("disc_perc"));
            }
            items.add(item);
        }
        reply.add("masterItems", items);
        reply.add("masterDiscounts", data.get("discounts"));
        reply.add("outstanding", outstanding());
        reply.add("outstanding_sub", data.get("vouchers"));
        return reply;
    }

    /** Each bill's balance is the sum of its vouchers; overdue days count from its due date. */
    private JsonArray outstanding() {
        JsonArray bills = new JsonArray();
        String now = timestamp();
        for (JsonElement element : data.getAsJsonArray("outstanding")) {
            JsonObject bill = element.getAsJsonObject();
            double balance = 0;
            for (JsonElement voucher : data.getAsJsonArray("vouchers")) {
                JsonObject v = voucher.getAsJsonObject();
                if (v.get("bill_name").equals(bill.get("bill_name")) && v.get("party_code").equals(bill.get("party_code")))
                    balance += v.get("amount").getAsDouble();
            }
            JsonObject row = new JsonObject();
            row.add("party_code", bill.get("party_code"));
            row.add("bill_name", bill.get("bill_name"));
            row.add("bill_date", bill.get("bill_date"));
            row.add("overdue_date", bill.get("due_date"));
            long overdue = ChronoUnit.DAYS.between(LocalDate.parse(bill.get("due_date").getAsString()), LocalDate.now());
            row.addProperty("overdue_days", Math.max(0, overdue));
            row.addProperty("closing_amount", balance);
            row.addProperty("time_stamp", now);
            bills.add(row);
        }
        return bills;
    }

    /** The item's stock less what the stored orders took (loose units plus cases). */
    private int stockLeft(JsonObject item) {
        int left = item.get("stock").getAsInt();
        for (JsonElement order : data.getAsJsonArray("orders"))
            for (JsonElement line : order.getAsJsonObject().getAsJsonArray("lines")) {
                JsonObject l = line.getAsJsonObject();
                if (l.has("item_code") && l.get("item_code").equals(item.get("code")))
                    left -= l.get("item_qty").getAsInt() + l.get("item_case").getAsInt() * item.get("alt_unit_conversion").getAsInt();
            }
        return left;
    }

    /** An order sent again under the same trans_id replaces the earlier one. */
    private void storeOrder(JsonObject transaction, JsonArray lines, String userId) {
        JsonArray orders = data.getAsJsonArray("orders");
        String transId = transaction.get("trans_id").getAsString();
        for (int i = orders.size() - 1; i >= 0; i--)
            if (orders.get(i).getAsJsonObject().getAsJsonObject("transaction").get("trans_id").getAsString().equals(transId))
                orders.remove(i);
        JsonObject order = new JsonObject();
        order.addProperty("user_id", userId);
        order.add("transaction", transaction);
        order.add("lines", lines == null ? new JsonArray() : lines);
        orders.add(order);
    }

    /** A new customer joins the parties and the user's route on its day. */
    private void storeParty(JsonObject party, String userId) {
        JsonObject stored = new JsonObject();
        for (String key : new String[]{"code", "name", "address", "phone", "email", "route", "contact_person"})
            stored.add(key, party.get(key));
        stored.addProperty("geo_lat", party.has("geo_lat") ? party.get("geo_lat").getAsString() : "");
        stored.addProperty("geo_long", party.has("geo_long") ? party.get("geo_long").getAsString() : "");
        data.getAsJsonArray("parties").add(stored);
        JsonObject route = new JsonObject();
        route.addProperty("user_id", userId);
        route.add("day", party.get("route"));
        route.add("party_code", party.get("code"));
        data.getAsJsonArray("routes").add(route);
    }

    private JsonObject storeLocation(Map<String, String> form) {
        if (!knownUser(form.get("user_id"))) return status(false, "Unknown user.");
        for (JsonElement element : data.getAsJsonArray("parties")) {
            JsonObject party = element.getAsJsonObject();
            if (!party.get("code").getAsString().equals(form.get("ledger_code"))) continue;
            party.addProperty("geo_lat", form.get("geo_lat"));
            party.addProperty("geo_long", form.get("geo_long"));
            party.addProperty("contact_person", form.get("contact_person"));
            party.addProperty("phone", form.get("contact_number_1"));
            data.getAsJsonArray("locations").add(new Gson().toJsonTree(form));
            return status(true, "Location saved.");
        }
        return status(false, "Unknown party " + form.get("ledger_code") + ".");
    }

    private JsonObject sync(JsonObject request) {
        JsonObject reply = new JsonObject();
        String userId = request.has("user_id") ? request.get("user_id").getAsString() : null;
        boolean known = knownUser(userId);
        JsonArray results = new JsonArray();
        if (known && request.has("transaction")) {
            for (JsonElement element : request.getAsJsonArray("transaction")) {
                JsonObject transaction = element.getAsJsonObject();
                String transId = transaction.get("trans_id").getAsString();
                JsonArray lines = new JsonArray();
                if (request.has("transaction_inventory"))
                    for (JsonElement line : request.getAsJsonArray("transaction_inventory"))
                        if (line.getAsJsonObject().get("trans_id").getAsString().equals(transId)) lines.add(line);
                storeOrder(transaction, lines, userId);
                JsonObject result = status(true, "Saved.");
                result.addProperty("trans_id", transId);
                results.add(result);
            }
        }
        if (known && request.has("logs_gps")) data.getAsJsonArray("gps_logs").addAll(request.getAsJsonArray("logs_gps"));
        if (known && request.has("new_parties"))
            for (JsonElement party : request.getAsJsonArray("new_parties")) storeParty(party.getAsJsonObject(), userId);
        reply.addProperty("export_status", known);
        reply.add("import_response", results);
        reply.addProperty("gps_logs_status", known);
        reply.addProperty("party_export_status", known);
        reply.addProperty("import_status", known);
        JsonArray stock = new JsonArray();
        if (known) {
            for (JsonElement element : data.getAsJsonArray("items")) {
                JsonObject item = new JsonObject();
                item.add("code", element.getAsJsonObject().get("code"));
                item.addProperty("item_stock", stockLeft(element.getAsJsonObject()));
                stock.add(item);
            }
        }
        reply.add("master_item", stock);
        return reply;
    }

    /** A zip of <code>.jpg, one plain image in the item's own colour, for each item whose image changed after the timestamp. */
    private byte[] images(String timestamp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement element : data.getAsJsonArray("items")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("image_updated").getAsString().compareTo(timestamp) <= 0) continue;
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Color colour = Color.getHSBColor((item.get("code").getAsString().hashCode() & 0xff) / 255f, 0.6f, 0.9f);
                for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, colour.getRGB());
                zip.putNextEntry(new ZipEntry(item.get("code").getAsString() + ".jpg"));
                ImageIO.write(image, "jpg", zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
