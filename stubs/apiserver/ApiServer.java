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

    record Request(Matcher path, Map<String, String> query, String body, JsonObject user) {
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
        installRoutes();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks one) with the state of dataFile (null: the default one); returns the bound port. */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        String text = Files.readString(dataFile == null ? DEFAULT_DATA : dataFile, StandardCharsets.UTF_8);
        ApiServer api = new ApiServer(JsonParser.parseString(text).getAsJsonObject());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", api::serve);
        server.start();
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
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = envelope(200, "成功", route.handler().handle(new Request(m, query(ex.getRequestURI().getRawQuery()), body, user)));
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

    // ---- install orders (jobs I3-I9): the order's stepMatrix is its step; a submit moves it on ----

    private void installRoutes() {
        route("GET", "api/v1/installProcess/listall", false, r -> filter(list("installProcesses"), r.query()));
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
}
