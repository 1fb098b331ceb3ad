/*
 * Stand-in for the remote ad-settings server ads-config.example: a small HTTPS file server on
 * 127.0.0.1:443 that serves a folder by path (404 for a missing file). Its key is the one the
 * build makes (-Dadsconfig.keystore, -Dadsconfig.keystore.password); the hosts file and trust
 * store that point the app's ads-config.example at it are set in the pom's surefire argLine.
 */
package example.adsconfig;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AdsConfigServer {
    private static HttpsServer server;
    private static volatile File folder;

    /** Serves folder from now on, starting the server on the first call. */
    public static synchronized void serve(File folder) throws IOException, GeneralSecurityException {
        AdsConfigServer.folder = folder;
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("adsconfig.keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("adsconfig.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            File file = new File(AdsConfigServer.folder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // -1: no body; 0 would mean a chunked one.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
