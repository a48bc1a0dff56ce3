/*
 * Plain holder for three message strings and a sampleRecord, with no behavior.
 */
package com.example.n270x;

public class MsgInfo {
    public String msgOne;
    public String msgTwo;
    public String msgThree;
    public sampleRecord _sampleRecord;
}
