/*
 * Stand-in for an object storage server (what FileCosTemplate's client calls), for local runs and
 * tests; objects live in memory while it runs. A plain socket server: the client reads the
 * ETag, Last-Modified and Content-Length headers by their exact names, which it writes as is.
 * Run: java stubs/CosServer.java 8090
 *   PUT /key, HEAD /key, GET /key, DELETE /key
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CosServer {
    private static final Map<String, StoredObject> OBJECTS = new ConcurrentHashMap<>();

    private record StoredObject(byte[] data, String etag, String lastModified) {
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        acceptor.start();
    }

    private static void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            // Authorization and signature headers are parsed into the map but never checked,
            // unlike the real service, which rejects unsigned or badly signed requests.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            String method = requestLine[0];
            // The query string is dropped and the Host header is ignored, so every bucket shares
            // one key space and requests the real service tells apart by query parameters act here
            // as plain operations on the key.
            String key = requestLine[1].split("\\?")[0];
            if ("PUT".equals(method)) {
                byte[] data = readBody(in, headers);
                StoredObject object = new StoredObject(data, "\"" + md5(data) + "\"",
                        DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
                OBJECTS.put(key, object);
                respond(out, "200 OK", "ETag: " + object.etag() + "\r\n", new byte[0], 0);
            } else if ("DELETE".equals(method)) {
                OBJECTS.remove(key);
                respond(out, "204 No Content", "", new byte[0], 0);
            } else if (!OBJECTS.containsKey(key)) {
                byte[] error = ("<?xml version='1.0' encoding='UTF-8'?><Error><Code>NoSuchKey</Code>"
                        + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8);
                respond(out, "404 Not Found", "Content-Type: application/xml\r\n", "HEAD".equals(method) ? new byte[0] : error, error.length);
            } else {
                StoredObject object = OBJECTS.get(key);
                // Content-Type is always application/octet-stream and any Range header is ignored,
                // unlike the real service, which returns the type given at upload and serves only
                // the requested byte range.
                respond(out, "200 OK", "ETag: " + object.etag() + "\r\nLast-Modified: " + object.lastModified()
                        + "\r\nContent-Type: application/octet-stream\r\n",
                        "HEAD".equals(method) ? new byte[0] : object.data(), object.data().length);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what this stand-in does not read; drop the connection
        }
    }

    private static byte[] readBody(DataInputStream in, Map<String, String> headers) throws IOException {
        if (!"chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            byte[] data = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(data);
            return data;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
            byte[] chunk = new byte[size];
            in.readFully(chunk);
            body.write(chunk);
            readLine(in);
        }
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            // trailers
        }
        return body.toByteArray();
    }

    private static void respond(OutputStream out, String status, String headers, byte[] body, long length) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Content-Length: " + length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
