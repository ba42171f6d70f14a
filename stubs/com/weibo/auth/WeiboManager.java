// Stand-in for the Weibo SDK sign-in manager: signed in while com.weibo.a.c holds a token.
package com.weibo.auth;

public final class WeiboManager {
    private static final WeiboManager INSTANCE = new WeiboManager();
    private final Config config = new Config();

    private WeiboManager() {
    }

    public static WeiboManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return com.weibo.a.c.a().b();
    }

    public Config getConfig() {
        return config;
    }

    /** The app's Weibo keys. */
    public static final class Config {
        public String getAppKey() {
            return "YOUR_WEIBO_APP_KEY";
        }

        public String getAppSecret() {
            return "YOUR_WEIBO_APP_SECRET";
        }
    }
}
