// Stand-in for the Weibo SDK: an access token, valid until its expiry time.
package com.weibo.sdk.android;

public class a_2 {
    private final String token;
    private final long expiresTime;

    /** expiresIn: seconds from now; anything else leaves the token expired. */
    public a_2(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
    }

    /** Whether the token is set and not yet expired. */
    public boolean a() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String b() {
        return token;
    }

    /** The expiry time, in epoch milliseconds. */
    public long d() {
        return expiresTime;
    }
}
