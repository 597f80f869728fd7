package com.meltevia.common_library.dialog.wheel;

/**
 * 滚动选择所需接口
 */
public interface IWheel {
    /**
     * @return 滚动选择器中显示的文本
     */
    public String getShowText();
}
