/*
 * Uses the parent's item list and title-bar cache unchanged for the main list screen.
 */
package com.alrilin.core.module.my.ui.viewCache;

public class MyMainListViewCache extends MyCommonViewCache {}
