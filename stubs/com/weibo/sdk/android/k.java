// Stand-in for the Weibo SDK: an error shown by the sign-in page.
package com.weibo.sdk.android;

public class k extends Exception {
    private static final long serialVersionUID = 1L;
}
