/*
 * Clickable text span that draws in a given hex color without an underline, and does nothing when
 * clicked.
 */
package com.alrilin.core.common.ui.textspan;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 艾特
 */
public class SCAiteSpan extends ClickableSpan {

    public String username;

    public String color;

    public SCAiteSpan(String username, String color) {
        this.username = username;
        // The caller passes the hex digits without '#'. For example, "ff0000" becomes "#ff0000".
        this.color = "#" + color;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is applied only when the string is exactly 7 characters, that is '#' plus six
        // digits. A null color becomes "#null", which is 5 characters, so it is skipped and the
        // default link color stays.
        if (color.length() == 7) {
            ds.setColor(Color.parseColor(color));
        }
        ds.setUnderlineText(false);
    }
}
