/*
 * Callback for a tap on a list item, given the view and its position.
 */
package com.alrilin.core.common.ui.callbacks;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
