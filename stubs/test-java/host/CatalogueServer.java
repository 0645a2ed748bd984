package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the theme-catalogue server the app posts {password, cache} to
 * (https://www.wallpaper-service.example and https://www.service.example, path /Video/zCode/ColorPhoneFlash/V3/Get.php).
 * HTTPS on 127.0.0.1:443 with a self-signed certificate made at first start. It answers from the files under
 * stubs/data/catalogue (property idialer.catalogue): answer.json holds the password, cache number and the url paths;
 * "list" (category -> thumbnail names) comes from files/video/&lt;category&gt;/thum/, "imgCnt" from files/photo/N.jpg,
 * and /files/... serves those thumbnails, videos and photos. Runs reach it by the JVM settings
 * -Djdk.net.hosts.file=stubs/data/hosts and -Djavax.net.ssl.trustStore (written here if missing; set here if unset).
 */
public class CatalogueServer {
    static final String KEY = "idialer.catalogue.server", PASS = "changeit";

    /** Starts the server once per JVM (Robolectric sandboxes share it through the system properties); returns its port. */
    public static synchronized int start() throws Exception {
        if (System.getProperties().get(KEY) != null) return 443;
        File root = new File(System.getProperty("idialer.catalogue", "stubs/data/catalogue")).getAbsoluteFile();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/Video/zCode/ColorPhoneFlash/V3/Get.php", exchange -> answer(exchange, root));
        server.createContext("/files/", exchange -> file(exchange, root));
        server.start();
        System.getProperties().put(KEY, server);
        return 443;
    }

    public static synchronized void stop() {
        Object server = System.getProperties().remove(KEY);
        if (server != null) ((HttpsServer) server).stop(0);
    }

    /** POST password=..&cache=..: success 1 with the catalogue, or success 0 for a wrong password or an up-to-date cache. */
    static void answer(HttpExchange exchange, File root) throws IOException {
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            JSONObject template = new JSONObject(new String(Files.readAllBytes(new File(root, "answer.json").toPath()), StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject();
            int cache = template.getInt("cache");
            reply.put("cache", cache);
            if (!template.getString("password").equals(form.get("password"))) {
                reply.put("success", 0).put("message", "wrong password");
            } else if (String.valueOf(cache).equals(form.get("cache"))) {
                reply.put("success", 0).put("message", "no change");
            } else {
                String base = "https://" + exchange.getRequestHeaders().getFirst("Host");
                JSONObject list = new JSONObject();
                File[] categories = new File(root, "files/video").listFiles(File::isDirectory);
                Arrays.sort(categories);
                for (File category : categories) {
                    String[] thumbs = new File(category, "thum").list();
                    Arrays.sort(thumbs);
                    list.put(category.getName(), new JSONArray(Arrays.asList(thumbs)));
                }
                int images = 0;
                while (new File(root, "files/photo/" + (images + 1) + ".jpg").isFile()) images++;
                reply.put("success", 1).put("url", base + template.getString("url")).put("list", list)
                        .put("imgUrl", base + template.getString("imgUrl")).put("imgCnt", images);
            }
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** GET /files/...: the thumbnails, videos and photos the answer names. */
    static void file(HttpExchange exchange, File root) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.toPath().startsWith(root.getCanonicalFile().toPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, file.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The server's key pair (keytool, self-signed, both host names) and the trust store holding its certificate, in
     * the folder of -Djavax.net.ssl.trustStore (or java.io.tmpdir/idialer-catalogue, then set as the trust store).
     */
    static SSLContext sslContext() throws Exception {
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", new File(System.getProperty("java.io.tmpdir"), "idialer-catalogue/trust.jks").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        }
        File trust = new File(System.getProperty("javax.net.ssl.trustStore"));
        File keys = new File(trust.getParentFile(), "catalogue-server.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        if (!keys.isFile() || !trust.isFile()) {
            trust.getParentFile().mkdirs();
            keys.delete();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "catalogue",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=www.wallpaper-service.example",
                    "-ext", "SAN=dns:www.wallpaper-service.example,dns:www.service.example,dns:localhost,ip:127.0.0.1",
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            try (FileInputStream in = new FileInputStream(keys)) {
                keyStore.load(in, PASS.toCharArray());
            }
            KeyStore trustStore = KeyStore.getInstance("JKS"); // certificates readable without the store password
            trustStore.load(null, null);
            trustStore.setCertificateEntry("catalogue", keyStore.getCertificate("catalogue"));
            try (FileOutputStream out = new FileOutputStream(trust)) {
                trustStore.store(out, System.getProperty("javax.net.ssl.trustStorePassword", PASS).toCharArray());
            }
        } else {
            try (FileInputStream in = new FileInputStream(keys)) {
                keyStore.load(in, PASS.toCharArray());
            }
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore, PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
