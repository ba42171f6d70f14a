package com.taldador.util;

/**
 * The OAuth 1.0 provider the app signs in with (Weibo): its consumer keys and endpoints.
 */
public final class OAuthConfig
{
  public static String callbackUrl = "http://www.redirect.example";
  private static OAuthConfig instance;
  private final String providerName = "sina";
  private final String consumerKey = "YOUR_WEIBO_APP_KEY";
  private final String consumerSecret = "YOUR_WEIBO_APP_SECRET";
  private final String requestTokenUrl = "http://api.weibo.example/oauth/request_token";
  private final String authorizeUrl = "http://api.weibo.example/oauth/authorize";

  public static synchronized OAuthConfig getInstance()
  {
    if (instance == null)
      instance = new OAuthConfig();
    return instance;
  }

  /**
   * Drops the current configuration; the next getInstance starts from a fresh one.
   */
  public final void clear()
  {
    synchronized (OAuthConfig.class)
    {
      instance = null;
    }
  }

  public final String getProviderName()
  {
    return this.providerName;
  }

  public final String getConsumerKey()
  {
    return this.consumerKey;
  }

  public final String getConsumerSecret()
  {
    return this.consumerSecret;
  }

  public final String getRequestTokenUrl()
  {
    return this.requestTokenUrl;
  }

  public final String getAuthorizeUrl()
  {
    return this.authorizeUrl;
  }
}
