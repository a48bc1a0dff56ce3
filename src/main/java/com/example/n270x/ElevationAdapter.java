package com.example.n270x;

/**
 * Type of MainActivity's elevationAdapter field.
 */
public class ElevationAdapter {
}
