/*
 * Caches child-view lookups per parent in a SparseArray stored as the parent's tag, so repeated
 * calls for an id skip findViewById.
 */
package com.meltevia.chatroom.widget;

import android.util.SparseArray;
import android.view.View;

public class ExploreViewHolder {

    public static <T extends View> T get(View view, int id) {
        // Assumes no other tag is set on the view, since any other tag object fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
