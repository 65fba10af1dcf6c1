// Stand-in for the app's own server (and the outside servers it calls), which can't be had here:
// a small HTTP server on 127.0.0.1 that answers each MethodName the app posts in its form field
// "Request" from the state it keeps, seeded from seed.json. What a request changes, later
// requests see. It prints what a phone's user would receive by SMS (the OTPs).
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class Server {

    private final HttpServer http;
    private final JsonObject seed;
    /** Members by mobile number, which is also their user id. */
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final AtomicLong served = new AtomicLong();
    private final AtomicInteger inFlight = new AtomicInteger();

    public Server(int port) throws IOException {
        seed = new JsonParser().parse(new InputStreamReader(Server.class.getResourceAsStream("/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement m : seed.getAsJsonArray("members")) {
            members.put(m.getAsJsonObject().get("Mobile").getAsString(), m.getAsJsonObject());
        }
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

    /** How many requests were answered so far. */
    public long served() {
        return served.get();
    }

    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            served.incrementAndGet();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json";
        try {
            if (ex.getRequestURI().getPath().equals("/logo.png")) {
                body = read(Server.class.getResourceAsStream("/logo.png"));
                type = "image/png";
            } else {
                Map<String, String> form = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
                JsonObject req = new JsonParser().parse(form.get("Request")).getAsJsonObject();
                String base = "http://" + ex.getRequestHeaders().getFirst("Host");
                body = new Gson().toJson(answer(req.get("MethodName").getAsString().trim(), req, base))
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            body = new Gson().toJson(reply("ERR", "Bad request: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized JsonObject answer(String method, JsonObject req, String base) {
        switch (method) {
            case "GetCompanyLogo": {
                JsonObject company = seed.getAsJsonObject("company").deepCopy();
                company.addProperty("CompanyLogo", base + "/logo.png");
                return txn("Success", company);
            }
            case "CheckApplicationType":
                return checkApplicationType(str(req, "Mobile"));
            default:
                return reply("ERR", "Unknown method " + method, null);
        }
    }

    /** Status 0: a member, who logs in; 1: a member who may not (the server's message); 2: unknown. */
    private JsonObject checkApplicationType(String mobile) {
        JsonObject member = members.get(mobile);
        JsonObject d = new JsonObject();
        d.addProperty("ProjectType", seed.get("ProjectType").getAsString());
        if (member == null) {
            d.addProperty("Status", 2);
            d.addProperty("ApplicationType", "B2C");
            d.addProperty("Message", "Mobile number not registered");
        } else {
            boolean active = member.get("Active").getAsBoolean();
            d.addProperty("Status", active ? 0 : 1);
            d.addProperty("ApplicationType", member.get("ApplicationType").getAsString());
            d.addProperty("FirstName", member.get("FirstName").getAsString());
            d.addProperty("Message", active ? "Registered member" : "Your account is inactive, please contact admin");
        }
        return txn("Success", d);
    }

    static JsonObject txn(String status, JsonElement data) {
        JsonArray list = new JsonArray();
        list.add(data);
        return reply("TXN", status, list);
    }

    static JsonObject reply(String statuscode, String status, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statuscode);
        o.addProperty("status", status);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return form;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: java stubs.Server [port]. */
    public static void main(String[] args) throws IOException {
        Server s = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + s.port());
    }
}
