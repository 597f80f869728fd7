/*
 * Abstract themed Dialog whose subclasses supply a layout id plus hooks for setting up views, data
 * and listeners.
 */
package com.teldatia.applibrary.dialog;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog  extends Dialog{
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void addListeners();
}
