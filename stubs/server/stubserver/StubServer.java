/*
 * Stands in for the app's backend server (the API behind http/ApiHttpClient): OkHttp's MockWebServer on 127.0.0.1,
 * data in memory, seeded from seed.json beside this class, with the pictures it names in seed/. Answers are HTTP 200
 * {"status":1|0,"msg":..,"data":..}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubServer extends Dispatcher {
    private static final int PAGE = 10;
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final String[] PEOPLE_REQ = {"name", "sex", "idcard", "birthday", "phone", "livetype", "contact", "telphone"};
    private static final String[] PEOPLE_OPT = {"oldtype", "political", "education"};
    private static final String[] PEOPLE_INFO = {"i_id", "name", "sex", "idcard", "birthday", "phone", "photo", "oldtype",
            "livetype", "political", "education", "contact", "telphone", "username", "nation", "religion",
            "provide_oneself", "marriage"};
    private static final String[] TASK_STATES = {"", "未完成", "已完成", "已过期"};

    private final MockWebServer http;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JsonObject db;

    private static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    private StubServer(MockWebServer http) {
        this.http = http;
    }

    public static StubServer start() {
        try {
            MockWebServer http = new MockWebServer();
            StubServer s = new StubServer(http);
            s.reset();
            http.setDispatcher(s);
            http.start(InetAddress.getByName("127.0.0.1"), 0);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start().baseUrl());
    }

    public int port() {
        return http.getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public synchronized void reset() {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.clear();
    }

    public void stop() {
        try {
            http.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String[] uri = request.getPath().split("\\?", 2);
        String path = uri[0].replaceAll("/+", "/").toLowerCase();
        byte[] body = request.getBody().readByteArray();
        if (path.startsWith("/img/") || path.startsWith("/apk/")) {
            byte[] f;
            synchronized (this) {
                f = path.startsWith("/img/") ? files.get(path.substring(5)) : apk(path.substring(5));
            }
            if (f == null && path.startsWith("/img/seed/")) {
                try (InputStream in = StubServer.class.getResourceAsStream(path.substring(5))) {
                    f = in == null ? null : readAll(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return send(f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
        }
        Map<String, String> q = new HashMap<>();
        List<byte[]> uploads = new ArrayList<>();
        parseForm(uri.length > 1 ? uri[1] : null, q);
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type, q, uploads);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), q);
        }
        JsonObject out;
        try {
            synchronized (this) {
                out = route(path, q, uploads);
            }
        } catch (Fail f) {
            out = answer(0, f.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return send(500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
        return send(200, out.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonObject route(String path, Map<String, String> q, List<byte[]> uploads) {
        if (path.equals("/site/login")) {
            return login(req(q, "username"), req(q, "password"));
        }
        if (path.equals("/api/version/version_update")) {
            return versionUpdate(req(q, "version"));
        }
        JsonObject user = find("users", tokens.get(String.valueOf(q.get("token"))));
        if (user == null) {
            throw new Fail("请先登录");
        }
        switch (path) {
            case "/site/logout":
                tokens.remove(q.get("token"));
                return ok(null, "退出成功");
            case "/site/index": {
                JsonObject d = pick(user, "head_img", "name", "username");
                d.addProperty("hotline", s(db, "hotline"));
                return ok(d, "获取成功");
            }
            case "/site/changepassword": {
                String old = req(q, "old_password"), pwd = req(q, "new_password");
                if (!old.equals(s(user, "password"))) {
                    throw new Fail("原密码错误");
                }
                user.addProperty("password", pwd);
                return ok(null, "修改成功");
            }
            case "/index/institutionlist":
                return ok(rows(all("institutions", null, null), "id", "name"), "获取成功");
            case "/people/peopletype": {
                JsonArray a = db.getAsJsonObject("options").getAsJsonArray(req(q, "type"));
                if (a == null) {
                    throw new Fail("type错误");
                }
                return ok(a, "获取成功");
            }
            case "/care/peoplelist":
                return peopleList(opt(q, "i_id"), opt(q, "search"));
            case "/people/peoplesee":
                return peopleSee(get("people", req(q, "id"), "老人"));
            case "/people/peoplebasis":
                return ok(peopleInfo(get("people", req(q, "id"), "老人")), "获取成功");
            case "/people/peopleadd":
                return peopleSave(new JsonObject(), q, uploads);
            case "/people/peoplesave":
                return peopleSave(get("people", req(q, "id"), "老人"), q, uploads);
            case "/people/peoplerelation":
                return ok(rows(all("relations", "p_id", req(q, "id")), "avatars", "nickname", "call", "username"), "获取成功");
            case "/people/peoplearchives": {
                JsonObject ar = first("archives", "p_id", req(q, "id"));
                if (ar == null) {
                    throw new Fail("暂无健康档案");
                }
                return ok(archive(ar), "获取成功");
            }
            case "/people/peoplearchivesadd": {
                String pid = s(get("people", req(q, "p_id"), "老人"), "id");
                if (first("archives", "p_id", pid) != null) {
                    throw new Fail("健康档案已存在");
                }
                JsonObject ar = new JsonObject();
                ar.addProperty("p_id", pid);
                saveArchive(ar, q);
                insert("archives", ar);
                return ok(null, "添加成功");
            }
            case "/people/peoplearchivessave":
                saveArchive(get("archives", req(q, "id"), "健康档案"), q);
                return ok(null, "保存成功");
            case "/people/checkuplist":
                return checkupList(req(q, "id"), opt(q, "type"), opt(q, "time_str"));
            case "/people/checkupsee":
                return ok(checkup(get("checkups", req(q, "id"), "体检记录"), true), "获取成功");
            case "/care/carelist":
                return careList(q);
            case "/care/carerelease":
                return careRelease(user, get("people", req(q, "p_id"), "老人"), req(q, "content"), uploads);
            case "/care/caredel":
                arr("care").remove(get("care", req(q, "id"), "关怀"));
                return ok(null, "删除成功");
            case "/drug/drugplanlist":
                return drugPlanList(req(q, "p_id"));
            case "/drug/drugplandetails":
                return drugPlanDetails(get("plans", req(q, "id"), "用药计划"));
            case "/drug/drugplanadd": {
                JsonObject person = get("people", req(q, "p_id"), "老人");
                JsonObject plan = new JsonObject();
                plan.addProperty("p_id", s(person, "id"));
                plan.addProperty("i_id", s(person, "i_id"));
                plan.addProperty("addtime", now());
                plan.addProperty("user_name", s(user, "name"));
                List<JsonObject> drugs = drugs(req(q, "drug_json"));
                savePlan(plan, q);
                insert("plans", plan);
                addDrugs(plan, drugs);
                return ok(null, "添加成功");
            }
            case "/drug/drugplanedit": {
                JsonObject plan = get("plans", req(q, "id"), "用药计划");
                List<JsonObject> drugs = opt(q, "drug_json") == null ? new ArrayList<JsonObject>() : drugs(q.get("drug_json"));
                savePlan(plan, q);
                addDrugs(plan, drugs);
                return ok(null, "保存成功");
            }
            case "/drug/drugdel": {
                JsonObject drug = get("drugs", req(q, "drug_id"), "药品");
                if (!s(drug, "plan_id").equals(req(q, "d_p_id"))) {
                    throw new Fail("药品不属于该用药计划");
                }
                arr("drugs").remove(drug);
                return ok(null, "删除成功");
            }
            case "/drug/drugplandel": {
                JsonObject plan = get("plans", req(q, "id"), "用药计划");
                arr("plans").remove(plan);
                for (JsonObject d : all("drugs", "plan_id", s(plan, "id"))) {
                    arr("drugs").remove(d);
                }
                return ok(null, "删除成功");
            }
            case "/drug/drugtasklist":
                return drugTaskList(q);
            case "/drug/drugtaskdetails":
                return ok(task(req(q, "id")), "获取成功");
            case "/drug/drugtaskover":
                return drugTaskOver(user, task(req(q, "id")));
            case "/article/articlelist": {
                List<JsonObject> list = sorted(all("articles", "i_id", opt(q, "i_id")), "add_time");
                JsonArray a = new JsonArray();
                for (JsonObject o : list) {
                    JsonObject r = pick(o, "id", "title", "img", "add_time", "username", "source", "onclick");
                    r.addProperty("content", s(o, "summary"));
                    a.add(r);
                }
                return ok(slice(a, pageNo(q, "page")), "获取成功");
            }
            case "/article/articledetails": {
                JsonObject o = get("articles", req(q, "id"), "资讯");
                o.addProperty("onclick", String.valueOf(Integer.parseInt(s(o, "onclick")) + 1));
                return ok(pick(o, "id", "title", "username", "source", "add_time", "onclick", "content"), "获取成功");
            }
            case "/article/activitylist":
                return activityList(q);
            case "/article/activitysee": {
                JsonObject o = get("activities", req(q, "id"), "活动");
                JsonObject d = pick(o, "id", "title", "startime", "endtime", "addtime", "username", "content");
                d.addProperty("status", activityStatus(o));
                return ok(d, "获取成功");
            }
            case "/message/msgtype":
                return msgType();
            case "/message/systemarticlelist": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : sorted(all("notices", null, null), "addtime")) {
                    JsonObject r = pick(o, "id", "title");
                    r.addProperty("addtime", time(o, "addtime"));
                    r.addProperty("content", s(o, "summary"));
                    list.add(r);
                }
                return ok(paged(list, q), "获取成功");
            }
            case "/message/systemarticledetails": {
                JsonObject o = get("notices", req(q, "id"), "公告");
                JsonObject d = pick(o, "id", "title", "content");
                d.addProperty("add_time", time(o, "addtime"));
                return ok(d, "获取成功");
            }
            case "/count/peoplecount":
                return peopleCount(opt(q, "i_id"));
            default:
                throw new Fail("接口不存在");
        }
    }

    // ---------- account ----------

    private JsonObject login(String username, String password) {
        for (JsonObject u : all("users", null, null)) {
            if (username.equals(s(u, "username")) && password.equals(s(u, "password"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, s(u, "id"));
                JsonObject d = pick(u, "id", "name", "username", "login_type");
                d.addProperty("token", token);
                return ok(d, "登录成功");
            }
        }
        throw new Fail("用户名或密码错误");
    }

    private JsonObject versionUpdate(String version) {
        JsonObject v = db.getAsJsonObject("version");
        String latest = s(v, "version");
        if (compareVersions(latest, version) <= 0) {
            throw new Fail("已是最新版本");
        }
        JsonObject d = pick(v, "version", "msg");
        d.addProperty("compel", v.get("compel").getAsInt());
        d.addProperty("path", baseUrl() + "apk/" + latest + ".apk");
        return ok(d, "发现新版本");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("^[^0-9]+", "").split("\\."), y = b.replaceAll("^[^0-9]+", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private byte[] apk(String name) {
        String latest = s(db.getAsJsonObject("version"), "version");
        // The download is a short text body, not an installable package as a real update server
        // would send.
        return name.equals(latest + ".apk") ? ("APK " + latest).getBytes(StandardCharsets.UTF_8) : null;
    }

    // ---------- elders ----------

    private JsonObject peopleList(String iId, String search) {
        JsonArray a = new JsonArray();
        for (JsonObject p : all("people", "i_id", iId)) {
            if (search == null || s(p, "name").contains(search)) {
                JsonObject r = pick(p, "name", "phone", "photo", "sex");
                r.addProperty("id", num(s(p, "id")));
                r.addProperty("birthday", age(p));
                a.add(r);
            }
        }
        return ok(a, "获取成功");
    }

    private JsonObject peopleSee(JsonObject p) {
        String id = s(p, "id");
        JsonObject basis = pick(p, "name", "sex", "photo", "phone");
        basis.addProperty("id", num(id));
        basis.addProperty("birthday", age(p));
        basis.addProperty("i_name", s(find("institutions", s(p, "i_id")), "name"));
        JsonObject d = new JsonObject();
        d.add("basis", basis);
        JsonObject ar = first("archives", "p_id", id);
        d.add("archives", ar == null ? null : archive(ar));
        List<JsonObject> checkups = sorted(all("checkups", "p_id", id), "checktime");
        d.add("checkup", checkups.isEmpty() ? null : pick(checkups.get(0), "height", "weight"));
        d.addProperty("care", all("care", "p_id", id).size());
        d.addProperty("relation", all("relations", "p_id", id).size());
        d.addProperty("drug", all("plans", "p_id", id).size());
        return ok(d, "获取成功");
    }

    private JsonObject peopleInfo(JsonObject p) {
        JsonObject d = pick(p, PEOPLE_INFO);
        d.addProperty("id", num(s(p, "id")));
        d.addProperty("i_name", s(find("institutions", s(p, "i_id")), "name"));
        d.addProperty("oldtype_cn", label("1", s(p, "oldtype")));
        d.addProperty("livetype_cn", label("2", s(p, "livetype")));
        d.addProperty("political_cn", label("3", s(p, "political")));
        d.addProperty("education_cn", label("4", s(p, "education")));
        d.add("relatives", s(p, "contact").isEmpty() ? null : relatives(p));
        JsonObject ar = first("archives", "p_id", s(p, "id"));
        d.addProperty("blood_type", ar == null ? "" : label("8", s(ar, "blood")));
        return d;
    }

    private static JsonObject relatives(JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("name", s(p, "contact"));
        r.addProperty("phone", s(p, "telphone"));
        return r;
    }

    private JsonObject peopleSave(JsonObject p, Map<String, String> q, List<byte[]> uploads) {
        boolean add = !p.has("id");
        String iId = s(get("institutions", req(q, "i_id"), "机构"), "id");
        for (String k : PEOPLE_REQ) {
            req(q, k);
        }
        date(req(q, "birthday").replace('.', '-'), "birthday");
        p.addProperty("i_id", iId);
        for (String k : PEOPLE_REQ) {
            p.addProperty(k, req(q, k));
        }
        for (String k : PEOPLE_OPT) {
            if (q.containsKey(k) || add) {
                p.addProperty(k, q.containsKey(k) ? q.get(k) : "");
            }
        }
        if (!uploads.isEmpty()) {
            p.addProperty("photo", saveFile(uploads.get(0)));
        }
        if (add) {
            p.addProperty("username", s(p, "phone"));
            insert("people", p);
        }
        return ok(null, add ? "添加成功" : "保存成功");
    }

    private static String age(JsonObject p) {
        return String.valueOf(Period.between(LocalDate.parse(s(p, "birthday").replace('.', '-')), LocalDate.now()).getYears());
    }

    private JsonObject archive(JsonObject ar) {
        JsonObject d = pick(ar, "id", "p_id", "height", "weight", "blood", "body", "hereditary");
        JsonArray ill = options("6", s(ar, "ill")), allergy = options("7", s(ar, "allergy"));
        d.addProperty("tijian", "身高" + s(ar, "height") + "cm，体重" + s(ar, "weight") + "kg，血型" + label("8", s(ar, "blood")));
        d.addProperty("note", s(ar, "body"));
        d.add("ill", ill);
        d.add("allergy", allergy);
        d.add("changjian_jb", names(ill));
        d.add("guomin_jb", names(allergy));
        d.add("manxing_b", ar.has("manxing_b") ? ar.get("manxing_b") : new JsonArray());
        return d;
    }

    private static void saveArchive(JsonObject ar, Map<String, String> q) {
        String[] required = {"height", "weight", "blood"};
        for (String k : required) {
            req(q, k);
        }
        for (String k : required) {
            ar.addProperty(k, req(q, k));
        }
        for (String k : new String[]{"ill", "allergy", "body"}) {
            ar.addProperty(k, q.containsKey(k) ? q.get(k) : "");
        }
    }

    private JsonObject checkupList(String pid, String type, String range) {
        LocalDate from = null, to = null;
        if (range != null) {
            String[] r = range.split("~");
            if (r.length != 2) {
                throw new Fail("time_str格式错误");
            }
            from = date(r[0].trim(), "time_str");
            to = date(r[1].trim(), "time_str");
        }
        JsonArray a = new JsonArray();
        for (JsonObject c : sorted(all("checkups", "p_id", pid), "checktime")) {
            LocalDate day = day(Long.parseLong(s(c, "checktime")));
            if ((type == null || type.equals(s(c, "type"))) && (from == null || !day.isBefore(from) && !day.isAfter(to))) {
                a.add(checkup(c, false));
            }
        }
        return ok(a, "获取成功");
    }

    private static JsonObject checkup(JsonObject c, boolean withEcg) {
        JsonObject d = pick(c, "id", "type", "checktime", "bp_max", "bp_min", "glu", "sao2", "hr", "addtime", "height", "weight");
        if (withEcg) {
            d.add("ecg_img", imgs(c.getAsJsonArray("ecg")));
        }
        return d;
    }

    private JsonObject peopleCount(String iId) {
        List<JsonObject> people = all("people", "i_id", iId);
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonObject("options").getAsJsonArray("1")) {
            JsonObject r = pick(e.getAsJsonObject(), "id", "name");
            int n = 0;
            for (JsonObject p : people) {
                n += s(p, "oldtype").equals(s(r, "id")) ? 1 : 0;
            }
            r.addProperty("count", n);
            list.add(r);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", people.size());
        d.add("list", list);
        return ok(d, "获取成功");
    }

    // ---------- care posts ----------

    private JsonObject careList(Map<String, String> q) {
        String iId = opt(q, "i_id"), pId = opt(q, "p_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sorted(all("care", "p_id", pId), "addtime")) {
            if (iId == null || iId.equals(s(c, "i_id"))) {
                JsonObject p = find("people", s(c, "p_id"));
                JsonObject r = pick(c, "id", "p_id", "addtime", "content", "user_name");
                r.addProperty("p_name", s(p, "name"));
                r.addProperty("photo", s(p, "photo"));
                r.add("img", imgs(c.getAsJsonArray("imgs")));
                list.add(r);
            }
        }
        return ok(paged(list, q), "获取成功");
    }

    private JsonObject careRelease(JsonObject user, JsonObject p, String content, List<byte[]> uploads) {
        JsonObject c = new JsonObject();
        c.addProperty("p_id", s(p, "id"));
        c.addProperty("i_id", s(p, "i_id"));
        c.addProperty("content", content);
        c.addProperty("addtime", now());
        c.addProperty("user_name", s(user, "name"));
        JsonArray paths = new JsonArray();
        for (byte[] f : uploads) {
            paths.add(saveFile(f));
        }
        c.add("imgs", paths);
        insert("care", c);
        return ok(null, "发布成功");
    }

    // ---------- medication plans and tasks ----------

    private JsonObject drugPlanList(String pid) {
        JsonArray a = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonObject plan : sorted(all("plans", "p_id", pid), "addtime")) {
            JsonObject r = pick(plan, "id", "eatime", "user_name");
            r.addProperty("time", s(plan, "startime") + " 至 " + endText(plan));
            r.addProperty("status", today.isBefore(LocalDate.parse(s(plan, "startime"))) ? "2"
                    : !s(plan, "endtime").isEmpty() && today.isAfter(LocalDate.parse(s(plan, "endtime"))) ? "3" : "1");
            r.addProperty("drug", drugText(plan));
            r.addProperty("addtime", time(plan, "addtime"));
            a.add(r);
        }
        return ok(a, "获取成功");
    }

    private JsonObject drugPlanDetails(JsonObject plan) {
        JsonObject d = pick(plan, "id", "startime", "eatime", "note");
        d.addProperty("p_id", num(s(plan, "p_id")));
        d.addProperty("endtime", endText(plan));
        d.add("drug", rows(all("drugs", "plan_id", s(plan, "id")), "id", "d_name", "dose", "tips"));
        return ok(d, "获取成功");
    }

    private static String endText(JsonObject plan) {
        return s(plan, "endtime").isEmpty() ? "无结束时间" : s(plan, "endtime");
    }

    private String drugText(JsonObject plan) {
        StringBuilder b = new StringBuilder();
        for (JsonObject d : all("drugs", "plan_id", s(plan, "id"))) {
            b.append(b.length() > 0 ? "、" : "").append(s(d, "d_name")).append(" ").append(s(d, "dose"));
        }
        return b.toString();
    }

    private static void savePlan(JsonObject plan, Map<String, String> q) {
        LocalDate start = date(req(q, "startime"), "startime");
        String end = req(q, "endtime"), eatime = req(q, "eatime");
        if (!end.equals("-1") && date(end, "endtime").isBefore(start)) {
            throw new Fail("结束时间不能早于开始时间");
        }
        plan.addProperty("startime", start.toString());
        plan.addProperty("endtime", end.equals("-1") ? "" : end);
        plan.addProperty("eatime", eatime);
        plan.addProperty("note", q.containsKey("note") ? q.get("note") : "");
    }

    private static List<JsonObject> drugs(String json) {
        List<JsonObject> list = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new Fail("drug_json格式错误");
        }
        for (JsonObject d : list) {
            if (s(d, "d_name").isEmpty() || s(d, "dose").isEmpty()) {
                throw new Fail("药品名称和数量不能为空");
            }
        }
        if (list.isEmpty()) {
            throw new Fail("缺少参数drug_json");
        }
        return list;
    }

    private void addDrugs(JsonObject plan, List<JsonObject> drugs) {
        for (JsonObject d : drugs) {
            JsonObject r = pick(d, "d_name", "dose", "tips");
            r.addProperty("plan_id", s(plan, "id"));
            insert("drugs", r);
        }
    }

    /** A task is one plan on one day, id "<plan id>_<yyyy-MM-dd>"; done tasks are kept in db.done. */
    private JsonObject task(String id) {
        int i = id.indexOf('_');
        JsonObject plan = i < 0 ? null : find("plans", id.substring(0, i));
        LocalDate day;
        try {
            day = LocalDate.parse(id.substring(i + 1));
        } catch (DateTimeParseException e) {
            day = null;
        }
        if (plan == null || day == null || !active(plan, day)) {
            throw new Fail("用药任务不存在");
        }
        return task(plan, day);
    }

    private JsonObject task(JsonObject plan, LocalDate day) {
        String id = s(plan, "id") + "_" + day;
        JsonObject done = db.getAsJsonObject("done").getAsJsonObject(id);
        JsonObject p = find("people", s(plan, "p_id"));
        int state = done != null ? 2 : day.isBefore(LocalDate.now()) ? 3 : 1;
        JsonObject t = pick(plan, "eatime", "note");
        t.addProperty("id", id);
        t.addProperty("addtime", day.toString());
        t.addProperty("state", state);
        t.addProperty("is_state", state == 1 ? 1 : 0);
        t.addProperty("state_cn", TASK_STATES[state]);
        t.addProperty("p_name", s(p, "name"));
        t.addProperty("p_phone", s(p, "phone"));
        t.addProperty("user_name", s(done, "user_name"));
        t.addProperty("eat_endtime", s(done, "time"));
        t.add("drug", rows(all("drugs", "plan_id", s(plan, "id")), "d_name", "dose", "tips"));
        return t;
    }

    private static boolean active(JsonObject plan, LocalDate day) {
        return !day.isBefore(LocalDate.parse(s(plan, "startime")))
                && (s(plan, "endtime").isEmpty() || !day.isAfter(LocalDate.parse(s(plan, "endtime"))));
    }

    private List<JsonObject> tasks(LocalDate day, String iId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plan : all("plans", "i_id", iId)) {
            if (active(plan, day)) {
                list.add(task(plan, day));
            }
        }
        list.sort(Comparator.comparing((JsonObject t) -> s(t, "eatime")).thenComparing(t -> s(t, "id")));
        return list;
    }

    private JsonObject drugTaskList(Map<String, String> q) {
        String state = req(q, "state");
        String time = opt(q, "time");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks(time == null ? LocalDate.now() : date(time, "time"), opt(q, "i_id"))) {
            if (state.equals("0") || state.equals(s(t, "state"))) {
                t.addProperty("drug", drugText(find("plans", t.get("id").getAsString().split("_")[0])));
                t.addProperty("state_cn", s(t, "state").equals("1") ? "" : s(t, "state_cn"));
                list.add(t);
            }
        }
        return ok(paged(list, q), "获取成功");
    }

    private JsonObject drugTaskOver(JsonObject user, JsonObject task) {
        if (!s(task, "state").equals("1")) {
            throw new Fail("该用药任务" + s(task, "state_cn"));
        }
        if (LocalDate.parse(s(task, "addtime")).isAfter(LocalDate.now())) {
            throw new Fail("未到用药日期");
        }
        JsonObject done = new JsonObject();
        done.addProperty("user_name", s(user, "name"));
        done.addProperty("time", now());
        db.getAsJsonObject("done").add(s(task, "id"), done);
        return ok(null, "操作成功");
    }

    // ---------- activities, messages ----------

    private JsonObject activityList(Map<String, String> q) {
        int want = Arrays.asList("all", "begin", "have", "over").indexOf(req(q, "type"));
        if (want < 0) {
            throw new Fail("type错误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : sorted(all("activities", "i_id", opt(q, "i_id")), "addtime")) {
            int status = activityStatus(o);
            if (want == 0 || want == status) {
                JsonObject r = pick(o, "id", "type", "link", "title", "username", "addtime", "top_img");
                r.addProperty("status", status);
                list.add(r);
            }
        }
        return ok(paged(list, q), "获取成功");
    }

    private static int activityStatus(JsonObject o) {
        long now = System.currentTimeMillis() / 1000;
        return now < Long.parseLong(s(o, "startime")) ? 1 : now <= Long.parseLong(s(o, "endtime")) ? 2 : 3;
    }

    private JsonObject msgType() {
        JsonArray a = new JsonArray();
        List<JsonObject> notices = sorted(all("notices", null, null), "addtime");
        JsonObject n = new JsonObject();
        n.addProperty("type", 1);
        n.addProperty("title", notices.isEmpty() ? "暂无公告" : s(notices.get(0), "title"));
        n.addProperty("addtime", notices.isEmpty() ? "" : time(notices.get(0), "addtime"));
        a.add(n);
        int pending = 0;
        for (JsonObject t : tasks(LocalDate.now(), null)) {
            pending += s(t, "state").equals("1") ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("type", 2);
        d.addProperty("title", "今日还有" + pending + "条用药任务未完成");
        d.addProperty("addtime", LocalDate.now().toString());
        a.add(d);
        return ok(a, "获取成功");
    }

    // ---------- shared helpers ----------

    private static JsonObject answer(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data, String msg) {
        return answer(1, msg, data);
    }

    private static String req(Map<String, String> q, String k) {
        String v = opt(q, k);
        if (v == null) {
            throw new Fail("缺少参数" + k);
        }
        return v;
    }

    private static String opt(Map<String, String> q, String k) {
        String v = q.get(k);
        return v == null || v.trim().isEmpty() || v.trim().equals("null") ? null : v.trim();
    }

    private static int pageNo(Map<String, String> q, String k) {
        try {
            return Math.max(1, Integer.parseInt(q.get(k)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray slice(JsonArray rows, int page) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            a.add(rows.get(i));
        }
        return a;
    }

    private static JsonObject paged(List<JsonObject> rows, Map<String, String> q) {
        JsonArray all = new JsonArray();
        for (JsonObject r : rows) {
            all.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("list", slice(all, pageNo(q, "p")));
        d.addProperty("totalPages", (rows.size() + PAGE - 1) / PAGE);
        return d;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            r.addProperty(k, s(o, k));
        }
        return r;
    }

    private static JsonArray rows(List<JsonObject> list, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(pick(o, keys));
        }
        return a;
    }

    private static JsonArray imgs(JsonArray paths) {
        JsonArray a = new JsonArray();
        for (JsonElement e : paths) {
            JsonObject r = new JsonObject();
            r.addProperty("img", e.getAsString());
            a.add(r);
        }
        return a;
    }

    private JsonArray arr(String coll) {
        return db.getAsJsonArray(coll);
    }

    private List<JsonObject> all(String coll, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(coll)) {
            if (value == null || value.equals(s(e.getAsJsonObject(), key))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject first(String coll, String key, String value) {
        List<JsonObject> list = all(coll, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject find(String coll, String id) {
        return id == null ? null : first(coll, "id", id);
    }

    private JsonObject get(String coll, String id, String what) {
        JsonObject o = find(coll, id);
        if (o == null) {
            throw new Fail(what + "不存在");
        }
        return o;
    }

    private void insert(String coll, JsonObject o) {
        int max = 0;
        for (JsonObject e : all(coll, null, null)) {
            max = Math.max(max, num(s(e, "id")));
        }
        o.addProperty("id", String.valueOf(max + 1));
        arr(coll).add(o);
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String timeKey) {
        list.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, timeKey)))
                .thenComparingInt(o -> num(s(o, "id"))).reversed());
        return list;
    }

    private String label(String type, String code) {
        JsonArray a = options(type, code);
        return a.size() == 0 ? "" : s(a.get(0).getAsJsonObject(), "c_name");
    }

    /** Options of one list whose ids appear in the comma-separated ids, as [{id, c_name}]. */
    private JsonArray options(String type, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        JsonArray a = new JsonArray();
        for (JsonElement e : db.getAsJsonObject("options").getAsJsonArray(type)) {
            JsonObject o = e.getAsJsonObject();
            if (wanted.contains(s(o, "id"))) {
                JsonObject r = pick(o, "id");
                r.addProperty("c_name", s(o, "name"));
                a.add(r);
            }
        }
        return a;
    }

    private static JsonArray names(JsonArray options) {
        JsonArray a = new JsonArray();
        for (JsonElement e : options) {
            a.add(s(e.getAsJsonObject(), "c_name"));
        }
        return a;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static String time(JsonObject o, String k) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(s(o, k)) * 1000));
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate date(String s, String field) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            throw new Fail(field + "格式错误");
        }
    }

    private String saveFile(byte[] data) {
        String name = "upload/" + (files.size() + 1) + ".jpg";
        files.put(name, data);
        return name;
    }

    // ---------- HTTP plumbing ----------

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static MockResponse send(int code, byte[] body, String type) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private static void parseForm(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text parts go into q, file parts (those with a filename) into files, in order. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> q, List<byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) {
                continue;
            }
            byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) {
                files.add(value);
            } else {
                q.put(m.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }
}
