/*
 * Runs the first steps of an OAuth 1.0 sign-in through one shared instance. setConsumerKeys must
 * be called first; getAuthorizationUrl then requests an unauthorized token, signs that request
 * with HMAC-SHA1, stores the returned token and secret in fields, and builds the URL of the
 * provider's authorize page. Because token, secret and verifier stay in the singleton between
 * calls, clearToken resets them before a new sign-in. Responses are read through HttpFetcher and
 * progress is logged through TagLogger.
 */
package com.taldador.client;

import com.taldador.util.HexUtil;
import com.taldador.util.HttpFetcher;
import com.taldador.util.OAuthConfig;
import com.taldador.util.TagLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthRequester
{
  private static OAuthRequester instance;
  private String requestUrl;
  private String consumerKey;
  private String consumerSecret;
  private String token;
  private String tokenSecret;
  private String verifier;
  private Random random = new Random();
  private String nonce;
  private String timestamp;
  private String signature;
  private String charset = "utf-8";
  private String httpMethod = "GET";
  private String realm = "";
  private String signatureMethod = "HMAC-SHA1";
  private String version = "1.0";

  // HMAC-SHA1 over "METHOD&encoded(url)&encoded(parameters)", keyed with "secret&tokenSecret"
  private String computeSignature(String parameters)
    throws UnsupportedEncodingException
  {
    byte[] digest = null;
    try
    {
      String baseUrl = this.httpMethod + "&" + URLEncoder.encode(this.requestUrl, this.charset) + "&";
      String encodedParameters = URLEncoder.encode(parameters, this.charset);
      String baseString = baseUrl + encodedParameters;
      // The key is the encoded consumer secret, an ampersand, then the encoded token secret, or
      // nothing after the ampersand when no token secret is held yet, as on the first request.
      String key = URLEncoder.encode(this.consumerSecret, this.charset) + "&"
          + ((this.tokenSecret != null && !this.tokenSecret.equals("")) ? URLEncoder.encode(this.tokenSecret, this.charset) : "");
      Mac mac = Mac.getInstance("HmacSHA1");
      // Key and base string were URL-encoded above, so their ASCII bytes cover every character.
      mac.init(new SecretKeySpec(key.getBytes("US-ASCII"), "HmacSHA1"));
      digest = mac.doFinal(baseString.getBytes("US-ASCII"));
    }
    catch (InvalidKeyException e)
    {
      e.printStackTrace();
    }
    catch (NoSuchAlgorithmException e)
    {
    }
    return HexUtil.encode(digest);
  }

  public static synchronized OAuthRequester getInstance()
  {
    // Synchronized creation means concurrent first callers all get the same instance and share its
    // token state.
    if (instance == null)
      instance = new OAuthRequester();
    return instance;
  }

  private String fetchRequestToken()
  {
    this.requestUrl = OAuthConfig.getInstance().getRequestTokenUrl();
    String response = null;
    try
    {
      // The nonce is a random number from 123400 to 9999998.
      this.nonce = String.valueOf(this.random.nextInt(9876599) + 123400);
      // Keeping the first ten of the thirteen millisecond digits drops the last three, which
      // leaves whole seconds.
      this.timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
      String provider = OAuthConfig.getInstance().getProviderName();
      // A callback is sent only when no verifier is held yet and the provider is not the one
      // excluded by name.
      String parameters = (this.verifier == null || this.verifier.length() == 0) && !provider.equals("wangyi")
          ? "oauth_callback=" + URLEncoder.encode(OAuthConfig.callbackUrl, this.charset) + "&" : "";
      // Parameters are appended in alphabetical order because this exact string goes into the
      // signature base string; reordering them would change the signature the provider checks.
      parameters = parameters + "oauth_consumer_key=" + URLEncoder.encode(this.consumerKey, this.charset);
      parameters = parameters + "&oauth_nonce=" + URLEncoder.encode(this.nonce, this.charset);
      parameters = parameters + "&oauth_signature_method=" + URLEncoder.encode(this.signatureMethod, this.charset);
      parameters = parameters + "&oauth_timestamp=" + URLEncoder.encode(this.timestamp, this.charset);
      if ((this.token != null) && (this.token.length() > 0))
        parameters = parameters + "&oauth_token=" + URLEncoder.encode(this.token, this.charset);
      if ((this.verifier != null) && (this.verifier.length() > 0))
        parameters = parameters + "&oauth_verifier=" + URLEncoder.encode(this.verifier, this.charset);
      parameters = parameters + "&oauth_version=" + URLEncoder.encode(this.version, this.charset);
      this.signature = computeSignature(parameters);
      // The signature is appended only after signing, so it is not part of the signed string.
      String url = this.requestUrl + "?" + parameters + "&oauth_signature=" + URLEncoder.encode(this.signature, this.charset);
      TagLogger.logDebug(this, "获取未经授权的token requst_token_url = " + url);
      response = HttpFetcher.httpGet(url, "utf-8");
      // the response carries the token secret, so it is not written to the log
      TagLogger.logDebug(this, "未经授权的oauthToken = " + (response == null ? null : "***"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Null when building or sending the request threw.
    return response;
  }

  public final void clearToken()
  {
    this.token = null;
    this.tokenSecret = null;
    this.verifier = null;
  }

  public final void setConsumerKeys(String consumerKey, String consumerSecret)
  {
    this.consumerKey = consumerKey;
    this.consumerSecret = consumerSecret;
  }

  public final String getAuthorizationUrl()
  {
    // If the response is null or does not parse, the exception is caught and null is returned
    // instead of an authorize URL.
    String response = fetchRequestToken();
    try
    {
      // response has the form "oauth_token=...&oauth_token_secret=..."
      String[] pairs = response.split("&");
      // The token comes from the first pair and the secret from the second, so the response must
      // list oauth_token before oauth_token_secret.
      this.token = pairs[0].split("=")[1];
      this.tokenSecret = pairs[1].split("=")[1];
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
    String tokenParameter = "oauth_token=" + this.token;
    String url = OAuthConfig.getInstance().getAuthorizeUrl() + "?" + tokenParameter;
    String provider = OAuthConfig.getInstance().getProviderName();
    try
    {
      // For the two providers named here, the callback and a mobile client type are also added to
      // the authorize URL.
      if (provider.equals("wangyi") || provider.equals("sohu"))
        url = OAuthConfig.getInstance().getAuthorizeUrl() + "?" + tokenParameter + "&oauth_callback="
            + URLEncoder.encode(OAuthConfig.callbackUrl, "utf-8") + "&client_type=mobile";
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    TagLogger.logDebug(this, "请求授权页面的url[] = " + url);
    return url;
  }
}
