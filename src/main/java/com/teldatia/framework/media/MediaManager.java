package com.teldatia.framework.media;

/**
 * 多媒体管理模块
 */
public class MediaManager {
}
