/*
 * Serves stored files to a client that uses this as its proxy: start binds the socket once (a
 * later call only changes the root) and runs a daemon thread for each connection. serve reads one
 * request head, wraps a CONNECT in a server-side TLS socket, and answer maps host and path to a
 * file under root, filters the news search and writes the reply.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stands in for the hosts the app reads and this machine can't reach: storage.example (the config
 * std_brz, today's matches data/mtct, the standings JSON), www.scorestime.com and
 * score.scorestime.com (live scores), news.google.com (RSS search), the UOL, Terra and Globo
 * Esporte news pages and the crest hosts e.imguol.com and s.glbimg.com.
 *
 * It is an HTTP proxy on 127.0.0.1 (port: system property stub.port, default 38080). A plain
 * request in proxy form (absolute URI) and a request inside a CONNECT tunnel, where TLS is spoken
 * with the certificate of the keystore that keytool makes at build time (system property
 * stub.keystore, default target/stub-tls.p12, password changeit), are answered from the file
 * root/host/path; the query is ignored, a missing file gives 404.
 * news.google.com/rss/search keeps the items of its stored feed that hold every word of q
 * (search operators such as when:30d left out). "{today}" in a text file becomes today's
 * yyyyMMdd, so today's matches are today's on any date. The JVM's http(s).proxyHost/proxyPort and
 * javax.net.ssl.trustStore settings send the app here; the app itself is not changed.
 */
public final class StubServer {
    private static ServerSocket server;
    private static Path root;
    private static SSLSocketFactory tls;

    public static synchronized void start(Path www) throws Exception {
        root = www.toAbsolutePath().normalize();
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 38080)));
        server = socket;
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // a failed accept: wait for the next client
                }
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static void serve(Socket client) {
        try (Socket socket = client) {
            socket.setSoTimeout(30000);
            String[] request = readHead(socket.getInputStream());
            if (request == null) {
                return;
            }
            if (request[0].equals("CONNECT")) {
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = request[1].replaceFirst(":\\d+$", "");
                try (SSLSocket secure = (SSLSocket) tls.createSocket(socket, host, socket.getPort(), true)) {
                    secure.setUseClientMode(false);
                    String[] inner = readHead(secure.getInputStream());
                    if (inner != null) {
                        answer(secure.getOutputStream(), host, inner[1]);
                    }
                }
            } else {
                answer(socket.getOutputStream(), URI.create(request[1]).getHost(), request[1]);
            }
        } catch (Exception e) {
            // a client that went away
        }
    }

    /** Reads the request line and headers byte by byte (nothing past them); gives method and target. */
    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            head.write(c);
            String text = head.toString(StandardCharsets.ISO_8859_1);
            if (text.endsWith("\r\n\r\n") || text.endsWith("\n\n")) {
                String[] parts = text.split("\\s+");
                return parts.length >= 2 ? new String[]{parts[0], parts[1]} : null;
            }
        }
        return null;
    }

    /**
     * The method and any request body are ignored, so a HEAD or POST gets the same full file a GET
     * would, though a real server sends no body for HEAD.
     */
    private static void answer(OutputStream out, String host, String target) throws IOException {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target);
            target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        int mark = target.indexOf('?');
        String path = URLDecoder.decode(mark < 0 ? target : target.substring(0, mark), StandardCharsets.UTF_8);
        String query = mark < 0 ? "" : target.substring(mark + 1);
        Path file = root.resolve(host.toLowerCase(Locale.ROOT)).resolve(path.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(root.resolve(host.toLowerCase(Locale.ROOT))) || !Files.isRegularFile(file)) {
            send(out, "404 Not Found", "text/plain; charset=UTF-8", "not found\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file);
        // The type comes from the file name or its first bytes, not from what the real host would
        // send.
        String type = contentType(file, body);
        if (!type.startsWith("image/")) {
            String text = new String(body, StandardCharsets.UTF_8)
                    .replace("{today}", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
            if (host.equals("news.google.com") && path.equals("/rss/search")) {
                text = search(text, query);
            }
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        send(out, "200 OK", type, body);
    }

    /** Keeps the feed's items whose text holds every word of q, case-insensitive. */
    private static String search(String feed, String query) {
        String q = "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("q=")) {
                q = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
            }
        }
        StringBuilder kept = new StringBuilder();
        Matcher item = Pattern.compile("(?s)\\s*<item>.*?</item>").matcher(feed);
        int end = 0;
        int start = -1;
        while (item.find()) {
            start = start < 0 ? item.start() : start;
            end = item.end();
            String text = item.group().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                all &= word.contains(":") || text.contains(word);
            }
            if (all) {
                kept.append(item.group());
            }
        }
        return start < 0 ? feed : feed.substring(0, start) + kept + feed.substring(end);
    }

    private static String contentType(Path file, byte[] body) {
        String name = file.getFileName().toString();
        String head = new String(body, 0, Math.min(body.length, 8), StandardCharsets.ISO_8859_1).trim();
        if (name.endsWith(".png") || head.startsWith("\u0089PNG")) {
            return "image/png";
        }
        if (name.endsWith(".json") || head.startsWith("{")) {
            return "application/json; charset=UTF-8";
        }
        if (head.startsWith("<?xml")) {
            return "application/xml; charset=UTF-8";
        }
        return (head.startsWith("<") ? "text/html" : "text/plain") + "; charset=UTF-8";
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        // Each connection, tunnelled or not, gets one response and is then closed, unlike the real
        // hosts, which can keep a connection open for further requests.
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
