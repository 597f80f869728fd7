/*
 * SwipeRefreshLayout whose pull-to-refresh check asks a view set through setScrollUpChild whether
 * it can still scroll up. While no such view is set, the parent class decides.
 */
package com.meltevia.common_library.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class VerticalSystemSwipeRefreshLayout extends SwipeRefreshLayout {

	   /**
	    * 只考虑下拉刷新的情况(listview第一个item Top == padding Top)
	    */
	    private View mScrollUpChild; // 用于判断能否上滑的子布局
	    
	    public void setScrollUpChild(View scrollUpChild) {
	        mScrollUpChild = scrollUpChild;
	    }
	    
	    public VerticalSystemSwipeRefreshLayout(Context context) {
	        super(context);
	    }
	
	    public VerticalSystemSwipeRefreshLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	
	    @Override
	    public boolean canChildScrollUp() {
	    	
	    	 if(mScrollUpChild != null) {  
	    		 
	    		 //不为null, 则要调用childView的canScrollVertically()来判断是否可以滑动  
	    		 if(Build.VERSION.SDK_INT < 14) {  
	    		 
	    			 // Below API 14 a list can still scroll up if its first visible item is past
	    			 // position 0 or item 0 sits above the top padding. For example, a top of -10
	    			 // with padding 0 blocks the refresh.
	    			 if(mScrollUpChild instanceof AbsListView) {  
	    				 final AbsListView absListView = (AbsListView) mScrollUpChild;  
	    				 return absListView.getChildCount() > 0  
	    						 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)  
	                                   .getTop() < absListView.getPaddingTop());  
	    			 }else {  
	    				 // Views that are not lists also count their own scroll offset, so any
	    				 // scrollY above zero blocks the refresh.
	    				 return ViewCompat.canScrollVertically(mScrollUpChild, -1) || mScrollUpChild.getScrollY() > 0;  
	    			 }  
	                    
	    		 }else {
	    			  // Direction -1 asks whether the view can scroll toward its top.
	    			  return ViewCompat.canScrollVertically(mScrollUpChild, -1);  
	    		 }  
	    		  
	    	 }else { 
	    		 
	    		 //为null, 则交给super去处理  
	    		 return super.canChildScrollUp();  
	    	 }  
	    	 
	    }
	    
	}
