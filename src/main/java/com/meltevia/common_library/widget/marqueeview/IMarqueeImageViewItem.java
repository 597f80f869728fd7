package com.meltevia.common_library.widget.marqueeview;

/**
 * An image-only item for MarqueeView: an http(s) url or the name of a drawable resource.
 */
public interface IMarqueeImageViewItem {

    String marqueeIcon();
}
