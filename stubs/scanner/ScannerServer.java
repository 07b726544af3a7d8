// Stand-in for the video scanner service at http://scanner.example/, which can't be had here.
// GET /?url=<page address> reads that page and answers a JSON array of {"url", "label"} for each
// address in it that ends in a video file extension.
package scanner;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import network.VideoFetcher;

public class ScannerServer {
    private static final Pattern VIDEO_FILE = Pattern.compile(
            "https?:(?:\\\\?/){2}[^\\s\"'<>]+?\\.(mp4|webm|m4v|mov|3gp|m3u8)(?:\\?[^\\s\"'<>]*)?(?=[\\s\"'<>]|$)",
            Pattern.CASE_INSENSITIVE);

    /**
     * Starts the scanner on a free loopback port and returns the server; its port is the proxy port.
     */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            int status = 200;
            String body;
            try {
                String page = URLDecoder.decode(query.substring(query.indexOf("url=") + 4), "UTF-8");
                Set<String> found = new LinkedHashSet<>();
                Matcher matcher = VIDEO_FILE.matcher(VideoFetcher.readAll(new URL(page).openStream()));
                StringBuilder json = new StringBuilder("[");
                while (matcher.find()) {
                    String video = matcher.group().replace("\\/", "/");
                    if (found.add(video)) {
                        json.append(found.size() > 1 ? "," : "").append("{\"url\":\"").append(video)
                                .append("\",\"label\":\"").append(matcher.group(1).toUpperCase(Locale.US)).append("\"}");
                    }
                }
                body = json.append("]").toString();
            } catch (IOException | RuntimeException e) {
                status = 502;
                body = "{\"error\":\"" + e.getClass().getSimpleName() + "\"}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
