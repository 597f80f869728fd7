package com.meltevia.common_library.widget.marqueeview;

/**
 * A text line for MarqueeView: the message (may hold simple HTML such as font colours) and an
 * optional icon url shown before it.
 */
public interface IMarqueeItem {

    String marqueeMessage();

    String marqueeIcon();
}
