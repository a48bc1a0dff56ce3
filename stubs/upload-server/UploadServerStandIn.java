/*
 * Stand-in for the server that the app uploads sample records to (a server that can't be had
 * here): a small HTTP server that takes POST /api/Sampling/Send with a sample record as JSON,
 * keeps the records it accepts (and prints them), and answers in the shape the app's ResponesMsg
 * reads: result "true" and stateCode 200 for a record it kept; result "false" with HTTP and
 * stateCode 400 for a body that is not a record (no potNo).
 *
 *   java stubs/upload-server/UploadServerStandIn.java [port]      (default 8080, on 127.0.0.1)
 *
 * In the app, Host Setting takes 127.0.0.1 and the port.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServerStandIn {
    private static final Pattern POT_NO = Pattern.compile("\"potNo\"\\s*:\\s*\"([^\"]+)\"");
    private static final List<String> records = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/Sampling/Send", UploadServerStandIn::send);
        server.start();
        System.out.println("upload server stand-in on http://127.0.0.1:" + port + "/api/Sampling/Send");
    }

    private static void send(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "false", "POST a sample record", "");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher potNo = POT_NO.matcher(body);
        if (!potNo.find()) {
            answer(exchange, 400, "false", "not a sample record", "");
            return;
        }
        synchronized (records) {
            records.add(body);
            System.out.println("record " + records.size() + ": " + body);
        }
        answer(exchange, 200, "true", "saved", potNo.group(1));
    }

    private static void answer(HttpExchange exchange, int code, String result, String message, String tag)
            throws IOException {
        int total;
        synchronized (records) {
            total = records.size();
        }
        String json = String.format("{\"result\":\"%s\",\"total\":%d,\"message\":\"%s\",\"tag\":\"%s\",\"stateCode\":%d}",
                result, total, message, tag.replace("\"", ""), code);
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
