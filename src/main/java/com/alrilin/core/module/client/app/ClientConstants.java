/*
 * Holds a single client-module constant, a splash wait time of 2000.
 */
package com.alrilin.core.module.client.app;

public class ClientConstants {

	public static final int SPLASH_WAIT_TIME=2000;

}
