/*
 * Answers the app's backend calls from the data file once ensureStarted has run, with handle
 * choosing the reply by path prefix while holding the class lock. Login matches email
 * case-insensitively and the exact password, then maps a random UUID token to the user id; every
 * other call under /api/ needs a user_id whose session token maps back to it. Each request
 * rebuilds the user's courses from the data, giving materials the stored progress and modules and
 * courses the integer mean of their parts. SubmitMaterial stores the higher of the old and sent
 * progress, capped at 100, which later rankings, certificates, quiz results and SCORM states read.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (JDK only). Serves POST form requests under /api/NAME from the data
 * in stubs/data.json (property standin.data) and media under /media/FILE. Replies are JSON objects:
 * {"status":"success", ...} or {"status":"error","error":"INVALID_SESSION"} for a wrong password or
 * session token. Sessions, progress and notification states live in memory.
 */
@SuppressWarnings("unchecked")
public class StandInServer {
    private static HttpServer server;
    private static boolean started;
    private static Map<String, Object> data;
    private static final Map<String, String> sessions = new HashMap<>();

    /** Starts the server once per JVM on port standin.port (8089 by default). */
    public static synchronized void ensureStarted() {
        if (started) return;
        try {
            data = (Map<String, Object>) new Json(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("standin.data", "stubs/data.json"))), StandardCharsets.UTF_8)).value();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("standin.port", "8089"))), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        } catch (BindException e) {
            // already served on this port (by this JVM in another class loader)
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        started = true;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        int code = 200;
        synchronized (StandInServer.class) {
            if (path.startsWith("/media/")) {
                String name = path.substring(7);
                body = ("Stand-in media file " + name + "\n").getBytes(StandardCharsets.UTF_8);
                type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            } else if (path.startsWith("/api/GenerateCertificate/")) {
                String[] p = path.substring(25).split("/");
                Map<String, Object> user = p.length > 1 ? userById(p[1]) : null;
                Map<String, Object> mat = user == null ? null : find(materials(user, ""), "material_id", p[0]);
                if (mat != null && Boolean.TRUE.equals(mat.get("certificate")) && progress(user, p[0]) >= 100) {
                    body = ("Certificate of completion\n" + user.get("firstname") + "\n" + mat.get("title") + "\n").getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                } else {
                    code = 404;
                    body = "no certificate".getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.startsWith("/api/")) {
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String host = "http://" + ex.getRequestHeaders().getFirst("Host");
                body = Json.write(api(path.substring(5), form, host)).getBytes(StandardCharsets.UTF_8);
            } else {
                code = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> api(String name, Map<String, String> f, String host) {
        Map<String, Object> user;
        if (name.equals("Login")) {
            user = null;
            for (Map<String, Object> u : maps(data.get("users")))
                if (String.valueOf(u.get("email")).equalsIgnoreCase(f.get("username")) && u.get("password").equals(f.get("password")))
                    user = u;
            if (user == null) return error("INVALID_SESSION");
            String token = UUID.randomUUID().toString();
            sessions.put(token, (String) user.get("user_id"));
            Map<String, Object> u = new LinkedHashMap<>(user);
            u.keySet().removeAll(List.of("password", "courses", "progress", "notifications"));
            u.put("push_token", f.getOrDefault("push_token", ""));
            Object org = ((Map<String, Object>) data.get("organizations")).get(user.get("organization_id"));
            return ok("session_token", token, "user", u, "organization", org, "notifications", user.get("notifications"));
        }
        user = userById(f.get("user_id"));
        if (user == null || f.get("session_token") == null || !f.get("user_id").equals(sessions.get(f.get("session_token"))))
            return error("INVALID_SESSION");
        List<Object> courses = courses(user, host);
        String matId = f.getOrDefault("material_id", "");
        Map<String, Object> mat = find(materials(user, host), "material_id", matId);
        switch (name) {
            case "AssignCourse":
            case "GetLeaderboard":
                return ok("courses", courses);
            case "GetLabels":
            case "GetLeadershipCourse":
                return ok();
            case "AssignModule": {
                courses.addAll(allOf(courses, "sub_courses"));
                Map<String, Object> c = find(courses, "course_id", f.get("course_id"));
                return c == null ? error("COURSE_NOT_ASSIGNED") : ok("modules", c.get("modules"));
            }
            case "AssignMaterial": {
                Map<String, Object> m = find(allOf(courses, "modules"), "module_id", f.get("module_id"));
                return m == null ? error("MODULE_NOT_ASSIGNED") : ok("materials", m.get("materials"));
            }
            case "SearchMaterial":
                return ok("materials", materials(user, host));
            case "RecentAssignedModule": {
                // modules the user has started and not finished
                List<Object> recent = new ArrayList<>();
                for (Map<String, Object> m : maps(allOf(courses, "modules"))) {
                    int p = Integer.parseInt((String) m.get("completion_per"));
                    boolean begun = false;
                    for (Map<String, Object> mt : maps(m.get("materials")))
                        begun |= !"0".equals(mt.get("current_complete_per"));
                    if (begun && p < 100) recent.add(m);
                }
                return ok("modules", recent);
            }
            case "GetCourseCertificate": {
                List<Object> certs = new ArrayList<>();
                for (Map<String, Object> m : maps(materials(user, host)))
                    if (Boolean.TRUE.equals(m.get("certificate")) && "100".equals(m.get("current_complete_per")))
                        certs.add(m);
                return ok("certificates", certs);
            }
            case "GetMyProfile":
                return ok("ranks", ranks(user, null));
            case "SubmitMaterial": {
                if (mat == null) return error("MATERIAL_NOT_ASSIGNED");
                int per = Math.max(progress(user, matId), Integer.parseInt(f.get("current_complete_per")));
                ((Map<String, Object>) user.get("progress")).put(matId, String.valueOf(Math.min(per, 100)));
                return ok();
            }
            case "ReadNotification": {
                List<String> ids = List.of(f.get("notification_user_id").split(","));
                for (Map<String, Object> n : maps(user.get("notifications")))
                    if (ids.contains(n.get("notification_user_id")))
                        n.put("sent_status", f.get("sent_status"));
                return ok();
            }
            case "VideoQuizEvaluate": {
                // evaluations of the materials the user has attempted
                List<Object> all = new ArrayList<>();
                for (Map<String, Object> m : maps(materials(user, host)))
                    if ((matId.isEmpty() || matId.equals(m.get("material_id"))) && !"0".equals(m.get("current_complete_per")))
                        for (Map<String, Object> e : maps(m.get("evaluations"))) {
                            Map<String, Object> ev = new LinkedHashMap<>(e);
                            ev.put("title", m.get("title"));
                            all.add(ev);
                        }
                return ok("evaluations", all);
            }
        }
        if (mat == null) return error(name.matches("QuizDetails|GetSpecific.*|GetMaterialScormStatus") ? "MATERIAL_NOT_ASSIGNED" : "UNKNOWN_API");
        switch (name) {
            case "QuizDetails":
                return ok("material_id", matId, "title", mat.get("title"), "questions", mat.get("questions"));
            case "GetSpecificQuizResult": {
                List<Object> result = new ArrayList<>();
                if (Boolean.TRUE.equals(mat.get("result_published")) && progress(user, matId) > 0) {
                    int p = progress(user, matId);
                    result.add(map("score", String.valueOf(p), "result", p >= 50 ? "PASS" : "FAIL",
                            "questions", mat.get("questions")));
                }
                return ok("result", result);
            }
            case "GetSpecificQuizHistory":
                return ok("history", ranks(user, matId));
            case "GetMaterialScormStatus":
                return ok("scorm_status", progress(user, matId) >= 100 ? "completed" : progress(user, matId) > 0 ? "incomplete" : "not attempted");
        }
        return error("UNKNOWN_API");
    }

    /** Users of the user's organization ranked by coins of completed materials (of one material when given). */
    private static List<Object> ranks(Map<String, Object> me, String matId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : maps(data.get("users"))) {
            if (!u.get("organization_id").equals(me.get("organization_id"))) continue;
            int score = 0;
            for (Map<String, Object> m : maps(materials(u, "")))
                if ("100".equals(m.get("current_complete_per")) && (matId == null || matId.equals(m.get("material_id"))))
                    score += Integer.parseInt((String) m.get("coins"));
            if (matId == null || score > 0 || u == me)
                rows.add(map("user_id", u.get("user_id"), "name", u.get("firstname"), "score", score));
        }
        rows.sort((a, b) -> (Integer) b.get("score") - (Integer) a.get("score"));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", String.valueOf(i + 1));
            rows.get(i).put("score", String.valueOf(rows.get(i).get("score")));
        }
        return new ArrayList<>(rows);
    }

    /** A course as the user sees it: materials carry the user's progress, modules and course the mean. */
    private static Map<String, Object> course(Map<String, Object> user, Map<String, Object> c, String host) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        List<Object> modules = new ArrayList<>();
        int sum = 0;
        for (Map<String, Object> m : maps(c.get("modules"))) {
            Map<String, Object> mo = new LinkedHashMap<>(m);
            List<Object> mats = new ArrayList<>();
            int mSum = 0;
            for (Map<String, Object> mt : maps(m.get("materials"))) {
                Map<String, Object> o = new LinkedHashMap<>(mt);
                String id = (String) mt.get("material_id");
                o.put("assign_material_id", user.get("user_id") + "-" + id);
                o.put("course_id", c.get("course_id"));
                o.put("current_complete_per", String.valueOf(progress(user, id)));
                o.put("material_media_file_url", mt.containsKey("link") ? mt.get("link") : mt.containsKey("media") ? host + "/media/" + mt.get("media") : "");
                mSum += progress(user, id);
                mats.add(o);
            }
            mo.put("materials", mats);
            mo.put("course_id", c.get("course_id"));
            mo.put("course_name", c.get("course_name"));
            mo.put("completion_per", String.valueOf(mats.isEmpty() ? 0 : mSum / mats.size()));
            sum += mats.isEmpty() ? 0 : mSum / mats.size();
            modules.add(mo);
        }
        out.put("modules", modules);
        List<Object> subs = new ArrayList<>();
        for (Map<String, Object> s : maps(c.get("sub_courses")))
            subs.add(course(user, s, host));
        out.put("sub_courses", subs);
        out.put("completion_per", String.valueOf(modules.isEmpty() ? 0 : sum / modules.size()));
        return out;
    }

    private static int progress(Map<String, Object> user, String materialId) {
        return Integer.parseInt((String) ((Map<String, Object>) user.get("progress")).getOrDefault(materialId, "0"));
    }

    private static Map<String, Object> userById(String id) {
        return find(list(data.get("users")), "user_id", id);
    }

    /** The user's courses as the user sees them. */
    private static List<Object> courses(Map<String, Object> user, String host) {
        List<Object> courses = new ArrayList<>();
        for (Map<String, Object> c : maps(data.get("courses")))
            if (list(user.get("courses")).contains(c.get("course_id")))
                courses.add(course(user, c, host));
        return courses;
    }

    private static List<Object> materials(Map<String, Object> user, String host) {
        return allOf(allOf(courses(user, host), "modules"), "materials");
    }

    /** All items under key of every object in the list (sub-courses' too for "modules"). */
    private static List<Object> allOf(List<?> objects, String key) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : maps(objects)) {
            out.addAll(list(o.getOrDefault(key, new ArrayList<>())));
            if (key.equals("modules"))
                out.addAll(allOf(list(o.get("sub_courses")), key));
        }
        return out;
    }

    private static Map<String, Object> find(List<?> objects, String key, Object value) {
        for (Map<String, Object> o : maps(objects))
            if (o.get(key) != null && o.get(key).equals(value)) return o;
        return null;
    }

    private static List<Object> list(Object o) {
        return o == null ? Collections.emptyList() : (List<Object>) o;
    }

    private static List<Map<String, Object>> maps(Object o) {
        return (List<Map<String, Object>>) (List<?>) list(o);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("status", "success");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> error(String message) {
        return map("status", "error", "error", message);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Minimal JSON reader (to Map, List, String, Integer/Double, Boolean, null) and writer. */
    static class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (ch == 'n') ch = '\n';
                        else if (ch == 't') ch = '\t';
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(start, i);
            if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
            if (w.equals("null")) return null;
            return w.matches("-?\\d+") ? (Object) Integer.valueOf(w) : (Object) Double.valueOf(w);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            if (o instanceof Map) {
                StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                    b.append(b.length() > 1 ? "," : "").append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
                return b.append('}').toString();
            }
            if (o instanceof List) {
                StringBuilder b = new StringBuilder("[");
                for (Object v : (List<?>) o)
                    b.append(b.length() > 1 ? "," : "").append(write(v));
                return b.append(']').toString();
            }
            if (o instanceof String) {
                StringBuilder b = new StringBuilder("\"");
                for (char c : ((String) o).toCharArray())
                    b.append(c == '"' || c == '\\' ? "\\" + c : c == '\n' ? "\\n" : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                return b.append('"').toString();
            }
            return String.valueOf(o);
        }
    }
}
