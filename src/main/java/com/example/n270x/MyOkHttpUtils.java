/*
 * Builds a POST whose body is the JSON string and enqueues it on one OkHttpClient. Exactly one
 * ApiResponseCallback method is called per request. Because those calls come from OkHttp's thread,
 * callers must move UI work to the main thread themselves.
 */
package com.example.n270x;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts JSON with OkHttp. The callbacks run on OkHttp's own thread.
 */
public class MyOkHttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client per instance, so every call made through it shares its connection pool and
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * A 2xx reply's body goes to onSuccess, any other reply to onFailure with its status. A call
     * that gets no reply reports "failed to connect", which uploadData takes as a reason to keep
     * the record for a retry.
     */
    public void postUsingOkHttp(String url, String json, ApiResponseCallback callback) {
        // The charset of the body is taken from the media type, which is UTF-8.
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure("failed to connect: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body, which frees the connection. string() reads
                // the whole body into memory.
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        // For example, a 500 reply with body "err" gives "HTTP 500 err".
                        callback.onFailure("HTTP " + response.code() + " " + text);
                    }
                } catch (IOException e) {
                    // A body that fails partway through reading is reported the same way as a call
                    // with no reply.
                    callback.onFailure("failed to connect: " + e.getMessage());
                }
            }
        });
    }
}
