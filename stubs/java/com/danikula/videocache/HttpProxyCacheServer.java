/*
 * Runs a loopback proxy on a free port, with one thread per client. Each client streams the origin
 * to the player while writing a .download file, which is renamed to the MD5-named cache file only
 * when its length matches the declared one. Later requests and getProxyUrl then serve that file.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the video cache library (com.danikula:videocache, not served): a small proxy on
 * 127.0.0.1 that the player reads through. The first read of a url fetches it from its origin,
 * passes it on and keeps a copy in the cache folder; later reads, and {@link #getProxyUrl} once
 * the copy is whole, are served from that copy. Only the members the app calls.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException("video cache proxy", e);
        }
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "video-cache-client").start();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }, "video-cache-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    /** The whole cached copy as a file url, else the proxy's url for this origin url. */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            return cached.toURI().toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    private File cacheFile(String url) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder name = new StringBuilder();
            for (byte b : md5.digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheRoot, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Range headers are read and dropped here, so every answer is a full 200 body, unlike the
     * library, which answers ranged requests with partial content.
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            while (true) {
                String header = reader.readLine();
                if (header == null || header.isEmpty()) {
                    break;
                }
            }
            String path = requestLine.split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            File cached = cacheFile(url);
            OutputStream out = s.getOutputStream();
            if (cached.exists()) {
                writeHead(out, cached.length());
                try (InputStream in = new FileInputStream(cached)) {
                    copy(in, out, null);
                }
                return;
            }
            HttpURLConnection origin = (HttpURLConnection) new URL(url).openConnection();
            long length = origin.getContentLengthLong();
            writeHead(out, length);
            cacheRoot.mkdirs();
            File part = new File(cacheRoot, cached.getName() + ".download");
            try (InputStream in = origin.getInputStream(); OutputStream copy = new FileOutputStream(part)) {
                copy(in, out, copy);
            }
            if (length < 0 || part.length() == length) {
                part.renameTo(cached);
            } else {
                part.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeHead(OutputStream out, long length) throws Exception {
        // The content type is always video/mp4 in this stub, whereas the library sends the
        // source's own mime type.
        StringBuilder head = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nConnection: close\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void copy(InputStream in, OutputStream out, OutputStream copy) throws Exception {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (copy != null) {
                copy.write(buf, 0, n);
            }
        }
        out.flush();
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
