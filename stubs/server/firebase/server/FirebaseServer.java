// Stands in for the Firebase servers (Realtime Database REST API and Storage): HTTPS on 127.0.0.1:443.
package firebase.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

// Tests' methods use the HTTP API, so they reach the JVM's one server from any Robolectric sandbox.
public class FirebaseServer {
    private static final FirebaseServer instance = new FirebaseServer();
    private JSONObject tree = new JSONObject();
    private final Map<String, byte[]> files = new HashMap<>();

    // The running HttpsServer is kept in the JVM's system properties, which every sandbox shares;
    // it serves a new, empty tree each time it starts.
    public static FirebaseServer start() throws Exception {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("firebase.server") == null) {
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
                KeyStore keys = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
                kmf.init(keys, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", new FirebaseServer()::handle);
                server.start();
                System.getProperties().put("firebase.server", server);
            }
            return instance;
        }
    }

    // Stops serving (requests then fail); a later start() starts an empty server again.
    public void stop() {
        ((HttpsServer) System.getProperties().remove("firebase.server")).stop(0);
    }

    public void reset() throws IOException {
        load("{}");
    }

    public void load(String json) throws IOException {
        send("PUT", "/.json", json.getBytes(UTF_8));
    }

    public void put(String name, byte[] bytes) throws IOException {
        send("POST", "/o?name=" + URLEncoder.encode(name, "UTF-8"), bytes);
    }

    // The node at a slash path: a JSONObject, String, Number, Boolean, or null where there is none.
    public Object get(String path) throws Exception {
        Object v = new JSONTokener(new String(send("GET", "/" + path + ".json", null), UTF_8)).nextValue();
        return v == JSONObject.NULL ? null : v;
    }

    // Loads dir/store.json as the tree and every other file of dir as a stored object of its name.
    public void loadStore(File dir) throws IOException {
        for (File f : dir.listFiles()) {
            byte[] b = Files.readAllBytes(f.toPath());
            if (f.getName().equals("store.json")) {
                load(new String(b, UTF_8));
            } else {
                put(f.getName(), b);
            }
        }
    }

    private static byte[] send(String method, String path, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://music-store.example" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        String method = x.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        method = method != null ? method : x.getRequestMethod();
        byte[] body = x.getRequestBody().readAllBytes();
        byte[] answer;
        int code = 200;
        try {
            if (path.equals("/o")) {
                String name = URLDecoder.decode(x.getRequestURI().getRawQuery().substring(5), "UTF-8");
                files.put(name, body);
                // Answers with the quoted name, where Firebase Storage answers an upload with the
                // object's metadata as a JSON object.
                answer = JSONObject.quote(name).getBytes(UTF_8);
            } else if (path.startsWith("/o/")) {
                answer = files.get(path.substring(3));
                if (answer == null) {
                    code = 404;
                    answer = new byte[0];
                }
            } else {
                String node = path.replaceFirst("\\.json$", "");
                // POST and DELETE write nothing here and answer like GET, where Firebase pushes a
                // new child or removes the node.
                if (method.equals("PATCH")) {
                    JSONObject update = new JSONObject(new String(body, UTF_8));
                    for (String k : (Iterable<String>) update::keys) {
                        set(node + "/" + k, update.get(k));
                    }
                } else if (method.equals("PUT")) {
                    set(node, new JSONTokener(new String(body, UTF_8)).nextValue());
                }
                // A PATCH is answered with the whole node here, while Firebase answers with only
                // the data written.
                Object v = get(tree, node);
                answer = (v instanceof String ? JSONObject.quote((String) v) : String.valueOf(v)).getBytes(UTF_8);
            }
        } catch (Exception e) {
            // Any failure answers 400 with the exception's text; Firebase answers errors with a
            // JSON object under an error key.
            code = 400;
            answer = String.valueOf(e).getBytes(UTF_8);
        }
        x.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        x.getResponseBody().write(answer);
        x.close();
    }

    private static Object get(Object node, String path) {
        for (String k : path.split("/")) {
            if (!k.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(k) : null;
            }
        }
        return node;
    }

    // Sets the node at path, making the objects above it; null removes it.
    private void set(String path, Object value) throws Exception {
        String[] keys = path.replaceAll("^/+", "").split("/+");
        if (keys[0].isEmpty()) {
            tree = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
            return;
        }
        JSONObject node = tree;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.opt(keys[i]) instanceof JSONObject)) {
                node.put(keys[i], new JSONObject());
            }
            node = node.getJSONObject(keys[i]);
        }
        // A node left with no children stays as an empty object that GET returns as {}, where
        // Firebase keeps no empty nodes and gives null.
        node.put(keys[keys.length - 1], value == JSONObject.NULL ? null : value);
    }
}
