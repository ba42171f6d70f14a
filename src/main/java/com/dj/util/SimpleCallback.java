/*
 * A single completion hook that implementers run when their work ends.
 */
package com.dj.util;

public interface SimpleCallback {
    public void onComplete();
}
