// Stand-in for the app's server (the calls of BaseActivity), on the JDK's HttpServer, for runs and tests here.
package com.sydeza.zhouyizidian.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves from dataDir: server.json {"clientVersion":n, "ads":[{id, appname, packagename, url, picture, version}],
 * "deleted":[{id, version}]} (read on each request) and the picture files beside it. Registered users
 * (userId → appType) and uploaded ad counts ("adId/month" → {show, click}) are kept in memory.
 * Code 1000 is success; a request without a token header, or for a file it does not hold, gets 1001.
 */
public class StubServer {
    private final File dir;
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Integer> users = new ConcurrentHashMap<>();
    private final Map<String, long[]> counts = new ConcurrentHashMap<>();
    private HttpServer server;

    public StubServer(File dataDir) {
        dir = dataDir;
    }

    public int start() throws IOException {
        return start(0);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Map<String, Integer> users() {
        return users;
    }

    public Map<String, long[]> counts() {
        return counts;
    }

    private void handle(HttpExchange ex) throws IOException {
        ObjectNode out = mapper.createObjectNode().put("code", 1000);
        try {
            JsonNode data = mapper.readTree(new File(dir, "server.json"));
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestHeaders().getFirst("token") == null) throw new IOException("no token");
            JsonNode req = ex.getRequestMethod().equals("POST") ? mapper.readTree(ex.getRequestBody()) : null;
            if (path.equals("/getAndroidZiDianVersion")) {
                long max = 0;
                for (JsonNode ad : data.path("ads")) max = Math.max(max, ad.path("version").asLong());
                out.set("clientVersion", data.get("clientVersion"));
                out.put("adVersion", max);
            } else if (path.equals("/uploadNewUser")) {
                users.put(req.get("userId").asText(), req.path("appType").asInt());
            } else if (path.equals("/uploadAdsInfo")) {
                for (JsonNode i : req.path("info"))
                    counts.merge(i.path("adId").asLong() + "/" + i.path("month").asText(),
                            new long[]{i.path("showCount").asLong(), i.path("clickCount").asLong()},
                            (a, b) -> new long[]{a[0] + b[0], a[1] + b[1]});
            } else if (path.equals("/getAndroidAdManifest")) {
                long v = req.path("version").asLong();
                ArrayNode ads = out.putArray("ads"), del = out.putArray("delList");
                for (JsonNode ad : data.path("ads"))
                    if (ad.path("version").asLong() > v) {
                        ObjectNode o = ads.addObject();
                        for (String k : new String[]{"id", "appname", "packagename", "url", "picture"}) o.set(k, ad.get(k));
                    }
                for (JsonNode d : data.path("deleted"))
                    if (d.path("version").asLong() > v) del.addObject().set("id", d.get("id"));
            } else if (path.equals("/downloadFile")) {
                String name = req.get("fileName").asText();
                File f = new File(dir, name);
                if (name.equals("server.json") || !f.isFile()
                        || !f.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile()))
                    throw new IOException("no such file");
                out.put("fileName", name).put("data", Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath())));
            } else {
                throw new IOException("unknown path");
            }
        } catch (Exception e) {
            out.removeAll().put("code", 1001);
        }
        byte[] body = mapper.writeValueAsBytes(out);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("http://127.0.0.1:" + port);
    }
}
