/*
 * Stand-in for the training server (BuildConfig.url, url_apk), which cannot be had here. From the project's root:
 * java stubs/TrainingServer.java [port] (0: a free one, printed). Answers from `param` (AES, AesUtil's key) and the
 * data below; other paths serve the files under stubs/.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.module.ModuleDescriptor.Version;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TrainingServer {
    static final String KEY = "sxzjpx2019learnk";
    static final String NEWEST_VERSION = "1.1";
    // user name, password, user_id, uuid, enabled
    static final String[][] USERS = {
            {"zhangsan", "123456", "1001", "5f1c-a1", "1"},
            {"lisi", "123456", "1002", "5f1c-b2", "1"},
            {"wangwu", "123456", "1003", "5f1c-c3", "0"}};
    // user_id -> year -> courses studied that year
    static final Map<String, Map<String, String>> RECORDS = Map.of("1001", Map.of("2025", "安全生产法规, 职业道德", "2024", "消防知识"));

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
        });
        server.start();
        System.out.println("port " + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
        form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        String json = "";
        if (form.containsKey("param")) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            json = new String(cipher.doFinal(Base64.getDecoder().decode(form.get("param"))), UTF_8);
        }
        String userId = json.isEmpty() ? form.get("user_id") : field(json, "user_id");
        String[] user = null;
        for (String[] u : USERS) {
            if (u[0].equals(field(json, "username")) && u[1].equals(field(json, "password")) || u[2].equals(userId)) {
                user = u;
            }
        }
        Map<String, String> years = user == null ? Map.of() : RECORDS.getOrDefault(user[2], Map.of());
        int code = 200;
        String answer = null;
        byte[] body = null;
        if (path.endsWith("/login.do")) {
            answer = user == null ? "{\"status\":0,\"message\":\"用户名或密码错误\"}"
                    : "{\"status\":1,\"message\":\"登录成功\",\"user\":{\"user_id\":\"" + user[2] + "\",\"uuid\":\"" + user[3] + "\"}}";
        } else if (path.endsWith("/user_record_year.do")) {
            String list = String.join("\",\"", new TreeMap<>(years).descendingKeySet());
            answer = "{\"status\":1,\"years\":[" + (list.isEmpty() ? "" : "\"" + list + "\"") + "]}";
        } else if (path.endsWith("/user_status.do")) {
            answer = user != null && user[4].equals("1") ? "{\"status\":1}" : "{\"status\":0,\"message\":\"账号已被停用,请重新登录\"}";
        } else if (path.endsWith("/version_check.do")) {
            answer = "{\"status\":" + (Version.parse(NEWEST_VERSION).compareTo(Version.parse(field(json, "version"))) > 0 ? 1 : 0) + "}";
        } else if (path.endsWith("/user_record.do")) {
            String digest = user == null ? "" : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((user[2] + user[3]).getBytes(UTF_8))));
            code = digest.equals(form.get("digest")) ? 200 : 403;
            answer = code == 403 ? "forbidden" : "<html><body><h3>" + form.get("year") + "年学习记录</h3><p>" + years.getOrDefault(form.get("year"), "") + "</p></body></html>";
        } else {
            Path file = Path.of("stubs", path.substring(1));
            if (!path.contains("..") && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else {
                code = 404;
                answer = "not found";
            }
        }
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("{") ? "application/json" : "text/html") + ";charset=utf-8");
            body = answer.getBytes(UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        return map;
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
