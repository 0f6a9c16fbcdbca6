/*
 * Stand-in for the app's backend server, which can't be had: the REST API of CddApi (plus
 * loading_supervision/{id}) under /api/, and the qiniu upload storage (the SDK's form upload at
 * POST /, the stored files and the seeded images at GET /<key>), on the JDK's HTTP server. State
 * is held in memory (Store), seeded from seed.json.
 * Run: java stub.server.StubServer [port]   (port 8765 unless given; runs until killed).
 * Answers use the JSON field names of the app's entity classes; status 1 is success.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    private static final String[] GOODS_TEXT = {"factory_name", "address", "contacts", "tel", "phone", "email",
            "client_name", "client_address", "client_contact", "client_tel", "client_phone", "client_mail",
            "quality_serious", "quality_slight", "appointment_num", "inspection_time", "remark"};
    private static final String[] SUPERVISION_TEXT = {"client_name", "client_address", "client_contacts", "client_tel",
            "client_phone", "client_email", "factory_name", "address", "contacts", "tel", "phone", "email",
            "supervision_time", "remark"};
    private static final String[] DETAILS_TEXT = {"name", "real_name", "ID_card", "pic", "photo", "photo_b",
            "qname", "qphoto", "qpic"};
    private static final Map<String, String> STATUS_NAMES = new HashMap<>();

    static {
        STATUS_NAMES.put("service", "服务中");
        STATUS_NAMES.put("complete", "已完成");
        STATUS_NAMES.put("cancel", "已取消");
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Store store;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("stub server: http://127.0.0.1:" + port + "/api/");
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port) throws IOException {
        store = new Store("http://127.0.0.1:" + port + "/");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** An answer: HTTP code and JSON body. */
    private static class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Reply r;
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                r = api(ex, path.substring(5), body);
            } else if (path.equals("/") && ex.getRequestMethod().equals("POST")) {
                r = upload(ex, body);
            } else if (ex.getRequestMethod().equals("GET")) {
                byte[] file = file(path.substring(1));
                if (file != null) {
                    // The content type comes from the first byte alone: 0x89 gives image/png and
                    // anything else gives image/jpeg, whatever the file holds. Qiniu instead
                    // answers with the MIME type it recorded for the file at upload.
                    send(ex, 200, file.length > 0 && file[0] == (byte) 0x89 ? "image/png" : "image/jpeg", file);
                    return;
                }
                r = new Reply(404, obj("error", "no such file"));
            } else {
                r = new Reply(404, obj("error", "not found"));
            }
        } catch (RuntimeException e) {
            r = new Reply(400, obj("status", 0, "error", "bad request: " + e.getMessage()));
        }
        send(ex, r.code, "application/json; charset=utf-8", gson.toJson(r.body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }

    // ---------------------------------------------------------------- REST API

    private Reply api(HttpExchange ex, String path, byte[] body) {
        String method = ex.getRequestMethod();
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            p.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        JsonObject seed = store.seed;
        synchronized (store) {
            switch (method + " " + path) {
                case "GET countries":
                case "GET types":
                case "GET languages":
                case "GET provinces":
                case "GET cities":
                case "GET areas":
                    return ok(obj("status", 1, "data", seed.get(path)));
                case "GET members":
                case "GET Data":
                    return ok(obj("status", 1, "datas", seed.get(path)));
                case "GET ads":
                    return ok(obj("status", 1, "info", seed.get("ads")));
                case "GET version":
                    return ok(obj("status", 1, "version", seed.get("version").getAsString()));
                case "POST send_sms":
                    return sendSms(p, p("phone", p).matches("1[0-9]{10}"));
                case "POST send_sms/international":
                    return sendSms(p, p("phone", p).length() >= 11);
                case "POST login":
                    return login(p);
                case "POST register":
                    return register(p);
                case "PATCH forgot_password":
                    return forgotPassword(p);
                case "GET goods_inspections/price_cal": {
                    JsonArray batch = gson.fromJson(p("products_batch", p), JsonArray.class);
                    long[] counts = new long[batch == null ? 0 : batch.size()];
                    for (int i = 0; i < counts.length; i++) {
                        counts[i] = batch.get(i).getAsJsonArray().get(1).getAsLong();
                    }
                    int price = goodsPrice(toInt(p.get("level")), counts, "1".equals(p.get("report_type")));
                    return ok(obj("status", 1, "data", obj("price", price)));
                }
                default:
            }
            if (method.equals("GET") && path.startsWith("requires/")) {
                JsonElement list = seed.getAsJsonObject("requires").get(path.substring(9));
                return list == null ? new Reply(404, obj("status", 0)) : ok(obj("status", 1, "data", list));
            }
            JsonObject user = user(ex);
            if (user == null) {
                return new Reply(401, obj("status", 0, "error", "请先登录"));
            }
            int uid = user.get("id").getAsInt();
            switch (method + " " + path) {
                case "GET users":
                    return ok(obj("status", 1, "info", obj("id", uid, "tel", s(user, "tel"), "type", user.get("type"),
                            "status", s(user, "status"), "pic", s(user, "pic"))));
                case "GET details":
                    return user.has("details") ? ok(obj("status", 1, "data", user.get("details")))
                            : ok(obj("status", 0, "info", "未提交认证信息"));
                case "POST details":
                case "PATCH details":
                    return details(user, p, method.equals("POST"));
                case "GET qiniu/token":
                    return ok(obj("status", 1, "data", uploadToken(p.containsKey("new_qiniu"))));
                case "POST feedbacks/a": {
                    String content = p("content", p);
                    if (content.isEmpty()) return ok(obj("status", 0, "message", "请填写反馈内容"));
                    store.feedbacks.add(obj("user_id", uid, "content", content, "time", now("yyyy-MM-dd HH:mm:ss")));
                    return ok(obj("status", 1, "message", "提交成功，感谢您的反馈"));
                }
                case "GET a_coupon":
                    return ok(obj("verified", "verified".equals(s(user, "status")) && !s(user, "coupon").isEmpty() ? 1 : 0));
                case "POST goods_inspections":
                    return newGoodsOrder(uid, p);
                case "POST loading_supervision":
                    return newSupervisionOrder(uid, p);
                case "POST factory_inspections": {
                    for (String k : new String[]{"eName", "pName", "requirement", "exporting_countries", "inspection_date", "report_type"}) {
                        if (p(k, p).isEmpty() || p(k, p).equals("null")) return ok(obj("status", 0, "error", "缺少" + k));
                    }
                    JsonObject request = new JsonObject();
                    for (Map.Entry<String, String> e : p.entrySet()) request.addProperty(e.getKey(), e.getValue());
                    request.addProperty("user_id", uid);
                    store.factoryRequests.add(request);
                    return ok(obj("status", 1, "info", obj("order_id", store.factoryRequests.size())));
                }
                case "GET orders/order_list": {
                    String status = p("order_status", p);
                    JsonArray list = new JsonArray();
                    for (int i = store.orders.size() - 1; i >= 0; i--) {
                        JsonObject o = store.orders.get(i);
                        if (o.get("user_id").getAsInt() == uid && (status.isEmpty() || status.equals(s(o, "order_status")))) {
                            list.add(listItem(o));
                        }
                    }
                    return ok(obj("status", 1, "info", list));
                }
                case "POST payments/submit_payment":
                    return ok(obj("status", 0, "info", "支付未完成：支付服务暂不可用，订单仍未支付"));
                default:
            }
            // the calls below act on one order of this user
            String id = path.startsWith("loading_supervision/") ? path.substring(20) : p.get("order_id");
            JsonObject o = id != null && id.matches("[0-9]{1,9}") ? store.order(Integer.parseInt(id)) : null;
            if (o != null && o.get("user_id").getAsInt() != uid) o = null;
            switch (method + " " + path) {
                case "GET orders/order_detail_goods":
                    return o == null ? ok(obj("status", 0, "error", "订单不存在")) : ok(obj("status", 1, "info", detail(o)));
                case "GET orders/product_imgs": {
                    JsonArray imgs = new JsonArray();
                    if (o != null && o.has("products")) {
                        for (JsonElement e : o.getAsJsonArray("products")) {
                            JsonObject prod = e.getAsJsonObject();
                            if (!prod.has("prod_img")) continue;
                            for (JsonElement img : prod.getAsJsonArray("prod_img")) {
                                imgs.add(obj("img", img.getAsString(), "title", s(prod, "prod_no")));
                            }
                        }
                    }
                    return ok(obj("status", o == null ? 0 : 1, "info", imgs));
                }
                case "GET orders/bad_imgs":
                    return ok(obj("status", o == null ? 0 : 1, "info",
                            o != null && o.has("bad_imgs") ? o.get("bad_imgs") : new JsonArray()));
                case "POST orders/cancel":
                    return changeOrder(o, "await", "cancel", "订单已取消", "只有待确定的订单可以取消");
                case "POST orders/complete":
                    return changeOrder(o, "service", "complete", "订单已完成", "只有服务中的订单可以确认完成");
                case "POST orders/delete":
                    return changeOrder(o, "complete cancel", null, "订单已删除", "只有已完成或已取消的订单可以删除");
                default:
            }
            if (method.equals("GET") && path.startsWith("loading_supervision/")) {
                return o == null || !"supervision".equals(s(o, "kind")) ? new Reply(404, obj("status", 0, "error", "订单不存在"))
                        : ok(obj("status", 1, "info", detail(o)));
            }
            return new Reply(404, obj("status", 0, "error", "not found"));
        }
    }

    /** The user named by the Authorization header (the login token, optionally after "Bearer "). */
    private JsonObject user(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null) return null;
        token = token.replaceFirst("^(Bearer |Token token=)", "").trim();
        Integer id = store.tokens.get(token);
        return id == null ? null : store.user(id);
    }

    private Reply sendSms(Map<String, String> p, boolean phoneOk) {
        String phone = p("phone", p);
        if (!phoneOk) return ok(obj("status", 0, "info", "手机号格式不正确"));
        if (!secret(phone).equalsIgnoreCase(p("secret", p))) return ok(obj("status", 0, "info", "校验失败，请重试"));
        int code = 100000 + random.nextInt(900000);
        store.codes.put(phone, String.valueOf(code));
        return ok(obj("status", 1, "info", "验证码已发送至" + phone, "yzm", code));
    }

    /**
     * The app's rule (RegisterActivity/ForgotActivity.send_sms): the last 11 characters of the phone,
     * sorted, interleaved with "escortcatab", SHA-256 in lowercase hex.
     */
    static String secret(String phone) {
        String t = phone.trim();
        if (t.length() > 11) t = t.substring(t.length() - 11);
        if (t.length() < 11) return "";
        char[] c = t.toCharArray();
        Arrays.sort(c);
        String escort = "escortcatab";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < escort.length(); i++) {
            sb.append(c[i]).append(escort.charAt(i));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest("SHA-256", sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Reply login(Map<String, String> p) {
        JsonObject u = store.userByTel(p("tel", p));
        if (u == null || !s(u, "pass").equals(p.get("pass"))) {
            return ok(obj("status", 0, "errors", "手机号或密码错误"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.get("id").getAsInt());
        return ok(obj("status", 1, "token", token,
                "data", obj("type", u.get("type"), "coupon", s(u, "coupon"), "status", s(u, "status"))));
    }

    private Reply register(Map<String, String> p) {
        String tel = p("tel", p);
        if (tel.isEmpty() || p("pass", p).isEmpty()) return ok(obj("status", 0, "error", "请填写手机号和密码"));
        if (store.userByTel(tel) != null) return ok(obj("status", 0, "error", "该手机号已注册"));
        if (!p("verification_code", p).equals(store.codes.get(tel))) return ok(obj("status", 0, "error", "验证码错误"));
        store.codes.remove(tel);
        int id = store.nextUserId++;
        store.users.add(obj("id", id, "tel", tel, "pass", p.get("pass"), "type", "2".equals(p.get("type")) ? 2 : 1,
                "status", "nosubmit", "coupon", "YQ" + (100000 + id), "pic", "", "porn_user", p("porn_user", p)));
        return ok(obj("status", 1, "info", "注册成功"));
    }

    private Reply forgotPassword(Map<String, String> p) {
        JsonObject u = store.userByTel(p("tel", p));
        if (u == null) return ok(obj("status", 0, "error", "该手机号未注册"));
        if (!p("verification_code", p).equals(store.codes.get(s(u, "tel")))) return ok(obj("status", 0, "error", "验证码错误"));
        if (p("pass", p).isEmpty()) return ok(obj("status", 0, "error", "请输入新密码"));
        store.codes.remove(s(u, "tel"));
        u.addProperty("pass", p.get("pass"));
        return ok(obj("status", 1, "info", "密码修改成功"));
    }

    /** POST: the first submission (refused if there is one); PATCH: a resubmission over the old one. */
    private Reply details(JsonObject user, Map<String, String> p, boolean first) {
        if (first && user.has("details")) return ok(obj("status", 0, "info", "已提交过认证信息，请勿重复提交"));
        if (!first && !user.has("details")) return ok(obj("status", 0, "info", "尚未提交认证信息"));
        if (p.containsKey("real_name") ? p("real_name", p).isEmpty() : first) {
            return ok(obj("status", 0, "info", "请填写姓名"));
        }
        JsonObject d = first ? new JsonObject() : user.getAsJsonObject("details");
        for (String k : DETAILS_TEXT) {
            if (p.containsKey(k) || first) d.addProperty(k, p(k, p));
        }
        for (String k : new String[]{"province", "city", "area", "qtype"}) {
            if (p.containsKey(k) || first) d.addProperty(k, toInt(p.get(k)));
        }
        if (p.containsKey("six") || first) d.addProperty("six", "1".equals(p.get("six")) ? "男" : "女");
        user.add("details", d);
        user.addProperty("status", "unverified");
        if (!s(d, "pic").isEmpty()) user.addProperty("pic", s(d, "pic"));
        return ok(obj("status", 1, "info", "提交成功", "data", d));
    }

    // ---------------------------------------------------------------- orders

    /** Price rule of the stand-in: level base, 50 per extra style, 20 per full 1000 pieces, 100 for English. */
    static int goodsPrice(int level, long[] counts, boolean english) {
        int price = 298 + 50 * (Math.max(1, Math.min(3, level)) - 1);
        long total = 0;
        for (long c : counts) total += c;
        price += 50 * Math.max(0, counts.length - 1) + 20 * (int) (total / 1000);
        return english ? price + 100 : price;
    }

    /** Supervision: 398, 100 per extra container, 100 for an English report (report_type 2). */
    static int supervisionPrice(int containers, boolean english) {
        return 398 + 100 * Math.max(0, containers - 1) + (english ? 100 : 0);
    }

    private Reply newGoodsOrder(int uid, Map<String, String> p) {
        for (String k : new String[]{"factory_name", "client_name", "category", "inspection_time", "report_type", "products"}) {
            if (p(k, p).isEmpty()) return ok(obj("status", 0, "error", "缺少" + k));
        }
        if (store.find("types", toInt(p.get("category"))) == null) return ok(obj("status", 0, "error", "产品分类不存在"));
        JsonArray sent = gson.fromJson(p.get("products"), JsonArray.class);
        JsonArray products = new JsonArray();
        long[] counts = new long[sent.size()];
        for (int i = 0; i < counts.length; i++) {
            JsonObject s = sent.get(i).getAsJsonObject();
            counts[i] = toInt(s(s, "quantity"));
            if (s(s, "prod_no").isEmpty() || s(s, "order_no").isEmpty() || counts[i] <= 0) {
                return ok(obj("status", 0, "error", "款号信息不完整"));
            }
            products.add(obj("prod_no", s(s, "prod_no"), "order_no", s(s, "order_no"), "quantity", String.valueOf(counts[i]),
                    "prod_img", s.has("prod_img") ? s.get("prod_img") : new JsonArray()));
        }
        if (counts.length == 0) return ok(obj("status", 0, "error", "请填写款号"));
        JsonObject o = newOrder(uid, "goods", "YH");
        for (String k : GOODS_TEXT) o.addProperty(k, p(k, p));
        for (String k : new String[]{"category", "entrust_type", "inspection_level", "report_type"}) {
            o.addProperty(k, toInt(p.get(k)));
        }
        o.add("products", products);
        o.add("inspectors", new JsonArray());
        o.addProperty("price", String.valueOf(goodsPrice(toInt(p.get("inspection_level")), counts, "1".equals(p.get("report_type")))));
        store.orders.add(o);
        return ok(obj("status", 1, "info", obj("order_id", o.get("order_id"), "order_no", s(o, "order_no"), "price", s(o, "price"))));
    }

    private Reply newSupervisionOrder(int uid, Map<String, String> p) {
        for (String k : new String[]{"client_name", "factory_name", "supervision_time", "export_country", "container_amount"}) {
            if (p(k, p).isEmpty()) return ok(obj("status", 0, "error", "缺少" + k));
        }
        int containers = toInt(p.get("container_amount"));
        if (containers <= 0) return ok(obj("status", 0, "error", "集装箱数量不正确"));
        if (store.find("countries", toInt(p.get("export_country"))) == null) return ok(obj("status", 0, "error", "出口国家不存在"));
        JsonObject o = newOrder(uid, "supervision", "JG");
        for (String k : SUPERVISION_TEXT) o.addProperty(k, p(k, p));
        o.addProperty("container_amount", containers);
        o.addProperty("export_country", toInt(p.get("export_country")));
        o.addProperty("approval_sample", "true".equals(p.get("approval_sample")));
        o.addProperty("large_cargo", "true".equals(p.get("large_cargo")));
        o.addProperty("report_type", "2".equals(p.get("report_type")) ? 2 : 1);
        o.addProperty("price", String.valueOf(supervisionPrice(containers, "2".equals(p.get("report_type")))));
        store.orders.add(o);
        return ok(obj("status", 1, "info", detail(o)));
    }

    private JsonObject newOrder(int uid, String kind, String prefix) {
        int id = store.nextOrderId++;
        return obj("order_id", id, "user_id", uid, "kind", kind, "order_no", prefix + now("yyyyMMdd") + String.format("%04d", id % 10000),
                "order_status", "await", "paid", false);
    }

    /** from: the statuses (space separated) that allow the change; to: the new status, null removes the order. */
    private Reply changeOrder(JsonObject o, String from, String to, String done, String refused) {
        if (o == null) return ok(obj("status", 0, "info", "订单不存在"));
        if (!Arrays.asList(from.split(" ")).contains(s(o, "order_status"))) return ok(obj("status", 0, "info", refused));
        if (to == null) {
            store.orders.remove(o);
        } else {
            o.addProperty("order_status", to);
        }
        return ok(obj("status", 1, "info", done));
    }

    private String statusName(JsonObject o) {
        String status = s(o, "order_status");
        if (status.equals("await")) return o.get("paid").getAsBoolean() ? "已支付" : "待支付";
        return STATUS_NAMES.containsKey(status) ? STATUS_NAMES.get(status) : status;
    }

    /** An order as orders/order_list lists it (OrderEntity.InfoBean); order_type_name tells 验货 from 监装. */
    private JsonObject listItem(JsonObject o) {
        boolean goods = "goods".equals(s(o, "kind"));
        JsonObject d = detail(o);
        JsonObject type = goods ? store.find("types", o.get("category").getAsInt()) : null;
        return obj("order_id", o.get("order_id"), "title", s(o, "factory_name"),
                "image", type != null ? s(type, "img") : store.seed.get("supervision_img").getAsString(),
                "order_type_name", s(d, "order_type_name"),
                "sub_title_1", goods ? "验货日期" : "监装日期",
                "sub_value_1", s(d, "inspection_time"),
                "sub_value_2", goods ? s(d, "category_name") : s(d, "export_country"),
                "sub_value_3", goods ? s(d, "entrust_type_name") + "验货" : o.get("container_amount").getAsInt() + "柜",
                "order_status", s(o, "order_status"), "order_status_name", statusName(o),
                "price", s(o, "price"), "report_completed", o.has("report") ? "1" : "0");
    }

    /** An order as order_detail_goods and loading_supervision/{id} answer it: stored fields plus names. */
    private JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!Arrays.asList("user_id", "kind", "paid", "report", "bad_imgs").contains(e.getKey())) d.add(e.getKey(), e.getValue());
        }
        int reportType = o.get("report_type").getAsInt();
        d.addProperty("order_status_name", statusName(o));
        if ("goods".equals(s(o, "kind"))) {
            JsonObject type = store.find("types", o.get("category").getAsInt());
            d.addProperty("order_type_name", "验货");
            d.addProperty("category_name", type == null ? "" : s(type, "type"));
            d.addProperty("entrust_type_name", store.name("entrust_types", o.get("entrust_type").getAsInt()));
            d.addProperty("inspection_level_name", store.name("inspection_levels", o.get("inspection_level").getAsInt()));
            d.addProperty("report_type_name", reportType == 1 ? "英文报告" : "中文报告");
        } else {
            JsonObject country = store.find("countries", o.get("export_country").getAsInt());
            d.addProperty("order_type_name", "监装");
            d.addProperty("export_country", country == null ? "" : s(country, "country"));
            d.addProperty("inspection_time", s(o, "supervision_time"));
            d.addProperty("report_type_name", reportType == 2 ? "英文报告" : "中文报告");
        }
        if (o.has("report")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("report").entrySet()) d.add(e.getKey(), e.getValue());
        }
        return d;
    }

    // ---------------------------------------------------------------- qiniu upload storage

    /** "accessKey:signature:policy", the policy URL-safe base64 JSON with scope and deadline (an hour). */
    private String uploadToken(boolean newBucket) {
        JsonObject q = store.seed.getAsJsonObject("qiniu");
        String bucket = s(q, newBucket ? "new_bucket" : "bucket");
        JsonObject policy = obj("scope", bucket, "deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = Base64.getUrlEncoder().encodeToString(gson.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return s(q, "access_key") + ":" + sign(encoded) + ":" + encoded;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(store.seed.getAsJsonObject("qiniu").get("secret_key").getAsString()
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK's form upload: multipart fields token, key (optional), crc32 (optional), file. */
    private Reply upload(HttpExchange ex, byte[] body) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!b.find()) return new Reply(400, obj("error", "multipart form expected"));
        Map<String, byte[]> parts = multipart(body, b.group(1));
        String[] t = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8).split(":") : new String[0];
        String ak = store.seed.getAsJsonObject("qiniu").get("access_key").getAsString();
        if (t.length != 3 || !t[0].equals(ak) || !t[1].equals(sign(t[2]))) return new Reply(401, obj("error", "bad token"));
        JsonObject policy = gson.fromJson(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8), JsonObject.class);
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return new Reply(401, obj("error", "expired token"));
        byte[] file = parts.get("file");
        if (file == null) return new Reply(400, obj("error", "file is missing"));
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!new String(parts.get("crc32"), StandardCharsets.UTF_8).trim().equals(String.valueOf(crc.getValue()))) {
                return new Reply(406, obj("error", "crc32 not match"));
            }
        }
        String hash = etag(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        synchronized (store) {
            store.files.put(key, file);
        }
        return ok(obj("key", key, "hash", hash));
    }

    /** An uploaded file, or the placeholder image for a seeded image's path; null for an unknown key. */
    private byte[] file(String key) throws IOException {
        synchronized (store) {
            if (store.files.containsKey(key)) return store.files.get(key);
        }
        if (!store.images.contains(key)) return null;
        try (InputStream in = StubServer.class.getResourceAsStream("/placeholder.png")) {
            return readAll(in);
        }
    }

    /** qiniu's etag: SHA-1 of the data (of the 4 MB blocks' SHA-1s when larger), prefixed, URL-safe base64. */
    static String etag(byte[] data) {
        int block = 4 << 20;
        byte[] out;
        if (data.length <= block) {
            out = concat(new byte[]{0x16}, digest("SHA-1", data));
        } else {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                all.write(digest("SHA-1", Arrays.copyOfRange(data, i, Math.min(data.length, i + block))), 0, 20);
            }
            out = concat(new byte[]{(byte) 0x96}, digest("SHA-1", all.toByteArray()));
        }
        return Base64.getUrlEncoder().encodeToString(out);
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Matcher m = name.matcher(new String(body, start, headEnd - start, StandardCharsets.UTF_8));
            if (m.find()) parts.put(m.group(1), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            pos = next;
        }
        return parts;
    }

    // ---------------------------------------------------------------- helpers

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> p = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return p;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** A parameter, trimmed, "" when absent. */
    private static String p(String key, Map<String, String> p) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    /** A string member, "" when absent or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private Reply ok(JsonObject body) {
        return new Reply(200, body);
    }

    /** A JSON object from key, value pairs; values go through Gson (JsonElements stay as they are). */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
