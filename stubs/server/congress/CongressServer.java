/*
 * Stand-in for the congress server: a small HTTP server on 127.0.0.1 that answers the app's
 * requests (see RequestSingleton and Urls) from a JSON data file. Its port is the system property
 * congress.port (default 8585) and its data file congress.data.
 */
package congress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CongressServer {
    private static final int PAGE_SIZE = 5;
    private static final String[] PAPER_FIELDS = {"Code", "Title", "Abstract", "Presentation", "Lang", "PDFFile", "PDFSize"};
    private static final String[] SESSION_FIELDS = {"SessionId", "SessionName", "SessionSubject", "SessionSpecialty",
            "SessionLocation", "SessionDate", "SessionStart", "SessionEnd"};

    private final JSONArray congresses;
    private final HttpServer server;

    public CongressServer(int port, String dataFile) throws IOException, JSONException {
        congresses = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getJSONArray("congresses");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CongressServer start() throws IOException, JSONException {
        return new CongressServer(Integer.getInteger("congress.port", 8585),
                System.getProperty("congress.data", "stubs/server/congress-data.json"));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/congresses")) {
                body = congressList().toString();
            } else {
                JSONObject congress = findCongress(query);
                if (congress == null) {
                    status = 403;
                    body = "{\"error\":\"unknown congress or wrong hash\"}";
                } else {
                    Object answer = answer(path, congress, query);
                    if (answer == null) {
                        status = 404;
                        body = "{\"error\":\"not found\"}";
                    } else {
                        body = answer.toString();
                    }
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            body = "{\"error\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, JSONObject congress, Map<String, String> query) throws JSONException {
        switch (path) {
            case "/topics":
                return congress.getJSONArray("majors");
            case "/papers":
                return page(topicPapers(congress, Integer.parseInt(query.get("tid"))), query);
            case "/search":
                return page(search(congress, query.get("term")), query);
            case "/news":
                return congress.getJSONObject("news");
            case "/sessions":
                return query.containsKey("sid") ? session(congress, Integer.parseInt(query.get("sid"))) : sessions(congress);
            default:
                return null;
        }
    }

    private JSONArray congressList() throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < congresses.length(); i++) {
            JSONObject congress = congresses.getJSONObject(i);
            list.put(copy(congress, new JSONObject(), "Id", "LocalName", "EnglishName", "EventDate", "PosterURL",
                    "CoverURL", "LogoURL", "Hash"));
        }
        return list;
    }

    private JSONObject findCongress(Map<String, String> query) throws JSONException {
        for (int i = 0; i < congresses.length(); i++) {
            JSONObject congress = congresses.getJSONObject(i);
            if (String.valueOf(congress.getInt("Id")).equals(query.get("cid"))
                    && congress.getString("Hash").equals(query.get("hash"))) {
                return congress;
            }
        }
        return null;
    }

    private JSONArray topicPapers(JSONObject congress, int topicId) throws JSONException {
        JSONArray papers = congress.getJSONArray("papers");
        JSONArray result = new JSONArray();
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            if (paper.getInt("TopicId") == topicId) {
                result.put(withSession(congress, paper, paper(paper)));
            }
        }
        return result;
    }

    /**
     * Papers whose code, title or an author holds the term, ignoring case.
     */
    private JSONArray search(JSONObject congress, String term) throws JSONException {
        String needle = term.toLowerCase(Locale.ROOT);
        JSONArray papers = congress.getJSONArray("papers");
        JSONArray result = new JSONArray();
        for (int i = 0; i < papers.length(); i++) {
            JSONObject paper = papers.getJSONObject(i);
            boolean found = paper.getString("Code").toLowerCase(Locale.ROOT).contains(needle)
                    || paper.getString("Title").toLowerCase(Locale.ROOT).contains(needle);
            JSONArray authors = paper.getJSONArray("Authors");
            for (int a = 0; a < authors.length() && !found; a++) {
                found = authors.getString(a).toLowerCase(Locale.ROOT).contains(needle);
            }
            if (found) {
                result.put(withSession(congress, paper, copy(paper, paper(paper), "TopicId", "ScopeId")));
            }
        }
        return result;
    }

    private JSONObject sessions(JSONObject congress) throws JSONException {
        JSONObject result = new JSONObject().put("oral", new JSONArray()).put("poster", new JSONArray());
        JSONArray sessions = congress.getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            result.getJSONArray(session.getString("Group")).put(copy(session, new JSONObject(), SESSION_FIELDS));
        }
        return result;
    }

    /**
     * One session under its group's key, with its chairs and its papers.
     */
    private JSONObject session(JSONObject congress, int sessionId) throws JSONException {
        JSONObject session = findSession(congress, sessionId);
        if (session == null) return null;
        JSONObject answer = copy(session, new JSONObject(), SESSION_FIELDS);
        JSONArray chairs = new JSONArray();
        JSONArray names = session.getJSONArray("Chairs");
        for (int i = 0; i < names.length(); i++) {
            chairs.put(new JSONObject().put("Chair", names.getString(i)));
        }
        answer.put("Chairs", chairs);
        JSONArray papers = new JSONArray();
        JSONArray all = congress.getJSONArray("papers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject paper = all.getJSONObject(i);
            if (paper.optInt("SessionId") == sessionId) {
                papers.put(copy(paper, paper(paper), "PresentTime", "TopicId", "ScopeId"));
            }
        }
        answer.put("Papers", papers);
        return new JSONObject().put(session.getString("Group"), new JSONArray().put(answer));
    }

    /**
     * Adds the paper's Session, when the paper is scheduled in one.
     */
    private JSONObject withSession(JSONObject congress, JSONObject paper, JSONObject answer) throws JSONException {
        JSONObject session = findSession(congress, paper.optInt("SessionId"));
        if (session != null) {
            answer.put("Session", copy(session, new JSONObject(), "SessionId", "SessionName", "SessionDate",
                    "SessionStart", "SessionLocation"));
        }
        return answer;
    }

    private JSONObject findSession(JSONObject congress, int sessionId) throws JSONException {
        JSONArray sessions = congress.getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            if (sessions.getJSONObject(i).getInt("SessionId") == sessionId) return sessions.getJSONObject(i);
        }
        return null;
    }

    private JSONObject paper(JSONObject paper) throws JSONException {
        JSONObject answer = copy(paper, new JSONObject(), PAPER_FIELDS);
        JSONArray authors = new JSONArray();
        JSONArray names = paper.getJSONArray("Authors");
        for (int i = 0; i < names.length(); i++) {
            authors.put(new JSONObject().put("AuthorName", names.getString(i)));
        }
        return answer.put("Authors", authors);
    }

    /**
     * Page 1 is the first PAGE_SIZE items; a page past the end is empty.
     */
    private JSONArray page(JSONArray items, Map<String, String> query) throws JSONException {
        int page = Integer.parseInt(query.get("page"));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(items.length(), page * PAGE_SIZE); i++) {
            result.put(items.get(i));
        }
        return result;
    }

    private static JSONObject copy(JSONObject from, JSONObject to, String... keys) throws JSONException {
        for (String key : keys) {
            if (from.has(key)) to.put(key, from.get(key));
        }
        return to;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query == null) return result;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }
}
