/*
 * Plain holder for a response's result, total, message, tag and state code.
 */
package com.example.n270x;

public class ResponesMsg {
    public String result;
    public int total;
    public String message;
    public String tag;
    public int stateCode;
}
