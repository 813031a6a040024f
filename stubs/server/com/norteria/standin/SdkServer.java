/*
 * Stand-in for the SDK's server, which can't be had here: the JDK's HttpServer on 127.0.0.1 with the
 * endpoints that the SDK calls, answering from the apps registered with it and from each request.
 * Compiled for the tests and the start only, not into the SDK.
 */
package com.norteria.standin;

import com.bramelio.plugin.conf.e;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer implements Closeable {
    /** The system property that COMMON_URL reads for its hosts. */
    public static final String HOST_PROPERTY = "norteria.sdk.host";
    private static final String TRANS_PAID = "A001";
    private static final String TRANS_UNPAID = "A004";

    /** An app as the server knows it. */
    public static class App {
        public final String appKey;
        public final String jhSign;
        /** pay/pay-type's thirdLibs entries */
        public JSONArray thirdLibs = new JSONArray();
        /** the vendor SDK status; ignored while a day status is set */
        public int ysdkStatus;
        public Integer ysdkDayStatus;
        public int screenBangs;
        public String exitAccount = "";
        public String exitExplain = "";
        /** the side of the square exit image, in pixels */
        public int exitImageSide = 16;
        /** the accounts mapped to third-party unique ids, each created on first use */
        public final Map<String, Account> accounts = new ConcurrentHashMap<>();

        public App(String appKey, String jhSign) {
            this.appKey = appKey;
            this.jhSign = jhSign;
        }
    }

    /** An account of the SDK's own. */
    public static class Account {
        public final String name;
        public final String password;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private interface Endpoint {
        /** The JSON answer to a request, given its form fields and the path after the endpoint. */
        JSONObject answer(Map<String, String> form, String rest) throws JSONException;
    }

    private final HttpServer server;
    private final Map<String, App> apps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** order_sn to its transStatus */
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        endpoint("/pay/pay-type", (form, rest) -> withApp(form.get("jh_app_id"),
                app -> ok(new JSONObject().put("thirdLibs", app.thirdLibs))));
        endpoint("/oauth/ysdk-status/", (form, appKey) -> withApp(appKey, this::sdkStatus));
        endpoint("/user/exitNotice", (form, rest) -> withApp(form.get("appkey"), app -> ok(new JSONObject()
                .put("exit_account", app.exitAccount)
                .put("exit_explain", app.exitExplain)
                .put("exit_image", url() + "user/exitImage/" + app.appKey + ".png"))));
        endpoint("/oauth/thirdSdkMapUser", (form, rest) -> withApp(form.get("appkey"), app -> mapUser(app, form)));
        endpoint("/pay/pay", (form, rest) -> withApp(form.get("jh_app_id"), app -> order(form)));
        server.createContext("/gateway/query", exchange -> {
            String orderSn = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("order_sn");
            String status = orderSn == null ? null : orders.get(orderSn);
            String answer = orderSn == null || orderSn.isEmpty()
                    ? "responseCode=A002&responseMsg=" + URLEncoder.encode("order_sn is empty", StandardCharsets.UTF_8)
                    : status == null
                    ? "responseCode=A002&responseMsg=" + URLEncoder.encode("PE404#unknown order " + orderSn, StandardCharsets.UTF_8)
                    : "responseCode=A001&transStatus=" + status;
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/user/exitImage/", exchange -> {
            App app = apps.get(rest(exchange).replace(".png", ""));
            if (app == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            BufferedImage image = new BufferedImage(app.exitImageSide, app.exitImageSide, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, png.toByteArray());
        });
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Points COMMON_URL and the payment plugin's gateway at this server; it must run before COMMON_URL
     * is first touched.
     */
    public SdkServer pointSdkHere() {
        System.setProperty(HOST_PROPERTY, url());
        System.setProperty(e.QUERY_URL_PROPERTY, url() + "gateway/query");
        return this;
    }

    public App register(App app) {
        apps.put(app.appKey, app);
        return app;
    }

    /** Marks an order paid, as the wallet would; only a test calls it. */
    public void markPaid(String orderSn) {
        orders.put(orderSn, TRANS_PAID);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private JSONObject sdkStatus(App app) throws JSONException {
        JSONObject content = new JSONObject().put("os", "android").put("screen_bangs", app.screenBangs);
        if (app.ysdkDayStatus != null) {
            return ok(content.put("use_ysdk_day_status", true).put("ysdk_day_status", app.ysdkDayStatus));
        }
        return ok(content.put("use_ysdk_day_status", false).put("ysdk_status", app.ysdkStatus));
    }

    /**
     * Checks the request's sign (a nested MD5 over its fields salted with the app's jh sign), then
     * answers the unique id's account, its password DES-encoded with the jh sign's first 8 characters.
     */
    private JSONObject mapUser(App app, Map<String, String> form) throws JSONException {
        String signed = form.get("unique_id") + form.get("sdk_id") + form.get("time") + app.appKey;
        if (!md5(signed + md5(signed + app.jhSign) + app.jhSign).equals(form.get("sign"))) {
            return fail("sign error");
        }
        Account account = app.accounts.computeIfAbsent(form.get("unique_id"), uniqueId -> new Account(
                "h5_" + (10000 + app.accounts.size()), Long.toString(random.nextLong() & Long.MAX_VALUE, 36)));
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                    new DESKeySpec(app.jhSign.substring(0, 8).getBytes(StandardCharsets.UTF_8))));
            String password = Base64.getEncoder().encodeToString(
                    cipher.doFinal(account.password.getBytes(StandardCharsets.UTF_8)));
            return ok(new JSONObject().put("a_n", account.name).put("v_n", password));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a new order as unpaid and answers the order message that the payment plugin takes. */
    private JSONObject order(Map<String, String> form) throws JSONException {
        String orderSn = form.get("order_sn");
        if (orderSn == null || orderSn.isEmpty()) {
            return fail("order_sn is empty");
        }
        orders.putIfAbsent(orderSn, TRANS_UNPAID);
        return ok("order_sn=" + URLEncoder.encode(orderSn, StandardCharsets.UTF_8)
                + "&uid=" + URLEncoder.encode(String.valueOf(form.get("uid")), StandardCharsets.UTF_8));
    }

    /** Lowercase hex MD5 of the text's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface AppAnswer {
        JSONObject answer(App app) throws JSONException;
    }

    private JSONObject withApp(String appKey, AppAnswer answer) throws JSONException {
        App app = appKey == null ? null : apps.get(appKey);
        return app == null ? fail("unknown app key: " + appKey) : answer.answer(app);
    }

    private static JSONObject ok(Object content) throws JSONException {
        return new JSONObject().put("ret", 1).put("content", content);
    }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("ret", 0).put("msg", msg);
    }

    private void endpoint(final String path, final Endpoint endpoint) {
        server.createContext(path, exchange -> {
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject answer = endpoint.answer(form(body), rest(exchange));
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** The request path after its endpoint's path. */
    private static String rest(HttpExchange exchange) {
        return exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length());
    }

    /** The URL-encoded form fields of a body. */
    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
