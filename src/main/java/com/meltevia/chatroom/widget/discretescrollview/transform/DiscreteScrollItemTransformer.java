package com.meltevia.chatroom.widget.discretescrollview.transform;

import android.view.View;

/**
 * Changes how an item of a DiscreteScrollView looks from its distance to the centre: position is
 * 0 for the centred item, -1 / 1 one item width to the left / right (and beyond).
 */
public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
