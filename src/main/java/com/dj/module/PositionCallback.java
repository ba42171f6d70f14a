/*
 * Callback that reports a selected position as an int.
 */
package com.dj.module;

public interface PositionCallback {
    void onPositionSelected(int position);
}
