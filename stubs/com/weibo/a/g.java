// Stand-in for the Weibo SDK: a request that cannot be made.
package com.weibo.a;

public class g extends Exception {
    private static final long serialVersionUID = 1L;

    public g(String message) {
        super(message);
    }
}
