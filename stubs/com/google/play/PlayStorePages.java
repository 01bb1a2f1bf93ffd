// Stand-in for the Play Store's web pages (play.google.com, an outside server not reachable here):
// a small HTTP server on the loopback address, on a free port, that serves
// /store/apps/details?id=PKG&hl=en for the packages in its table, in the plainest page the app's
// jsoup parsers read: "Updated on" with the date in a child element, and a developer link
// /store/apps/developer?id=... with the company name. A package not in the table gets 404, as the
// real store answers for an app it doesn't list. start() also sends the JVM's
// https://play.google.com requests to it (the host's network part), so the app's URLs stay as they
// are. The start harness fills the table from stubs/play-store-pages.properties; a test may fill
// it in code.
package com.google.play;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayStorePages {
    /** Package name -> its page's "Updated on" date ("Jun 15, 2024") and developer name. */
    public static final Map<String, String[]> APPS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private PlayStorePages() {
    }

    /** Adds each line "package=date | developer" of a data file to the table. */
    public static void load(String path) throws IOException {
        Properties lines = new Properties();
        try (FileInputStream in = new FileInputStream(path)) {
            lines.load(in);
        }
        for (String pkg : lines.stringPropertyNames()) {
            String[] page = lines.getProperty(pkg).split("\\|");
            APPS.put(pkg, new String[]{page[0].trim(), page[1].trim()});
        }
    }

    /** Starts the server once and routes https://play.google.com to it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // Only the details path is served here, so the developer link written below gets 404,
            // while the real store serves that page.
            server.createContext("/store/apps/details", exchange -> {
                String pkg = null;
                // The id is looked up as sent, without percent-decoding, unlike the real store's
                // query handling.
                for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                    if (pair.startsWith("id=")) {
                        pkg = pair.substring(3);
                    }
                }
                String[] app = pkg == null ? null : APPS.get(pkg);
                if (app == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] page = ("<div>Updated on<div>" + app[0] + "</div></div><a href=\"/store/apps/developer?id="
                            + URLEncoder.encode(app[1], StandardCharsets.UTF_8) + "\">" + app[1] + "</a>").getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    exchange.sendResponseHeaders(200, page.length);
                    exchange.getResponseBody().write(page);
                }
                exchange.close();
            });
            server.start();
        }
        // Each Robolectric sandbox loads its own copy of this class, but java.net.URL's handler is
        // set once for the JVM: it reads the address of the server last started from here.
        System.setProperty("playstore.pages", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"play.google.com".equals(url.getHost())) {
                        throw new IOException("no network here but the Play Store pages: " + url);
                    }
                    return new URL(System.getProperty("playstore.pages") + url.getFile()).openConnection();
                }
            });
        } catch (Error setOnceAlready) {
            // set by an earlier start; it reads the address from the property above
        }
    }
}
