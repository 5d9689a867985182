/*
 * Six integer counters, each filled from the same-named JSON key.
 */
package com.alrilin.core.module.my.model;

public class MyTotalModel {
    public int trendsNum;
    public int collectNum;
    public int fansNum;
    public int favNum;
    public int followNum;
    public int tagNum;
}
