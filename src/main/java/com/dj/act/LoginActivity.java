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

    private static void saveAutoLogin(Context paramContext, int paramInt) { // 是否自动登录
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
        localEditor.putInt("isLoginSelf", paramInt);
        localEditor.commit();
    }

    // 登录成功后保存登录方式和选项，并关闭登录页
    static void onLoginSuccess(LoginActivity paramLoginActivity, int paramInt)
    {
        SharedPreferences.Editor localEditor = paramLoginActivity.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
        localEditor.putInt("loginType", paramInt);
        localEditor.commit();
        MusicApplication.getInstance().getLocalMusic();
        SetupConfig.isTablet();
        if (paramLoginActivity.savePassword) {
            saveSavePassword(paramLoginActivity, 1);
        }
        else {
            saveSavePassword(paramLoginActivity, 0);
        }
        if (paramLoginActivity.autoLogin) {
            saveAutoLogin(paramLoginActivity, 1);
        }
        else {
            saveAutoLogin(paramLoginActivity, 0);
        }
        paramLoginActivity.closeActivity();
        new CollectView(MusicApplication.getInstance().getCurrentActivity()).reloadFavourites();
    }

    static void showBindAccountDialog(LoginActivity paramLoginActivity, String paramString1, String paramString2)
    {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add("绑定已有账号");
        localArrayList.add("注册新账号");
        ActionDialog localDialog = new ActionDialog(paramLoginActivity);
        localDialog.addTitle("需要绑定账号");
        localDialog.setItems(localArrayList);
        localDialog.setItemClickListener(new ShareDialogItemClickListener(paramLoginActivity, localDialog, paramString1, paramString2));
        try {
            localDialog.show();
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    static void saveSavePassword(Context paramContext, int paramInt) { // 是否记住密码
        SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
        localEditor.putInt("isSavePassword", paramInt);
        localEditor.commit();
    }

    boolean autoLogin;
    boolean savePassword;

    public LoginActivity()
    {
        this.savePassword = false;
        this.autoLogin = false;
    }

    static void logMessage(String paramString)
    {
        Log.i("LoginActivity", paramString);
    }

    static void openWebPage(LoginActivity paramLoginActivity)
    {
        Intent localIntent = new Intent(paramLoginActivity, WebActivity.class);
        localIntent.putExtra("url", ApiEndpoints.imeiUrl());
        paramLoginActivity.startActivity(localIntent);
        paramLoginActivity.finish();
    }

    static void loginWithQZone(LoginActivity paramLoginActivity)
    {
        paramLoginActivity.socialService = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        paramLoginActivity.socialService.getConfig().setQZoneSsoHandler(new QZoneSsoHandler(paramLoginActivity));
        paramLoginActivity.socialService.doOauthVerify(paramLoginActivity, SHARE_MEDIA.QZONE, new QqAuthListener(paramLoginActivity));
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

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.layer_login);
        instance = this;
        PlaylistHelper.setBackground(findViewById(R.id.login_bg), this);
        LinearLayout localLinearLayout3 = (LinearLayout) findViewById(R.id.login_relat);
        Drawable localDrawable = DrawableLoader.toDrawable(DrawableLoader.decodeResource(R.drawable.layer_bg));
        
        if (localDrawable != null) {
            localLinearLayout3.setBackgroundDrawable(localDrawable);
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
        
        SharedPreferences localSharedPreferences = getSharedPreferences("dj", Context.MODE_PRIVATE);
        String str1 = localSharedPreferences.getString("savePassword", "");

        password = "";
        String localObject = password;
        if (str1.length() > 0) {
            String[] arrayOfString = str1.split(":-:");
            if (arrayOfString.length == 2) {
                String str2 = arrayOfString[0];
                localObject = arrayOfString[1];
                accountInput.setText(str2);
            }
        }

        int isSavePassword = getSharedPreferences("dj", Context.MODE_PRIVATE).getInt("isSavePassword", 0);
        if (isSavePassword == 1) {
            passwordInput.setText(localObject);
            savePassword = true;
            savePasswordCheck.setBackgroundResource(R.drawable.remember_password_selected);
        }
        
        int autoLogined = getSharedPreferences("dj", Context.MODE_PRIVATE).getInt("isLoginSelf", 0);
        if (autoLogined == 1) {
            autoLogin = true;
            autoLoginCheck.setBackgroundResource(R.drawable.remember_password_selected);
        }

        logMessage("onCreate");
    }

    View.OnClickListener clickListener = new LoginClickListener(this);

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool;
        if (paramInt == KeyEvent.KEYCODE_BACK) { // 返回键
            bool = false;
            Intent localIntent = new Intent();
            localIntent.setClass(this, MainActivity.class);
            startActivity(localIntent);
            closeActivity();
        }
        else {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    protected void onPause()
    {
        super.onPause();
        logMessage("onPause");
    }

    protected void onResume()
    {
        super.onResume();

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
            SharedPreferences.Editor localEditor = getSharedPreferences("dj", Context.MODE_PRIVATE).edit();
            localEditor.putString("saveWeiboPassword", openId + ":-:" + expires_in);
            localEditor.commit();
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
