/*
 * Single-method callback that reports a click by its item position.
 */
package com.meltevia.common_library.listener.face;

public interface AdapterOnClickListener {
    public void onClick(int position);
}
