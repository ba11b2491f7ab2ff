/*
 * Test support shared by the Robolectric tests. start launches one BikeServer on the port of the
 * smartbike.api system property. request sends raw HTTP calls to that base URL and returns the
 * body as UTF-8. code reads one string field of the JSON that stub/codes answers. waitFor pumps
 * the main looper until a condition holds. start must run before request or code, and callbacks
 * from network threads only land once waitFor idles the looper.
 */
package com.dorvavio.smartbike;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.BikeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the bike-share server stand-in once, on the port of the smartbike.api
 * setting, reaches its stand-in-only requests, and runs the main looper until a reply arrived.
 */
public final class StandIn {
    private static BikeServer server;

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        // The method is synchronized and checks the static field, so repeated calls in one class
        // loader create the server only once.
        if (server != null) return;
        server = new BikeServer(URI.create(System.getProperty("smartbike.api")).getPort());
        try {
            server.start();
        } catch (BindException alreadyStartedByAnotherSandbox) {
            // The port is served already: the stand-in-only requests below reach that one.
        }
    }

    public static String request(String method, String pathAndQuery) throws Exception {
        // pathAndQuery is appended as is, so the property must end with a slash for paths such as
        // stub/codes to form a valid URL.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("smartbike.api") + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** A field of the JSON object that /stub/codes answers, e.g. "captcha", "sms", "order_id". */
    public static String code(String field, String query) throws Exception {
        String body = request("GET", "stub/codes?" + query);
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject().get(field).getAsString();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep each give the five-second limit named in the error.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 5 s");
    }
}
