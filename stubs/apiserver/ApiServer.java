// Stand-in for the company's HTTP API (global/RetrofitService): answers the app's calls on loopback from a data file.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * State lives in memory, loaded from the data file; each answer is computed from it and the request, in the envelope
 * global.Response reads: code (200 ok, 403 log in again, other = refused, msg says why), msg, massage, results.
 * Every call but POST api/login needs the token that login returned, in the request header {@value #TOKEN_HEADER}.
 */
public final class ApiServer {
    public static final String TOKEN_HEADER = "token";
    public static final Path DEFAULT_DATA = Paths.get("stubs/apiserver/data.json");
    private static final Map<Integer, HttpServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new Gson();

    /** A rule refused the request: answered with this code and message. */
    static final class Refused extends RuntimeException {
        final int code;
        Refused(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object handle(Request r); }

    record Route(String method, Pattern path, boolean open, Handler handler) {}

    record Request(Matcher path, Map<String, String> query, String body, JsonObject user, byte[] raw, String type) {
        String p(int group) { return path.group(group); }
        String q(String key) { String v = query.get(key); return v == null || v.isEmpty() ? null : v; }
        JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Refused(400, "请求参数错误");
            }
        }
    }

    private final JsonObject db;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int port;

    private ApiServer(JsonObject db) {
        this.db = db;
        route("POST", "api/login", true, this::login);
        route("GET", "api/v1/user/info/current", false, r -> withoutPassword(r.user()));
        route("PATCH", "api/v1/user", false, this::changePassword);
        route("PUT", "api/v1/user/updateDeviceNo", false, this::updateDeviceNo);
        route("GET", "api/v1/menu/role/([^/]+)", false, r -> menus(r.p(1)));
        route("GET", "api/v1/config/type/([^/]+)/[^/]+", false, r -> options("config", r.p(1), null));
        route("GET", "api/aftersale/config/type/([^/]+)", false, r -> options("aftersaleConfig", r.p(1), null));
        route("GET", "api/aftersale/config/partType", false,
                r -> options("aftersaleConfig", r.q("configType"), o -> same(o, "showType", r.q("showType"))));
        route("GET", "api/aftersale/config/getConfigTree/([^/]+)", false, r -> tree("configTree", r.p(1)));
        route("GET", "api/aftersale/config/getConfigPartTree/([^/]+)", false, r -> tree("configPartTree", r.p(1)));
        route("GET", "api/v1/area", false, r -> page(filter(list("areas"), r.query()), r.query()));
        route("GET", "api/v3/pile/list", false, r -> filter(list("piles"), r.query()));
        route("POST", "api/aftersale/workorder/findWorkUser", false, this::workers);
        route("GET", "api/v1/order-message", false, r -> page(filter(list("messages"), Map.of("userNo", str(r.user(), "userNo"))), r.query()));
        route("POST", "api/v1/personLocation", false, this::personLocation);
        route("GET", "files/([^/]+)", true, r -> files.get(r.p(1)));
        route("POST", "api/v1/order/files", false, this::orderFiles);
        aftersaleRoutes();
        ordersRoutes();
        goodsRoutes();
        returnsRoutes();
        installRoutes();
        stockCheckRoutes();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks one) with the state of dataFile (null: the default one); returns the bound port. */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        String text = Files.readString(dataFile == null ? DEFAULT_DATA : dataFile, StandardCharsets.UTF_8);
        ApiServer api = new ApiServer(JsonParser.parseString(text).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::serve);
        server.start();
        api.port = server.getAddress().getPort();
        RUNNING.put(server.getAddress().getPort(), server);
        return server.getAddress().getPort();
    }

    public static synchronized void stop(int port) {
        HttpServer server = RUNNING.remove(port);
        if (server != null) server.stop(0);
    }

    /** Arguments: [port, default 8080] [data file, default stubs/apiserver/data.json]. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println("API stand-in at http://127.0.0.1:" + port + "/");
    }

    private void route(String method, String path, boolean open, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), open, handler));
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Map<String, Object> answer;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Route route = null;
            Matcher m = null;
            for (Route each : routes) {
                m = each.path().matcher(path);
                if (each.method().equals(ex.getRequestMethod()) && m.matches()) { route = each; break; }
            }
            if (route == null) { status = 404; throw new Refused(404, "页面不存在"); }
            JsonObject user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst(TOKEN_HEADER)));
            if (user == null && !route.open()) { status = 403; throw new Refused(403, "登录已失效，请重新登录"); }
            byte[] raw = ex.getRequestBody().readAllBytes();
            Object results = route.handler().handle(new Request(m, query(ex.getRequestURI().getRawQuery()),
                    new String(raw, StandardCharsets.UTF_8), user, raw, ex.getRequestHeaders().getFirst("Content-Type")));
            if (results instanceof byte[] file) {
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(file); }
                return;
            }
            answer = envelope(200, "成功", results);
        } catch (Refused e) {
            answer = envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            answer = envelope(500, "服务器错误: " + e, null);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, Object> envelope(int code, String msg, Object results) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("massage", msg);
        m.put("results", results);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    // ---- generic helpers: records, filtering, paging ----

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (db.has(name)) for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean same(JsonObject o, String key, String value) {
        return value == null || !o.has(key) || value.equals(str(o, key));
    }

    /**
     * A record is kept when every non-empty query value equals its field of that name (fields it lacks do not count);
     * a key ending in "Query" (multpartQuery, searchQuery...) is a keyword looked for in any of its text fields.
     */
    private static boolean keep(JsonObject o, Map<String, String> q) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v == null || v.isEmpty() || k.equals("pageNum") || k.equals("pageSize") || k.equals("sort")) continue;
            if (k.endsWith("Query")) {
                if (o.entrySet().stream().noneMatch(f -> f.getValue().isJsonPrimitive() && f.getValue().getAsString().contains(v))) return false;
            } else if (!same(o, k, v)) return false;
        }
        return true;
    }

    private static List<JsonObject> filter(List<JsonObject> records, Map<String, String> q) {
        return records.stream().filter(o -> keep(o, q)).collect(Collectors.toList());
    }

    /** The paged answer (model.BaseData and its near-copies): pageNum counts from 0; no pageSize means one page of all. */
    private static Map<String, Object> page(List<JsonObject> all, Map<String, String> q) {
        int size = q.get("pageSize") == null || q.get("pageSize").isEmpty() ? Math.max(all.size(), 1) : Integer.parseInt(q.get("pageSize"));
        int num = q.get("pageNum") == null || q.get("pageNum").isEmpty() ? 0 : Integer.parseInt(q.get("pageNum"));
        if (size < 1 || num < 0) throw new Refused(400, "分页参数错误");
        List<JsonObject> content = all.subList(Math.min(all.size(), num * size), Math.min(all.size(), num * size + size));
        int pages = (all.size() + size - 1) / size;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", content);
        m.put("totalElements", all.size());
        m.put("totalPages", pages);
        m.put("number", num);
        m.put("size", size);
        m.put("numberOfElements", content.size());
        m.put("first", num == 0);
        m.put("last", num >= pages - 1);
        return m;
    }

    private static String required(JsonObject body, String key) {
        String v = str(body, key);
        if (v == null || v.isEmpty()) throw new Refused(400, "缺少参数 " + key);
        return v;
    }

    private JsonObject userBy(String key, String value) {
        return list("users").stream().filter(u -> value.equals(str(u, key))).findFirst().orElse(null);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /**
     * Keeps each file part of a multipart body, served back at GET files/{id}, and puts its other parts into fields;
     * returns one record per file: {part (its form name), fileName, fileSize, fileUrl}.
     */
    private List<JsonObject> upload(Request r, Map<String, String> fields) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.type()));
        if (!b.find()) throw new Refused(400, "请上传文件");
        List<JsonObject> out = new ArrayList<>();
        for (String part : new String(r.raw(), StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.group(3) == null) {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                continue;
            }
            String id = UUID.randomUUID().toString().replace("-", "") + "-" + name.group(3).replaceAll("[^\\w.]", "_");
            files.put(id, content);
            JsonObject f = new JsonObject();
            f.addProperty("part", name.group(1));
            f.addProperty("fileName", new String(name.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            f.addProperty("fileSize", content.length);
            f.addProperty("fileUrl", "http://127.0.0.1:" + port + "/files/" + id);
            out.add(f);
        }
        return out;
    }

    /**
     * Form {orderNo, orderType, attachType, deleIds (comma-separated ids to drop), files}: the order's attachments
     * (orderAttachEntityList, in its detail) lose the dropped ones and gain the uploaded ones, which are answered.
     */
    private Object orderFiles(Request r) {
        Map<String, String> form = new HashMap<>();
        List<JsonObject> uploaded = upload(r, form);
        JsonObject order = installOrder(form.get("orderNo"));
        if (!order.has("orderAttachEntityList")) order.add("orderAttachEntityList", new JsonArray());
        JsonArray attaches = order.getAsJsonArray("orderAttachEntityList");
        List<String> dropped = List.of(String.valueOf(form.get("deleIds")).split(","));
        for (int i = attaches.size() - 1; i >= 0; i--) if (dropped.contains(str(attaches.get(i).getAsJsonObject(), "id"))) attaches.remove(i);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : uploaded) {
            JsonObject a = new JsonObject();
            a.addProperty("id", UUID.randomUUID().toString());
            a.addProperty("attachNo", str(order, "orderNo"));
            a.addProperty("attachPath", str(f, "fileUrl"));
            a.addProperty("attachType", form.get("attachType"));
            a.addProperty("fileName", str(f, "fileName"));
            attaches.add(a);
            out.add(a);
        }
        return out;
    }

    // ---- calls ----

    /** Body {corpNo, userAcc, appKey, userPassword}; results is the token to send in the header from then on. */
    private Object login(Request r) {
        JsonObject body = r.json();
        JsonObject user = userBy("userAcc", required(body, "userAcc"));
        if (user == null || !required(body, "userPassword").equals(str(user, "password"))) throw new Refused(500, "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Body {userId, userPassword (the old one), restPassword (the new one)}, for the logged-in user only. */
    private Object changePassword(Request r) {
        JsonObject body = r.json();
        if (!required(body, "userId").equals(str(r.user(), "userId"))) throw new Refused(500, "只能修改自己的密码");
        if (!required(body, "userPassword").equals(str(r.user(), "password"))) throw new Refused(500, "原密码错误");
        r.user().addProperty("password", required(body, "restPassword"));
        return null;
    }

    /** Body {userNo, deviceNo}; an empty deviceNo (log-out) clears it. */
    private Object updateDeviceNo(Request r) {
        JsonObject body = r.json();
        JsonObject user = userBy("userNo", required(body, "userNo"));
        if (user == null) throw new Refused(500, "用户不存在");
        if (!body.has("deviceNo")) throw new Refused(400, "缺少参数 deviceNo");
        user.addProperty("deviceNo", str(body, "deviceNo"));
        return null;
    }

    /** The engineer's position, sent every minute from the control panel: kept on the user's record. */
    private Object personLocation(Request r) {
        JsonObject body = r.json();
        if (!required(body, "userNo").equals(str(r.user(), "userNo"))) throw new Refused(500, "只能上报自己的位置");
        r.user().addProperty("lon", required(body, "lon"));
        r.user().addProperty("lat", required(body, "lat"));
        return null;
    }

    /** The role's menu grants as [{menuId}]. */
    private Object menus(String roleId) {
        JsonObject roles = db.getAsJsonObject("roleMenus");
        if (roles == null || !roles.has(roleId)) throw new Refused(500, "角色不存在");
        JsonArray out = new JsonArray();
        for (JsonElement id : roles.getAsJsonArray(roleId)) {
            JsonObject grant = new JsonObject();
            grant.add("menuId", id);
            out.add(grant);
        }
        return out;
    }

    /** [{type, list: options}] of one option list of the table (none for an unknown code), its options filtered by which. */
    private Object options(String table, String code, Predicate<JsonObject> which) {
        JsonObject lists = db.getAsJsonObject(table);
        if (code == null) throw new Refused(400, "缺少参数 configType");
        if (lists == null || !lists.has(code)) return List.of();
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement e : lists.getAsJsonArray(code)) options.add(e.getAsJsonObject());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", code);
        data.put("list", which == null ? options : options.stream().filter(which).toList());
        return List.of(data);
    }

    /** A fault tree: [{label, value, content4, children}]. */
    private Object tree(String table, String type) {
        JsonObject trees = db.getAsJsonObject(table);
        return trees != null && trees.has(type) ? trees.get(type) : new JsonArray();
    }

    /** Body {orderProcess, supplierNo, orderNo, userName, appointTime}: the supplier's users, by name when one is given. */
    private Object workers(Request r) {
        JsonObject body = r.json();
        String supplierNo = required(body, "supplierNo"), name = str(body, "userName");
        return list("users").stream().filter(u -> supplierNo.equals(str(u, "supplierNo")))
                .filter(u -> name == null || String.valueOf(str(u, "userName")).contains(name))
                .map(ApiServer::withoutPassword).toList();
    }

    // ---- after-sale orders (afterSaleOrders: the shape of model.Pending / AfterSaleList; stepMatrix is the status) ----

    private void aftersaleRoutes() {
        route("GET", "api/aftersale/workorder/page", false, this::afterSalePage);
        route("GET", "api/aftersale/workorderpause", false, this::afterSalePaused);
        route("GET", "api/aftersale/workorderattach/attach/([^/]+)", false, r -> afterSaleByNo(r.p(1)).get("attachEntityList"));
        route("GET", "api/aftersale/workorder/([^/]+)", false, r -> afterSaleBy("id", r.p(1)));
        route("GET", "api/v1/orderAttach/getpilecodepic/([^/]+)", false, r -> filter(list("pileCodePhotos"), Map.of("orderNo", r.p(1))));
        route("POST", "api/aftersale/workorder/receiveOrder", false, this::afterSaleReceive);
    }

    private JsonObject afterSaleBy(String key, String value) {
        return list("afterSaleOrders").stream().filter(o -> value.equals(str(o, key))).findFirst()
                .orElseThrow(() -> new Refused(500, "工单不存在"));
    }

    private JsonObject afterSaleByNo(String orderNo) { return afterSaleBy("orderNo", orderNo); }

    /** Moves the order on to a status, after checking it stands at the one the call belongs to. */
    private static void afterSaleStep(JsonObject order, int from, int to, String stepName) {
        if (order.get("stepMatrix").getAsInt() != from) throw new Refused(500, "工单状态已变更，请刷新");
        order.addProperty("stepMatrix", to);
        order.addProperty("stepName", stepName);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Keyword, "mine" and area filters shared by the to-do/in-progress and paused lists. */
    private static Predicate<JsonObject> afterSaleQuery(Request r) {
        return o -> (r.q("webQuery") == null || String.valueOf(str(o, "orderNo")).contains(r.q("webQuery")))
                && (!"Y".equals(r.q("myResponse")) || str(r.user(), "userNo").equals(str(o, "responsibleUserNo")))
                && same(o, "custProvince", r.q("custProvince")) && same(o, "custCity", r.q("custCity"))
                && same(o, "custDistrict", r.q("custDistrict"));
    }

    /** appUserType 01 = to-do (statuses before the repair), 02 = in after-sale (9 and on); paused ones only when statusPauseFlg is not N. */
    private Object afterSalePage(Request r) {
        String type = r.q("appUserType");
        if (type == null) throw new Refused(400, "缺少参数 appUserType");
        List<JsonObject> found = list("afterSaleOrders").stream().filter(afterSaleQuery(r))
                .filter(o -> "01".equals(type) == o.get("stepMatrix").getAsInt() < 9)
                .filter(o -> !"N".equals(r.q("statusPauseFlg")) || !"Y".equals(str(o, "pauseCurrentFlg")))
                .filter(o -> r.q("kefuResponsibleQuery") == null || String.valueOf(str(o, "responsibleUserName")).contains(r.q("kefuResponsibleQuery")))
                .toList();
        return page(found, r.query());
    }

    private Object afterSalePaused(Request r) {
        List<JsonObject> found = list("afterSaleOrders").stream().filter(afterSaleQuery(r))
                .filter(o -> same(o, "pauseCurrentFlg", r.q("pauseCurrentFlg")) && same(o, "pauseOrderType", r.q("pauseOrderType")))
                .filter(o -> r.q("leaderUserName") == null || String.valueOf(str(o, "leaderUserName")).contains(r.q("leaderUserName")))
                .toList();
        return page(found, r.query());
    }

    /** A2: customer service signs (staffContactResult 01: on to 3, contacting) or rejects (02: the order closes, 14) a new order. */
    private Object afterSaleReceive(Request r) {
        JsonObject body = r.json();
        JsonObject order = afterSaleByNo(required(body, "orderNo"));
        JsonObject contact = order.getAsJsonObject("workOrderContactEntity");
        String result = required(body, "staffContactResult");
        if ("02".equals(result)) {
            contact.addProperty("problemPoint", required(body, "problemPoint"));
            contact.addProperty("problemPointName", str(body, "problemPointName"));
            contact.addProperty("rejectRemark", required(body, "rejectRemark"));
        }
        afterSaleStep(order, 2, "01".equals(result) ? 3 : 14, "01".equals(result) ? "客服联系" : "客服拒签");
        contact.addProperty("staffContactResult", result);
        contact.addProperty("kefuName", str(r.user(), "userName"));
        contact.addProperty("kefuReceiveTime", now());
        order.addProperty("responsibleUserNo", str(r.user(), "userNo"));
        order.addProperty("responsibleUserName", str(r.user(), "userName"));
        return contact;
    }

    // ---- orders: same-day order lists (survey sameDayType "04", install "05") and the survey steps ----

    private void ordersRoutes() {
        route("GET", "api/v1/sameDayOrder/findListForApp", false, r -> page(sameDayOrders(r, false), r.query()));
        route("GET", "api/v1/sameDayOrder/pause", false, r -> page(sameDayOrders(r, true), r.query()));
        route("GET", "api/v8/stock/all", false, r -> filter(list("stocks"), Map.of("supplierNo", String.valueOf(str(r.user(), "supplierNo")))));
        route("PUT", "api/v1/orderInspect", false, this::inspectEdit);
        route("GET", "api/v1/orderContact", false, r -> page(filter(list("orderContacts"), Map.of("orderNo", String.valueOf(r.q("orderNo")))), r.query()));
        route("POST", "api/v1/orderContact", false, this::addOrderContact);
        route("GET", "api/v1/installProcess/listall", false, r -> filter(list("installProcesses"), r.query()));
        route("POST", "api/v1/orderInspect/confirm", false, r -> merge(order(required(r.json(), "orderNo")), r.json()));
        route("GET", "api/v1/order/stop", false, this::stopOrder);
    }

    /** The same-day orders of the query: searched by order no, owner, phone, created and received date ranges, status; paused ones or the rest. */
    private List<JsonObject> sameDayOrders(Request r, boolean paused) {
        Map<String, String> q = new HashMap<>();
        for (String k : new String[]{"sameDayType", "waitProcessStatus", "finishFlg"}) if (r.q(k) != null) q.put(k, r.q(k));
        String type = "Y".equals(r.q("appInspectFlg")) ? "04" : "Y".equals(r.q("appInstallFlg")) ? "05" : null;
        return filter(list("sameDayOrders"), q).stream()
                .filter(o -> paused == "Y".equals(str(o, "pauseFlg")) && !"Y".equals(str(o, "invalidFlg")))
                .filter(o -> type == null || type.equals(str(o, "sameDayType")))
                .filter(o -> has(o, "orderNo", r.q("orderNo")) && has(o, "ownerName", r.q("ownerName")) && has(o, "ownerPhone", r.q("ownerMobile")))
                .filter(o -> within(str(o, "orderCreateTime"), r.q("createdWhenStart"), r.q("createdWhenEnd"))
                        && within(str(o, "receiveTime"), r.q("receiveTimeStart"), r.q("receiveTimeEnd")))
                .collect(Collectors.toList());
    }

    private static boolean has(JsonObject o, String key, String part) {
        return part == null || String.valueOf(str(o, key)).contains(part);
    }

    /** Times are "yyyy-MM-dd HH:mm:ss", so text order is time order; a bound given excludes a record without the time. */
    private static boolean within(String time, String from, String to) {
        if (from == null && to == null) return true;
        return time != null && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) <= 0);
    }

    private JsonObject order(String orderNo) {
        return list("sameDayOrders").stream().filter(o -> String.valueOf(orderNo).equals(str(o, "orderNo"))).findFirst()
                .orElseThrow(() -> new Refused(500, "订单不存在"));
    }

    /** Copies the body's fields into the order, but not the request flags. */
    private static Object merge(JsonObject order, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().equals("compareStepMatrix") && !e.getKey().equals("saveOrSubmit") && !e.getKey().equals("orderNo")) order.add(e.getKey(), e.getValue());
        return null;
    }

    private static final String[] SURVEY_STEPS = {"0,1,0,0,0,0,0,0,0,0,0", "0,0,1,0,0,0,0,0,0,0,0", "0,0,0,1,0,0,0,0,0,0,0",
            "0,0,0,0,1,0,0,0,0,0,0", "0,0,0,0,0,1,0,0,0,0,0", "0,0,0,0,0,0,1,0,0,0,0"};
    private static final Map<String, String> STEP_NAMES = Map.of(SURVEY_STEPS[0], "待签收", SURVEY_STEPS[1], "待联系", SURVEY_STEPS[2], "待派工",
            SURVEY_STEPS[3], "待确认", SURVEY_STEPS[4], "待出发", SURVEY_STEPS[5], "勘察中", "1,1,0,0,0,0,0,0,0,0,0", "待预约安装",
            "3,1,0,0,0,0,0,0,0,0,0", "勘察异常", "5,1,0,0,0,0,0,0,0,0,0", "勘察完成待审核");

    /**
     * PUT api/v1/orderInspect: the order must still be at compareStepMatrix (when sent); the fields are kept, and a submit
     * ("02") moves the survey on: sign (verifyStatus 02 refuses the order), contact, dispatch, leader (02 refuses: back to
     * dispatch), arrival, record (verifyStatus 03: cannot install, to the stop review; else to the install booking);
     * an exception is reappointed (conditions 01, to contact) or recovered (02, back to recording).
     */
    private Object inspectEdit(Request r) {
        JsonObject body = r.json();
        JsonObject order = order(required(body, "orderNo"));
        String at = str(order, "stepMatrix"), compare = str(body, "compareStepMatrix");
        if (compare != null && !compare.equals(at)) throw new Refused(500, "订单状态已变更，请刷新后重试");
        merge(order, body);
        if (!"02".equals(str(body, "saveOrSubmit"))) return null;
        String verify = str(body, "verifyStatus"), next;
        if (at.equals(SURVEY_STEPS[0]) && "02".equals(verify)) { order.addProperty("invalidFlg", "Y"); return null; }
        if (at.equals(SURVEY_STEPS[3]) && "02".equals(verify)) next = SURVEY_STEPS[2];
        else if (at.equals(SURVEY_STEPS[5])) next = "03".equals(verify) ? "5,1,0,0,0,0,0,0,0,0,0" : "1,1,0,0,0,0,0,0,0,0,0";
        else if (at.startsWith("3,1,")) next = "01".equals(str(body, "conditions")) ? SURVEY_STEPS[1] : SURVEY_STEPS[5];
        else {
            int i = List.of(SURVEY_STEPS).indexOf(at);
            if (i < 0) throw new Refused(500, "订单不在勘察流程中");
            next = SURVEY_STEPS[i + 1];
        }
        order.addProperty("stepMatrix", next);
        order.addProperty("stepName", STEP_NAMES.get(next));
        if (next.startsWith("1,")) order.addProperty("sameDayType", "05");
        return null;
    }

    /** Body {orderNo, stepMatrixEdit, nextContactTime, remark}: a call record of the order, stamped with its author. */
    private Object addOrderContact(Request r) {
        JsonObject body = r.json();
        order(required(body, "orderNo"));
        body.addProperty("createdByName", str(r.user(), "userName"));
        db.getAsJsonArray("orderContacts").add(body);
        return null;
    }

    /** ?orderNo&compareStepMatrix: a reviewed order at the stop review is stopped and leaves the lists. */
    private Object stopOrder(Request r) {
        JsonObject order = order(r.q("orderNo"));
        String compare = r.q("compareStepMatrix");
        if (compare != null && !compare.equals(str(order, "stepMatrix"))) throw new Refused(500, "订单状态已变更，请刷新后重试");
        order.addProperty("finishFlg", "Y");
        order.addProperty("stepName", "已终止");
        return null;
    }

    // ---- goods: deliveries (stockDeliveries, each holding its pile, pillar and spare lines), depots and their piles ----

    private void goodsRoutes() {
        route("GET", "api/v8/stockdelivery/applist", false, r -> deliveryPage(r, d -> List.of("01", "02").contains(str(d, "stockDeliveryStatus"))));
        route("GET", "api/v8/stockdelivery", false, r -> deliveryPage(r, d -> receivable(d, r)
                && (!"Y".equals(r.q("sendListFlag")) || "03".compareTo(str(d, "stockDeliveryStatus")) <= 0)));
        route("GET", "api/v8/stockdelivery/all", false, r -> filter(list("stockDeliveries"), r.query()).stream().map(this::deliveryRow).toList());
        route("GET", "api/v8/stockdelivery/waitdeliverypagehead", false, r -> deliveryHead());
        route("GET", "api/v8/stockdelivery/getallocatedetail/([^/]+)", false, r -> delivery(r.p(1)));
        route("GET", "api/v8/stockdeliveryorder/findAll", false, r -> filter(list("stockDeliveryRemarks"), Map.of("stockDeliveryNo", required(r.query(), "stockDeliveryNo"))));
        route("PUT", "api/v8/stockdelivery/allocatesave", false, r -> allocate(r, "02"));
        route("PUT", "api/v8/stockdelivery/allocatesubmit", false, r -> allocate(r, "03"));
        route("PUT", "api/v8/stockdelivery/allocateedit", false, r -> allocate(r, "03"));
        route("GET", "api/v8/stockdeliverypillar/all", false, r -> delivery(required(r.query(), "stockDeliveryNo")).get("pillarAllocateDetail"));
        route("GET", "api/v8/stockdeliveryspare/deliveryno", false, r -> delivery(required(r.query(), "deliveryNo")).get("spareAllocateDetail"));
        route("POST", "api/v8/stockdeliverypillar/suppliersign", false, r -> signLines(r, "pillarAllocateDetail"));
        route("POST", "api/v8/stockdeliveryspare/sparesign", false, r -> signLines(r, "spareAllocateDetail"));
        route("POST", "api/v8/stockdeliverydetail/suppliersign", false, this::signPile);
        route("POST", "api/v8/stockdeliverydetail/supplieraddpile", false, this::addPile);
        route("PUT", "api/v8/stockdeliverydetail/signabnormalupload", false, r -> abnormal(r, "pileAllocateDetail"));
        route("PUT", "api/v8/stockdeliverypillar/signabnormalupload", false, r -> abnormal(r, "pillarAllocateDetail"));
    }

    private static String required(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Refused(400, "缺少参数 " + key);
        return v;
    }

    private static List<JsonObject> lines(JsonObject d, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (d.has(key)) for (JsonElement e : d.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static int sum(JsonObject d, String key, String field) {
        return lines(d, key).stream().mapToInt(l -> l.get(field).getAsInt()).sum();
    }

    private JsonObject delivery(String no) {
        return list("stockDeliveries").stream().filter(d -> no.equals(str(d, "stockDeliveryNo"))).findFirst()
                .orElseThrow(() -> new Refused(500, "出库单不存在"));
    }

    /** supplierSignFlag=Y: only the shipped deliveries to the user's supplier, waiting to be received. */
    private static boolean receivable(JsonObject d, Request r) {
        return !"Y".equals(r.q("supplierSignFlag")) || "03".equals(str(d, "stockDeliveryStatus"))
                && String.valueOf(str(r.user(), "supplierNo")).equals(str(d, "supplierNo"));
    }

    /** A list row: the delivery less its lines, with the counts worked out from them. */
    private JsonObject deliveryRow(JsonObject d) {
        JsonObject row = d.deepCopy();
        for (String key : List.of("pileAllocateDetail", "pillarAllocateDetail", "spareAllocateDetail")) row.remove(key);
        row.addProperty("pileDeliveryNum", lines(d, "pileAllocateDetail").size());
        row.addProperty("pileSignNum", lines(d, "pileAllocateDetail").stream().filter(p -> "01".equals(str(p, "deliveryStatus"))).count());
        row.addProperty("pillarApplyNum", sum(d, "pillarAllocateDetail", "applyNum"));
        row.addProperty("pillarDeliveryNum", sum(d, "pillarAllocateDetail", "allocateNum"));
        row.addProperty("pillarSignNum", sum(d, "pillarAllocateDetail", "signNum"));
        row.addProperty("spareApplyNum", sum(d, "spareAllocateDetail", "applyNum"));
        row.addProperty("spareDeliveryNum", sum(d, "spareAllocateDetail", "allocateNum"));
        row.addProperty("remarkCount", filter(list("stockDeliveryRemarks"), Map.of("stockDeliveryNo", str(d, "stockDeliveryNo"))).size());
        return row;
    }

    /** A page of rows (also under data, where the to-do list reads it); searchQuery also finds a delivery by a pile code on it. */
    private Object deliveryPage(Request r, Predicate<JsonObject> which) {
        Map<String, String> q = new HashMap<>(r.query());
        String search = q.remove("searchQuery");
        List<JsonObject> rows = filter(list("stockDeliveries"), q).stream().filter(which)
                .filter(d -> search == null || search.isEmpty() || keep(d, Map.of("searchQuery", search))
                        || lines(d, "pileAllocateDetail").stream().anyMatch(p -> search.contains(str(p, "pileCode"))))
                .map(this::deliveryRow).toList();
        Map<String, Object> page = page(rows, r.query());
        page.put("data", page.get("content"));
        return page;
    }

    private Object deliveryHead() {
        List<JsonObject> waiting = list("stockDeliveries").stream().filter(d -> List.of("01", "02").contains(str(d, "stockDeliveryStatus"))).toList();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("waitDeliveryNum", waiting.size());
        m.put("pileNum", waiting.stream().mapToInt(d -> d.get("pileApplyNum").getAsInt()).sum());
        m.put("pillarNum", waiting.stream().mapToInt(d -> sum(d, "pillarAllocateDetail", "applyNum")).sum());
        m.put("orderNum", waiting.stream().map(d -> str(d, "orderNos")).distinct().count());
        m.put("distributedNum", filter(list("stockDeliveries"), Map.of("stockDeliveryStatus", "03")).size());
        return m;
    }

    /** Body {stockDeliveryNo, pileAllocateDetail, pillarAllocateDetail, spareAllocateDetail}: "02" saves the allocation, "03" ships it. */
    private Object allocate(Request r, String status) {
        JsonObject body = r.json(), d = delivery(required(body, "stockDeliveryNo"));
        if ("04".equals(str(d, "stockDeliveryStatus"))) throw new Refused(500, "出库单已收货，不能修改");
        JsonArray piles = new JsonArray();
        for (JsonObject p : lines(body, "pileAllocateDetail")) {
            String code = required(p, "pileCode");
            for (JsonObject other : list("stockDeliveries"))
                if (other != d && lines(other, "pileAllocateDetail").stream().anyMatch(o -> code.equals(str(o, "pileCode"))))
                    throw new Refused(500, "充电桩" + code + "已配货到" + str(other, "stockDeliveryNo"));
            JsonObject pile = new JsonObject();
            pile.addProperty("id", str(d, "stockDeliveryNo") + "-" + code);
            pile.addProperty("stockDeliveryNo", str(d, "stockDeliveryNo"));
            for (String key : List.of("pileCode", "pileOriginalCode", "pileErpCode")) pile.addProperty(key, str(p, key));
            pile.addProperty("deliveryStatus", "00");
            piles.add(pile);
        }
        if ("03".equals(status) && !"02".equals(str(d, "stockDeliveryType")) && piles.size() != d.get("pileApplyNum").getAsInt())
            throw new Refused(500, "充电桩数量与申请数量不符");
        for (String key : List.of("pillarAllocateDetail", "spareAllocateDetail"))
            for (JsonObject sent : lines(body, key)) {
                JsonObject line = lines(d, key).stream().filter(l -> str(l, "id").equals(str(sent, "id"))).findFirst()
                        .orElseThrow(() -> new Refused(500, "明细不存在"));
                int n = sent.get("allocateNum").getAsInt();
                if (n < 0 || n > line.get("applyNum").getAsInt()) throw new Refused(500, "配货数量不能超过申请数量");
                line.addProperty("allocateNum", n);
            }
        d.add("pileAllocateDetail", piles);
        d.addProperty("stockDeliveryStatus", status);
        d.addProperty("stockDeliveryStatusName", "03".equals(status) ? "已发货" : "配货中");
        if ("03".equals(status)) d.addProperty("deliverDate", java.time.LocalDate.now().toString());
        return null;
    }

    /** The delivery is received once every pile is signed and every pillar and spare counted in full. */
    private void receiveIfDone(JsonObject d, Request r) {
        boolean done = lines(d, "pileAllocateDetail").stream().allMatch(p -> "01".equals(str(p, "deliveryStatus")))
                && sum(d, "pillarAllocateDetail", "signNum") == sum(d, "pillarAllocateDetail", "allocateNum")
                && sum(d, "spareAllocateDetail", "signNum") == sum(d, "spareAllocateDetail", "allocateNum");
        if (!done) return;
        d.addProperty("stockDeliveryStatus", "04");
        d.addProperty("stockDeliveryStatusName", "已收货");
        d.addProperty("signBy", str(r.user(), "userName"));
        d.addProperty("signDate", java.time.LocalDate.now().toString());
    }

    /** Body {key: [{id, signNum}]}: the counts received of a shipped delivery's lines. */
    private Object signLines(Request r, String key) {
        for (JsonObject sent : lines(r.json(), key)) {
            JsonObject d = delivery(required(sent, "stockDeliveryNo"));
            if (!receivable(d, r) || !"03".equals(str(d, "stockDeliveryStatus"))) throw new Refused(500, "出库单不在待收货状态");
            JsonObject line = lines(d, key).stream().filter(l -> str(l, "id").equals(str(sent, "id"))).findFirst()
                    .orElseThrow(() -> new Refused(500, "明细不存在"));
            int n = sent.get("signNum").getAsInt();
            if (n < 0 || n > line.get("allocateNum").getAsInt()) throw new Refused(500, "收货数量不能超过发货数量");
            line.addProperty("signNum", n);
            receiveIfDone(d, r);
        }
        return null;
    }

    private static Map<String, Object> pileResult(String check, String code, String erp, String original, String stockNo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkResult", check);
        m.put("pileCode", code);
        m.put("pileErpCode", erp);
        m.put("pileOriginalCode", original);
        m.put("stockNo", stockNo);
        return m;
    }

    private void putInStock(String code, String erp, String stockNo) {
        JsonObject held = new JsonObject();
        held.addProperty("pileCode", code);
        held.addProperty("pileErpCode", erp);
        held.addProperty("stockNo", stockNo);
        db.getAsJsonArray("stockPiles").add(held);
    }

    /** Body {pileCode, pileOriginalCode}: checkResult 01 signed on its delivery, 02 on none (may be added to a depot), 03 already in stock. */
    private Object signPile(Request r) {
        JsonObject body = r.json();
        String code = required(body, "pileCode");
        for (JsonObject d : list("stockDeliveries")) {
            if (!"03".equals(str(d, "stockDeliveryStatus")) || !String.valueOf(str(r.user(), "supplierNo")).equals(str(d, "supplierNo"))) continue;
            for (JsonObject p : lines(d, "pileAllocateDetail")) {
                if (!code.equals(str(p, "pileCode")) || "01".equals(str(p, "deliveryStatus"))) continue;
                p.addProperty("deliveryStatus", "01");
                putInStock(code, str(p, "pileErpCode"), str(d, "inStockNo"));
                receiveIfDone(d, r);
                return pileResult("01", code, str(p, "pileErpCode"), str(body, "pileOriginalCode"), str(d, "inStockNo"));
            }
        }
        boolean held = list("stockPiles").stream().anyMatch(p -> code.equals(str(p, "pileCode")));
        return pileResult(held ? "03" : "02", code, null, str(body, "pileOriginalCode"), null);
    }

    /** Body {pileCode, pileOriginalCode, stockNo}: a pile on no delivery put into one of the user's depots. */
    private Object addPile(Request r) {
        JsonObject body = r.json();
        String code = required(body, "pileCode"), stockNo = required(body, "stockNo");
        if (filter(list("stocks"), Map.of("stockNo", stockNo, "supplierNo", String.valueOf(str(r.user(), "supplierNo")))).isEmpty())
            throw new Refused(500, "仓库不存在");
        if (list("stockPiles").stream().anyMatch(p -> code.equals(str(p, "pileCode")))) throw new Refused(500, "该桩已在库");
        putInStock(code, null, stockNo);
        return pileResult("01", code, null, str(body, "pileOriginalCode"), stockNo);
    }

    /** Body {abnormalReason, id}: a receiving problem reported on one line of a delivery. */
    private Object abnormal(Request r, String key) {
        JsonObject body = r.json();
        String id = required(body, "id"), reason = required(body, "abnormalReason");
        for (JsonObject d : list("stockDeliveries"))
            for (JsonObject line : lines(d, key))
                if (id.equals(str(line, "id"))) {
                    line.addProperty("abnormalReason", reason);
                    line.addProperty("deliveryStatus", "02");
                    d.addProperty("abnormalFlag", "Y");
                    return null;
                }
        throw new Refused(500, "明细不存在");
    }

    // ---- returns (pr/ = api/v8/productsReturn/): a return goes 01 draft, 02 in audit, 03 to ship, 04 shipped (to sign), 05 signed ----

    private void returnsRoutes() {
        route("GET", "api/v8/productsReturn/getAppCount", false, r -> Map.of("productNum", returns(r, false).size()));
        route("GET", "api/v8/productsReturn/getReturnPage", false, this::returnPage);
        route("POST", "api/v8/productsReturn/create", false, this::createReturn);
        route("GET", "api/v8/productsReturnDetail/pileGroup", false, r -> pileGroup(r.q("returnNo")));
        route("GET", "api/v8/productsReturnDetail/(page|getAppPilePage)", false, r -> page(details(r), r.query()));
        route("POST", "api/v8/productsReturn/initiateSubmit", false, r -> moveReturn(required(r.json(), "returnNo"), "01", "02"));
        route("GET", "api/v8/productsReturn/getExpressInfo", false, r -> returnBy(r.q("returnNo")).get("express"));
        route("GET", "api/v3/wuliuCompany", false, r -> page(filter(list("wuliuCompanies"), Map.of("wuliuNameQuery",
                r.q("wuliuName") == null ? "" : r.q("wuliuName"))), r.query()));
        route("POST", "api/v8/productsReturn/uploadFile", false, this::uploadReturnFile);
        route("POST", "api/v8/productsReturn/expressReturn", false, this::shipReturn);
        route("GET", "api/v8/productsReturn/getExpressNo", false, r -> expressOf(r.q("returnNo")));
        route("GET", "api/v8/productsReturn/getExpressNoDetail", false, this::expressTrack);
    }

    /** Newest first, the user's own returns (to sign: those shipped to be signed, any user's) with the query's status list, type, dates, pile code or number. */
    private List<JsonObject> returns(Request r, boolean toSign) {
        String statuses = r.q("multiReturnStatus"), from = r.q("createTimeStart"), to = r.q("createTimeEnd");
        String code = r.q("productCodeLike"), no = r.q("returnNoLike");
        return list("returns").stream()
                .filter(o -> toSign ? "04".equals(str(o, "returnStatus")) : same(o, "createdBy", str(r.user(), "userNo")))
                .filter(o -> statuses == null || List.of(statuses.split(",")).contains(str(o, "returnStatus")))
                .filter(o -> same(o, "auditType", r.q("auditType")))
                .filter(o -> from == null || str(o, "createdWhen").compareTo(from) >= 0)
                .filter(o -> to == null || str(o, "createdWhen").compareTo(to) <= 0)
                .filter(o -> no == null || str(o, "returnNo").contains(no))
                .filter(o -> code == null || list("returnDetails").stream().anyMatch(d -> same(d, "returnNo", str(o, "returnNo"))
                        && String.valueOf(str(d, "productCode")).contains(code)))
                .sorted((a, b) -> str(b, "createdWhen").compareTo(str(a, "createdWhen"))).collect(Collectors.toList());
    }

    private Object returnPage(Request r) {
        return page(returns(r, "Y".equals(r.q("isAppWillSignFlg"))), r.query());
    }

    /** Body {returnReason, pileReturnFlg, pillarReturnFlg, spareReturnFlg, returnDamageType, returnRemark}: a new draft return of the user. */
    private Object createReturn(Request r) {
        JsonObject body = r.json(), o = new JsonObject();
        String reason = required(body, "returnReason"), damage = required(body, "returnDamageType");
        o.addProperty("returnNo", String.format("TH%06d", list("returns").size() + 1));
        o.addProperty("returnStatus", "01");
        o.addProperty("returnReason", reason);
        o.addProperty("returnTypeName", optionName("111", reason));
        o.addProperty("returnDamageType", damage);
        o.addProperty("returnDamageTypeName", "01".equals(damage) ? "正常退货" : "损坏退货");
        for (String flag : List.of("pileReturnFlg", "pillarReturnFlg", "spareReturnFlg")) o.addProperty(flag, "Y".equals(str(body, flag)) ? "Y" : "N");
        o.addProperty("returnRemark", str(body, "returnRemark"));
        o.addProperty("auditType", "01");
        o.addProperty("auditTypeName", "");
        o.addProperty("auditRemark", "");
        for (String n : List.of("pileReturnNum", "pileReturnSignNum", "pillarReturnNum", "pillarReturnSignNum")) o.addProperty(n, 0);
        o.addProperty("createdBy", str(r.user(), "userNo"));
        o.addProperty("createdByName", str(r.user(), "userName"));
        o.addProperty("createdWhen", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        db.getAsJsonArray("returns").add(o);
        return null;
    }

    private String optionName(String code, String value) {
        for (JsonElement e : db.getAsJsonObject("config").getAsJsonArray(code))
            if (value.equals(str(e.getAsJsonObject(), "configVal"))) return str(e.getAsJsonObject(), "configName");
        throw new Refused(500, "退货原因不存在");
    }

    private JsonObject returnBy(String returnNo) {
        return list("returns").stream().filter(o -> str(o, "returnNo").equals(returnNo)).findFirst()
                .orElseThrow(() -> new Refused(500, "退货单不存在"));
    }

    /** The return's items of the query's type, by pile code keyword and sign flag (Y signed, N not yet). */
    private List<JsonObject> details(Request r) {
        String code = r.q("productCodeLike"), signed = r.q("signFlg");
        return list("returnDetails").stream().filter(d -> same(d, "returnNo", r.q("returnNo")) && same(d, "productType", r.q("productType")))
                .filter(d -> code == null || String.valueOf(str(d, "productCode")).contains(code))
                .filter(d -> signed == null || signed.equals(d.get("productSignNum").getAsInt() > 0 ? "Y" : "N")).collect(Collectors.toList());
    }

    /** The return's piles, one line per ERP code: how many, how many signed. */
    private Object pileGroup(String returnNo) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject d : list("returnDetails")) {
            if (!returnNo.equals(str(d, "returnNo")) || !"01".equals(str(d, "productType"))) continue;
            JsonObject g = groups.computeIfAbsent(str(d, "productErp"), k -> {
                JsonObject n = new JsonObject();
                n.addProperty("productErp", k);
                n.addProperty("productName", str(d, "productName"));
                n.addProperty("productNum", 0);
                n.addProperty("productSignNum", 0);
                return n;
            });
            g.addProperty("productNum", g.get("productNum").getAsInt() + d.get("productNum").getAsInt());
            g.addProperty("productSignNum", g.get("productSignNum").getAsInt() + d.get("productSignNum").getAsInt());
        }
        return groups.values();
    }

    /** A return moves on one step: refused unless it is at the step it moves from; a draft needs an item. */
    private Object moveReturn(String returnNo, String from, String to) {
        JsonObject o = returnBy(returnNo);
        if (!from.equals(str(o, "returnStatus"))) throw new Refused(500, "退货单状态已变更");
        if ("01".equals(from) && list("returnDetails").stream().noneMatch(d -> returnNo.equals(str(d, "returnNo"))))
            throw new Refused(500, "请添加退货明细");
        o.addProperty("returnStatus", to);
        return null;
    }

    /** Multipart files: each is kept (by name only) and answered with the path it is found under. */
    private Object uploadReturnFile(Request r) {
        List<JsonObject> files = upload(r, new HashMap<>());
        if (files.isEmpty()) throw new Refused(400, "请选择文件");
        JsonObject a = new JsonObject();
        a.addProperty("attachPath", str(files.get(0), "fileUrl"));
        a.addProperty("fileName", str(files.get(0), "fileName"));
        a.addProperty("zipAttachPath", a.get("attachPath").getAsString());
        return a;
    }

    /** Body {returnNo, deliveryType (01 pickup, 02 logistics), details: [{expressCompanyCode, expressCompanyName, expressNo, inContactPhone}], attaches}: ships a return. */
    private Object shipReturn(Request r) {
        JsonObject body = r.json(), o = returnBy(required(body, "returnNo"));
        String type = required(body, "deliveryType");
        moveReturn(str(o, "returnNo"), "03", "04");
        JsonObject express = body.deepCopy();
        express.addProperty("deliveryTypeName", "01".equals(type) ? "自提" : "物流");
        o.add("express", express);
        return null;
    }

    /** The tracking numbers a shipped return went out under (none before it ships). */
    private JsonArray expressOf(String returnNo) {
        JsonObject express = returnBy(returnNo).getAsJsonObject("express");
        return express == null || !express.has("details") ? new JsonArray() : express.getAsJsonArray("details");
    }

    /** {list: [{status, time}]}: the tracking events of one of the return's numbers, oldest first. */
    private Object expressTrack(Request r) {
        String no = r.q("expressNo");
        boolean ours = false;
        for (JsonElement d : expressOf(r.q("returnNo"))) ours |= String.valueOf(no).equals(str(d.getAsJsonObject(), "expressNo"));
        if (!ours) throw new Refused(500, "未查询到物流信息");
        return Map.of("list", filter(list("expressTracks"), Map.of("expressNo", no)));
    }

    // ---- install orders (jobs I3-I9): the order's stepMatrix is its step; a submit moves it on ----

    private void installRoutes() {
        route("GET", "api/v3/installProcess", false, r -> page(filter(list("installProcesses"), r.query()), r.query()));
        route("GET", "api/v1/order/findOrder", false, r -> orderDetail(installOrder(r.q("orderNo"))));
        route("POST", "api/v1/order/findWorkUser", false, this::workers);
        route("PUT", "api/v1/orderInstall", false, this::installEdit);
        route("POST", "api/v1/person-order", false, this::depart);
        route("POST", "api/v1/orderInspect/location-check", false, r -> checkIn(r.json()));
        route("GET", "api/v1/order/initialAudit", false, this::installAudit);
    }

    /** The order of that number, from the same-day order list or the install orders. */
    private JsonObject installOrder(String orderNo) {
        if (orderNo == null) throw new Refused(400, "缺少参数 orderNo");
        return java.util.stream.Stream.concat(list("sameDayOrders").stream(), list("installOrders").stream())
                .filter(o -> orderNo.equals(str(o, "orderNo"))).findFirst().orElseThrow(() -> new Refused(500, "工单不存在"));
    }

    private static void atStep(JsonObject order, String step) {
        if (step != null && !step.equals(str(order, "stepMatrix"))) throw new Refused(500, "工单状态已变更，请刷新后重试");
    }

    /** model.DetailBean: the order, its survey (orderInspectEntity) and its install (orderInstallEntity). */
    private static JsonObject orderDetail(JsonObject order) {
        JsonObject detail = order.deepCopy(), inspect = order.has("inspect") ? order.getAsJsonObject("inspect").deepCopy() : new JsonObject();
        detail.remove("inspect");
        for (String k : new String[]{"orderNo", "installProvince", "gpsLat", "gpsLon", "ownerName", "ownerPhone", "installAddress"}) if (order.has(k)) inspect.add(k, order.get(k));
        detail.add("orderInspectEntity", inspect);
        detail.add("orderInstallEntity", detail.deepCopy());
        return detail;
    }

    /**
     * Body: the install fields to store, orderNo, compareStepMatrix (the step the screen shows; refused when the order
     * has moved on) and saveOrSubmit ("02" moves the order to the next step; the leader's refusal, verifyStatus "02",
     * sends it back to dispatch). An exception order (3,0,1) is rebooked (conditions "01") or resumes its earlier step.
     */
    private Object installEdit(Request r) {
        JsonObject body = r.json(), order = installOrder(required(body, "orderNo"));
        atStep(order, str(body, "compareStepMatrix"));
        String[] m = required(order, "stepMatrix").split(",");
        int at = java.util.Arrays.asList(m).subList(1, m.length).indexOf("1") + 1;
        boolean submit = "02".equals(str(body, "saveOrSubmit"));
        if (submit && "3".equals(m[0])) {
            if ("01".equals(str(body, "conditions"))) { m = "1,1,0,0,0,0,0,0,0,0,0".split(","); }
            else m = required(order, "resumeStepMatrix").split(",");
        } else if (submit && "1".equals(m[0]) && at > 0 && at < 6) {
            m[at] = "0";
            m[at == 3 && "02".equals(str(body, "verifyStatus")) ? 2 : at + 1] = "1";
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!List.of("compareStepMatrix", "saveOrSubmit", "conditions").contains(e.getKey())) order.add(e.getKey(), e.getValue());
        order.addProperty("stepMatrix", String.join(",", m));
        return null;
    }

    /** Body {userNo, orderNo, compareStepMatrix}: the leader sets off; true once the order is in progress. */
    private Object depart(Request r) {
        JsonObject body = r.json(), order = installOrder(required(body, "orderNo"));
        atStep(order, str(body, "compareStepMatrix"));
        if (!required(body, "userNo").equals(str(order, "installLeaderUserNo"))) throw new Refused(500, "只有施工负责人可以出发");
        order.addProperty("installProceedFlg", "Y");
        return true;
    }

    /** Body {orderNo, gpsLat, gpsLon, signFlg}: the check-in position is kept on the order. */
    private Object checkIn(JsonObject body) {
        JsonObject order = installOrder(required(body, "orderNo"));
        for (String k : new String[]{"gpsLat", "gpsLon", "signFlg"}) order.addProperty("checkIn" + k.substring(0, 1).toUpperCase() + k.substring(1), required(body, k));
        return null;
    }

    /** ?orderNo: a finished install (1,0,0,0,0,0,1) goes to audit and ends at 2,1. */
    private Object installAudit(Request r) {
        JsonObject order = installOrder(r.q("orderNo"));
        atStep(order, "1,0,0,0,0,0,1,0,0,0,0");
        order.addProperty("stepMatrix", "2,1,0,0,0,0,0,0,0,0,0");
        return null;
    }

    // ---- stock counts (jobs V1-V4): count records of piles, pillars and customer piles per depot; moves of piles counted elsewhere ----

    private void stockCheckRoutes() {
        route("GET", "api/v8/stockchecksetting/exist", false, r -> {
            if (!db.getAsJsonObject("stockCheckSetting").get("open").getAsBoolean()) throw new Refused(500, "当前未开放盘点");
            return true;
        });
        route("POST", "api/v8/stockcheck/count", false, this::stockCheckCount);
        route("GET", "api/v8/stockcheckpiledetail", false, r -> page(filter(list("stockCheckPiles"), r.query()), r.query()));
        route("GET", "api/v8/stockcheckpillardetail", false, r -> page(filter(list("stockCheckPillars"), r.query()), r.query()));
        route("GET", "api/v8/stockcheckcustomerdetail", false, r -> page(filter(list("stockCheckCustomers"), r.query()), r.query()));
        route("DELETE", "api/v8/stockcheckpiledetail/([^/]+)", false, this::deleteCheckPile);
        route("GET", "api/v8/stockcheckadjust/findAll", false, r -> filter(list("stockCheckAdjusts"), r.query()));
        route("POST", "api/v8/stockcheckadjust/confirm", false, this::confirmAdjust);
        route("POST", "api/v8/stockcheckpiledetail/checkIsNeedErp", false, this::pileErp);
        route("POST", "api/v8/stockcheckpiledetail/file", false, this::countPile);
        route("GET", "api/v3/material/getmaterials", false, r -> filter(list("pillarMaterials"), r.query()));
        route("POST", "api/v8/stockcheckpillardetail/pillar", false, r -> countLine(r, "stockCheckPillars", "pillarErpCode", "pillarCheckNum", "pillarStockNum"));
        route("POST", "api/v8/stockcheckcustomerdetail/check", false, r -> countLine(r, "stockCheckCustomers", "erpCode", "pileCheckNum", "pileStockNum"));
        route("GET", "api/v8/stockimportschedule", false, r -> page(filter(list("stockImportSchedules"), r.query()), r.query()));
        route("POST", "api/v8/stockimportschedule", false, this::addPlan);
        route("GET", "api/v8/stockimportschedulepile", false, r -> page(filter(list("stockImportPiles"), Map.of("scheduleNo", String.valueOf(r.q("scheduleNo")))), r.query()));
        route("POST", "api/v8/stockimportschedulepile", false, this::bindPile);
        route("DELETE", "api/v8/stockimportschedulepile/([^/]+)", false, this::unbindPile);
        route("GET", "api/v8/bydpilestockstatus", false, this::pileStock);
        route("GET", "api/v8/bydpilestockstatus/getCount", false, this::supplierPileCount);
    }

    private static int total(List<JsonObject> rows, String field) {
        return rows.stream().mapToInt(o -> o.get(field).getAsInt()).sum();
    }

    /** Body {supplierNo, stockNo}: piles on the depot's books and counted there, pillars in stock and counted. */
    private Object stockCheckCount(Request r) {
        Map<String, String> depot = Map.of("stockNo", required(r.json(), "stockNo"));
        List<JsonObject> pillars = filter(list("stockCheckPillars"), depot);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stockPileNum", filter(list("stockPiles"), depot).size());
        m.put("pileCheckNum", filter(list("stockCheckPiles"), depot).size());
        m.put("stcokPillarNum", total(pillars, "pillarStockNum"));
        m.put("pillarCheckNum", total(pillars, "pillarCheckNum"));
        return m;
    }

    /** Only a pile counted outside the depot's books (status 04) may be taken off the count. */
    private Object deleteCheckPile(Request r) {
        JsonArray rows = db.getAsJsonArray("stockCheckPiles");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = rows.get(i).getAsJsonObject();
            if (!r.p(1).equals(str(o, "id"))) continue;
            if (!"04".equals(str(o, "stockCheckStatus"))) throw new Refused(500, "该桩无法删除");
            rows.remove(i);
            return null;
        }
        throw new Refused(500, "盘点记录不存在");
    }

    /** Body {stockCheckAdjustId, stockNo, submitFlg}: Y moves the pile on the books to the depot it was counted in, N keeps it. */
    private Object confirmAdjust(Request r) {
        JsonObject body = r.json();
        String id = required(body, "stockCheckAdjustId"), flag = required(body, "submitFlg");
        JsonObject a = list("stockCheckAdjusts").stream().filter(o -> id.equals(str(o, "id"))).findFirst()
                .orElseThrow(() -> new Refused(500, "调整单不存在"));
        if (!"01".equals(str(a, "adjustStatus"))) throw new Refused(500, "该调整单已处理");
        if ("Y".equals(flag)) for (JsonObject p : list("stockPiles"))
            if (str(a, "pileCode").equals(str(p, "pileCode"))) p.addProperty("stockNo", str(a, "uploadStockNo"));
        a.addProperty("adjustStatus", "Y".equals(flag) ? "02" : "03");
        return null;
    }

    private static Map<String, Object> checkPile(String result, String pileErp, String recordStock, String adjustStock, String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("pileErp", pileErp);
        m.put("recordStockName", recordStock);
        m.put("adjustStockName", adjustStock);
        m.put("stockCheckPileDetailId", id);
        return m;
    }

    /** Body {pileCode}: 03 with its ERP code when the books know it, else 01 (the counter picks the model). */
    private Object pileErp(Request r) {
        String code = required(r.json(), "pileCode");
        String erp = list("stockPiles").stream().filter(p -> code.equals(str(p, "pileCode"))).map(p -> str(p, "pileErpCode"))
                .filter(e -> e != null).findFirst().orElse(null);
        return checkPile(erp == null ? "01" : "03", erp == null ? "" : erp, "", "", "");
    }

    private String stockName(String stockNo) {
        return list("stocks").stream().filter(s -> stockNo.equals(str(s, "stockNo"))).map(s -> str(s, "stockName")).findFirst()
                .orElseThrow(() -> new Refused(500, "仓库不存在"));
    }

    /**
     * Form {supplierNo, stockNo, pileCode, pileOriginalCode, pileType, erpCode, file (the label photo)}: the pile is
     * counted in the depot (status 01 when on its books, 04 when not); one on another depot's books also gets a move
     * to confirm (result 01 with both depots), else the result is 03.
     */
    private Object countPile(Request r) {
        Map<String, String> form = new HashMap<>();
        List<JsonObject> photos = upload(r, form);
        if (photos.isEmpty()) throw new Refused(400, "请拍摄充电桩标签图片");
        String code = required(form, "pileCode"), stockNo = required(form, "stockNo"), erp = required(form, "erpCode");
        if (!filter(list("stockCheckPiles"), Map.of("stockNo", stockNo, "pileCode", code)).isEmpty()) throw new Refused(500, "该桩已盘点");
        String booked = list("stockPiles").stream().filter(p -> code.equals(str(p, "pileCode"))).map(p -> str(p, "stockNo")).findFirst().orElse(null);
        JsonObject o = new JsonObject();
        o.addProperty("id", UUID.randomUUID().toString());
        for (String k : List.of("supplierNo", "stockNo", "pileCode", "pileOriginalCode", "pileType", "erpCode")) o.addProperty(k, form.get(k));
        o.addProperty("pileCustCode", "");
        o.addProperty("pileFilePath", str(photos.get(0), "fileUrl"));
        o.addProperty("stockCheckStatus", stockNo.equals(booked) ? "01" : "04");
        o.addProperty("stockCheckStatusName", stockNo.equals(booked) ? "已盘点" : "盘盈");
        o.addProperty("createdByName", str(r.user(), "userName"));
        o.addProperty("createdWhen", now());
        db.getAsJsonArray("stockCheckPiles").add(o);
        if (booked == null || booked.equals(stockNo)) return checkPile("03", erp, "", "", str(o, "id"));
        JsonObject a = new JsonObject();
        a.addProperty("id", UUID.randomUUID().toString());
        a.addProperty("adjustStatus", "01");
        a.addProperty("pileCode", code);
        a.addProperty("erpCode", erp);
        a.addProperty("recordStockNo", booked);
        a.addProperty("recordStockName", stockName(booked));
        a.addProperty("uploadStockNo", stockNo);
        a.addProperty("uploadStockName", stockName(stockNo));
        a.addProperty("stockCheckDetailId", str(o, "id"));
        db.getAsJsonArray("stockCheckAdjusts").add(a);
        return checkPile("01", erp, str(a, "recordStockName"), str(a, "uploadStockName"), str(o, "id"));
    }

    /** Body {supplierNo, stockNo, (code field), (count field)}: the count adds to the depot's line of that ERP code (a new line when none). */
    private Object countLine(Request r, String table, String codeKey, String countKey, String stockKey) {
        JsonObject body = r.json();
        String stockNo = required(body, "stockNo"), code = required(body, codeKey);
        int n = Integer.parseInt(required(body, countKey));
        if (n <= 0) throw new Refused(500, "盘点数量须大于0");
        JsonObject line = filter(list(table), Map.of("stockNo", stockNo, codeKey, code)).stream().findFirst().orElse(null);
        if (line == null) {
            line = body.deepCopy();
            line.addProperty("id", UUID.randomUUID().toString());
            line.addProperty(countKey, 0);
            line.addProperty(stockKey, 0);
            if (!line.has("pileModelName")) for (JsonObject p : list("piles")) if (code.equals(str(p, "erpCode"))) {
                line.addProperty("pileName", str(p, "pileName"));
                line.addProperty("pileModelName", str(p, "pileModelName"));
            }
            db.getAsJsonArray(table).add(line);
        }
        line.addProperty(countKey, line.get(countKey).getAsInt() + n);
        line.addProperty("leftCheckNum", Math.max(0, line.get(stockKey).getAsInt() - line.get(countKey).getAsInt()));
        line.addProperty("stockCheckStatus", "01");
        line.addProperty("stockCheckStatusName", "已盘点");
        return null;
    }

    /** Body {erpCode, scheduleNum}: a new in-storage plan of that many piles of the pile type, none bound yet; answered with it. */
    private Object addPlan(Request r) {
        JsonObject body = r.json(), o = new JsonObject();
        String erp = required(body, "erpCode");
        int n = Integer.parseInt(required(body, "scheduleNum"));
        if (n <= 0) throw new Refused(500, "请输入数量");
        JsonObject pile = list("piles").stream().filter(p -> erp.equals(str(p, "erpCode"))).findFirst().orElseThrow(() -> new Refused(500, "存货编码不存在"));
        int no = list("stockImportSchedules").size() + 1;
        o.addProperty("id", UUID.randomUUID().toString());
        o.addProperty("scheduleNo", String.format("RK%07d", no));
        o.addProperty("batchNo", String.format("PC%07d", no));
        o.addProperty("erpCode", erp);
        o.addProperty("pileErp", erp);
        o.addProperty("matName", str(pile, "pileName"));
        o.addProperty("matModelName", str(pile, "pileModelName"));
        o.addProperty("scheduleNum", n);
        o.addProperty("bindNum", 0);
        o.addProperty("scheduleStatus", "02");
        o.addProperty("expireStatus", "01");
        o.addProperty("createdByName", str(r.user(), "userName"));
        o.addProperty("createdWhen", now());
        o.addProperty("expireWhen", java.time.LocalDate.now().plusDays(30) + " 00:00:00");
        db.getAsJsonArray("stockImportSchedules").add(o);
        return o;
    }

    private JsonObject plan(String scheduleNo) {
        return list("stockImportSchedules").stream().filter(o -> str(o, "scheduleNo").equals(scheduleNo)).findFirst()
                .orElseThrow(() -> new Refused(500, "入库计划不存在"));
    }

    /** The plan's bound count, and its status (01 all bound, 02 binding), follow its piles. */
    private int rebind(JsonObject plan) {
        int bound = filter(list("stockImportPiles"), Map.of("scheduleNo", str(plan, "scheduleNo"))).size();
        plan.addProperty("bindNum", bound);
        plan.addProperty("scheduleStatus", bound >= plan.get("scheduleNum").getAsInt() ? "01" : "02");
        return plan.get("scheduleNum").getAsInt() - bound;
    }

    /** Body {scheduleNo, pileCustCode (the scanned factory code)}: the pile is bound to the plan under a new pile code (its label); answered with it and how many are left. */
    private Object bindPile(Request r) {
        JsonObject body = r.json(), plan = plan(required(body, "scheduleNo"));
        String cust = required(body, "pileCustCode");
        if (rebind(plan) <= 0) throw new Refused(500, "该计划已全部绑定");
        if (list("stockImportPiles").stream().anyMatch(p -> cust.equals(str(p, "pileCustCode")))) throw new Refused(500, "该桩已绑定");
        JsonObject o = new JsonObject();
        o.addProperty("id", UUID.randomUUID().toString());
        o.addProperty("scheduleNo", str(plan, "scheduleNo"));
        o.addProperty("pileCustCode", cust);
        o.addProperty("pileCode", String.format("ZDC%s%04d", str(plan, "batchNo"), list("stockImportPiles").size() + 1));
        o.addProperty("createdByName", str(r.user(), "userName"));
        o.addProperty("createdWhen", now());
        db.getAsJsonArray("stockImportPiles").add(o);
        JsonObject answer = o.deepCopy();
        answer.addProperty("leftNum", rebind(plan));
        return answer;
    }

    private Object unbindPile(Request r) {
        JsonArray rows = db.getAsJsonArray("stockImportPiles");
        for (int i = 0; i < rows.size(); i++)
            if (r.p(1).equals(str(rows.get(i).getAsJsonObject(), "id"))) {
                JsonObject plan = plan(str(rows.remove(i).getAsJsonObject(), "scheduleNo"));
                rebind(plan);
                return null;
            }
        throw new Refused(500, "绑定记录不存在");
    }

    /** BYD piles in stock, by batchNo, pileCode, pileErp (its ERP code), stockNo, keyword (appWebQuery), pile statuses (muitPileStatus or pileStatus, comma-separated), sorted by createdWhen (+/-). */
    private Object pileStock(Request r) {
        Map<String, String> q = new HashMap<>(r.query());
        String statuses = q.remove("muitPileStatus"), sort = q.remove("sort");
        if (q.containsKey("pileErp")) q.put("pileErpCode", q.remove("pileErp"));
        if (statuses == null || statuses.isEmpty()) statuses = q.remove("pileStatus");
        q.remove("pileStatus");
        q.remove("pageErpConfig");
        q.remove("selectType");
        List<String> wanted = statuses == null || statuses.isEmpty() ? null : List.of(statuses.split(","));
        List<JsonObject> rows = filter(list("bydPileStocks"), q).stream().filter(o -> wanted == null || wanted.contains(str(o, "pileStatus"))).collect(Collectors.toList());
        if (sort != null && sort.endsWith("createdWhen")) rows.sort((a, b) -> (sort.startsWith("-") ? -1 : 1) * str(a, "createdWhen").compareTo(str(b, "createdWhen")));
        return page(rows, r.query());
    }

    /** The user's supplier's BYD piles: how many delivered to it, left unconsumed (03) and consumed (04). */
    private Object supplierPileCount(Request r) {
        List<JsonObject> mine = filter(list("bydPileStocks"), Map.of("supplierNo", String.valueOf(str(r.user(), "supplierNo")))).stream()
                .filter(o -> o.has("supplierNo")).collect(Collectors.toList());
        long left = mine.stream().filter(o -> "03".equals(str(o, "pileStatus"))).count();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("supplierPileTotalNum", String.valueOf(mine.size()));
        m.put("supplierDeliveryNum", String.valueOf(mine.size()));
        m.put("supplierPileInStockNum", String.valueOf(left));
        m.put("supplierPileOutStockNum", String.valueOf(mine.size() - left));
        return m;
    }
}
