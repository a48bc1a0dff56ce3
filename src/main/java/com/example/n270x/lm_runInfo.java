/*
 * Plain mutable holder for three public strings, with no methods or checks.
 */
package com.example.n270x;

public class lm_runInfo {
    public String id;
    public String msg;
    public String status;

}
