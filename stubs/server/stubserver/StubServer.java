package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers, which cannot be had: one small server on ports 80 and 443 of
 * this machine (the JDK's own HTTP server) that routes each request by its Host header and path
 * to the endpoint classes that {@link Routes} names. The host names reach 127.0.0.1 through
 * {@code stubs/hosts} ({@code -Djdk.net.hosts.file}); TLS uses the certificate for those names
 * that the build makes ({@code stubs/build.sh}), served on Conscrypt.
 *
 * <p>Only one JVM on the machine can hold the ports, so {@link #start()} first takes a blocking
 * lock on {@code /tmp/socialec-stubserver.lock} and keeps it until the JVM ends. The server runs
 * once per JVM, in the system class loader, whichever class loader (a Robolectric sandbox) asks.
 */
public final class StubServer {

    private static final String LOCK_FILE = "/tmp/socialec-stubserver.lock";
    private static final String PASSWORD = "stubpass";

    private static FileLock lock;
    private static boolean started;
    private static final Map<String, Route> routes = new HashMap<>();

    private StubServer() {
    }

    private static boolean nativeLoaded;

    /**
     * Starts the server once for the whole JVM; every later call returns at once. It also loads
     * the native library's stand-in for the caller's class loader (Robolectric turns the
     * {@code System.loadLibrary} of app classes such as JCC into a no-op).
     */
    public static void start() {
        loadNativeLibrary();
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() != system) {
            try {
                Class.forName(StubServer.class.getName(), true, system).getMethod("start").invoke(null);
                return;
            } catch (ClassNotFoundException e) {
                // not on the system class path: run in this loader
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        startHere();
    }

    /**
     * Loads target/stubs/libframework.so into this class's loader, where JCC lives. A JVM binds a
     * library file to one loader, so each loader gets its own copy.
     */
    private static synchronized void loadNativeLibrary() {
        if (nativeLoaded) {
            return;
        }
        try {
            java.nio.file.Path copy = java.nio.file.Files.createTempFile("libframework", ".so");
            copy.toFile().deleteOnExit();
            java.nio.file.Files.copy(Paths.get(StubData.dir(), "libframework.so"), copy,
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            Runtime.getRuntime().load(copy.toString());
            nativeLoaded = true;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("native library stand-in", e);
        }
    }

    private static synchronized void startHere() {
        if (started) {
            return;
        }
        try {
            FileChannel channel = FileChannel.open(Paths.get(LOCK_FILE),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            lock = channel.lock();
            Routes.register(new Router());

            InetAddress local = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", new Dispatcher());
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(StubData.dir() + "/server.p12")) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        // Robolectric puts Conscrypt first among the providers; the JDK's own TLS fails beside it.
        SSLContext context = SSLContext.getInstance("TLS", new org.conscrypt.OpenSSLProvider());
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** What an endpoint is: it reads the request and returns a {@link Reply}, a String or a bean. */
    public interface Endpoint {
        Object answer(StubRequest request) throws Exception;
    }

    private static final class Route {
        final Endpoint endpoint;
        final boolean signed;

        Route(Endpoint endpoint, boolean signed) {
            this.endpoint = endpoint;
            this.signed = signed;
        }
    }

    /** Handed to each area's {@code register}: one call a host and path. */
    public static final class Router {
        /** A route that answers any request; the path "/*" takes every path of the host not routed otherwise. */
        public void open(String host, String path, Endpoint endpoint) {
            routes.put(host + path, new Route(endpoint, false));
        }

        /** A route of the shop API: a request without a valid sign or token is refused first. */
        public void signed(String host, String path, Endpoint endpoint) {
            routes.put(host + path, new Route(endpoint, true));
        }
    }

    private static final class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) {
            Reply reply;
            try {
                StubRequest request = new StubRequest(exchange);
                Route route = routes.get(request.host() + request.path());
                if (route == null) {
                    route = routes.get(request.host() + "/*");
                }
                if (route == null) {
                    reply = new Reply(404, "text/plain", "no route: " + request.host() + request.path());
                } else if (route.signed && !Signatures.valid(request)) {
                    reply = Reply.json(Envelope.fail(1001, "sign error"));
                } else {
                    reply = Reply.of(route.endpoint.answer(request));
                }
            } catch (Throwable t) {
                // The JDK server swallows a handler's exception: print it.
                t.printStackTrace();
                reply = new Reply(500, "text/plain", String.valueOf(t));
            }
            try {
                byte[] body = reply.bytes;
                exchange.getResponseHeaders().set("Content-Type", reply.contentType + "; charset=utf-8");
                exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                exchange.close();
            }
        }
    }
}
