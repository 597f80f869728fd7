/*
 * Callback for a tapped bubble-menu row, receiving its caption, the previously selected caption
 * and the row's data.
 */
package com.meltevia.common_library.view.match.popmenu;

import android.widget.TextView;

public interface BubbleMenuItemClickListener {

    void onItemClick(TextView tv_caption, TextView last_tv_caption, BubbleMenuData bubbleMenuData);

}
