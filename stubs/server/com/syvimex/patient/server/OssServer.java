/*
 * Stand-in for the object storage (Aliyun OSS) that the app uploads illness photos to, for tests and the start example.
 * A plain HTTP/1.1 loop on loopback: PUT stores an object's bytes in memory (answer: ETag and x-oss-request-id),
 * GET returns them (404 NoSuchKey when missing), DELETE removes them (204). The SDK, given an IP endpoint, sends
 * "PUT //<objectKey>" with the Host header from ClientConfiguration.setIpWithHeader, so leading slashes are dropped
 * and the bucket is not part of the key. The JDK's HttpServer refuses such paths, hence the ServerSocket.
 */
package com.syvimex.patient.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer {

    /** The system property that utils.OssUtils reads for its endpoint. */
    public static final String PROPERTY = "patient.oss";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket serverSocket;

    /** Starts on a free loopback port and points the app's OssUtils at it. */
    public OssServer start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    clients.add(socket);
                    Thread t = new Thread(() -> serve(socket), "oss-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss-accept");
        accept.setDaemon(true);
        accept.start();
        System.setProperty(PROPERTY, baseUrl());
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** The address at which GET returns an object. */
    public String url(String key) {
        return baseUrl() + "/" + key;
    }

    /** The stored bytes of an object, or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    /** How many objects are stored. */
    public int count() {
        return objects.size();
    }

    /** Stops answering: the port refuses connections from now on. */
    public void stop() throws IOException {
        serverSocket.close();
        for (Socket socket : clients) socket.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String requestLine;
            // keep-alive: one request after another on the same connection
            while ((requestLine = readLine(in)) != null && !requestLine.isEmpty()) {
                String[] parts = requestLine.split(" ");
                String method = parts[0];
                String path = parts[1];
                int q = path.indexOf('?');
                if (q >= 0) path = path.substring(0, q);
                String key = URLDecoder.decode(path.replaceFirst("^/+", ""), StandardCharsets.UTF_8);
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                byte[] body = readBody(in, headers);
                respond(out, method, key, body);
                System.out.println("[oss] " + method + " " + key + " (Host " + headers.get("host") + ")");
                if ("close".equalsIgnoreCase(headers.get("connection"))) break;
            }
        } catch (IOException e) {
            // the client or stop() closed the connection
        } finally {
            clients.remove(socket);
        }
    }

    /**
     * Every request is answered without reading its Authorization header. Real OSS checks the
     * signature the SDK sends and refuses a request whose signature does not match
     * (SignatureDoesNotMatch).
     */
    private void respond(OutputStream out, String method, String key, byte[] body) throws IOException {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("x-oss-request-id", requestId);
        int status;
        byte[] answer = new byte[0];
        if (method.equals("PUT")) {
            objects.put(key, body);
            headers.put("ETag", "\"" + md5(body) + "\"");
            status = 200;
        } else if (method.equals("DELETE")) {
            objects.remove(key);
            status = 204;
        } else if (method.equals("GET")) {
            byte[] stored = objects.get(key);
            if (stored != null) {
                status = 200;
                headers.put("ETag", "\"" + md5(stored) + "\"");
                headers.put("Content-Type", key.endsWith(".png") ? "image/png" : "application/octet-stream");
                answer = stored;
            } else {
                status = 404;
                headers.put("Content-Type", "application/xml");
                answer = error("NoSuchKey", "The specified key does not exist.", requestId);
            }
        } else {
            status = 405;
            headers.put("Content-Type", "application/xml");
            answer = error("MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
        }
        headers.put("Content-Length", String.valueOf(answer.length));
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + reason(status) + "\r\n");
        for (Map.Entry<String, String> h : headers.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(answer);
        out.flush();
    }

    private static byte[] error(String code, String message, String requestId) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 404: return "Not Found";
            default: return "Method Not Allowed";
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(readExactly(in, size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(readExactly(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readExactly(InputStream in, int size) throws IOException {
        byte[] data = in.readNBytes(size);
        if (data.length < size) throw new IOException("body cut short");
        return data;
    }

    /** One CRLF-ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') return line.toString(StandardCharsets.ISO_8859_1).replaceFirst("\r$", "");
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
