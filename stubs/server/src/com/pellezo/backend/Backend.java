/*
 * Stand-in for the app's backend (the server at http://203.0.113.10/driver/), run by the start and
 * the tests only, never built into the app: a small HTTP server on 127.0.0.1 that takes the app's
 * form and multipart POSTs, keeps what it is sent (sex and name by token, feedback, uploaded
 * avatars, which it then serves) and answers JSON in the field names of beans.NetBeans.
 * Its data (version.json, avlist.json) lies beside it in stubs/server/resources.
 */
package com.pellezo.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    private static final Gson GSON = new Gson();
    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");

    private final HttpServer server;
    private final JsonArray releases;
    private final JsonArray videos;
    private final Map<String, String> sexes = new ConcurrentHashMap<>();
    private final Map<String, String> nicks = new ConcurrentHashMap<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private int uploads;

    /** Starts the stand-in on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        return new Backend();
    }

    private Backend() throws IOException {
        releases = read("version.json").getAsJsonArray("releases");
        videos = read("avlist.json").getAsJsonArray("list");
        for (JsonElement video : videos) {
            JsonObject v = video.getAsJsonObject();
            images.put(v.get("picture").getAsString(), draw(v.get("title").getAsString()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/driver/", this::handle);
        server.start();
    }

    /** The address to put in UrlConstance.HOST. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // What the stand-in holds, for the tests.
    public String sex(String token) {
        return sexes.get(token);
    }

    public String nick(String token) {
        return nicks.get(token);
    }

    public List<String> feedback() {
        return feedback;
    }

    /** The image served at url, or null. */
    public byte[] image(String url) {
        return url.startsWith(url() + "/driver/img/") ? images.get(url.substring(url.lastIndexOf('/') + 1)) : null;
    }

    /** Publishes a release; version answers the one with the highest code. */
    public synchronized void release(int apk, String link) {
        JsonObject release = new JsonObject();
        release.addProperty("apk", apk);
        release.addProperty("link", link);
        releases.add(release);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/driver/".length());
            if (path.startsWith("img/")) {
                String name = path.substring(4);
                byte[] image = images.get(name);
                if (image == null) send(exchange, 404, "text/plain", new byte[0]);
                else send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(exchange, form, files);
            Object answer;
            switch (path) {
                case "version":
                    answer = newest();
                    break;
                case "sex":
                    sexes.put(form.get("token"), form.get("sex"));
                    answer = result(0, "修改成功");
                    break;
                case "nick":
                    nicks.put(form.get("token"), form.get("name"));
                    answer = result(0, "修改成功");
                    break;
                case "avatarup":
                    answer = avatar(files.get("avatar"));
                    break;
                case "avlist":
                    answer = avlist();
                    break;
                case "feedback":
                    feedback.add(form.get("content"));
                    answer = result(0, "感谢您的反馈");
                    break;
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonElement newest() {
        JsonElement newest = null;
        for (JsonElement release : releases)
            if (newest == null || release.getAsJsonObject().get("apk").getAsInt() > newest.getAsJsonObject().get("apk").getAsInt())
                newest = release;
        return newest;
    }

    private synchronized Map<String, Object> avatar(byte[] image) {
        if (image == null || image.length == 0) return result(2, "没有收到图片");
        String name = "avatar-" + (++uploads) + ".jpg";
        images.put(name, image);
        Map<String, Object> answer = result(0, "上传成功");
        answer.put("img_url", url() + "/driver/img/" + name);
        return answer;
    }

    private JsonObject avlist() {
        JsonArray list = new JsonArray();
        for (JsonElement video : videos) {
            JsonObject v = video.getAsJsonObject().deepCopy();
            v.addProperty("picture", url() + "/driver/img/" + v.get("picture").getAsString());
            list.add(v);
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer;
    }

    private static Map<String, Object> result(int errorcode, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errorcode", errorcode);
        result.put("message", message);
        return result;
    }

    /** Reads a urlencoded form or a multipart form (its file parts go to files). */
    private static void parse(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
            for (String part : body.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                Matcher name = PART_NAME.matcher(head);
                if (!name.find()) continue;
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (head.contains("filename=")) files.put(name.group(1), value);
                else form.put(name.group(1), new String(value, UTF_8));
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream(name), UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        }
    }

    /** A video's picture: a small image in a colour taken from its title. */
    private static byte[] draw(String title) throws IOException {
        BufferedImage image = new BufferedImage(48, 27, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(title.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 48, 27);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
