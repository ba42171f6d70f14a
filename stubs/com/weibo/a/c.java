// Stand-in for the Weibo SDK: the signed-in token of this process.
package com.weibo.a;

public final class c {
    private static final c INSTANCE = new c();
    private a_2 token;

    private c() {
    }

    public static c a() {
        return INSTANCE;
    }

    /** Whether a token is set. */
    public boolean b() {
        return token != null && token.a() != null && token.a().length() > 0;
    }

    public a_2 c() {
        return token;
    }

    public void a(a_2 token) {
        this.token = token;
    }
}
