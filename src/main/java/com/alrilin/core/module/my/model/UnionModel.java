/*
 * One union entry: a numeric id, plus name, type and time as text.
 */
package com.alrilin.core.module.my.model;

public class UnionModel {
    public int unionId;
    public String name;
    public String type;
    public String formatTime;
}
