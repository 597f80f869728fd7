// Stand-in for the hugebug planet library's adapter base: gives TagCloudView one view per planet
// (the app's PlanetViewAdapter extends it) and tells it when the data changed.
package com.hugebug.planent.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PlanetAdapter {

    private TagCloudView mObserver;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.rebuild();
        }
    }

    void setObserver(TagCloudView observer) {
        mObserver = observer;
    }
}
