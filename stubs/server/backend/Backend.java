// Stand-in for the app's servers (the API at BASE_URL, the BTC price at PRICE_URL and the ads
// config at CONFIG_URL): one JDK HttpServer on 127.0.0.1 that does the work in memory. Bodies of
// users/ and feedback are {"data": CryptoUtil.encrypt(...)} both ways, with the app's keys.
// Settings (system properties): btc.port (main only, 8080), btc.mining.seconds (86400),
// btc.reward.seconds (1800), btc.price (30000), btc.intro (0), btc.redirect (empty),
// btc.countries (src/main/assets/country_list.json).
// Run: mvn -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.Backend
// Tests reach it through TestSupport (one server per JVM, on a free port).
package backend;

import app.crypto.CryptoUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves the app's API, BTC price feed, ads config, HTML pages and images from memory, all through
 * this one handler on a local JDK HttpServer. handle routes by path, and users/ and feedback go to
 * api. api decrypts the {"data": ...} body and runs signup, signin, signup2 and forgotpassword
 * without a token. Every other operation needs a known x-authorization token and goes to
 * authorized, and the reply is encrypted back into {"data": ...}. Users are kept in a map keyed by
 * email and sessions in a token map. handle and every test method are synchronized on the
 * instance, so requests and test calls never overlap. settle runs before a user is read, so a
 * finished mining run is credited on the next read and not by a timer.
 */
public final class Backend implements HttpHandler {

    /**
     * Points per finished mining run; REFERRAL_POINTS go to the owner of the referral code and
     * REFEREE_POINTS to the new user who typed it.
     */
    static final int MINING_POINTS = 100, REFERRAL_POINTS = 500, REFEREE_POINTS = 250;
    // A point is a satoshi: the app shows points * price / TOTAL_POINT dollars.
    static final int TOTAL_POINT = 100_000_000, TARGET_POINT = 100_000;
    static final String PRIVACY = "We keep your name, email, country, points and profile picture to run your account,"
            + " and share them with no one. Ads are shown by ad networks under their own policies.";
    /**
     * UTC timestamps with no zone suffix, used for history dates and for the price's updated time,
     * which appends +00:00 itself.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);

    static final class User {
        /**
         * otp holds the pending email code until a check succeeds. password stays null for
         * accounts made by Google sign-up, so signIn refuses them and changePassword lets them set
         * one without giving the current password.
         */
        String id, firstName, lastName, email, password, country, loginType, referralCode, otp, profilePic = "";
        int point;
        boolean emailVerified, rewardUsed;
        /**
         * Epoch millis when the running mining run ends; 0 means no run, and settle sets it back
         * to 0 once that time has passed.
         */
        long miningEnd;
        /**
         * Kept in the order credited; the history reply lists it newest first.
         */
        final List<JsonObject> history = new ArrayList<>();
    }

    /**
     * Created on the first call to shared() and guarded by the class lock there.
     */
    private static Backend shared;

    final HttpServer http;
    /**
     * Keyed by email, so each email holds one account. Insertion order, together with List.sort
     * being stable, keeps tied users in sign-up order in the ranking.
     */
    final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Tokens are only ever added here, so every token a sign-in hands out stays valid for the life
     * of the server.
     */
    final Map<String, User> tokens = new HashMap<>();
    /**
     * Keyed by the relative path stored in profilePic, which handle also serves as an image.
     */
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    /**
     * Loaded once per instance when it is constructed.
     */
    final JsonArray countries = loadCountries();
    /**
     * Changed by every price request, so successive replies drift from the starting value.
     */
    double price = Double.parseDouble(System.getProperty("btc.price", "30000"));
    boolean offline, unauthorized;

    public Backend(int port) throws IOException {
        // Binds to loopback only; port 0 lets the OS pick a free port, which url() then reads
        // back.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        // Daemon threads let a test JVM exit while the server is still up; since handle is
        // synchronized, requests still run one at a time.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        Backend b = new Backend(Integer.getInteger("btc.port", 8080));
        System.out.println("[backend] listening on " + b.url() + " (API, currentprice.json, adsdata/resBtcAds.json)");
    }

    /** One server per JVM on a free port; sets btc.api.url, btc.price.url and btc.config.url to it. */
    public static synchronized Backend shared() throws IOException {
        // The first call creates the server and points the three URL properties at it; later calls
        // return the same instance.
        if (shared == null) {
            shared = new Backend(0);
            // All three properties get the same root, because handle routes the price and config
            // paths itself.
            for (String key : new String[]{"btc.api.url", "btc.price.url", "btc.config.url"}) {
                System.setProperty(key, shared.url());
            }
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---- Java API for tests (JDK types only, so it can be called from any class loader) ----

    /** Registers a Guest user; returns null on success, else the server's message. */
    public synchronized String register(String firstName, String lastName, String email, String password, String country) {
        JsonObject in = new JsonObject();
        in.addProperty("firstName", firstName);
        in.addProperty("lastName", lastName);
        in.addProperty("email", email);
        in.addProperty("password", password);
        in.addProperty("country", country);
        // Same signUp as the HTTP path, only without encryption; no referralCode is set, so str
        // gives an empty one and nobody is credited.
        JsonObject r = signUp(in);
        // flag is true only for code 200 (see reply), so any failure returns its message.
        return r.get("flag").getAsBoolean() ? null : r.get("message").getAsString();
    }

    /** The decrypted users/signin reply for these credentials, as JSON text. */
    public synchronized String login(String email, String password) {
        JsonObject in = new JsonObject();
        in.addProperty("email", email);
        in.addProperty("password", password);
        // On success the text includes a new session token, just as the HTTP reply would.
        return signIn(in).toString();
    }

    public synchronized String lastOtp(String email) {
        User u = users.get(email);
        return u == null ? null : u.otp;
    }

    public synchronized String password(String email) {
        User u = users.get(email);
        return u == null ? null : u.password;
    }

    /** The user's profile as the sign-in reply's "detail" (point, referralCode, profilePic, ...). */
    public synchronized String user(String email) {
        User u = users.get(email);
        // settle runs first, so points from a run that has already ended show up.
        return u == null ? null : detail(settle(u)).toString();
    }

    public synchronized List<String> feedback() {
        // A copy, so callers neither change the list nor see later feedback in it.
        return new ArrayList<>(feedback);
    }

    /** Offline: every request is dropped without a reply (the app sees an I/O failure). */
    public synchronized void setOffline(boolean on) {
        offline = on;
    }

    /** Every token is refused with 401 "Unauthorized" while on. */
    public synchronized void setUnauthorized(boolean on) {
        unauthorized = on;
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (offline) {
                // Closing without sending headers drops the connection, so the client gets an I/O
                // error instead of a status.
                ex.close();
                return;
            }
            // Raw path without its leading slash, e.g. /users/signin gives users/signin; the query
            // string is not part of it.
            String path = ex.getRequestURI().getRawPath().substring(1);
            if (path.equals("currentprice.json")) {
                send(ex, 200, "application/json", price().toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("adsdata/resBtcAds.json")) {
                send(ex, 200, "application/json", adsConfig().toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("pages/")) {
                // Any pages/ path containing terms gives the terms page and every other one the
                // privacy page; the HTML sent is the data field that page() built.
                JsonObject page = path.contains("terms") ? page("Terms", "Use the app fairly: one account per person.") : page("Privacy policy", PRIVACY);
                send(ex, 200, "text/html", page.get("data").getAsString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("flags/") || path.startsWith("ads/")) {
                // Flag and house-ad images are generated. The path's hash picks the colour, so the
                // same path always gives the same picture.
                send(ex, 200, "image/png", png(path.hashCode()));
            } else if (uploads.containsKey(path)) {
                // The Content-Type follows the extension that upload gave the stored path.
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path));
            } else if (path.startsWith("users/") || path.equals("feedback")) {
                // users/signin becomes the op signin, while feedback keeps its own name and is
                // handled as an authorized op.
                api(ex, path.equals("feedback") ? path : path.substring(6));
            } else {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes a 500 whose body is the exception text.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, String op) throws Exception {
        byte[] body = ex.getRequestBody().readAllBytes();
        JsonObject in = new JsonObject();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Only a JSON body is decrypted. A multipart upload or an empty body leaves in empty, and
        // the raw bytes and type go on to authorized.
        if (body.length > 0 && type != null && type.startsWith("application/json")) {
            // Expects an object with a data string; a missing key or a body that is not an object
            // throws, and handle answers that with 500.
            String data = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString();
            in = JsonParser.parseString(CryptoUtil.decrypt("", data)).getAsJsonObject();
        }
        JsonObject reply;
        switch (op) {
            case "signup": reply = signUp(in); break;
            case "signin": reply = signIn(in); break;
            case "signup2": reply = googleSignUp(in); break;
            case "forgotpassword": reply = forgotPassword(in); break;
            default:
                String token = ex.getRequestHeaders().getFirst("x-authorization");
                // Unauthorized mode refuses even valid tokens; a missing or unknown token also
                // gets 401.
                User u = unauthorized || token == null ? null : tokens.get(token);
                if (u == null) {
                    send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                // settle runs before the op, so a run that has ended is credited first and, for
                // example, miningpoint can then start a new one.
                reply = authorized(ex, op, settle(u), in, body, type);
        }
        // A null reply means the op is not known, which is answered with 404.
        if (reply == null) {
            send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out = new JsonObject();
        // Every API reply, failures included, goes out with HTTP 200; the outcome is only in the
        // encrypted code and flag.
        out.addProperty("data", CryptoUtil.encrypt("YOUR_DECRYPTION_KEY", reply.toString()));
        send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject authorized(HttpExchange ex, String op, User u, JsonObject in, byte[] body, String type) {
        switch (op) {
            case "changepassword": return changePassword(u, in);
            case "miningpoint": return startMining(u);
            case "miningtimer": return reply(200, "Mining status", timer(u));
            case "rewardedminingtimer": return cutMining(u);
            case "emailverification":
                // Six digits padded with zeros, e.g. 42 gives 000042. A new request replaces any
                // code still pending.
                u.otp = String.format("%06d", random.nextInt(1_000_000));
                // No mail is sent; the code is printed and tests read it with lastOtp.
                System.out.println("[backend] email code for " + u.email + ": " + u.otp);
                return reply(200, "OTP sent to " + u.email, null);
            case "ranking": return reply(200, "Ranking", ranking());
            case "history":
                JsonArray list = new JsonArray();
                // Walks the list backwards so the newest entry comes first.
                for (int i = u.history.size() - 1; i >= 0; i--) list.add(u.history.get(i));
                return reply(200, "History", list);
            case "feedback":
                String message = str(in, "message");
                // str trims, so a message of only spaces counts as empty.
                if (message.isEmpty()) return reply(400, "Please Enter Message", null);
                feedback.add(u.email + ": " + message);
                return reply(200, "Thank you for your feedback", null);
            case "privacypolicy": return page("Privacy policy", PRIVACY);
            case "howitwork": return page("How it works", "Tap the mining button to start a mining run. When the run ends its points are added to your balance. Watch a video ad while a run is going to cut its time. Invite friends with your referral code: both of you earn points.");
            case "faq": return page("FAQ", "<b>How long is a run?</b> As long as the timer on Home shows.<br><b>What is a point worth?</b> One satoshi.<br><b>How do I withdraw?</b> Reach the target points shown on the Withdraw page.");
            case "aboutus": return page("About us", "A small team that likes Bitcoin and simple apps. Write to us from the Contact us page.");
            // An empty op is users/ itself: a PUT there uploads the profile picture, and any other
            // method gets 404.
            case "": return "PUT".equals(ex.getRequestMethod()) ? upload(u, body, type) : null;
            default:
                if (!op.startsWith("checkemailverification/")) return null;
                // For checkemailverification/<code>, the code is URL-decoded and then
                // Base64-decoded, e.g. MTIzNDU2 gives 123456, and must equal the pending otp.
                String sent = URLDecoder.decode(op.substring(op.indexOf('/') + 1), StandardCharsets.UTF_8);
                String digits = new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
                if (u.otp == null || !u.otp.equals(digits)) return reply(400, "Invalid code", null);
                // Cleared on success, so a code works only once.
                u.otp = null;
                u.emailVerified = true;
                return reply(200, "Email verified", null);
        }
    }

    // ---- users ----

    private JsonObject signUp(JsonObject in) {
        String email = str(in, "email"), referral = str(in, "referralCode");
        if (email.isEmpty() || str(in, "password").isEmpty() || str(in, "firstName").isEmpty()) {
            return reply(400, "Please fill all fields", null);
        }
        if (users.containsKey(email)) return reply(400, "Email already registered", null);
        User referrer = null;
        // Matches ignoring case. An empty referral never matches, because every code has 8
        // characters, so referrer stays null and the check below lets it pass.
        for (User o : users.values()) if (o.referralCode.equalsIgnoreCase(referral)) referrer = o;
        if (!referral.isEmpty() && referrer == null) return reply(400, "Invalid referral code", null);
        User u = create(in, "Guest");
        u.password = str(in, "password");
        if (referrer != null) {
            // Both sides get points and a history entry of type Referral.
            credit(u, REFEREE_POINTS, "Referral");
            credit(referrer, REFERRAL_POINTS, "Referral");
        }
        // Sign-up opens no session; the app has to call signin to get a token.
        return reply(200, "Account created, please log in", detail(u));
    }

    private JsonObject signIn(JsonObject in) {
        User u = users.get(str(in, "email"));
        // A null password, as Google-made accounts have, always fails here.
        if (u == null || u.password == null || !u.password.equals(str(in, "password"))) {
            return reply(400, "Invalid email or password", null);
        }
        // Every sign-in issues a fresh token.
        return reply(200, "Login successful", session(settle(u)));
    }

    private JsonObject googleSignUp(JsonObject in) {
        String email = str(in, "email");
        if (email.isEmpty()) return reply(400, "Email is required", null);
        User u = users.get(email);
        // An existing email of any loginType just gets a new session; only a new email is created
        // as a Google account, already verified and with no password.
        if (u == null) {
            u = create(in, "Google");
            u.emailVerified = true;
        }
        return reply(200, "Login successful", session(settle(u)));
    }

    private JsonObject forgotPassword(JsonObject in) {
        User u = users.get(str(in, "email"));
        if (u == null) return reply(400, "Email not found", null);
        // The old password stops working at once; the new one is only printed.
        u.password = code(8);
        System.out.println("[backend] new password for " + u.email + ": " + u.password);
        return reply(200, "A new password has been sent to your email", null);
    }

    private JsonObject changePassword(User u, JsonObject in) {
        // The current password is checked only when the account has one.
        if (u.password != null && !u.password.equals(str(in, "currentPassword"))) {
            return reply(400, "Current password is wrong", null);
        }
        if (str(in, "password").isEmpty() || !str(in, "password").equals(str(in, "confirmPassword"))) {
            return reply(400, "Passwords do not match", null);
        }
        u.password = str(in, "password");
        return reply(200, "Password changed", null);
    }

    private JsonObject upload(User u, byte[] body, String type) {
        // Boundary taken from the Content-Type with quotes removed and prefixed with --, as it
        // appears in the body before each part.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to exactly one char, so string indexes equal byte offsets and
        // the file can be cut straight out of body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) return reply(400, "Please Select Profile Image!", null);
        // The part's header line, which holds the filename.
        String name = text.substring(part, text.indexOf("\r\n", part));
        // Stored as .png only if the quoted filename ends in .png, otherwise as .jpg.
        String ext = name.toLowerCase().endsWith(".png\"") ? ".png" : ".jpg";
        // The file starts after the blank line that ends the part's headers and stops before the
        // CRLF that precedes the next boundary.
        int start = text.indexOf("\r\n\r\n", part) + 4, end = text.indexOf("\r\n" + boundary, start);
        // A random suffix gives each upload a new path; earlier pictures stay in uploads.
        u.profilePic = "uploads/" + u.id + "-" + code(6) + ext;
        uploads.put(u.profilePic, java.util.Arrays.copyOfRange(body, start, end));
        JsonObject data = new JsonObject();
        data.add("detail", detail(u));
        return reply(200, "Profile picture updated", data);
    }

    private User create(JsonObject in, String loginType) {
        User u = new User();
        // A random long with the sign bit cleared, so the hex id never has a minus sign.
        u.id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        u.firstName = str(in, "firstName");
        u.lastName = str(in, "lastName");
        u.email = str(in, "email");
        u.country = str(in, "country");
        u.loginType = loginType;
        // Draws again until no other user holds the code.
        do u.referralCode = code(8); while (referralTaken(u.referralCode));
        users.put(u.email, u);
        return u;
    }

    private boolean referralTaken(String code) {
        for (User o : users.values()) if (code.equals(o.referralCode)) return true;
        return false;
    }

    private JsonObject session(User u) {
        // 32 characters from code() make the token.
        String token = code(32);
        tokens.put(token, u);
        JsonObject s = new JsonObject(), value = new JsonObject();
        s.addProperty("token", token);
        s.add("detail", detail(u));
        s.addProperty("referralPoint", REFERRAL_POINTS);
        s.addProperty("refereePoint", REFEREE_POINTS);
        value.addProperty("totalPoint", TOTAL_POINT);
        value.addProperty("targetPoint", TARGET_POINT);
        s.add("pointValue", value);
        // Both lengths are read on every call, so tests can change the properties between
        // sessions.
        s.addProperty("miningTotalSecond", setting("btc.mining.seconds", 86400));
        s.addProperty("rewardedTotalSecond", setting("btc.reward.seconds", 1800));
        return s;
    }

    private JsonObject detail(User u) {
        JsonObject d = new JsonObject(), country = new JsonObject();
        d.addProperty("_id", u.id);
        d.addProperty("firstName", u.firstName);
        d.addProperty("lastName", u.lastName);
        d.addProperty("email", u.email);
        // countryName falls back to the code itself when the list has no name for it.
        country.addProperty("name", countryName(u.country));
        country.addProperty("image", flag(u.country));
        d.add("country", country);
        d.addProperty("referralCode", u.referralCode);
        d.addProperty("profilePic", u.profilePic);
        d.addProperty("point", u.point);
        d.addProperty("emailVerified", u.emailVerified);
        d.addProperty("loginType", u.loginType);
        return d;
    }

    // ---- mining, points, ranking ----

    /** Ends a finished run: its points are credited and it goes into the history. */
    private User settle(User u) {
        // A run whose end has passed is closed on the next read. Example: a run that ends at 10:00
        // and is first read at 10:05 gets 100 points with a history date of 10:05.
        if (u.miningEnd != 0 && System.currentTimeMillis() >= u.miningEnd) {
            u.miningEnd = 0;
            // Cleared so the next run can be cut again.
            u.rewardUsed = false;
            credit(u, MINING_POINTS, "Mining");
        }
        return u;
    }

    private void credit(User u, int points, String type) {
        u.point += points;
        JsonObject h = new JsonObject();
        h.addProperty("point", points);
        h.addProperty("type", type);
        h.addProperty("date", DATE.format(Instant.now()));
        u.history.add(h);
    }

    private JsonObject startMining(User u) {
        // Callers settle first, so a run that has already ended no longer blocks a new start.
        if (u.miningEnd != 0) return reply(400, "Mining is already running", null);
        long seconds = setting("btc.mining.seconds", 86400);
        u.miningEnd = System.currentTimeMillis() + seconds * 1000;
        JsonObject data = new JsonObject();
        data.addProperty("totalSeconds", seconds);
        data.addProperty("hideRewardedButton", false);
        return reply(200, "Mining started", data);
    }

    private JsonObject cutMining(User u) {
        if (u.miningEnd == 0) return reply(400, "Mining is not running", null);
        if (u.rewardUsed) return reply(400, "Mining time was already cut for this run", null);
        long cut = setting("btc.reward.seconds", 1800);
        // Moves the end earlier; if that passes the end, settle just below credits the run at
        // once. Example: 1200 s left and an 1800 s cut give an end 600 s ago, so the timer shows
        // off and 100 points are added.
        u.miningEnd -= cut * 1000;
        u.rewardUsed = true;
        return reply(200, "Mining time cut by " + cut / 60 + " minutes", timer(settle(u)));
    }

    private JsonObject timer(User u) {
        JsonObject data = new JsonObject(), timer = new JsonObject();
        // Seconds left, rounded up; e.g. 1500 ms left gives 2, and 0 comes back when there is no
        // run or its end has passed.
        long left = u.miningEnd == 0 ? 0 : Math.max(0, (u.miningEnd - System.currentTimeMillis() + 999) / 1000);
        timer.addProperty("on", u.miningEnd != 0);
        timer.addProperty("totalSeconds", left);
        data.add("timer", timer);
        data.addProperty("rewardedTotalSecond", setting("btc.reward.seconds", 1800));
        // The reward button hides only while a run is on and it has already been cut once.
        data.addProperty("hideRewardedButton", u.miningEnd != 0 && u.rewardUsed);
        data.addProperty("point", u.point);
        return data;
    }

    private JsonArray ranking() {
        List<User> all = new ArrayList<>(users.values());
        // Settles every user so that finished runs count in the order.
        all.forEach(this::settle);
        // Highest points first.
        all.sort((a, b) -> b.point - a.point);
        JsonArray list = new JsonArray();
        for (User u : all) {
            JsonObject r = new JsonObject(), country = new JsonObject();
            r.addProperty("userId", u.id);
            r.addProperty("firstName", u.firstName);
            r.addProperty("lastName", u.lastName);
            r.addProperty("point", u.point);
            // A user without a picture gets a JSON null rather than a path object.
            if (u.profilePic.isEmpty()) {
                r.add("profileImage", JsonNull.INSTANCE);
            } else {
                JsonObject image = new JsonObject();
                image.addProperty("path", u.profilePic);
                r.add("profileImage", image);
            }
            country.addProperty("path", flag(u.country));
            r.add("country", country);
            list.add(r);
        }
        return list;
    }

    // ---- price, ads config, pages, countries, images ----

    /** A price that moves a little on every request, under the keys BtcPriceCallback reads. */
    private JsonObject price() {
        // Multiplies by a random factor from 0.99 up to 1.01, then rounds to cents; e.g. 30000
        // times 1.004 gives 30120.0.
        price = Math.round(price * (1 + (random.nextDouble() - 0.5) / 50) * 100) / 100.0;
        JsonObject out = new JsonObject(), time = new JsonObject(), outer = new JsonObject(), inner = new JsonObject();
        time.addProperty("updated", DATE.format(Instant.now()) + "+00:00");
        out.add("time", time);
        inner.addProperty("rate_float", price);
        outer.add("", inner);
        out.add("", outer);
        return out;
    }

    /** The ads config: every ad path on (keys as AdManager and the splash read them). */
    private JsonObject adsConfig() {
        // Flat key/value list whose values keep their Java types, so the JSON gets a boolean, a
        // number or a string for each key.
        Object[] pairs = {"need_internet", true, "app_showIntro", System.getProperty("btc.intro", "0"), "app_redirectUrl", System.getProperty("btc.redirect", ""), "app_redirectMessage", "This app has moved.",
                "app_bannerAdStatus", "1", "app_interstitialAdStatus", "1", "app_interstitialInterval", 1,
                "app_adUnitId", "max-interstitial", "app_appLovinBannerId", "max-banner", "app_appLovinNativeId", "max-native",
                "app_appLovinRewardAdUnitId", "max-rewarded", "app_admobNativeId", "admob-native", "app_admobBannerId", "admob-banner",
                "app_firstRewardAdUnitId", "admob-rewarded-1", "app_secondRewardAdUnitId", "admob-rewarded-2",
                "app_thirdRewardAdUnitId", "admob-rewarded-3", "app_unityRewardPlacementId", "Rewarded_Android",
                "app_rewardAdStatus", 1, "app_rewardAdMode", "0", "app_rewardAdInterval", 1, "app_rewardCountMode", 0,
                "app_admobRewardEnabled", 1, "app_unityRewardEnabled", 1, "app_appLovinRewardEnabled", 1, "app_timerMode", 0,
                "app_nativeAdMode", "0", "app_nativeLayoutMode", "0", "app_nativeStyle", "0", "app_nativeAdType", "0",
                "app_adStatus", "0", "app_refreshAds", "1", "app_adInterval", "3", "app_email_list", "",
                "app_rewardMineNote", "Mining is running. Watch a video ad to cut its time.",
                "app_defaultMineNote", "Tap the icon above to start mining.",
                "app_miningNoteValue", "Points are added when the run ends.",
                "app_disclaimerText", "Points are a reward for using this app; they are not money until withdrawn.",
                "app_termsUrl", url() + "pages/terms.html", "app_privacyPolicyUrl", url() + "pages/privacy.html",
                "AppOpenID", "admob-appopen", "app_AppOpenRecentAdStatus", true, "app_howShowAdReward", 0,
                "app_adPlatformSequenceReward", "Admob,Unity,AppLovin", "app_alernateAdShowReward", "Admob,Unity,AppLovin"};
        JsonObject c = new JsonObject();
        // Reads the pairs two at a time; any value that is neither Boolean nor Integer is cast to
        // String.
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Boolean) c.addProperty((String) pairs[i], (Boolean) v);
            else if (v instanceof Integer) c.addProperty((String) pairs[i], (Integer) v);
            else c.addProperty((String) pairs[i], (String) v);
        }
        // Two native and three interstitial house ads.
        c.add("NATIVE_DATA", houseAds(2));
        c.add("INTERSTITIAL_DATA", houseAds(3));
        return c;
    }

    private JsonArray houseAds(int count) {
        JsonArray ads = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("redirectUrl", "https://example.com/offer" + i);
            // The media and icon URLs point back to this server's ads/ path, which handle answers
            // with generated PNGs.
            ad.addProperty("mediaLink", url() + "ads/media" + i + ".png");
            ad.addProperty("title", "House offer " + i);
            ad.addProperty("desc", "Our own ad number " + i + ", shown when an ad network has none.");
            ad.addProperty("btntxt", "Open");
            ad.addProperty("iconLink", url() + "ads/icon" + i + ".png");
            ads.add(ad);
        }
        return ads;
    }

    private JsonObject page(String title, String text) {
        JsonObject r = reply(200, title, null);
        // data is replaced by the page HTML. handle serves it raw for pages/ paths, and the API
        // sends the whole reply encrypted.
        r.addProperty("data", "<html><body><h2>" + title + "</h2><p>" + text + "</p></body></html>");
        return r;
    }

    private static JsonArray loadCountries() {
        try {
            // A relative path is resolved against the working directory.
            String file = System.getProperty("btc.countries", "src/main/assets/country_list.json");
            return JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonArray();
        } catch (Exception e) {
            // A missing or unreadable file gives an empty list; names then fall back to the code,
            // and flags to flags/<code>.png.
            return new JsonArray();
        }
    }

    private JsonObject country(String code) {
        for (JsonElement e : countries) {
            JsonObject c = e.getAsJsonObject();
            // Matches the code ignoring case; when nothing matches, an empty object makes str give
            // an empty string.
            if (code.equalsIgnoreCase(str(c, "code"))) return c;
        }
        return new JsonObject();
    }

    private String countryName(String code) {
        String name = str(country(code), "name");
        return name.isEmpty() ? code : name;
    }

    private String flag(String code) {
        String path = str(country(code), "flag");
        // The list's flag path is used only if it starts with flags/; otherwise one is built from
        // the lower-cased code, e.g. IN gives flags/in.png.
        return path.startsWith("flags/") ? path : "flags/" + code.toLowerCase() + ".png";
    }

    /** A plain placeholder PNG, its colour taken from the path so flags tell apart. */
    private static byte[] png(int colour) throws IOException {
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        // OR with 0x404040 keeps each colour channel at 0x40 or above; TYPE_INT_RGB ignores the
        // hash's top byte.
        for (int x = 0; x < 24; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, colour | 0x404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("flag", code == 200);
        r.addProperty("message", message);
        if (data != null) r.add("data", data);
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Gives an empty string for a missing key or JSON null, otherwise the value's text
        // trimmed.
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static long setting(String name, long fallback) {
        // Reads the system property, falling back when it is missing or not a number.
        return Long.getLong(name, fallback);
    }

    private String code(int length) {
        // 32 characters, with I, O, 0 and 1 left out.
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // -1 tells HttpExchange that an empty body follows; otherwise the exact length is
        // declared.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the body stream completes the exchange.
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
