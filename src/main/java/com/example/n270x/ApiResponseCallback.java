/*
 * Two outcomes of a request: the reply body on success, or an error text.
 */
package com.example.n270x;

/**
 * Result of one HTTP request made by MyOkHttpUtils.
 */
public interface ApiResponseCallback {
    void onSuccess(String response);

    void onFailure(String error);
}
