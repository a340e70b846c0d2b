/*
 * Stand-in for FCM's legacy send endpoint (POST /fcm/send), which can't be reached here. JDK only,
 * started with:  java stubs/FcmSendServer.java PORT KEY
 * It listens on 127.0.0.1:PORT, refuses a missing or wrong "Authorization: key=KEY" (401) and a body
 * that is not a JSON object with a "to" (400), answers with FCM's legacy JSON reply and a message id
 * of its own, and prints each message that it accepted. It delivers nothing.
 * Not part of the app: the build leaves it out.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class FcmSendServer {

    private final String key;
    private final AtomicLong nextId = new AtomicLong(1);

    private FcmSendServer(String key) {
        this.key = key;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/fcm/send", new FcmSendServer(args[1])::handle);
        server.start();
        System.out.println("FCM send stand-in listening on http://127.0.0.1:" + port + "/fcm/send");
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "Method Not Allowed");
            return;
        }
        if (!("key=" + key).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, "Unauthorized");
            return;
        }
        Object body;
        try {
            // Parses the body as JSON whatever the request's Content-Type, while FCM's legacy
            // endpoint treats a request without "Content-Type: application/json" as plain-text
            // form data.
            body = new Json(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).document();
        } catch (RuntimeException e) {
            reply(exchange, 400, "Bad Request: the body is not JSON");
            return;
        }
        // Only a string "to" is accepted. FCM's legacy endpoint also takes registration_ids or
        // condition in place of "to", which this stub refuses with 400.
        Object to = body instanceof Map ? ((Map<?, ?>) body).get("to") : null;
        if (!(to instanceof String)) {
            reply(exchange, 400, "Bad Request: no \"to\"");
            return;
        }
        long id = nextId.getAndIncrement();
        System.out.println("accepted " + id + ": to=" + to + " data=" + ((Map<?, ?>) body).get("data"));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The device-send reply always reports success 1 and failure 0, whatever the token. FCM
        // instead reports a failure with an error such as InvalidRegistration for a token it does
        // not know.
        reply(exchange, 200, ((String) to).startsWith("/topics/")
                ? "{\"message_id\":" + id + "}"
                : "{\"multicast_id\":" + id + ",\"success\":1,\"failure\":0,\"canonical_ids\":0,"
                        + "\"results\":[{\"message_id\":\"0:" + id + "\"}]}");
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small JSON reader: objects become maps, arrays lists; it throws on malformed text. */
    private static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object document() {
            Object value = value();
            skipSpace();
            if (pos != text.length()) {
                throw new IllegalArgumentException("trailing text at " + pos);
            }
            return value;
        }

        private Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                pos++;
                if (!accept('}')) {
                    do {
                        skipSpace();
                        String name = string();
                        expect(':');
                        object.put(name, value());
                    } while (accept(','));
                    expect('}');
                }
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                pos++;
                if (!accept(']')) {
                    do {
                        array.add(value());
                    } while (accept(','));
                    expect(']');
                }
                return array;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            return Double.valueOf(text.substring(start, pos));
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char escaped = text.charAt(pos++);
                switch (escaped) {
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
                    default: out.append(escaped);
                }
            }
            return out.toString();
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean accept(char c) {
            skipSpace();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!accept(c)) {
                throw new IllegalArgumentException("expected " + c + " at " + pos);
            }
        }
    }
}
