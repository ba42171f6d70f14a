/*
 * Login screen that restores the saved account, password and option flags from the private "dj"
 * shared preferences and routes every button and link to one LoginClickListener. QZone sign-in
 * runs through the Umeng social service. Weibo sign-in is picked up in onResume through a static
 * flag on WeiboAuthorizer. onLoginSuccess saves the login type and the two check-box choices as
 * 1/0 ints, closes the screen and reloads favourites for the current activity. The most recently
 * created instance is kept in a static field for getInstance.
 */
package com.dj.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.view.CollectView;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.ActionDialog;
import com.frame.download.DrawableLoader;
import com.music.config.SetupConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity
{
    /**
     * Set in onCreate and never cleared here, so getInstance returns null before the first
     * onCreate and the latest instance afterwards.
     */
    private static LoginActivity instance = null;
    
    public static LoginActivity getInstance()
    {
        return instance;
    }

    EditText accountInput;
    EditText passwordInput;
    ImageView savePasswordCheck;
    ImageView autoLoginCheck;
    private TextView registerText;
    private TextView forgetText;

    Button loginButton;
    Button registerButton;
    Button qqLoginButton;
    Button weiboLoginButton;
    Button qzoneLoginButton;
    
    String password;

    /**
     * Saves the auto-login choice as 1 or 0 under "isLoginSelf"; onCreate reads it back with a
     * default of 0.
     */
    private static void saveAutoLogin(Context context, int value) { // 是否自动登录
        SharedPreferences.Editor editor = context.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
        editor.putInt("isLoginSelf", value);
        editor.commit();
    }

    // 登录成功后保存登录方式和选项，并关闭登录页
    static void onLoginSuccess(LoginActivity activity, int loginType)
    {
        // commit writes synchronously, so the values are saved before the activity is closed
        // below.
        SharedPreferences.Editor editor = activity.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
        editor.putInt("loginType", loginType);
        editor.commit();
        MusicApplication.getInstance().getLocalMusic();
        SetupConfig.isTablet();
        // The savePassword and autoLogin booleans are saved as 1 or 0, the values onCreate
        // compares against on the next start.
        if (activity.savePassword) {
            saveSavePassword(activity, 1);
        }
        else {
            saveSavePassword(activity, 0);
        }
        if (activity.autoLogin) {
            saveAutoLogin(activity, 1);
        }
        else {
            saveAutoLogin(activity, 0);
        }
        activity.closeActivity();
        new CollectView(MusicApplication.getInstance().getCurrentActivity()).reloadFavourites();
    }

    /**
     * Shows a dialog with two choices, binding an existing account or registering a new one. The
     * item listener receives the dialog together with the token and secret. An exception from show
     * is printed, not rethrown.
     */
    static void showBindAccountDialog(LoginActivity activity, String token, String secret)
    {
        ArrayList items = new ArrayList();
        items.add("绑定已有账号");
        items.add("注册新账号");
        ActionDialog dialog = new ActionDialog(activity);
        dialog.addTitle("需要绑定账号");
        dialog.setItems(items);
        dialog.setItemClickListener(new ShareDialogItemClickListener(activity, dialog, token, secret));
        try {
            dialog.show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void saveSavePassword(Context context, int value) { // 是否记住密码
        SharedPreferences.Editor editor = context.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
        editor.putInt("isSavePassword", value);
        editor.commit();
    }

    boolean autoLogin;
    boolean savePassword;

    /**
     * Both options start off; onCreate turns them on from the saved preferences.
     */
    public LoginActivity()
    {
        this.savePassword = false;
        this.autoLogin = false;
    }

    static void logMessage(String message)
    {
        Log.i("LoginActivity", message);
    }

    /**
     * Opens WebActivity on the URL from ApiEndpoints.imeiUrl and finishes this screen.
     */
    static void openWebPage(LoginActivity activity)
    {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", ApiEndpoints.imeiUrl());
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * socialService is kept in a field because onActivityResult uses it to route the QZone SSO
     * result. While it is null, results are not forwarded.
     */
    static void loginWithQZone(LoginActivity activity)
    {
        activity.socialService = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        activity.socialService.getConfig().setQZoneSsoHandler(new QZoneSsoHandler(activity));
        activity.socialService.doOauthVerify(activity, SHARE_MEDIA.QZONE, new QqAuthListener(activity));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (socialService != null) {
            UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }
    
    private String oauthScope = "get_user_info,add_share";
    UMSocialService socialService;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_login);
        instance = this;
        PlaylistHelper.setBackground(findViewById(R.id.login_bg), this);
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.login_relat);
        Drawable background = DrawableLoader.toDrawable(DrawableLoader.decodeResource(R.drawable.layer_bg));
        
        if (background != null) {
            loginLayout.setBackgroundDrawable(background);
        }

        accountInput = (EditText) findViewById(R.id.user_account_number);
        passwordInput = (EditText) findViewById(R.id.user_account_password);
        savePasswordCheck = (ImageView) findViewById(R.id.remember_password);
        autoLoginCheck = (ImageView) findViewById(R.id.auto_login);
        savePasswordCheck.setOnClickListener(clickListener);
        autoLoginCheck.setOnClickListener(clickListener);
        registerText = (TextView) findViewById(R.id.login);
        registerText.setOnClickListener(clickListener);
        forgetText = (TextView) findViewById(R.id.forget);
        forgetText.setOnClickListener(clickListener);

        loginButton = (Button) findViewById(R.id.user_login);
        registerButton = (Button) findViewById(R.id.user_free_registration);
        qqLoginButton = (Button) findViewById(R.id.use_the_qq_login);
        weiboLoginButton = (Button) findViewById(R.id.use_the_weibo_login);
        qzoneLoginButton = (Button) findViewById(R.id.qzone_login);
        qqLoginButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        weiboLoginButton.setOnClickListener(clickListener);
        qzoneLoginButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        
        SharedPreferences prefs = getSharedPreferences("dj", Context.MODE_PRIVATE);
        // The saved login is one string of the form account:-:password, used only if splitting
        // gives exactly two parts. For example, user1:-:pw restores account user1 and password pw,
        // while an empty value or one with an extra :-: restores nothing.
        String savedLogin = prefs.getString("savePassword", "");

        password = "";
        String savedPassword = password;
        if (savedLogin.length() > 0) {
            String[] parts = savedLogin.split(":-:");
            if (parts.length == 2) {
                String account = parts[0];
                savedPassword = parts[1];
                accountInput.setText(account);
            }
        }

        // The account is restored regardless of this flag, but the password only when the flag is
        // 1; the check image is then switched to its selected look to match.
        int isSavePassword = getSharedPreferences("dj", Context.MODE_PRIVATE).getInt("isSavePassword", 0);
        if (isSavePassword == 1) {
            passwordInput.setText(savedPassword);
            savePassword = true;
            savePasswordCheck.setBackgroundResource(R.drawable.remember_password_selected);
        }
        
        // The auto-login flag only marks the option as on; nothing in this method logs in.
        int autoLogined = getSharedPreferences("dj", Context.MODE_PRIVATE).getInt("isLoginSelf", 0);
        if (autoLogined == 1) {
            autoLogin = true;
            autoLoginCheck.setBackgroundResource(R.drawable.remember_password_selected);
        }

        logMessage("onCreate");
    }

    View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * Back opens MainActivity, closes this screen and returns false; other keys go to the default
     * handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            result = false;
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            closeActivity();
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    protected void onPause()
    {
        super.onPause();
        logMessage("onPause");
    }

    protected void onResume()
    {
        super.onResume();

        // The flag is cleared before use, so each Weibo sign-in is handled once. If no token is
        // available, the method returns early and skips the onResume log.
        if (WeiboAuthorizer.loginActivityFinished)
        {
            WeiboAuthorizer.loginActivityFinished = false;
            com.weibo.sdk.android.a_2 accessToken = com.weibo.a.b.a(MusicApplication.getInstance().getCurrentActivity());
            if (null == accessToken) {
                logMessage("accessToken is null !");
                return;
            }

            String openId = accessToken.b();
            String expires_in = String.valueOf(accessToken.d());
            // Stored with the same :-: separator as the saved account login.
            SharedPreferences.Editor editor = getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
            editor.putString("saveWeiboPassword", openId + ":-:" + expires_in);
            editor.commit();
            // Hands the token object to WeiboLoginCallback, which MusicActions.runTaskWithDialog
            // runs.
            MusicActions.runTaskWithDialog(this, accessToken.b(), new WeiboLoginCallback(this, accessToken));
        }

        logMessage("onResume");
    }

    protected void onStop()
    {
        super.onStop();
        logMessage("onStop");
    }
}
