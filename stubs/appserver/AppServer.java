// Stand-in for the app's server (not to be had here): a small HTTP server on this machine, JDK only,
// that keeps the task counters, the balance and the notifications, and answers the app's calls
// (InitAPI). Run: java stubs/appserver/AppServer.java [port total_imp total_click total_download]
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppServer {

    private static final String KEY = "d0m41nN55-k3y-16"; // MyEncrypt's key
    private static final String[] KINDS = {"impression", "click", "install"};

    private final HttpServer http;
    private final int[] total, completed = new int[3];
    private int balance;
    private final List<String> notifications = new CopyOnWriteArrayList<>();

    public AppServer(int port, int totalImp, int totalClick, int totalDownload) throws IOException {
        total = new int[]{totalImp, totalClick, totalDownload};
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/impression/", ex -> answer(ex, count(0)));
        http.createContext("/credit", ex -> {
            // API.Credit's body: the "type" key (named by the native library) holds MyEncrypt's hex
            String type = decrypt(field(body(ex), "type"));
            answer(ex, count(type.equals("2") ? 1 : type.equals("3") ? 2 : -1));
        });
        http.createContext("/notification", ex -> {
            if (ex.getRequestMethod().equals("POST")) {
                String body = body(ex);
                notifications.add(0, String.format("{\"title\":\"%s\",\"message\":\"%s\",\"date\":\"%s\"}",
                        field(body, "title"), field(body, "message"), LocalDate.now()));
            }
            answer(ex, "{\"flag\":\"true\",\"message\":\"\",\"data\":[" + String.join(",", notifications) + "]}");
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized String count(int kind) {
        boolean counted = kind >= 0 && completed[kind] < total[kind];
        if (counted) {
            completed[kind]++;
            balance++;
        }
        String message = kind < 0 ? "Unknown task" : KINDS[kind] + (counted ? " counted" : " task is complete");
        return String.format("{\"flag\":\"%b\",\"message\":\"%s\",\"data\":{\"balance\":%d,\"max_click\":%d,"
                        + "\"impression_sec\":5,\"total_imp\":%d,\"completed_imp\":%d,\"total_click\":%d,"
                        + "\"completed_click\":%d,\"total_download\":%d,\"completed_download\":%d,"
                        + "\"banner_id\":\"banner-unit\",\"full_id\":\"full-unit\"}}",
                counted, message, balance, total[1], total[0], completed[0], total[1], completed[1],
                total[2], completed[2]);
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String decrypt(String hex) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int[] a = {8765, 20, 5, 5};
        for (int i = 0; i < args.length && i < a.length; i++) a[i] = Integer.parseInt(args[i]);
        new AppServer(a[0], a[1], a[2], a[3]);
        System.out.println("App server on http://localhost:" + a[0] + "/");
    }
}
