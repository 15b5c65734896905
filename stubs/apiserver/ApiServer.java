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
 * Every call but POST api/login and the option lists and piles the app loads at its start (before anyone logs in)
 * needs the token that login returned, in the request header {@value #TOKEN_HEADER}.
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
        route("POST", "api/v1/user/findall", false, r -> filter(list("users"), Map.of("sysType", required(r.json(), "sysType"))).stream()
                .map(ApiServer::withoutPassword).toList());
        route("GET", "api/v1/menu/role/([^/]+)", false, r -> menus(r.p(1)));
        route("GET", "api/v1/config/type/([^/]+)/[^/]+", false, r -> options("config", r.p(1), null));
        route("GET", "api/aftersale/config/type/([^/]+)", true, r -> options("aftersaleConfig", r.p(1), null));
        route("GET", "api/aftersale/config/partType", false,
                r -> options("aftersaleConfig", r.q("configType"), o -> same(o, "showType", r.q("showType"))));
        route("GET", "api/aftersale/config/getConfigTree/([^/]+)", false, r -> tree("configTree", r.p(1)));
        route("GET", "api/aftersale/config/getConfigPartTree/([^/]+)", false, r -> tree("configPartTree", r.p(1)));
        route("GET", "api/v1/area", false, r -> page(filter(list("areas"), r.query()), r.query()));
        route("GET", "api/v3/pile/list", true, r -> filter(list("piles"), r.query()));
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
        orphanRoutes();
        transferRoutes();
        surveyRoutes();
        installWorkRoutes();
        afterSaleFlowRoutes();
        afterSaleReviewRoutes();
        returnSignRoutes();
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

    /** appUserType 01 = to-do (statuses before the repair), 02 = in after-sale (9 and on); paused, cancelled and archived ones only when statusPauseFlg, statusCancelFlg and statusFinishFlg are not N. */
    private Object afterSalePage(Request r) {
        String type = r.q("appUserType");
        if (type == null) throw new Refused(400, "缺少参数 appUserType");
        List<JsonObject> found = list("afterSaleOrders").stream().filter(afterSaleQuery(r))
                .filter(o -> "01".equals(type) == o.get("stepMatrix").getAsInt() < 9)
                .filter(o -> !"N".equals(r.q("statusPauseFlg")) || !"Y".equals(str(o, "pauseCurrentFlg")))
                .filter(o -> !"N".equals(r.q("statusCancelFlg")) || !o.has("cancelRemark"))
                .filter(o -> !"N".equals(r.q("statusFinishFlg")) || !o.has("orderArchiveRemark"))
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
     * dispatch), arrival, record (verifyStatus 03: cannot install, to the stop review; conditions 02: survey again, to the exception; else to the install booking);
     * a survey exception is reappointed (conditions 01, to contact) or recovered (02, back to recording); any exception may be
     * refused (verifyStatus 02). A submit the order's step does not take is refused before anything is kept.
     */
    private Object inspectEdit(Request r) {
        JsonObject body = r.json();
        JsonObject order = installOrder(required(body, "orderNo"));
        String at = str(order, "stepMatrix"), compare = str(body, "compareStepMatrix");
        if (compare != null && !compare.equals(at)) throw new Refused(500, "订单状态已变更，请刷新后重试");
        String verify = str(body, "verifyStatus"), next;
        boolean submit = "02".equals(str(body, "saveOrSubmit"));
        boolean refuse = submit && (at.equals(SURVEY_STEPS[0]) || at.startsWith("3,")) && "02".equals(verify);
        // the next step is found before anything is kept, so a submit the step does not take keeps nothing
        if (!submit || refuse) next = null;
        else if (at.equals(SURVEY_STEPS[3]) && "02".equals(verify)) next = SURVEY_STEPS[2];
        else if (at.equals(SURVEY_STEPS[5])) next = "03".equals(verify) ? "5,1,0,0,0,0,0,0,0,0,0"
                : "02".equals(str(body, "conditions")) ? "3,1,0,0,0,0,0,0,0,0,0" : "1,1,0,0,0,0,0,0,0,0,0";
        else if (at.startsWith("3,1,")) next = "01".equals(str(body, "conditions")) ? SURVEY_STEPS[1] : SURVEY_STEPS[5];
        else {
            int i = List.of(SURVEY_STEPS).indexOf(at);
            if (i < 0) throw new Refused(500, "订单不在勘察流程中");
            next = SURVEY_STEPS[i + 1];
        }
        merge(order, body);
        if (refuse) order.addProperty("invalidFlg", "Y");
        if (next == null) return null;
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
        List<JsonObject> signed = new ArrayList<>();
        for (JsonObject sent : lines(r.json(), key)) {
            JsonObject d = delivery(required(sent, "stockDeliveryNo"));
            if (!receivable(d, r) || !"03".equals(str(d, "stockDeliveryStatus"))) throw new Refused(500, "出库单不在待收货状态");
            JsonObject line = lines(d, key).stream().filter(l -> str(l, "id").equals(str(sent, "id"))).findFirst()
                    .orElseThrow(() -> new Refused(500, "明细不存在"));
            int n = sent.get("signNum").getAsInt();
            if (n < 0 || n > line.get("allocateNum").getAsInt()) throw new Refused(500, "收货数量不能超过发货数量");
            line.addProperty("signNum", n);
            if (!signed.contains(d)) signed.add(d);
        }
        signed.forEach(d -> receiveIfDone(d, r));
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
        route("POST", "api/v8/productsReturn/allocatePile", false, this::returnPile);
        route("POST", "api/v8/productsReturn/allocateDel", false, this::returnPileDelete);
        route("POST", "api/v8/productsReturn/initiate", false, this::returnItems);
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

    /** The return's items of the query's type, by pile code keyword and sign flag (signed: Y abnormally, N normally). */
    private List<JsonObject> details(Request r) {
        String code = r.q("productCodeLike"), signed = r.q("signFlg");
        return list("returnDetails").stream().filter(d -> same(d, "returnNo", r.q("returnNo")) && same(d, "productType", r.q("productType")))
                .filter(d -> code == null || String.valueOf(str(d, "productCode")).contains(code))
                .filter(d -> signed == null || d.get("productSignNum").getAsInt() > 0 && same(d, "exceptionSignFlg", signed)).collect(Collectors.toList());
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

    /** The user's return, while it is a draft (only a draft's items change). */
    private JsonObject draft(Request r, String returnNo) {
        JsonObject o = returnBy(returnNo);
        if (!"01".equals(str(o, "returnStatus")) || !same(o, "createdBy", str(r.user(), "userNo"))) throw new Refused(500, "退货单已提交，不能修改");
        return o;
    }

    /** Body {returnNo, productCode, attaches}: a pile of the stock (under its ERP code there), with its photos, joins the draft and its pile count. */
    private Object returnPile(Request r) {
        JsonObject body = r.json(), o = draft(r, required(body, "returnNo"));
        String code = required(body, "productCode");
        if (lines(body, "attaches").isEmpty()) throw new Refused(500, "请上传图片");
        JsonObject held = list("stockPiles").stream().filter(p -> code.equals(str(p, "pileCode"))).findFirst()
                .orElseThrow(() -> new Refused(500, "该桩不在库存中"));
        JsonObject other = list("returnDetails").stream().filter(d -> code.equals(str(d, "productCode"))).findFirst().orElse(null);
        if (other != null) throw new Refused(500, "该桩已在退货单" + str(other, "returnNo") + "中");
        String erp = str(held, "pileErpCode");
        JsonObject d = new JsonObject();
        d.addProperty("returnNo", str(o, "returnNo"));
        d.addProperty("productType", "01");
        d.addProperty("productCode", code);
        d.addProperty("productErp", erp);
        d.addProperty("productName", list("piles").stream().filter(p -> erp.equals(str(p, "erpCode"))).map(p -> str(p, "pileName")).findFirst().orElse(""));
        d.addProperty("productNum", 1);
        d.addProperty("productSignNum", 0);
        d.add("attaches", body.get("attaches"));
        db.getAsJsonArray("returnDetails").add(d);
        o.addProperty("pileReturnNum", o.get("pileReturnNum").getAsInt() + 1);
        return null;
    }

    /** Body {returnNo, productCode}: the pile taken off the draft and its pile count. */
    private Object returnPileDelete(Request r) {
        JsonObject body = r.json(), o = draft(r, required(body, "returnNo"));
        JsonArray rows = db.getAsJsonArray("returnDetails");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject d = rows.get(i).getAsJsonObject();
            if (!same(d, "returnNo", str(o, "returnNo")) || !"01".equals(str(d, "productType")) || !required(body, "productCode").equals(str(d, "productCode"))) continue;
            rows.remove(i);
            o.addProperty("pileReturnNum", o.get("pileReturnNum").getAsInt() - 1);
            return null;
        }
        throw new Refused(500, "明细不存在");
    }

    /**
     * Body {returnNo, productType (02 pillars, 03 spares), saveOrSubmit, products: [{productErp, productName, productModelNo,
     * productModelName, outStockNo, outStockName, productNum}]}: the draft's items of the type become those picked, with their quantities.
     */
    private Object returnItems(Request r) {
        JsonObject body = r.json(), o = draft(r, required(body, "returnNo"));
        String type = required(body, "productType");
        if (!List.of("02", "03").contains(type)) throw new Refused(400, "产品类型错误");
        List<JsonObject> picked = lines(body, "products");
        for (JsonObject p : picked) {
            required(p, "productErp");
            if (Integer.parseInt(required(p, "productNum")) <= 0) throw new Refused(500, "数量须大于0");
        }
        JsonArray rows = db.getAsJsonArray("returnDetails");
        for (int i = rows.size() - 1; i >= 0; i--)
            if (same(rows.get(i).getAsJsonObject(), "returnNo", str(o, "returnNo")) && type.equals(str(rows.get(i).getAsJsonObject(), "productType"))) rows.remove(i);
        for (JsonObject p : picked) {
            JsonObject d = p.deepCopy();
            d.addProperty("returnNo", str(o, "returnNo"));
            d.addProperty("productType", type);
            d.addProperty("productSignNum", 0);
            rows.add(d);
        }
        if ("02".equals(type)) o.addProperty("pillarReturnNum", picked.stream().mapToInt(p -> p.get("productNum").getAsInt()).sum());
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
        JsonObject detail = order.deepCopy(), inspect = order.has("inspect") ? order.getAsJsonObject("inspect").deepCopy() : order.deepCopy();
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

    /** Body {userNo, orderNo, compareStepMatrix, workFlow (01 survey, else install)}: the leader sets off; true once the order is in progress. */
    private Object depart(Request r) {
        JsonObject body = r.json(), order = installOrder(required(body, "orderNo"));
        atStep(order, str(body, "compareStepMatrix"));
        String who = "01".equals(str(body, "workFlow")) ? "inspect" : "install";
        if (!required(body, "userNo").equals(str(order, who + "LeaderUserNo"))) throw new Refused(500, "只有施工负责人可以出发");
        order.addProperty(who + "ProceedFlg", "Y");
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

    // ---- screens nothing reachable starts: the dashboard's order map ----

    private void orphanRoutes() {
        route("GET", "api/v1/dashboard/ordermap", false, this::orderMap);
    }

    /** model.CarBean of each open order of the user's supplier that has a position: localType "02", its owner, contact, address and survey time. */
    private Object orderMap(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        java.util.stream.Stream.concat(list("sameDayOrders").stream(), list("installOrders").stream())
                .filter(o -> same(o, "supplierNo", str(r.user(), "supplierNo")) && o.has("gpsLat") && o.has("gpsLon"))
                .filter(o -> !"Y".equals(str(o, "finishFlg")) && !"Y".equals(str(o, "invalidFlg"))).forEach(o -> {
                    Map<String, Object> car = new LinkedHashMap<>();
                    car.put("localType", "02");
                    car.put("currentOrderNo", str(o, "orderNo"));
                    car.put("lat", str(o, "gpsLat"));
                    car.put("lon", str(o, "gpsLon"));
                    car.put("ownerName", str(o, "ownerName"));
                    car.put("ownerMobile", str(o, "ownerPhone"));
                    car.put("installContact", str(o, "installContact"));
                    car.put("installContactPhone", str(o, "installContactPhone"));
                    car.put("orderAddress", str(o, "installAddress"));
                    car.put("inspectAppointTime", str(o, "inspectAppointTime"));
                    out.add(car);
                });
        return out;
    }

    // ---- transfers (api/v8/transfer...): piles and pillars a supplier moves from one depot (out) to another (in) ----

    private void transferRoutes() {
        route("GET", "api/v8/transfer/getAppPage", false, this::transferPage);
        route("GET", "api/v8/transfer/pileAllocateCount", false, r -> transferCount(transfer(required(r.query(), "transferNo"))));
        route("GET", "api/v8/transferpile", false, r -> page(lines(transfer(required(r.query(), "transferNo")), "piles").stream()
                .filter(p -> r.q("pileCode") == null || str(p, "pileCode").contains(r.q("pileCode"))).toList(), r.query()));
        route("POST", "api/v8/transfer/uploadFiles", false, this::transferFile);
        route("POST", "api/v8/transfer/allocatePile", false, this::allotPile);
        route("POST", "api/v8/transfer/allocatePileDel", false, this::allotPileDelete);
        route("POST", "api/v8/transfer/appSubmit", false, this::allotSubmit);
        route("GET", "api/v8/transfer/getPileAndPillar", false, r -> transferDetail(transfer(required(r.query(), "transferNo"))));
        route("GET", "api/v8/transferpillar/listAll", false, r -> lines(transfer(required(r.query(), "transferNo")), "pillars"));
        route("POST", "api/v8/transfer/pileSign", false, this::transferPileSign);
        route("POST", "api/v8/transfer/pillarSign", false, this::transferPillarSign);
    }

    private JsonObject transfer(String no) {
        return list("transfers").stream().filter(t -> no.equals(str(t, "transferNo"))).findFirst()
                .orElseThrow(() -> new Refused(500, "调拨单不存在"));
    }

    /** The user's supplier sends it and it is still being allotted (04). */
    private JsonObject sending(Request r, String no) {
        JsonObject t = transfer(no);
        if (!"04".equals(str(t, "transferStatus")) || !String.valueOf(str(r.user(), "supplierNo")).equals(str(t, "outSupplierNo")))
            throw new Refused(500, "调拨单已提交，不能修改");
        return t;
    }

    /** The user's supplier receives it and it has been shipped (05). */
    private static boolean receiving(JsonObject t, Request r) {
        return "05".equals(str(t, "transferStatus")) && String.valueOf(str(r.user(), "supplierNo")).equals(str(t, "inSupplierNo"));
    }

    /** distributionOrSign 01: the transfers the user's supplier is allotting (04); 02: those shipped to it (05). Rows carry the counts. */
    private Object transferPage(Request r) {
        boolean out = "01".equals(required(r.query(), "distributionOrSign"));
        List<JsonObject> rows = list("transfers").stream().filter(t -> out ? "04".equals(str(t, "transferStatus"))
                && String.valueOf(str(r.user(), "supplierNo")).equals(str(t, "outSupplierNo")) : receiving(t, r)).map(t -> {
            JsonObject row = t.deepCopy();
            row.remove("piles");
            row.remove("pillars");
            row.addProperty("pileAllocatedNum", lines(t, "piles").size());
            row.addProperty("pileHandledNum", lines(t, "piles").stream().filter(p -> "Y".equals(str(p, "signFlg"))).count());
            row.addProperty("pillarAllocatedNum", sum(t, "pillars", "pillarNum"));
            row.addProperty("pillarHandledNum", sum(t, "pillars", "pillarSignNum"));
            return row;
        }).toList();
        return page(rows, r.query());
    }

    private static Map<String, Object> transferCount(JsonObject t) {
        int allotted = lines(t, "piles").size();
        return Map.of("allocateNum", String.valueOf(allotted), "noAllocateNum", String.valueOf(t.get("pileApplyNum").getAsInt() - allotted));
    }

    /** Form {file}: a pile's photo, answered as the attachment the app sends with the pile (AllotPileFiles). */
    private Object transferFile(Request r) {
        List<JsonObject> files = upload(r, new HashMap<>());
        if (files.isEmpty()) throw new Refused(400, "请上传文件");
        JsonObject a = new JsonObject();
        a.addProperty("attachPath", str(files.get(0), "fileUrl"));
        a.addProperty("zipAttachPath", str(files.get(0), "fileUrl"));
        a.addProperty("fileName", str(files.get(0), "fileName"));
        return a;
    }

    /** Body {transferNo, pileCode, attaches}: a pile of the out depot, with its photo, put on the transfer. */
    private Object allotPile(Request r) {
        JsonObject body = r.json(), t = sending(r, required(body, "transferNo"));
        String code = required(body, "pileCode");
        JsonObject held = list("stockPiles").stream().filter(p -> code.equals(str(p, "pileCode")) && str(t, "outStockNo").equals(str(p, "stockNo")))
                .findFirst().orElseThrow(() -> new Refused(500, "该桩不在调出仓库"));
        for (JsonObject other : list("transfers"))
            if (!"06".equals(str(other, "transferStatus")) && lines(other, "piles").stream().anyMatch(p -> code.equals(str(p, "pileCode"))))
                throw new Refused(500, "该桩已调拨到" + str(other, "transferNo"));
        if (lines(t, "piles").size() >= t.get("pileApplyNum").getAsInt()) throw new Refused(500, "调拨数量已满");
        if (lines(body, "attaches").isEmpty()) throw new Refused(500, "请上传图片");
        JsonObject pile = new JsonObject();
        pile.addProperty("id", str(t, "transferNo") + "-" + code);
        pile.addProperty("transferNo", str(t, "transferNo"));
        pile.addProperty("pileCode", code);
        pile.addProperty("pileErp", str(held, "pileErpCode"));
        pile.addProperty("pileName", str(t, "pileName"));
        pile.addProperty("signFlg", "N");
        pile.addProperty("signStatusName", "未签收");
        pile.addProperty("outPerson", str(r.user(), "userName"));
        pile.addProperty("outDate", now());
        pile.add("attaches", body.get("attaches"));
        t.getAsJsonArray("piles").add(pile);
        return null;
    }

    /** Body {transferNo, pileCode}: the pile taken off the transfer. */
    private Object allotPileDelete(Request r) {
        JsonObject body = r.json();
        JsonArray piles = sending(r, required(body, "transferNo")).getAsJsonArray("piles");
        String code = required(body, "pileCode");
        for (int i = 0; i < piles.size(); i++)
            if (code.equals(str(piles.get(i).getAsJsonObject(), "pileCode"))) { piles.remove(i); return null; }
        throw new Refused(500, "明细不存在");
    }

    /** Body {transferNo}: with every pile asked for allotted, the transfer ships (05) to the in depot. */
    private Object allotSubmit(Request r) {
        JsonObject t = sending(r, required(r.json(), "transferNo"));
        if (lines(t, "piles").size() != t.get("pileApplyNum").getAsInt()) throw new Refused(500, "调拨数量与申请数量不符");
        t.addProperty("transferStatus", "05");
        t.addProperty("deliveryDate", java.time.LocalDate.now().toString());
        return null;
    }

    private static Map<String, Object> transferDetail(JsonObject t) {
        return Map.of("transferNo", str(t, "transferNo"), "pileList", t.get("piles"), "pillarList", t.get("pillars"));
    }

    /** Received (06) once every pile is signed and every pillar counted in full. */
    private static void receiveTransferIfDone(JsonObject t, Request r) {
        if (lines(t, "piles").stream().allMatch(p -> "Y".equals(str(p, "signFlg"))) && sum(t, "pillars", "pillarSignNum") == sum(t, "pillars", "pillarNum")) {
            t.addProperty("transferStatus", "06");
            t.addProperty("signBy", str(r.user(), "userName"));
        }
    }

    /** Body {pileCode}: a pile of a transfer shipped to the user's supplier is signed and held by the in depot. */
    private Object transferPileSign(Request r) {
        String code = required(r.json(), "pileCode");
        for (JsonObject t : list("transfers")) {
            if (!receiving(t, r)) continue;
            for (JsonObject p : lines(t, "piles")) {
                if (!code.equals(str(p, "pileCode")) || "Y".equals(str(p, "signFlg"))) continue;
                p.addProperty("signFlg", "Y");
                p.addProperty("signStatusName", "已签收");
                p.addProperty("inPerson", str(r.user(), "userName"));
                p.addProperty("inDate", now());
                list("stockPiles").stream().filter(s -> code.equals(str(s, "pileCode"))).forEach(s -> s.addProperty("stockNo", str(t, "inStockNo")));
                receiveTransferIfDone(t, r);
                return null;
            }
        }
        throw new Refused(500, "该桩不在待收货的调拨单中");
    }

    /** Body {transferNo, pillars: [{id, pillarSignNum}]}: the counts received of a shipped transfer's pillars. */
    private Object transferPillarSign(Request r) {
        JsonObject body = r.json(), t = transfer(required(body, "transferNo"));
        if (!receiving(t, r)) throw new Refused(500, "调拨单不在待收货状态");
        for (JsonObject sent : lines(body, "pillars")) {
            JsonObject line = lines(t, "pillars").stream().filter(l -> str(l, "id").equals(str(sent, "id"))).findFirst()
                    .orElseThrow(() -> new Refused(500, "明细不存在"));
            int n = sent.get("pillarSignNum").getAsInt(), shipped = line.get("pillarNum").getAsInt();
            if (n < 0 || n > shipped) throw new Refused(500, "收货数量不能超过发货数量");
            line.addProperty("pillarSignNum", String.valueOf(n));
            line.addProperty("signStatus", n == shipped ? "01" : "00");
            line.addProperty("signStatusName", n == shipped ? "已签收" : "待签收");
        }
        receiveTransferIfDone(t, r);
        return null;
    }

    // ---- survey (jobs S2-S9): the survey's photo groups; the steps are inspectEdit's ----

    private void surveyRoutes() {
        route("GET", "api/v1/orderAttach/getAttachConfig", false, r -> filter(list("attachConfigs"), r.query()));
        route("GET", "(order/[^/]+)", true, this::helpPage);
    }

    /** The example and help pages (H5Activity): open to all; a page reads the token through the app's jsBridge. */
    private Object helpPage(Request r) {
        JsonElement page = db.getAsJsonObject("helpPages").get(r.p(1));
        if (page == null) throw new Refused(404, "页面不存在");
        return page.getAsString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- install work (job I7): pile and code checks, filing progress ----

    private void installWorkRoutes() {
        route("POST", "api/v1/installPile/check", false, this::checkPile);
        route("POST", "api/v1/installPile/verification", false, this::checkVerification);
        route("POST", "api/v1/orderInstall/code", false, this::checkTmall);
        route("PUT", "api/v1/installProcess/updateProcess", false, this::updateProcess);
    }

    /** The order's pile record (its first installPileEntities), made when it has none. */
    private JsonObject orderPile(JsonObject order) {
        if (!order.has("installPileEntities") || order.getAsJsonArray("installPileEntities").isEmpty()) {
            order.add("installPileEntities", new JsonArray());
            order.getAsJsonArray("installPileEntities").add(new JsonObject());
        }
        return order.getAsJsonArray("installPileEntities").get(0).getAsJsonObject();
    }

    /** Body {orderNo, pileCode}: a pile in a depot's stock passes (installErrorRemark "通过"); the verdict is kept on the order's pile. */
    private Object checkPile(Request r) {
        JsonObject body = r.json(), pile = orderPile(installOrder(required(body, "orderNo")));
        String code = required(body, "pileCode");
        JsonObject stock = list("stockPiles").stream().filter(p -> code.equals(str(p, "pileCode"))).findFirst().orElse(null);
        pile.addProperty("pileCode", code);
        pile.addProperty("erpCode", stock == null ? "" : str(stock, "pileErpCode"));
        pile.addProperty("installErrorRemark", stock == null ? "桩号" + code + "不在库存中" : "通过");
        return pile;
    }

    /** Body {orderNo, verificationCode}: refused unless it is the code issued for the order's pile (issuedVerificationCode). */
    private Object checkVerification(Request r) {
        JsonObject body = r.json(), order = installOrder(required(body, "orderNo")), pile = orderPile(order);
        String code = required(body, "verificationCode");
        if (!code.equals(str(order, "issuedVerificationCode"))) throw new Refused(500, "核销码不正确");
        pile.addProperty("verificationCode", code);
        return pile;
    }

    /** Body {orderNo, carCompanyOrderNo, code}: true, and the code kept, when it is the order's Tmall code. */
    private Object checkTmall(Request r) {
        JsonObject body = r.json(), order = installOrder(required(body, "orderNo"));
        boolean ok = required(body, "code").equals(str(order, "tmallCode"));
        if (ok) order.addProperty("code", str(body, "code"));
        return ok;
    }

    /** Body {orderNo, processName, processDesc (the checked steps), processFlg}: the order's filing progress. */
    private Object updateProcess(Request r) {
        JsonObject body = r.json(), order = installOrder(required(body, "orderNo")), process = new JsonObject();
        process.addProperty("processName", required(body, "processName"));
        process.addProperty("checkProcessDesc", str(body, "processDesc"));
        process.addProperty("processFlg", str(body, "processFlg"));
        order.add("installProcessEntity", process);
        return null;
    }

    // ---- after-sale flow A3-A8: customer service dispatches, the provider signs, books, dispatches, its people accept and start ----

    private void afterSaleFlowRoutes() {
        route("POST", "api/v3/supplierPunishment/findsupplier", false, r -> filter(list("afterSaleSuppliers"), r.json().entrySet().stream()
                .filter(e -> List.of("province", "city", "afterSaleFlg").contains(e.getKey()) && e.getValue().isJsonPrimitive())
                .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getAsString()))));
        route("GET", "api/aftersale/supplierprice/choosePrice", false, r -> filter(list("supplierPrices"), Map.of("supplierNo", String.valueOf(r.q("supplierNo")))));
        route("GET", "api/v3/supplierRepertory", false, r -> page(list("stocks").stream()
                .filter(s -> String.valueOf(r.q("supplierNo")).equals(str(s, "supplierNo"))).map(ApiServer::repertory).toList(), r.query()));
        route("POST", "api/aftersale/workorder/keFuOrder", false, this::afterSaleKeFu);
        route("POST", "api/aftersale/workorder/supplierReceive", false, this::afterSaleSupplierReceive);
        route("POST", "api/aftersale/workorder/supplierContactOrder", false, this::afterSaleSupplierContact);
        route("POST", "api/aftersale/workorder/saleing", false, this::afterSaleSaleing);
        route("POST", "api/aftersale/workorder/supplierWorkerSign", false, this::afterSaleWorkerSign);
        route("GET", "api/aftersale/sparePartsType/findType", false, r -> filter(list("spareTypes"), r.query()));
    }

    /** A depot of the provider (stocks) as the receiving warehouse picker reads it. */
    private static JsonObject repertory(JsonObject stock) {
        JsonObject o = new JsonObject();
        o.addProperty("supplierRepertoryNo", str(stock, "stockNo"));
        o.addProperty("repertoryName", str(stock, "stockName"));
        o.addProperty("supplierNo", str(stock, "supplierNo"));
        return o;
    }

    /** The name of an option of an after-sale option list (aftersaleConfig), or null. */
    private String afterSaleOptionName(String code, String value) {
        JsonObject lists = db.getAsJsonObject("aftersaleConfig");
        if (value == null || lists == null || !lists.has(code)) return null;
        for (JsonElement e : lists.getAsJsonArray(code)) if (value.equals(str(e.getAsJsonObject(), "configVal"))) return str(e.getAsJsonObject(), "configName");
        return null;
    }

    /** Copies the given fields of the body that are set onto the target. */
    private static void keepFields(JsonObject body, JsonObject target, String... keys) {
        for (String k : keys) if (body.has(k) && !body.get(k).isJsonNull() && !"".equals(str(body, k))) target.add(k, body.get(k));
    }

    /** The contact fields both contact steps write, onto the order's contact entity (with their option names) and the order. */
    private void keepContact(JsonObject body, JsonObject order) {
        JsonObject contact = order.getAsJsonObject("workOrderContactEntity");
        keepFields(body, contact, "staffContactCustTime", "staffContactCustDetail", "faultHandleType", "comeFlg", "staffContactNoVisitReason",
                "orderServiceProvider", "faultRepairType", "supplierAppointVisitDate", "supplierAppointVisitPart", "spareEntityList");
        contact.addProperty("faultHandleTypeName", afterSaleOptionName("021", str(contact, "faultHandleType")));
        contact.addProperty("supplierAppointVisitPartName", afterSaleOptionName("201", str(contact, "supplierAppointVisitPart")));
        keepFields(body, order, "comeFlg", "orderServiceProvider", "pileErp", "pileFaultItem", "pileFaultItemName", "newPileFaultItem",
                "newPileFaultItemName", "newPileFaultItemRemark", "spareEntityList");
        order.addProperty("orderServiceProviderName", afterSaleOptionName("015", str(order, "orderServiceProvider")));
    }

    /** A3: saveOrSubmit 01 keeps the contact; 02 also sends a visit (comeFlg Y) to the chosen provider at the chosen price (4), else to review (12). */
    private Object afterSaleKeFu(Request r) {
        JsonObject body = r.json();
        JsonObject order = afterSaleByNo(required(body, "orderNo"));
        if (order.get("stepMatrix").getAsInt() != 3) throw new Refused(500, "工单状态已变更，请刷新");
        keepContact(body, order);
        if (!"02".equals(required(body, "saveOrSubmit"))) return order;
        boolean visit = "Y".equals(required(body, "comeFlg"));
        if (visit) {
            String supplierNo = required(body, "practiceSupplierNo"), priceNo = required(body, "practiceSupplierPriceNo");
            if (filter(list("supplierPrices"), Map.of("supplierNo", supplierNo, "priceNo", priceNo)).isEmpty()) throw new Refused(500, "报价包不属于该服务商");
            order.addProperty("supplierNo", supplierNo);
            order.addProperty("supplierName", str(body, "practiceSupplierName"));
            keepFields(body, order, "practiceSupplierPriceNo", "practiceSupplierNeddDelivery");
        }
        afterSaleStep(order, 3, visit ? 4 : 12, visit ? "服务商签收" : "客服不上门审核");
        return order;
    }

    /** Orders of a provider's steps are the provider's own: the user's supplierNo must be the order's. */
    private static void ownOrder(Request r, JsonObject order) {
        if (!String.valueOf(str(order, "supplierNo")).equals(str(r.user(), "supplierNo"))) throw new Refused(500, "非本服务商工单");
    }

    /** A4: the provider signs the order into one of its depots (4 to 5). */
    private Object afterSaleSupplierReceive(Request r) {
        JsonObject body = r.json();
        JsonObject order = afterSaleByNo(required(body, "orderNo"));
        ownOrder(r, order);
        String stockNo = required(body, "practiceSupplierStockNo");
        if (list("stocks").stream().noneMatch(s -> stockNo.equals(str(s, "stockNo")) && str(r.user(), "supplierNo").equals(str(s, "supplierNo"))))
            throw new Refused(500, "仓库不存在");
        afterSaleStep(order, 4, 5, "服务商联系");
        keepFields(body, order, "practiceSupplierStockNo", "practiceSupplierStockName");
        order.getAsJsonObject("workOrderContactEntity").addProperty("supplierReceiveTime", now());
        order.getAsJsonObject("workOrderContactEntity").addProperty("supplierReceiveName", str(r.user(), "userName"));
        return order;
    }

    /** A5: the provider books the visit: 01 keeps it; 02 moves on to dispatch (comeFlg Y, 6) or to the no-visit review (11). */
    private Object afterSaleSupplierContact(Request r) {
        JsonObject body = r.json();
        JsonObject order = afterSaleByNo(required(body, "orderNo"));
        ownOrder(r, order);
        if (order.get("stepMatrix").getAsInt() != 5) throw new Refused(500, "工单状态已变更，请刷新");
        keepContact(body, order);
        if (!"02".equals(required(body, "saveOrSubmit"))) return order;
        required(body, "supplierAppointVisitDate");
        required(body, "supplierAppointVisitPart");
        boolean visit = "Y".equals(str(order, "comeFlg"));
        afterSaleStep(order, 5, visit ? 6 : 11, visit ? "派工" : "服务商不上门审核");
        return order;
    }

    /** A6 (stepMatrix 7): the leader and workers, who must be the provider's users; A8 (9): the start on site, with where it was given. */
    private Object afterSaleSaleing(Request r) {
        JsonObject body = r.json();
        JsonObject order = afterSaleByNo(required(body, "orderNo"));
        ownOrder(r, order);
        JsonObject practice = order.getAsJsonObject("workOrderPracticeEntity");
        if ("7".equals(required(body, "stepMatrix"))) {
            JsonObject leader = userBy("userNo", required(body, "leaderUserNo"));
            if (leader == null || !str(order, "supplierNo").equals(str(leader, "supplierNo"))) throw new Refused(500, "施工负责人不存在");
            afterSaleStep(order, 6, 7, "待确认");
            practice.addProperty("leaderUserNo", str(leader, "userNo"));
            practice.addProperty("leaderUserName", str(leader, "userName"));
            order.addProperty("leaderUserName", str(leader, "userName"));
            practice.addProperty("coordinationUserNos", str(body, "coordinationUserNos"));
            practice.addProperty("sendworkTime", now());
            practice.addProperty("sendworkUserNo", str(r.user(), "userNo"));
            practice.addProperty("sendworkUserName", str(r.user(), "userName"));
        } else if ("9".equals(str(body, "stepMatrix"))) {
            if (!str(r.user(), "userNo").equals(str(practice, "leaderUserNo"))) throw new Refused(500, "只有施工负责人可以开始售后");
            afterSaleStep(order, 8, 9, "售后中");
            practice.addProperty("practiceGpsLat", required(body, "practiceGpsLat"));
            practice.addProperty("practiceGpsLon", required(body, "practiceGpsLon"));
            practice.addProperty("signFlg", str(body, "signFlg"));
            practice.addProperty("startTime", now());
        } else throw new Refused(500, "工单状态已变更，请刷新");
        return order;
    }

    /** A7: the leader or a worker accepts (signType 02: on to 8) or refuses (01, with a reason: back to dispatch, 6). */
    private Object afterSaleWorkerSign(Request r) {
        JsonObject body = r.json();
        JsonObject order = afterSaleByNo(required(body, "orderNo"));
        JsonObject practice = order.getAsJsonObject("workOrderPracticeEntity");
        String userNo = str(r.user(), "userNo");
        if (!userNo.equals(str(practice, "leaderUserNo")) && !List.of(String.valueOf(str(practice, "coordinationUserNos")).split(",")).contains(userNo))
            throw new Refused(500, "您不是该工单的施工人员");
        boolean accept = "02".equals(required(body, "signType"));
        if (!accept) practice.addProperty("returnReason", required(body, "returnReason"));
        afterSaleStep(order, 7, accept ? 8 : 6, accept ? "待售后" : "派工");
        practice.addProperty("signType", str(body, "signType"));
        practice.addProperty("signTime", now());
        practice.addProperty("signUserNo", userNo);
        practice.addProperty("signUserName", str(r.user(), "userName"));
        return order;
    }

    // ---- after-sale repair, submission and reviews (jobs A9-A14): a write moves the order on from the status it belongs to ----

    private void afterSaleReviewRoutes() {
        route("GET", "api/aftersale/serviceItems/findall", false, r -> list("afterSaleServiceItems"));
        route("GET", "api/aftersale/sparePartsType/findall", false, r -> filter(list("afterSaleSpares"), r.query()));
        route("POST", "api/aftersale/workorderattach/files", false, this::afterSaleAttach);
        route("DELETE", "api/aftersale/workorderattach/([^/]+)", false, this::afterSaleDetach);
        route("POST", "api/aftersale/workorder/onSale", false, this::afterSaleRepair);
        route("POST", "api/aftersale/workorder/submit", false, this::afterSaleSubmit);
        route("POST", "api/aftersale/workorder/verifydoor", false, this::afterSaleVerify);
        route("POST", "api/aftersale/workorder/notdoorverifyfirst", false, this::afterSaleNoVisitVerify);
        route("POST", "api/aftersale/workorderpile/iotCardAuditSubmit", false, this::afterSaleIotCard);
        route("POST", "api/aftersale/workorderpause/pause", false, r -> afterSalePause(r, true));
        route("POST", "api/aftersale/workorderpause/resume", false, r -> afterSalePause(r, false));
        route("POST", "api/aftersale/workorder/returnOrder", false, this::afterSaleRollBack);
        route("POST", "api/aftersale/workorder/cancel", false, r -> afterSaleClose(r, true));
        route("POST", "api/aftersale/workorder/orderArchive", false, r -> afterSaleClose(r, false));
        route("POST", "api/aftersale/workorder/solveTime", false, this::afterSaleSolveTime);
        route("POST", "api/aftersale/workordercontact/workOrderReassignment", false, this::afterSaleReassign);
        route("GET", "api/aftersale/workorder/findByNo/([^/]+)", false, r -> afterSaleByNo(r.p(1)));
        route("GET", "api/aftersale/workorderremark", false, r -> page(filter(list("afterSaleRemarks"), Map.of("orderNo", String.valueOf(r.q("orderNo")))), r.query()));
        route("POST", "api/aftersale/workorderremark", false, this::afterSaleRemark);
        route("POST", "api/aftersale/workordercontactrecord/findbyorderno", false, r -> filter(list("afterSaleContactRecords"), Map.of("orderNo", required(r.json(), "orderNo"))));
        route("POST", "api/aftersale/workordercontactrecord/uploadFile", false, this::afterSaleContactPhoto);
        route("POST", "api/aftersale/workordercontactrecord", false, this::afterSaleContact);
        route("POST", "api/aftersale/workordercontactrecord/addlist", false, this::afterSaleContactList);
        route("GET", "api/aftersale/workorderstep", false, r -> page(filter(list("afterSaleSteps"), Map.of("orderNo", String.valueOf(r.q("orderNo")))).stream()
                .sorted(java.util.Comparator.comparingInt(s -> -s.get("stepSeq").getAsInt())).toList(), r.query()));
    }

    /** Adds a line to the order's operation history (afterSaleSteps, newest has the highest stepSeq). */
    private void afterSaleLog(JsonObject order, Request r, String remark) {
        if (!db.has("afterSaleSteps")) db.add("afterSaleSteps", new JsonArray());
        JsonObject step = new JsonObject();
        step.addProperty("orderNo", str(order, "orderNo"));
        step.addProperty("stepSeq", db.getAsJsonArray("afterSaleSteps").size() + 1);
        step.addProperty("flowDetailStepName", str(order, "stepName"));
        step.addProperty("stepRemarkContent", remark);
        step.addProperty("stepType", str(order, "stepMatrix"));
        step.addProperty("createdByName", str(r.user(), "userName"));
        step.addProperty("createdWhen", now());
        db.getAsJsonArray("afterSaleSteps").add(step);
    }

    /** The name of an option of an after-sale option list; refused with msg when the list lacks it. */
    private String afterSaleOption(String code, String value, String msg) {
        return db.getAsJsonObject("aftersaleConfig").getAsJsonArray(code).asList().stream().map(JsonElement::getAsJsonObject)
                .filter(o -> value.equals(str(o, "configVal"))).map(o -> str(o, "configName")).findFirst().orElseThrow(() -> new Refused(500, msg));
    }

    /** Body {orderNo, orderPauseRemark, pauseType (option list 103)} pauses the order (paused tab 01); body {orderNo} resumes it. */
    private Object afterSalePause(Request r, boolean pause) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        if (pause == "Y".equals(str(order, "pauseCurrentFlg"))) throw new Refused(500, pause ? "工单已暂停" : "工单未暂停");
        order.addProperty("pauseCurrentFlg", pause ? "Y" : "N");
        if (pause) {
            String type = required(body, "pauseType");
            order.addProperty("pauseOrderType", "01");
            order.addProperty("pauseType", type);
            order.addProperty("pauseTypeName", afterSaleOption("103", type, "暂停类型不存在"));
            order.addProperty("orderPauseRemark", required(body, "orderPauseRemark"));
            order.addProperty("pauseTime", now());
        }
        afterSaleLog(order, r, pause ? "暂停：" + str(order, "orderPauseRemark") : "恢复暂停");
        return null;
    }

    private static final Map<Integer, String> AFTER_SALE_STEPS = Map.of(1, "待派单", 2, "客服签收", 3, "客服联系", 4, "服务商签收",
            5, "服务商联系", 6, "派工", 7, "待确认", 8, "待售后", 9, "售后中");

    /** Body {orderNo, stepMatrix (the status shown), stepReturnSeq (an earlier step), returnReason (option list 302), remark}: the order goes back to that step. */
    private Object afterSaleRollBack(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        int at = Integer.parseInt(required(body, "stepMatrix")), to = Integer.parseInt(required(body, "stepReturnSeq"));
        if (to >= at || !AFTER_SALE_STEPS.containsKey(to)) throw new Refused(500, "只能回退到之前的流程");
        String reason = required(body, "returnReason"), reasonName = afterSaleOption("302", reason, "回退原因不存在"), remark = required(body, "remark");
        afterSaleStep(order, at, to, AFTER_SALE_STEPS.get(to));
        order.addProperty("returnReason", reason);
        order.addProperty("returnReasonName", reasonName);
        order.addProperty("returnRemark", remark);
        afterSaleLog(order, r, "回退：" + remark);
        return null;
    }

    /** Body {orderNo, cancelRemark, cancelType (option list 104)} cancels an open order, {orderNo, orderArchiveRemark} archives it: it closes (14). */
    private Object afterSaleClose(Request r, boolean cancel) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        String remarkKey = cancel ? "cancelRemark" : "orderArchiveRemark", remark = required(body, remarkKey), stepName = cancel ? "已取消" : "已归档";
        String type = cancel ? afterSaleOption("104", required(body, "cancelType"), "取消原因不存在") : null;
        int at = order.get("stepMatrix").getAsInt();
        if (at == 14 || at == 15) throw new Refused(500, "工单已关闭");
        afterSaleStep(order, at, 14, stepName);
        order.addProperty(remarkKey, remark);
        if (cancel) {
            order.addProperty("cancelType", str(body, "cancelType"));
            order.addProperty("cancelTypeName", type);
        }
        afterSaleLog(order, r, stepName + "：" + remark);
        return null;
    }

    /** Body {workOrderNos (comma-separated)}: the time each order is marked solved. */
    private Object afterSaleSolveTime(Request r) {
        List<JsonObject> orders = java.util.Arrays.stream(required(r.json(), "workOrderNos").split(",")).map(this::afterSaleByNo).toList();
        for (JsonObject order : orders) order.addProperty("solveTime", now());
        return null;
    }

    /** Body {orderNo, responsibleUserNo (a user of api/v1/user/findall, staff), baseRemark}: the order's new person in charge. */
    private Object afterSaleReassign(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        JsonObject user = userBy("userNo", required(body, "responsibleUserNo"));
        if (user == null || !"02".equals(str(user, "sysType"))) throw new Refused(500, "售后人员不存在");
        order.addProperty("responsibleUserNo", str(user, "userNo"));
        order.addProperty("responsibleUserName", str(user, "userName"));
        afterSaleLog(order, r, "转派给" + str(user, "userName") + "：" + required(body, "baseRemark"));
        return null;
    }

    /** Body [{orderNo, stepMatrixEdit, nextContactTime, contactTime, remark}]: each record not kept yet joins the contact records. */
    private Object afterSaleContactList(Request r) {
        JsonArray records;
        try {
            records = JsonParser.parseString(r.body()).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused(400, "请求参数错误");
        }
        if (!db.has("afterSaleContactRecords")) db.add("afterSaleContactRecords", new JsonArray());
        JsonArray kept = db.getAsJsonArray("afterSaleContactRecords");
        for (JsonElement e : records) {
            required(e.getAsJsonObject(), "orderNo");
            if (!kept.contains(e)) kept.add(e);
        }
        return null;
    }

    /** Form {file}: the photo is kept and answered as {originalFileName, viewPath, zipViewPath}, for a contact record to name. */
    private Object afterSaleContactPhoto(Request r) {
        JsonObject f = upload(r, new HashMap<>()).stream().findFirst().orElseThrow(() -> new Refused(400, "请上传文件"));
        JsonObject photo = new JsonObject();
        photo.addProperty("originalFileName", str(f, "fileName"));
        photo.addProperty("viewPath", str(f, "fileUrl"));
        photo.addProperty("zipViewPath", str(f, "fileUrl"));
        return photo;
    }

    /** Body {orderNo, contactStatus (option list 211), nextContactTime, remark, stepMatrixEdit, attachList}: the order's newest contact record. */
    private Object afterSaleContact(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        String status = required(body, "contactStatus");
        if (!db.has("afterSaleContactRecords")) db.add("afterSaleContactRecords", new JsonArray());
        for (JsonObject old : filter(list("afterSaleContactRecords"), Map.of("orderNo", str(order, "orderNo")))) old.addProperty("lastFlg", "N");
        JsonObject record = body.deepCopy();
        record.addProperty("id", UUID.randomUUID().toString());
        record.addProperty("contactStatusName", afterSaleOption("211", status, "联系状态不存在"));
        record.addProperty("lastFlg", "Y");
        record.addProperty("createdByName", str(r.user(), "userName"));
        record.addProperty("createdWhen", now());
        db.getAsJsonArray("afterSaleContactRecords").add(record);
        return null;
    }

    /** Body {orderNo, remarkContents}: a remark at the order's current step, by the user. */
    private Object afterSaleRemark(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        if (!db.has("afterSaleRemarks")) db.add("afterSaleRemarks", new JsonArray());
        JsonObject remark = new JsonObject();
        remark.addProperty("id", UUID.randomUUID().toString());
        remark.addProperty("orderNo", str(order, "orderNo"));
        remark.addProperty("remarkContents", required(body, "remarkContents"));
        remark.addProperty("stepName", str(order, "stepName"));
        remark.addProperty("remarkCreatedTime", now());
        remark.addProperty("createdByName", str(r.user(), "userName"));
        db.getAsJsonArray("afterSaleRemarks").add(remark);
        return remark;
    }

    /** Form {orderNo, attachType, files}: the photos join the order's attachEntityList (isDel N); answers them. */
    private Object afterSaleAttach(Request r) {
        Map<String, String> form = new HashMap<>();
        List<JsonObject> uploaded = upload(r, form);
        JsonObject order = afterSaleByNo(String.valueOf(form.get("orderNo")));
        if (form.get("attachType") == null) throw new Refused(400, "缺少参数 attachType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : uploaded) {
            JsonObject a = new JsonObject();
            a.addProperty("id", UUID.randomUUID().toString());
            a.addProperty("orderNo", str(order, "orderNo"));
            a.addProperty("attachType", form.get("attachType"));
            a.addProperty("attachFileName", str(f, "fileName"));
            a.addProperty("attachFilePath", str(f, "fileUrl"));
            a.addProperty("isDel", "N");
            a.addProperty("createdByName", str(r.user(), "userName"));
            a.addProperty("createdWhen", now());
            order.getAsJsonArray("attachEntityList").add(a);
            out.add(a);
        }
        return out;
    }

    /** The photo of that id is marked deleted (isDel Y). */
    private Object afterSaleDetach(Request r) {
        JsonObject photo = list("afterSaleOrders").stream().flatMap(o -> o.has("attachEntityList")
                ? o.getAsJsonArray("attachEntityList").asList().stream().map(JsonElement::getAsJsonObject) : java.util.stream.Stream.empty())
                .filter(a -> r.p(1).equals(str(a, "id"))).findFirst().orElseThrow(() -> new Refused(500, "附件不存在"));
        photo.addProperty("isDel", "Y");
        return null;
    }

    /** Body: the order as the repair screen holds it, kept except its status and photos; saveOrSubmit 02 moves it from 9 to 10. */
    private Object afterSaleRepair(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        if (order.get("stepMatrix").getAsInt() != 9) throw new Refused(500, "工单状态已变更，请刷新");
        if ("02".equals(str(body, "saveOrSubmit"))) afterSaleStep(order, 9, 10, "待提交审核");
        keepOrder(order, body);
        afterSaleLog(order, r, "02".equals(str(body, "saveOrSubmit")) ? "维修完成" : "保存维修记录");
        return null;
    }

    private static void keepOrder(JsonObject order, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!List.of("id", "stepMatrix", "stepName", "attachEntityList", "saveOrSubmit").contains(e.getKey())) order.add(e.getKey(), e.getValue());
    }

    /** Body: the order. A repaired order (10) or one that failed review (11) goes to the first review (13); a no-visit one (11, comeFlg N) to customer service (12). */
    private Object afterSaleSubmit(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        int at = order.get("stepMatrix").getAsInt();
        if (at == 11 && "N".equals(str(order, "comeFlg"))) afterSaleStep(order, 11, 12, "客服核实");
        else afterSaleStep(order, at == 11 ? 11 : 10, 13, "初审");
        keepOrder(order, body);
        afterSaleLog(order, r, "提交审核");
        return null;
    }

    /**
     * Form {workOrderNo, verifyType (01 first review, at 13; 02 second, at 16), verityResult (01 pass, 02 fail), the settlement fields}:
     * a pass moves the order on (13 to 16, 16 to 15 done), a fail sends it back to 11 with the fail item and remark.
     */
    private Object afterSaleVerify(Request r) {
        Map<String, String> form = new HashMap<>();
        upload(r, form);
        JsonObject order = afterSaleByNo(String.valueOf(form.get("workOrderNo")));
        boolean first = "01".equals(form.get("verifyType")), pass = "01".equals(form.get("verityResult"));
        if (!pass && !"02".equals(form.get("verityResult"))) throw new Refused(400, "缺少参数 verityResult");
        afterSaleStep(order, first ? 13 : 16, pass ? (first ? 16 : 15) : 11, pass ? (first ? "复审" : "已完成") : "审核不通过");
        JsonObject practice = order.getAsJsonObject("workOrderPracticeEntity");
        for (String k : new String[]{"isNeedSettle", "transactionFee", "faultRepairType", "faultFlashingTime", "pileUseNum", "spareUseNum",
                "leakageProtectionFee", "stationNum", "updateNum"}) if (form.get(k) != null && !form.get(k).isEmpty()) practice.addProperty(k, form.get(k));
        for (String k : new String[]{"faultResponsible", "verityResult", "verityResultName", "verityFailType", "verityFailTypeName", "verityFailRemark"})
            order.addProperty(k, form.get(k));
        afterSaleLog(order, r, pass ? "审核通过" : "审核不通过：" + form.get("verityFailRemark"));
        return null;
    }

    /**
     * Body {workOrderNo, verityResult (01 pass, 02 fail with noPassReason), isNeedFee, notDoorFee, isNeedReply, the complaint fields...}:
     * customer service's check of a no-visit order (12) sends it on to the first review (13) or back to the supplier (11); the fields are kept.
     */
    private Object afterSaleNoVisitVerify(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "workOrderNo"));
        boolean pass = "01".equals(required(body, "verityResult"));
        if (!pass) required(body, "noPassReason");
        if ("Y".equals(str(body, "isNeedFee"))) required(body, "notDoorFee");
        afterSaleStep(order, 12, pass ? 13 : 11, pass ? "初审" : "客服核实不通过");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) if (!List.of("workOrderNo", "stepMatrix").contains(e.getKey())) order.add(e.getKey(), e.getValue());
        afterSaleLog(order, r, pass ? "客服核实通过" : "客服核实不通过");
        return null;
    }

    /** Body {orderNo, iotCardAuditType (560 before, 561 after the repair), imeiCode, iotCard, pileCode}: kept as the order's pending card change (auditStatus 01). */
    private Object afterSaleIotCard(Request r) {
        JsonObject body = r.json(), order = afterSaleByNo(required(body, "orderNo"));
        String type = required(body, "iotCardAuditType");
        required(body, "imeiCode");
        required(body, "iotCard");
        if (!order.has("workOrderIotCardAudit")) order.add("workOrderIotCardAudit", new JsonArray());
        JsonArray audits = order.getAsJsonArray("workOrderIotCardAudit");
        for (int i = audits.size() - 1; i >= 0; i--) if (type.equals(str(audits.get(i).getAsJsonObject(), "auditType"))) audits.remove(i);
        JsonObject audit = body.deepCopy();
        audit.addProperty("auditType", type);
        audit.addProperty("auditStatus", "01");
        audit.addProperty("auditStatusName", "审核中");
        audit.addProperty("createdByName", str(r.user(), "userName"));
        audits.add(audit);
        return null;
    }

    // ---- signing returns for (jobs R7-R11): a shipped return (04) is signed (05) once all its items are ----

    private void returnSignRoutes() {
        route("GET", "api/v8/productsReturn/getAppWillSignHeadCount", false, r -> Map.of(
                "appReturnWillSignNum", String.valueOf(returns(r, true).size()),
                "appReturnExceptionSignNum", String.valueOf(list("returnDetails").stream().filter(d -> "Y".equals(str(d, "exceptionSignFlg"))).count())));
        route("GET", "api/v3/pile/getPageList", false, r -> page(filter(list("piles"), r.query()), r.query()));
        route("POST", "api/v8/productsReturn/signPile", false, r -> signPile(r, false));
        route("POST", "api/v8/productsReturn/returnApplyPileSign", false, r -> signPile(r, true));
        route("GET", "api/v8/productsReturn/getReturnApply", false, r -> returnApply(r.q("expressNo")));
        route("GET", "api/v8/productsReturnDetail/getAppReturnApplyGroup", false, this::applyGroup);
        route("GET", "api/v8/pilestockstatus/getReturnPile", false, r -> list("returnDetails").stream().filter(d -> same(d, "productType", "01")
                && String.valueOf(r.q("pileCode")).equals(str(d, "productCode"))).findFirst().map(d -> Map.of("pileErpCode", str(d, "productErp"),
                "pileName", str(d, "productName"), "pileModelName", "")).orElse(null));
        route("POST", "api/v8/productsReturn/submitApply", false, this::submitApply);
        route("GET", "api/v3/material/findall", false, r -> list("pillarStocks").stream().filter(p -> same(p, "pillarErpCode", r.q("erpCode"))).map(p -> Map.of(
                "erpCode", str(p, "pillarErpCode"), "matName", str(p, "pillarName"), "matNo", str(p, "pillarModelNo"), "matModelName", str(p, "pillarModelName"))).toList());
        route("POST", "api/v8/productsReturn/returnApplySign", false, this::applySignItems);
        route("POST", "api/v8/productsReturn/signReturn", false, this::signItems);
        route("GET", "api/v8/pillarstock/getList", false, r -> page(list("pillarStocks"), r.query()));
        route("GET", "api/v8/sparePartsInventory/getListBySupplier", false, r -> page(list("spareStocks"), r.query()));
    }

    /** A return whose items are all signed for is signed (05). */
    private void signedWhenAll(JsonObject o) {
        if (list("returnDetails").stream().filter(d -> same(d, "returnNo", str(o, "returnNo")))
                .allMatch(d -> d.get("productSignNum").getAsInt() >= d.get("productNum").getAsInt())) o.addProperty("returnStatus", "05");
    }

    /**
     * Body {returnNo (empty: any return to sign for), productCode, attaches}: signs a pile of a shipped return, answered
     * as the label to print {productName, productErp, productCode, returnTypeName, inDate}. Abnormal (the receipt of
     * R10: also productErp and exceptionExpress*) of another ERP than the return's marks it exceptionSignFlg Y.
     */
    private Object signPile(Request r, boolean abnormal) {
        JsonObject body = r.json();
        String no = str(body, "returnNo"), code = required(body, "productCode");
        if (!body.has("attaches") || body.getAsJsonArray("attaches").isEmpty()) throw new Refused(400, "请上传图片");
        JsonObject d = list("returnDetails").stream().filter(x -> code.equals(str(x, "productCode")) && (no == null || no.isEmpty() || no.equals(str(x, "returnNo")))
                && !str(x, "returnNo").isEmpty() && "04".equals(str(returnBy(str(x, "returnNo")), "returnStatus"))).findFirst().orElse(null);
        if (d == null && abnormal && (no == null || no.isEmpty())) return unknownPile(r, body, code);
        if (d == null) throw new Refused(500, "该桩不在待签收的退货单中");
        if (d.get("productSignNum").getAsInt() > 0) throw new Refused(500, "该桩已签收");
        abnormal &= !same(d, "productErp", str(body, "productErp"));
        JsonObject o = returnBy(str(d, "returnNo"));
        d.addProperty("productSignNum", 1);
        d.addProperty("exceptionSignFlg", abnormal ? "Y" : "N");
        d.addProperty("signStatusName", abnormal ? "异常" : "正常");
        d.addProperty("isDamageName", "02".equals(str(o, "returnDamageType")) ? "损坏" : "完好");
        d.addProperty("inDate", java.time.LocalDate.now().toString());
        d.addProperty("inPerson", str(r.user(), "userName"));
        for (String k : List.of("attaches", "exceptionExpressNo", "exceptionExpressCompanyCode", "exceptionExpressCompanyName")) if (body.has(k)) d.add(k, body.get(k));
        o.addProperty("pileReturnSignNum", o.get("pileReturnSignNum").getAsInt() + 1);
        signedWhenAll(o);
        return Map.of("productName", str(d, "productName"), "productErp", str(d, "productErp"), "productCode", code,
                "returnTypeName", str(o, "returnTypeName"), "inDate", str(d, "inDate"));
    }

    /** Body {returnNo, productType (02 pillars, 03 spares), products: [{productErp, productSignNum}]}: how many of each came back. */
    private Object signItems(Request r) {
        JsonObject body = r.json(), o = returnBy(required(body, "returnNo"));
        String type = required(body, "productType");
        if (!"04".equals(str(o, "returnStatus"))) throw new Refused(500, "退货单状态已变更");
        for (JsonElement e : body.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int n = Integer.parseInt(required(p, "productSignNum"));
            for (JsonObject d : list("returnDetails")) if (same(d, "returnNo", str(o, "returnNo")) && same(d, "productType", type) && same(d, "productErp", str(p, "productErp"))) {
                if (n > d.get("productNum").getAsInt()) throw new Refused(500, "签收数量不能大于退货数量");
                d.addProperty("productSignNum", n);
            }
        }
        o.addProperty("pillarReturnSignNum", list("returnDetails").stream().filter(d -> same(d, "returnNo", str(o, "returnNo")) && "02".equals(str(d, "productType")))
                .mapToInt(d -> d.get("productSignNum").getAsInt()).sum());
        signedWhenAll(o);
        return null;
    }

    /** A tracking number received: the shipped return it belongs to, with its company, or isExistReturnNo N. */
    private Object returnApply(String expressNo) {
        Map<String, String> a = new HashMap<>(Map.of("expressNo", String.valueOf(expressNo), "isExistReturnNo", "N", "isExistExpress", "N", "returnNo", ""));
        for (JsonObject o : filter(list("returns"), Map.of("returnStatus", "04"))) for (JsonElement e : expressOf(str(o, "returnNo"))) {
            if (!String.valueOf(expressNo).equals(str(e.getAsJsonObject(), "expressNo"))) continue;
            a.putAll(Map.of("returnNo", str(o, "returnNo"), "isExistReturnNo", "Y", "isExistExpress", "Y",
                    "expressCompanyCode", str(e.getAsJsonObject(), "expressCompanyCode"), "expressCompanyName", str(e.getAsJsonObject(), "expressCompanyName")));
        }
        return a;
    }

    /** The return's piles by ERP code: as applied (isReturnApplyFlag Y), or those signed for (N, counting the signed ones). */
    @SuppressWarnings("unchecked")
    private Object applyGroup(Request r) {
        java.util.Collection<JsonObject> groups = (java.util.Collection<JsonObject>) pileGroup(String.valueOf(r.q("returnNo")));
        if ("Y".equals(r.q("isReturnApplyFlag"))) return groups;
        groups.removeIf(g -> g.get("productSignNum").getAsInt() == 0);
        groups.forEach(g -> g.add("productNum", g.get("productSignNum")));
        return groups;
    }

    /** Body {returnNo}: the receipt of a shipped return is submitted once something of it is signed for. */
    private Object submitApply(Request r) {
        JsonObject o = returnBy(required(r.json(), "returnNo"));
        if (!"04".equals(str(o, "returnStatus"))) throw new Refused(500, "退货单状态已变更");
        if (list("returnDetails").stream().noneMatch(d -> same(d, "returnNo", str(o, "returnNo")) && d.get("productSignNum").getAsInt() > 0))
            throw new Refused(500, "请先签收");
        o.addProperty("applySubmitFlg", "Y");
        return null;
    }

    /** A pile received under an unknown tracking number: kept as an abnormal receipt of no return, under the ERP code picked for it. */
    private Object unknownPile(Request r, JsonObject body, String code) {
        String erp = required(body, "productErp");
        JsonObject pile = list("piles").stream().filter(p -> erp.equals(str(p, "erpCode"))).findFirst().orElseThrow(() -> new Refused(500, "ERP编码不存在"));
        if (list("returnDetails").stream().anyMatch(x -> code.equals(str(x, "productCode")) && x.get("productSignNum").getAsInt() > 0)) throw new Refused(500, "该桩已签收");
        JsonObject d = body.deepCopy();
        d.addProperty("returnNo", "");
        d.addProperty("productType", "01");
        d.addProperty("productName", str(pile, "pileName"));
        d.addProperty("productNum", 1);
        d.addProperty("productSignNum", 1);
        d.addProperty("exceptionSignFlg", "Y");
        d.addProperty("signStatusName", "异常");
        d.addProperty("inDate", java.time.LocalDate.now().toString());
        d.addProperty("inPerson", str(r.user(), "userName"));
        db.getAsJsonArray("returnDetails").add(d);
        return Map.of("productName", str(pile, "pileName"), "productErp", erp, "productCode", code, "returnTypeName", "异常签收", "inDate", str(d, "inDate"));
    }

    /**
     * Body {returnNo, expressNo, expressCompanyCode, expressCompanyName, productType, products: [{productErp, productName,
     * productSignNum}]}: the pillars or spares received under a tracking number; of a shipped return they are its signed
     * counts, else an abnormal receipt of no return.
     */
    private Object applySignItems(Request r) {
        JsonObject body = r.json();
        String no = str(body, "returnNo");
        if (no != null && !no.isEmpty()) return signItems(r);
        for (JsonElement e : body.getAsJsonArray("products")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("returnNo", "");
            d.addProperty("productNum", d.get("productSignNum").getAsInt());
            d.addProperty("exceptionSignFlg", "Y");
            for (String k : List.of("expressNo", "expressCompanyCode", "expressCompanyName")) d.addProperty("exception" + k.substring(0, 1).toUpperCase() + k.substring(1), str(body, k));
            db.getAsJsonArray("returnDetails").add(d);
        }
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
