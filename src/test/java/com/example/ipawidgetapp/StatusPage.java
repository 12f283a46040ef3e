/*
 * Serves a fixed HTML status page over HTTP on a loopback port picked by the system. It answers
 * 200 with PAGE only when the request carries Basic credentials for admin and secret, and 401 with
 * a short text otherwise. The server runs from construction until stop().
 */
package com.example.ipawidgetapp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;

/** The device's status page for the tests: served on 127.0.0.1 with Basic auth (admin / secret). */
class StatusPage {
    /**
     * Three table cells, each holding name=value.
     */
    static final String PAGE = "<html><body><table><tr><td>Voltage=230</td></tr>\n"
            + "<tr><td>Current=5</td></tr>\n<tr><td>Status=OK</td></tr></table>\n<p>End</p></body></html>";

    private final HttpServer server;

    StatusPage() throws IOException {
        // Port 0 lets the system pick a free port, read back in url(); backlog 0 uses the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, including the /status used by url().
        server.createContext("/", exchange -> {
            String expected = "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes());
            boolean authorized = expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = (authorized ? PAGE : "Unauthorized").getBytes();
            exchange.sendResponseHeaders(authorized ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/status";
    }

    void stop() {
        server.stop(0);
    }
}
