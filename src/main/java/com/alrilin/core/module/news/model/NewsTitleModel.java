/*
 * Pairs an int newsTitleId with its newsTitleName string.
 */
package com.alrilin.core.module.news.model;

public class NewsTitleModel {
    public int newsTitleId;

    public String newsTitleName;
}
