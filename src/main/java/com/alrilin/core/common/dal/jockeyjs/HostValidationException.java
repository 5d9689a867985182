/*
 * Checked exception that adds no message, fields or behaviour of its own.
 */
package com.alrilin.core.common.dal.jockeyjs;

public class HostValidationException extends Exception {
    private static final long serialVersionUID = -8710370824869565715L;
}
