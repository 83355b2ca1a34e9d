/*
 * Replaces the app's backend: every host that the code names (www.shop.example:8080,
 * www.travel-guide.example, www.service.example, ...). JDK only.
 *
 * One server on a free loopback port. start() points the JVM's http(s).proxyHost/proxyPort at it,
 * so HttpURLConnection, OkHttp 2 and the image loader send every request here in absolute form
 * ("GET http://host/path?query"). https URLs arrive as CONNECT host:443; the server answers it and
 * speaks TLS with the key the build makes with keytool (stub-server.p12 on the test class path),
 * which start() makes the JVM trust through javax.net.ssl.trustStore.
 *
 * Requests are routed by host (without port) and path through a route table (route(...));
 * Routes.mountAll lists the areas that fill it. Any image path without a route gets a generated PNG.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class StubServer {

    /** Made at build time by keytool into the test class path (see README). */
    public static final String KEYSTORE = "stub-server.p12";
    static final String STORE_PASS = "stubpass";

    private static StubServer running;

    private final ServerSocket serverSocket;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> served = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final File keystore;
    private final SSLSocketFactory tls;

    /** Starts the server once (per class loader), mounts the routes and makes it this JVM's proxy. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            Routes.mountAll(running);
            running.pool.execute(running::acceptLoop);
        }
        running.useAsProxy();
        return running;
    }

    private StubServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        URL ks = StubServer.class.getResource("/" + KEYSTORE);
        keystore = ks != null && "file".equals(ks.getProtocol()) ? new File(ks.getPath()) : null;
        tls = keystore != null ? tlsFactory(keystore) : null;
        if (tls == null) {
            System.err.println("stub server: no " + KEYSTORE + " on the class path, https is refused");
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Adds a route: host as the code names it (a port is ignored, "*" is any host), path from "/". */
    public void route(String host, String path, Handler handler) {
        routes.put(hostKey(host) + path, handler);
    }

    /** Every request served so far, oldest first. */
    public List<Request> served() {
        return new ArrayList<>(served);
    }

    /** The requests served so far on this path. */
    public List<Request> served(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : served) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    private void useAsProxy() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        if (keystore != null) {
            System.setProperty("javax.net.ssl.trustStore", keystore.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
    }

    private static SSLSocketFactory tlsFactory(File file) {
        loadJdkTlsGroups();
        try (InputStream in = new FileInputStream(file)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, STORE_PASS.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(store, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(kmf.getKeyManagers(), null, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The JDK's TLS reads its EC groups once per JVM, from the first provider of "EC" parameters.
     * Under Robolectric that is Conscrypt, which can't describe them (and the JDK's TLS then fails
     * for good), so they are read here with Conscrypt set aside.
     */
    private static synchronized void loadJdkTlsGroups() {
        Provider[] providers = Security.getProviders();
        List<Integer> positions = new ArrayList<>();
        List<Provider> setAside = new ArrayList<>();
        for (int i = 0; i < providers.length; i++) {
            if (providers[i].getName().startsWith("Conscrypt")) {
                positions.add(i + 1);
                setAside.add(providers[i]);
                Security.removeProvider(providers[i].getName());
            }
        }
        try {
            Class.forName("sun.security.ssl.NamedGroup", true, null);
        } catch (ClassNotFoundException | LinkageError e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < setAside.size(); i++) {
                Security.insertProviderAt(setAside.get(i), positions.get(i));
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Serves the requests of one connection; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket socket, String tunnelHost) {
        try (Socket s = socket) {
            s.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = readHeaders(in);
                if ("CONNECT".equals(parts[0])) {
                    String host = parts[1].replaceFirst(":\\d+$", "");
                    if (tls == null) {
                        out.write("HTTP/1.1 502 No TLS key\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, s.getPort(), true);
                    ssl.setUseClientMode(false);
                    serve(ssl, host);
                    return;
                }
                byte[] body = readBody(in, headers);
                Request request = new Request(parts[0], parts.length > 1 ? parts[1] : "/", headers, body,
                        tunnelHost);
                Response response = dispatch(request);
                served.add(request);
                boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection"))
                        && !"close".equalsIgnoreCase(headers.get("proxy-connection"))
                        && !(parts.length > 2 && parts[2].equals("HTTP/1.0"));
                write(out, response, keepAlive, "HEAD".equals(request.method));
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client closed the connection or timed out
        }
    }

    private Response dispatch(Request request) {
        Handler handler = routes.get(hostKey(request.host) + request.path);
        if (handler == null) {
            handler = routes.get("*" + request.path);
        }
        try {
            if (handler != null) {
                return handler.handle(request);
            }
            if (Response.isImagePath(request.path)) {
                return Response.image(request);
            }
            return Response.text(404, "no route for " + request.host + request.path);
        } catch (Exception e) {
            e.printStackTrace();
            return Response.text(500, String.valueOf(e));
        }
    }

    private static String hostKey(String host) {
        return host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
    }

    private static void write(OutputStream out, Response r, boolean keepAlive, boolean head) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(r.status).append(' ').append(r.status < 400 ? "OK" : "Error").append("\r\n");
        sb.append("Content-Type: ").append(r.contentType).append("\r\n");
        sb.append("Content-Length: ").append(r.body.length).append("\r\n");
        sb.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) {
            out.write(r.body);
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).trim().split(";")[0], 16)) > 0) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readHeaders(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }
}
