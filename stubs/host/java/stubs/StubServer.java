/*
 * Stand-in servers for the three the app talks to and that can't be had here, all on 127.0.0.1 at
 * the port given (README: Stand-in servers):
 * - the app's backend under /api/: every RetrofitInterface call, APICALL's purchase, the EMI pages
 *   and the slider images. It keeps its state while it runs, seeded from stubs/seed.json;
 * - the pincode service: GET /pincode/{pin}, in that service's list form;
 * - the payment gateway's order endpoint (billing, a plain stand-in): POST /v1/orders.
 * Run: StubServer PORT [enable|disable], the second argument overriding the seed's gateway setting.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter EMI_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static StubServer shared;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final HttpServer server;
    private final String base;
    private String gateway;

    private Seed seed;
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Emi> emis = new LinkedHashMap<>();
    /** The SMS the backend sent (reset_password's new PIN), the stand-in for the phone network. */
    public final List<String> sms = new ArrayList<>();
    /** Every payment attempt that purchase recorded. */
    public final List<Map<String, String>> payments = new ArrayList<>();
    /** The backend calls that answer HTTP 500, as a backend in trouble does. */
    private final Set<String> failing = new HashSet<>();

    static class Seed {
        JsonObject site_settings;
        List<String> slider;
        List<Map<String, String>> pincodes;
        List<User> users;
    }

    static class User {
        String mobile, pin, name;
        Map<String, String> profile;
        Offer offer;
        List<Loan> loans = new ArrayList<>();
        transient Map<String, byte[]> photos = new HashMap<>();
    }

    static class Offer {
        String amount, message;
        int valid_days;
    }

    static class Loan {
        int id, start_days_ago, count, paid;
        String emi, min_amt;
        Map<String, String> emandate;
    }

    static class Emi {
        int id;
        User user;
        Loan loan;
        LocalDate due;
        String status;
    }

    public StubServer(int port, String gateway) throws IOException {
        this.gateway = gateway;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        reset();
        server.start();
    }

    /** One server for the whole run, on a free port, with the app's three settings pointing at it. */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer(0, null);
            System.setProperty("singi.api.url", shared.base + "api/");
            System.setProperty("singi.pincode.url", shared.base);
            System.setProperty("singi.razorpay.url", shared.base + "v1/orders");
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null);
        System.out.println("Stand-in servers on " + stub.base + " (backend " + stub.base + "api/)");
    }

    /** Back to the seed: users, loans, EMIs and settings as stubs/seed.json has them. */
    public synchronized void reset() throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8), Seed.class);
        setGateway(gateway);
        sessions.clear();
        emis.clear();
        sms.clear();
        payments.clear();
        failing.clear();
        for (User user : seed.users) {
            user.photos = new HashMap<>();
            for (Loan loan : user.loans) {
                addEmis(user, loan);
            }
        }
    }

    /** Sets the site's payment_gateway ("enable" or "disable"); null keeps the seed's. */
    public synchronized void setGateway(String gateway) {
        if (gateway != null) {
            seed.site_settings.addProperty("payment_gateway", gateway);
        }
    }

    /** From now until the next reset, the backend answers this call with HTTP 500. */
    public synchronized void fail(String call) {
        failing.add(call);
    }

    public synchronized void setSlider(List<String> colours) {
        seed.slider = colours;
    }

    public synchronized String pinOf(String mobile) {
        User user = userByMobile(mobile);
        return user == null ? null : user.pin;
    }

    public synchronized Map<String, String> profileOf(String mobile) {
        return new HashMap<>(userByMobile(mobile).profile);
    }

    public synchronized Map<String, byte[]> photosOf(String mobile) {
        return new HashMap<>(userByMobile(mobile).photos);
    }

    public synchronized String statusOf(int emiId) {
        return emis.get(String.valueOf(emiId)).status;
    }

    private void addEmis(User user, Loan loan) {
        LocalDate start = LocalDate.now().minusDays(loan.start_days_ago);
        for (int i = 0; i < loan.count; i++) {
            Emi emi = new Emi();
            emi.id = loan.id * 100 + i + 1;
            emi.user = user;
            emi.loan = loan;
            emi.due = start.plusDays(30L * (i + 1));
            emi.status = i < loan.paid ? "paid" : "unpaid";
            emis.put(String.valueOf(emi.id), emi);
        }
    }

    private User userByMobile(String mobile) {
        for (User user : seed.users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/api/") && failing.contains(path.substring(5))) {
                send(exchange, 500, map("error", "Internal Server Error"));
            } else if (path.startsWith("/api/")) {
                send(exchange, 200, api(path.substring(5), params, files));
            } else if (path.startsWith("/pincode/")) {
                send(exchange, 200, pincode(path.substring(9)));
            } else if (path.equals("/v1/orders") && exchange.getRequestMethod().equals("POST")) {
                order(exchange, params);
            } else if (path.matches("/slider/\\d+\\.png")) {
                sliderImage(exchange, Integer.parseInt(path.replaceAll("\\D", "")));
            } else {
                send(exchange, 404, map("error", "Not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, map("result", "0", "message", "Server error: " + e));
        }
    }

    private Object api(String call, Map<String, String> params, Map<String, byte[]> files) {
        User user = sessions.get(params.get("token"));
        switch (call) {
            case "login":
                User found = userByMobile(params.get("mobile"));
                if (found == null || !found.pin.equals(params.get("pin"))) {
                    return map("result", "0", "message", "Invalid mobile number or PIN");
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, found);
                return map("result", "1", "message", "Login successful", "token", token, "name", found.name, "mobile", found.mobile);
            case "register":
                return register(params, files);
            case "reset_password":
                User forgot = userByMobile(params.get("mobile"));
                if (forgot == null) {
                    return map("result", "0", "message", "This mobile number is not registered");
                }
                forgot.pin = String.format("%04d", random.nextInt(10000));
                String text = "SMS to " + forgot.mobile + ": your new Singi Traders PIN is " + forgot.pin;
                sms.add(text);
                System.out.println(text);
                return map("result", "1", "message", "A new PIN has been sent to your mobile");
            case "sitesetting":
                return map("result", "1", "message", "", "records", seed.site_settings);
            case "getslider":
                List<Object> records = new ArrayList<>();
                for (int i = 0; i < seed.slider.size(); i++) {
                    records.add(map("id", i + 1, "image_url", base + "slider/" + i + ".png"));
                }
                return records.isEmpty() ? map("result", "0", "message", "No slider images") : map("result", "1", "message", "", "records", records);
            case "getloandetail":
                for (User owner : seed.users) {
                    for (Loan loan : owner.loans) {
                        if (String.valueOf(loan.id).equals(params.get("loan_id"))) {
                            Map<String, String> mandate = loan.emandate == null ? new HashMap<>() : loan.emandate;
                            return map("result", "1", "message", "", "records", map("id", loan.id,
                                    "emandate_razorpay_subscription_id", mandate.get("subscription_id"),
                                    "emandate_razorpay_payment_id", mandate.get("payment_id"),
                                    "emandate_razorpay_signature", mandate.get("signature")));
                        }
                    }
                }
                return map("result", "0", "message", "Loan not found", "records", null);
            default:
                if (user == null) {
                    // getemi, updatepin and purchase refuse with "-1", the profile calls with "0".
                    return map("result", call.contains("profile") ? "0" : "-1", "message", "Your session has expired. Please log in again");
                }
                return userCall(call, user, params);
        }
    }

    private Object userCall(String call, User user, Map<String, String> params) {
        switch (call) {
            case "updatepin":
                String pin = String.valueOf(params.get("pin"));
                if (pin.length() < 4) {
                    return map("result", "0", "message", "The PIN needs at least 4 digits");
                }
                user.pin = pin;
                return map("result", "1", "message", "Your PIN has been changed");
            case "profiledetail":
                return map("result", "1", "message", "", "profile", user.profile);
            case "update_profile":
                params.remove("token");
                user.profile.putAll(params);
                return map("result", "1", "message", "Profile updated", "profile", user.profile);
            case "getemi":
                return emiPage(user, params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1);
            case "purchase":
                Emi emi = emis.get(params.get("id"));
                if (emi == null || emi.user != user) {
                    return map("result", "0", "message", "EMI not found");
                }
                payments.add(new HashMap<>(params));
                if ("success".equals(params.get("status"))) {
                    emi.status = "paid";
                    return map("result", "1", "message", "Payment received. Your EMI is paid");
                }
                return map("result", "1", "message", "Payment failed. Your EMI is still unpaid");
            default:
                return map("result", "0", "message", "Unknown call " + call);
        }
    }

    private Object emiPage(User user, int page) {
        Object offer = user.offer == null ? map("offer_amount", null)
                : map("offer_amount", user.offer.amount, "offer_message", user.offer.message,
                "offer_valid_till_date", LocalDate.now().plusDays(user.offer.valid_days).toString());
        List<Emi> all = new ArrayList<>();
        for (Emi emi : emis.values()) {
            if (emi.user == user) {
                all.add(emi);
            }
        }
        if (all.isEmpty()) {
            return map("result", "1", "message", "No EMI found", "user", offer, "records", null);
        }
        List<Object> data = new ArrayList<>();
        for (Emi emi : all.subList(Math.min((page - 1) * PAGE_SIZE, all.size()), Math.min(page * PAGE_SIZE, all.size()))) {
            data.add(map("id", emi.id, "loan_id", emi.loan.id, "status", emi.status, "loan_date", emi.due.format(EMI_DATE),
                    "total_emi", emi.loan.emi, "min_amt", emi.loan.min_amt));
        }
        String next = page * PAGE_SIZE < all.size() ? base + "api/getemi?token=" + tokenOf(user) + "&page=" + (page + 1) : null;
        return map("result", "1", "message", "", "user", offer,
                "records", map("current_page", page, "data", data, "next_page_url", next));
    }

    private String tokenOf(User user) {
        for (Map.Entry<String, User> session : sessions.entrySet()) {
            if (session.getValue() == user) {
                return session.getKey();
            }
        }
        return null;
    }

    private Object register(Map<String, String> params, Map<String, byte[]> files) {
        String mobile = params.getOrDefault("mobile", "");
        if (mobile.isEmpty() || params.getOrDefault("name", "").isEmpty() || params.getOrDefault("pin", "").length() < 4) {
            return map("result", "0", "message", "Name, mobile number and PIN are required");
        }
        if (!params.get("pin").equals(params.get("confirm_pin"))) {
            return map("result", "0", "message", "PIN and confirm PIN are not the same");
        }
        if (userByMobile(mobile) != null) {
            return map("result", "0", "message", "This mobile number is already registered");
        }
        User user = new User();
        user.mobile = mobile;
        user.name = params.get("name");
        user.pin = params.remove("pin");
        params.remove("confirm_pin");
        user.profile = new HashMap<>(params);
        user.photos.putAll(files);
        seed.users.add(user);
        return map("result", "1", "message", "Registration successful. Please log in");
    }

    private Object pincode(String pin) {
        for (Map<String, String> office : seed.pincodes) {
            if (office.get("Pincode").equals(pin)) {
                // The public pincode service lists every post office filed under a pincode, with
                // their count in Message; this stub answers with only the first seed entry that
                // matches, and the count it gives is always 1.
                return Arrays.asList(map("Message", "Number of pincode(s) found:1", "Status", "Success", "PostOffice", Arrays.asList(office)));
            }
        }
        return Arrays.asList(map("Message", "No records found", "Status", "Error", "PostOffice", null));
    }

    /**
     * The payment gateway's orders endpoint needs the merchant's key id and secret as HTTP basic
     * auth and refuses a request without them; this stub reads no header, so any caller gets an
     * order.
     */
    private void order(HttpExchange exchange, Map<String, String> params) throws IOException {
        int amount;
        try {
            amount = Integer.parseInt(params.get("amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 100) {
            send(exchange, 400, map("error", map("code", "BAD_REQUEST_ERROR", "description", "The amount must be at least INR 1.00")));
            return;
        }
        String id = "order_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        // The gateway's own order also carries fields such as amount_paid, amount_due, attempts,
        // created_at and notes; this stub returns only id, entity, amount, currency, receipt and
        // status.
        send(exchange, 200, map("id", id, "entity", "order", "amount", amount,
                "currency", params.getOrDefault("currency", "INR"), "receipt", params.get("receipt"), "status", "created"));
    }

    private void sliderImage(HttpExchange exchange, int index) throws IOException {
        if (index >= seed.slider.size()) {
            send(exchange, 404, map("error", "Not found"));
            return;
        }
        BufferedImage image = new BufferedImage(64, 24, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(seed.slider.get(index)).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts go to params, file parts to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) {
                files.put(name, content);
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
