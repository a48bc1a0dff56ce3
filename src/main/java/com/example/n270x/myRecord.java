/*
 * Mutable holder of strings plus float flow and pressure values; no logic.
 */
package com.example.n270x;

public class myRecord {
    public String name;//编号
    public String time;//时间
    public String backup1;
    public float flow;
    public float pressure;
    public String unit;

}
