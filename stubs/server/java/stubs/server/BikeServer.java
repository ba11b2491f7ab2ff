/*
 * Stands in for the bike-share server: the REST server under share/api_and/ that keeps the users,
 * their wallets and rides, and commands the bike locks. It runs on a loopback port, keeps its state
 * in memory and starts from the seed file stubs/server/seed.json. Answers use the app's envelope
 * {status, msg, data}: 1 = normal, 2 = hint (msg is shown), 0 = error (the app logs out).
 * Stand-in-only requests (for tests and tries): GET /stub/codes?phone=..&imgid=.. (captcha and SMS
 * codes; imgid defaults to the latest captcha), POST /stub/billing?paid=true|false (billing answers
 * unpaid until switched), POST /stub/lock?code=.. (the bike's lock reports it was closed: the ride
 * ends), POST /stub/clock?advance=seconds (moves the server clock on), GET /stub/reports.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BikeServer {
    private static final String API = "/share/api_and/";
    private static final List<String> USER_APIS = Arrays.asList("userinfo", "ride", "ridestate", "returnbike",
            "refund", "authorize", "changedetail", "userico", "wronginfo", "ridelist", "rechargelist", "recharge", "deposit");
    private static final int UNLOCKING = 0, RIDING = 1, FINISHED = 2, FAILED = 3;
    // 5x7 bitmap digits, row by row, so the captcha needs no fonts.
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private final int port;
    private final JsonObject seed;
    private final JsonObject trade;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer server;

    private final List<Bike> bikes = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private String lastImgid;
    private boolean billingPaid;
    private long clockOffset;
    private int nextUserId = 1001;
    private int nextNumber = 1;

    static class Bike {
        int id;
        String code, password;
        double lat, lon;
        boolean smart, faulty;
        User rider;
    }

    static class Ride {
        Bike bike;
        int state;
        long start, end;
        double fee;
    }

    static class User {
        int id, depositState, checkIdcard, checkAdmin, cardCount, credit;
        String phone, token, nickname, userico = "";
        double money, givemoney, deposit;
        Ride ride;
        final List<Map<String, Object>> rides = new ArrayList<>();
        final List<Map<String, Object>> recharges = new ArrayList<>();
    }

    public BikeServer(int port) throws IOException {
        this.port = port;
        seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        trade = seed.getAsJsonObject("trade");
        for (JsonElement e : seed.getAsJsonArray("bikes")) {
            JsonObject o = e.getAsJsonObject();
            Bike b = new Bike();
            b.id = o.get("id").getAsInt();
            b.code = o.get("code").getAsString();
            b.lat = o.get("lat").getAsDouble();
            b.lon = o.get("lon").getAsDouble();
            b.smart = "smart".equals(o.get("lock").getAsString());
            b.password = o.has("password") ? o.get("password").getAsString() : "";
            b.faulty = o.has("faulty") && o.get("faulty").getAsBoolean();
            bikes.add(b);
        }
    }

    public void start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    /** The bike's lock reports it was closed: its ride ends. */
    public synchronized boolean closeLock(String code) {
        for (Bike b : bikes) {
            if (b.code.equals(code) && b.rider != null && b.rider.ride.state == RIDING) {
                finishRide(b.rider);
                return true;
            }
        }
        return false;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Req req = new Req(ex);
            Object reply;
            synchronized (this) {
                reply = route(req);
            }
            if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = req.path.startsWith("/share/page/") ? "text/html; charset=utf-8"
                        : URLConnection.guessContentTypeFromName(req.path);
            } else if (reply != null) {
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Object route(Req req) throws IOException {
        String path = req.path;
        if (path.startsWith(API)) return api(path.substring(API.length()), req);
        if (path.startsWith("/share/files/")) return files.get(path.substring("/share/files/".length()));
        if (path.startsWith("/share/page/")) {
            JsonElement page = seed.getAsJsonObject("pages").get(path.substring("/share/page/".length()));
            return page == null ? null : page.getAsString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/stub/")) return stub(path.substring("/stub/".length()), req);
        return null;
    }

    private Map<String, Object> stub(String name, Req req) {
        Map<String, Object> m = new LinkedHashMap<>();
        switch (name) {
            case "codes":
                String imgid = req.p("imgid").isEmpty() ? lastImgid : req.p("imgid");
                m.put("imgid", imgid);
                m.put("captcha", captchas.get(imgid));
                String[] s = smsCodes.get(req.p("phone"));
                m.put("phone", req.p("phone"));
                m.put("sms", s == null ? null : s[0]);
                m.put("order_id", s == null ? null : s[1]);
                return m;
            case "billing":
                setBillingPaid(Boolean.parseBoolean(req.p("paid")));
                m.put("paid", billingPaid);
                return m;
            case "lock":
                m.put("closed", closeLock(req.p("code")));
                return m;
            case "clock":
                advanceClock(Long.parseLong(req.p("advance")));
                m.put("now", time(now()));
                return m;
            case "reports":
                m.put("reports", reports);
                return m;
            default:
                return null;
        }
    }

    // ---- API ----

    private Map<String, Object> api(String name, Req req) throws IOException {
        switch (name) {
            case "validate": return validate(req);
            case "sendsms": return sendSms(req);
            case "login": return login(req);
            case "tradeinfo": return ok(tradeData(req.base));
            case "rechargeinfo": return list(seed.getAsJsonArray("recharges"), null);
            case "bikemap": return bikeMap(req);
            case "share": return share();
            default:
        }
        User u = user(req);
        if (u == null) return USER_APIS.contains(name) ? envelope(0, "登录已失效，请重新登录", null) : null;
        switch (name) {
            case "userinfo": return ok(userData(u));
            case "ride": return ride(u, req);
            case "ridestate": return rideState(u);
            case "returnbike": return returnBike(u, req);
            case "refund": return refund(u);
            case "authorize": return authorize(u, req);
            case "changedetail": return changeDetail(u, req);
            case "userico": return userIcon(u, req);
            case "wronginfo": return wrongInfo(u, req);
            case "ridelist": return list(u.rides, req);
            case "rechargelist": return list(u.recharges, req);
            case "recharge": return recharge(u, req);
            case "deposit": return deposit(u, req);
            default: return null;
        }
    }

    private Map<String, Object> validate(Req req) throws IOException {
        String imgid = Integer.toHexString(random.nextInt(0x10000000) + 0x10000000);
        String code = digits(4);
        captchas.put(imgid, code);
        lastImgid = imgid;
        files.put("captcha-" + imgid + ".png", captchaPng(code));
        System.out.println("captcha imgid=" + imgid + " code=" + code);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("imgid", imgid);
        d.put("imgurl", req.base + "share/files/captcha-" + imgid + ".png");
        return ok(d);
    }

    private Map<String, Object> sendSms(Req req) {
        String phone = req.p("phone");
        if (!phone.matches("1\\d{10}")) return hint("手机号码格式不正确");
        String captcha = captchas.get(req.p("imgid"));
        if (captcha == null || !captcha.equalsIgnoreCase(req.p("imgcode").trim())) return hint("图片验证码错误");
        String[] s = smsCodes.get(phone);
        // A resend keeps the order id the app already holds and only makes a new code.
        String orderId = s != null ? s[1] : "SMS" + System.currentTimeMillis() + (nextNumber++);
        String code = digits(6);
        smsCodes.put(phone, new String[]{code, orderId});
        System.out.println("sms phone=" + phone + " code=" + code + " order_id=" + orderId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", orderId);
        d.put("phone", phone);
        return ok(d);
    }

    private Map<String, Object> login(Req req) {
        String phone = req.p("phone");
        String[] s = smsCodes.get(phone);
        if (s == null || !s[1].equals(req.p("order_id"))) return hint("请先获取短信验证码");
        if (!s[0].equals(req.p("code").trim())) return hint("短信验证码错误");
        smsCodes.remove(phone);
        User u = users.get(phone);
        if (u == null) {
            JsonObject n = seed.getAsJsonObject("newuser");
            u = new User();
            u.id = nextUserId++;
            u.phone = phone;
            u.nickname = "用户" + phone.substring(7);
            u.money = n.get("money").getAsDouble();
            u.givemoney = n.get("givemoney").getAsDouble();
            u.cardCount = n.get("card_count").getAsInt();
            u.credit = n.get("credit").getAsInt();
            u.checkAdmin = n.get("check_admin").getAsInt();
            users.put(phone, u);
        }
        u.token = Long.toHexString(random.nextLong() | Long.MIN_VALUE);
        System.out.println("login phone=" + phone + " userid=" + u.id + " token=" + u.token);
        return ok(userData(u));
    }

    /**
     * The logged-in user named by the userid header. A sign header, when sent, must be the MD5 of
     * userid + timestamp + the user's current token, so a token replaced by a later login fails.
     */
    private User user(Req req) {
        String id = req.header("userid");
        String sign = req.header("sign");
        for (User u : users.values()) {
            if (u.token != null && id.equals(String.valueOf(u.id))) {
                return sign.isEmpty() || sign.equalsIgnoreCase(md5(id + req.header("timestamp") + u.token)) ? u : null;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> userData(User u) {
        int state = u.ride == null ? FINISHED : u.ride.state;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_id", u.id);
        d.put("token", u.token);
        d.put("nickname", u.nickname);
        d.put("user_phone", u.phone);
        d.put("userico", u.userico);
        d.put("check_idcard", u.checkIdcard);
        d.put("check_admin", u.checkAdmin);
        d.put("deposit_state", u.depositState);
        d.put("deposit", u.deposit);
        d.put("money", u.money);
        d.put("givemoney", u.givemoney);
        d.put("card_count", u.cardCount);
        d.put("credit", u.credit);
        d.put("isFreeTime", state != UNLOCKING && state != RIDING);
        d.put("isUnLocking", state == UNLOCKING);
        d.put("isUnLockedSuccess", state == RIDING);
        return d;
    }

    private Map<String, Object> tradeData(String base) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : trade.entrySet()) {
            JsonElement v = e.getValue();
            d.put(e.getKey(), v.getAsJsonPrimitive().isString() ? v.getAsString().replace("{base}", base) : v.getAsNumber());
        }
        return d;
    }

    private Map<String, Object> bikeMap(Req req) {
        double lat1 = req.d("topleft_lat"), lat2 = req.d("bottomright_lat");
        double lon1 = req.d("topleft_lon"), lon2 = req.d("bottomright_lon");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bike b : bikes) {
            if (b.rider == null && b.lat >= Math.min(lat1, lat2) && b.lat <= Math.max(lat1, lat2)
                    && b.lon >= Math.min(lon1, lon2) && b.lon <= Math.max(lon1, lon2)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.id);
                m.put("lat", b.lat);
                m.put("lon", b.lon);
                m.put("bike_code", b.code);
                list.add(m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bikelist", list);
        return ok(d);
    }

    private Map<String, Object> share() {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("content", seed.getAsJsonObject("share").get("content").getAsString());
        return ok(d);
    }

    // ---- rides ----

    private Map<String, Object> ride(User u, Req req) {
        if (u.ride != null && u.ride.state <= RIDING) return hint("您有未结束的行程");
        if (num(trade, "check_admin") == 1 && u.checkAdmin != 1) return hint("您的账户正在审核中");
        if (num(trade, "deposit") != 0 && u.depositState != 1) return hint("请先缴纳押金");
        if (u.checkIdcard != 1) return hint("请先完成实名认证");
        if (num(trade, "balance") > u.money + u.givemoney) return hint("余额不足，请先充值");
        String key = req.p("key_code").trim();
        Bike bike = null;
        for (Bike b : bikes) {
            if (key.equals(b.code) || key.endsWith("=" + b.code) || key.endsWith("/" + b.code)) bike = b;
        }
        if (bike == null) return hint("车辆编号不存在");
        if (bike.rider != null) return hint("该车辆正在使用中");
        Ride r = new Ride();
        r.bike = bike;
        bike.rider = u;
        u.ride = r;
        if (bike.smart) {
            r.state = UNLOCKING;
        } else {
            r.state = RIDING;
            r.start = now();
        }
        System.out.println("ride userid=" + u.id + " bike=" + bike.code + (bike.smart ? " lock=smart" : " lock=mechanical"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("ride_status", 1);
        d.put("isSmartLock", bike.smart);
        d.put("bike_number", bike.code);
        d.put("bike_pwd", bike.smart ? "" : bike.password);
        return ok(d);
    }

    private Map<String, Object> rideState(User u) {
        Ride r = u.ride;
        // The lock stand-in: a smart lock opens (or, when faulty, fails) when the state is next asked.
        if (r != null && r.state == UNLOCKING) {
            if (r.bike.faulty) {
                r.state = FAILED;
            } else {
                r.state = RIDING;
                r.start = now();
            }
        }
        Map<String, Object> d = rideData(u, r);
        if (r != null && r.state == FAILED) {
            r.bike.rider = null;
            u.ride = null;
        }
        return ok(d);
    }

    private Map<String, Object> rideData(User u, Ride r) {
        int state = r == null ? -1 : r.state;
        long seconds = state == RIDING ? (now() - r.start) / 1000 : state == FINISHED ? (r.end - r.start) / 1000 : 0;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isUnLocking", state == UNLOCKING);
        d.put("isUnLockedSuccess", state == RIDING);
        d.put("isUnLockedErro", state == FAILED);
        d.put("isFinishBiking", state == FINISHED);
        d.put("ride_time", seconds);
        d.put("bike_code", r == null ? "" : r.bike.code);
        d.put("order_money", state == FINISHED ? r.fee : state == RIDING ? fee(seconds) : 0.0);
        d.put("isSmartLock", r != null && r.bike.smart);
        d.put("money", u.money);
        d.put("card_count", u.cardCount);
        return d;
    }

    private Map<String, Object> returnBike(User u, Req req) {
        Ride r = u.ride;
        if (r == null || r.state != RIDING) {
            return hint(r != null && r.state == UNLOCKING ? "车辆正在开锁中" : "您当前没有进行中的行程");
        }
        double lat = req.d("lat"), lon = req.d("lon");
        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
            r.bike.lat = lat;
            r.bike.lon = lon;
        }
        finishRide(u);
        return ok(rideData(u, r));
    }

    private void finishRide(User u) {
        Ride r = u.ride;
        r.end = now();
        long seconds = (r.end - r.start) / 1000;
        r.fee = fee(seconds);
        double fromMoney = Math.min(r.fee, Math.max(u.money, 0));
        double fromGive = Math.min(r.fee - fromMoney, u.givemoney);
        u.givemoney = round(u.givemoney - fromGive);
        u.money = round(u.money - (r.fee - fromGive));
        int credit = (int) num(trade, "credit_per_ride");
        u.credit += credit;
        r.state = FINISHED;
        r.bike.rider = null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time_end", time(r.end));
        m.put("bike_code", r.bike.code);
        m.put("order_money", r.fee);
        m.put("credit", credit);
        u.rides.add(0, m);
        System.out.println("ride end userid=" + u.id + " bike=" + r.bike.code + " seconds=" + seconds + " fee=" + r.fee);
    }

    /** Price per started unit of time (at least one unit). */
    private double fee(long seconds) {
        long unit = (long) num(trade, "price_unit");
        return round(Math.max(1, (seconds + unit - 1) / unit) * num(trade, "price"));
    }

    // ---- wallet and account ----

    private Map<String, Object> refund(User u) {
        if (u.depositState != 1) return hint("您还没有缴纳押金");
        if (u.ride != null && u.ride.state <= RIDING) return hint("骑行中不能退押金");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("refund", u.deposit);
        u.deposit = 0;
        u.depositState = 0;
        System.out.println("refund userid=" + u.id + " amount=" + d.get("refund"));
        return ok(d);
    }

    private Map<String, Object> authorize(User u, Req req) {
        String name = req.p("author_name").trim();
        String id = req.p("author_id").trim().toUpperCase();
        if (name.isEmpty()) return hint("请输入真实姓名");
        if (!id.matches("\\d{17}[\\dX]")) return hint("身份证号码格式不正确");
        u.checkIdcard = 1;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("author_name", name);
        d.put("check_idcard", 1);
        return ok(d);
    }

    private Map<String, Object> changeDetail(User u, Req req) {
        if (req.params.containsKey("nickname")) u.nickname = req.p("nickname");
        return ok(userData(u));
    }

    private Map<String, Object> userIcon(User u, Req req) {
        String url = store(req, "userico", "userico-" + u.id);
        if (url == null) return hint("请选择头像图片");
        u.userico = url;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("userico", url);
        return ok(d);
    }

    private Map<String, Object> wrongInfo(User u, Req req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", reports.size() + 1);
        m.put("userid", u.id);
        m.put("time", time(now()));
        for (String k : new String[]{"wrong_id", "bike_code", "wrong_info", "lat", "lon"}) m.put(k, req.p(k));
        m.put("wrong_img", store(req, "wrong_img", "wrong-" + m.get("id")));
        reports.add(m);
        System.out.println("wronginfo " + gson.toJson(m));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.get("id"));
        return ok(d);
    }

    private Map<String, Object> recharge(User u, Req req) {
        double amount = req.d("total_fee");
        if (!(amount > 0)) return hint("充值金额不正确");
        if (!billingPaid) return hint("支付未完成");
        u.money = round(u.money + amount);
        String paysrc = req.p("paysrc");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time(now()));
        m.put("money", amount);
        m.put("paysrc", paysrc);
        u.recharges.add(0, m);
        System.out.println("recharge userid=" + u.id + " amount=" + amount + " paysrc=" + paysrc);
        return ok(payOrder(paysrc, amount));
    }

    private Map<String, Object> deposit(User u, Req req) {
        if (u.depositState == 1) return hint("您已缴纳押金");
        if (!billingPaid) return hint("支付未完成");
        u.deposit = num(trade, "deposit");
        u.depositState = 1;
        System.out.println("deposit userid=" + u.id + " amount=" + u.deposit + " paysrc=" + req.p("paysrc"));
        return ok(payOrder(req.p("paysrc"), u.deposit));
    }

    private Map<String, Object> payOrder(String paysrc, double amount) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order_id", "PAY" + System.currentTimeMillis() + (nextNumber++));
        d.put("paysrc", paysrc);
        d.put("total_fee", amount);
        d.put("paid", true);
        return d;
    }

    /** Keeps an uploaded file under /share/files/ and gives its URL, or null when none came. */
    private String store(Req req, String field, String name) {
        byte[] data = req.files.get(field);
        if (data == null || data.length == 0) return null;
        String original = req.fileNames.get(field);
        String file = name + "-" + (nextNumber++) + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg");
        files.put(file, data);
        return req.base + "share/files/" + file;
    }

    // ---- envelope ----

    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(1, "", data);
    }

    private static Map<String, Object> hint(String msg) {
        return envelope(2, msg, null);
    }

    /** A list answer: the page sits in a top-level "list". */
    private Map<String, Object> list(Object all, Req req) {
        List<?> items = all instanceof List ? (List<?>) all : gson.fromJson((JsonElement) all, List.class);
        if (req != null) {
            int size = Math.max(1, (int) orDefault(req.d("pagesize"), 10));
            int page = Math.max(1, (int) orDefault(req.d("currentpage"), 1));
            int from = Math.min(items.size(), (page - 1) * size);
            items = new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
        }
        Map<String, Object> m = ok(new LinkedHashMap<>());
        m.put("list", items);
        return m;
    }

    // ---- helpers ----

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double orDefault(double v, double def) {
        return Double.isNaN(v) ? def : v;
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private byte[] captchaPng(String code) throws IOException {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0xB8C0D0));
        for (int i = 0; i < 5; i++) g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        g.setColor(new Color(0x1A3A7A));
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            int x0 = 10 + i * 27, y0 = 10 + random.nextInt(6);
            for (int p = 0; p < 35; p++) {
                if (glyph.charAt(p) == '1') g.fillRect(x0 + p % 5 * 4, y0 + p / 5 * 4, 4, 4);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One request: path, headers, the base URL it was sent to, and its query, form or multipart params. */
    static class Req {
        final String path, base;
        final HttpExchange ex;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            base = "http://" + header("Host") + "/";
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = header("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && b.find()) {
                multipart(body, b.group(1));
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        double d(String key) {
            try {
                return Double.parseDouble(p(key).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length);
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(data, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                int next = indexOf(data, delim, start);
                if (next < 0 || (data[start] == '-' && data[start + 1] == '-')) break;
                int end = indexOf(data, headEnd, start);
                String head = new String(data, start, end - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(data, end + 4, next);
                Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fileNames.put(name.group(1), file.group(1));
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
