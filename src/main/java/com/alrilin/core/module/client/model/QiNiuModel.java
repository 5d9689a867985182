/*
 * Holds the Qiniu upload token and domain read by QiNiuModelParser.
 */
package com.alrilin.core.module.client.model;

/**
 * 七牛token
 */

public class QiNiuModel {

    public String qiNiuToken;
    public String domain;
}
