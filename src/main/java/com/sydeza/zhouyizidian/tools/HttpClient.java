/*
 * Wraps one shared OkHttpClient for GET and POST. Both methods build a request with the given
 * headers and pass it to execute, which runs it synchronously and reads the whole body.
 */
package com.sydeza.zhouyizidian.tools;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls (call them off the main thread); each returns the response body as a string.
 */
public class HttpClient {
    /**
     * Shared by every call, so requests reuse one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static String doGet(String url, Map<String, String> headers) throws IOException {
        return execute(new Request.Builder().url(url).headers(Headers.of(headers)).build());
    }

    public static String doPost(String url, RequestBody body, Map<String, String> headers) throws IOException {
        return execute(new Request.Builder().url(url).headers(Headers.of(headers)).post(body).build());
    }

    private static String execute(Request request) throws IOException {
        // try-with-resources closes the response after the body is read in full. Any HTTP status
        // returns its body; only transport failures throw IOException.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
