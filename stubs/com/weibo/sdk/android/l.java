// Stand-in for the Weibo SDK: a failed sign-in or request.
package com.weibo.sdk.android;

public class l extends Exception {
    private static final long serialVersionUID = 1L;
}
