package com.zennetro.jrj;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Calls the local server directly, as another device would, to set up the accounts a test starts
 * from. The tests' JVM reaches the app's hosts through the hosts file and trust store set in
 * pom.xml.
 */
public final class Server {
    private static final Random RANDOM = new Random();

    private Server() {
    }

    /** Sends one request and returns the body of a 2xx reply; fails on any other status. */
    public static String call(String method, String url, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        if (token != null) {
            connection.setRequestProperty("Authorization", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        if (status >= 300) {
            throw new AssertionError(status + " " + url + " " + text);
        }
        return text;
    }

    /** The title of the page the server serves at url, as a WebView reports it. */
    public static String title(String url) throws Exception {
        String page = call("GET", url, null, null);
        return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
    }

    /** The SMS code the server put into a captcha reply's msg. */
    public static String code(String reply) throws Exception {
        return new JSONObject(reply).getString("msg").replaceAll("\\D", "");
    }

    /** A phone number no user has yet. */
    public static String newPhone() {
        return "137" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Registers a new user with the given password and (possibly empty) invite code. */
    public static String register(String password, String inviteCode) throws Exception {
        String phone = newPhone();
        String code = code(call("POST", "https://h5.sample-host.example/api/v1/user/register-captcha/" + phone, null, null));
        JSONObject body = new JSONObject().put("loginName", phone).put("password", password)
                .put("captcha", code).put("partnerInviteCode", inviteCode);
        call("POST", "https://h5.sample-host.example/api/v1/user/register", body.toString(), null);
        return phone;
    }

    /** Logs in with a password and returns the token. */
    public static String login(String phone, String password) throws Exception {
        JSONObject body = new JSONObject().put("loginName", phone).put("password", password).put("deviceToken", "");
        return new JSONObject(call("POST", "https://h5.portal.example/api/v1/login", body.toString(), null)).getString("token");
    }

    /** Logs in and stores the token where the app keeps it, as a finished login would. */
    public static String loginInto(Context context, String phone, String password) throws Exception {
        String token = login(phone, password);
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        return token;
    }
}
