/*
 * Start and dismiss hooks, called with the marquee entry currently shown.
 */
package com.meltevia.chatroom.util.task;

public interface MarqueeCallback {

    void start(BannerTaskEntity currentMarquee);

    void dismiss(BannerTaskEntity currentMarquee);

}
