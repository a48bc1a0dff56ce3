package com.example.n270x;

/**
 * Row item of ItemAdapte.
 */
public class DisItem {
}
