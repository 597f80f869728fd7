/*
 * ScrollView that fades a title bar in as the content scrolls past a header and reports each
 * scroll change to an optional listener. setViewBase must supply the header and the title bar
 * before the first scroll, because setalph reads both.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Starts at -1 so the first scroll past the header always applies full opacity.
     */
    float topBarAlpha = -1 ;
    int height ;
    private View viewHeigh,viewTopBar,decor;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface  ScrollViewListener{
         void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,int oldy);
    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener){
         this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
       super.onScrollChanged(x, y, oldx, oldy);
       setalph(y);
       if (scrollViewListener != null) {
           scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
       }
    }

    private void setalph(int y){
        // The first scroll only measures the fade distance and sets no alpha; later scrolls keep
        // that value even if the header is resized.
        if (height == 0){
            height = viewHeigh.getMeasuredHeight()-viewTopBar.getMeasuredHeight();
        }else if (y <= (height*2)/3){//0-2/3屏幕，透明度为0
            topBarAlpha = 0;
            setTopBar(0);
        }else if (y<=height){//2/3-1屏，透明度为0-1渐出
            y = y<0?0:y;//避免弹起透明度变无效
            // Fades over the last third of the distance: with height 600 the fade runs from 400 to
            // 600, y = 500 gives 100 / 200 = 0.5, and results below 0.2 snap to 0.
            topBarAlpha = (float) (y - (height*2)/3)/(height/3);
            if (topBarAlpha < 0.2) {
                topBarAlpha = 0;
            }
            if (topBarAlpha > 1){
                topBarAlpha = 1;
            }
            setTopBar(topBarAlpha);
        }else {
            // Past the header, alpha is set only once per crossing.
            if (topBarAlpha < 1){
                topBarAlpha = 1;
                setTopBar(topBarAlpha);
            }
        }
    }

    /**
     * 设置顶部栏的透明度
     */
    private void setTopBar(float topBarAlpha){
        // Maps 0 to 1 onto the drawable's 0 to 255 alpha; 0.5 gives 127.
        viewTopBar.getBackground().setAlpha((int)(255*topBarAlpha));
        viewTopBar.invalidate();
        if (decor == null){
            return;
        }
        // Above half opacity the light status bar flag is dropped; below it the flag is set so
        // status icons are drawn dark.
        if (topBarAlpha > 0.5) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void setViewBase(View headView,View titleBar,View decorView){
        viewHeigh = headView;
        viewTopBar = titleBar;
        decor = decorView;
    }

}
