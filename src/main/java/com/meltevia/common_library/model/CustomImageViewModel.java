/*
 * Adapts a single image URL to the marquee image item interface; marqueeIcon returns the URL given
 * to the constructor.
 */
package com.meltevia.common_library.model;

import com.meltevia.common_library.widget.marqueeview.IMarqueeImageViewItem;

public class CustomImageViewModel implements IMarqueeImageViewItem {
    public String iconUrl;

    public CustomImageViewModel(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    @Override
    public String marqueeIcon() {
        return iconUrl;
    }
}
