// Stand-in for the Weibo SDK: a token and its secret.
package com.weibo.a;

public class a_2 {
    private final String token;
    private final String secret;

    public a_2(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public String a() {
        return token;
    }

    public String b() {
        return secret;
    }
}
