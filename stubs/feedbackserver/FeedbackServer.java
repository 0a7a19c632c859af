// Stand-in for the app's feedback server (the base URL is the "key_base_url" setting): on
// 127.0.0.1, POST /api/v1/submitFeedback with JSON {"content": ...} appends the content as one
// line (backslashes, CR and LF escaped) to the file it is given, and answers in ApiResult's JSON
// shape: {"code":0,"msg":"success","data":null}; an empty, missing or unreadable content gets
// code 1. Run it with `java -cp target/classes feedbackserver.FeedbackServer <port> <file>`, or
// from a test with new FeedbackServer(port, file) (port 0 picks a free one: see port()) and
// close().
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FeedbackServer implements AutoCloseable {
    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final Path file;

    public FeedbackServer(int port, Path file) throws IOException {
        this.file = file;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/submitFeedback", this::submitFeedback);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Feedback server on http://127.0.0.1:" + server.port() + ", keeping feedback in " + args[1]);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void submitFeedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = CONTENT.matcher(body);
        String content = matcher.find() ? unescape(matcher.group(1)) : null;
        String answer;
        if (content == null || content.isEmpty()) {
            answer = "{\"code\":1,\"msg\":\"content is empty\",\"data\":null}";
        } else {
            String line = content.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n") + "\n";
            synchronized (this) {
                Files.write(file, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer = "{\"code\":0,\"msg\":\"success\",\"data\":null}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON string literal's text, or null when an escape is malformed. */
    private static String unescape(String literal) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c != '\\') {
                text.append(c);
                continue;
            }
            char escape = literal.charAt(++i);
            switch (escape) {
                case 'b': text.append('\b'); break;
                case 'f': text.append('\f'); break;
                case 'n': text.append('\n'); break;
                case 'r': text.append('\r'); break;
                case 't': text.append('\t'); break;
                case 'u':
                    if (i + 4 >= literal.length()) {
                        return null;
                    }
                    try {
                        text.append((char) Integer.parseInt(literal.substring(i + 1, i + 5), 16));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    i += 4;
                    break;
                default: text.append(escape);
            }
        }
        return text.toString();
    }
}
