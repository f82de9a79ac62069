/*
 * Stand-in for a CAS sign-in server, for local runs and tests; not a real CAS server.
 * Run: java stubs/CasServer.java 8089
 *   GET  /login?service=URL     a form that asks for a user name
 *   POST /login                 signs that user in: redirects to the service with a one-time ticket
 *   GET  /serviceValidate?ticket=T&service=URL
 *                               CAS 2.0 XML: success with the user for a ticket issued for that service
 *                               (a ;jsessionid=.. path parameter in the service is left out before they are compared)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasServer {
    /** ticket -> {service, user}; a ticket is removed when it is validated */
    private static final Map<String, String[]> TICKETS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/login", CasServer::login);
        server.createContext("/serviceValidate", CasServer::serviceValidate);
        server.start();
    }

    private static void login(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String service = form.getOrDefault("service", "");
            String ticket = "ST-" + UUID.randomUUID();
            TICKETS.put(ticket, new String[] {service, form.getOrDefault("username", "")});
            exchange.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
            send(exchange, 302, "text/plain", "");
            return;
        }
        String service = params(exchange.getRequestURI().getRawQuery()).getOrDefault("service", "");
        send(exchange, 200, "text/html", "<html><body><form method='post' action='/login'>"
                + "<input type='hidden' name='service' value='" + escape(service) + "'>"
                + "User name: <input name='username'> <button type='submit'>Sign in</button></form></body></html>");
    }

    private static void serviceValidate(HttpExchange exchange) throws IOException {
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        String[] issued = TICKETS.remove(query.getOrDefault("ticket", ""));
        String body = issued != null && issued[0].equals(query.getOrDefault("service", "").replaceFirst(";jsessionid=[^?#]*", ""))
                ? "<cas:authenticationSuccess><cas:user>" + escape(issued[1]) + "</cas:user></cas:authenticationSuccess>"
                : "<cas:authenticationFailure code='INVALID_TICKET'>ticket not recognized</cas:authenticationFailure>";
        send(exchange, 200, "application/xml", "<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>" + body + "</cas:serviceResponse>");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
