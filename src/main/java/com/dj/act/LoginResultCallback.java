/*
 * Turns the code returned by a password login into a response. Success calls
 * LoginActivity.onLoginSuccess with argument 0, and code 100306 opens a two-button dialog handled
 * by BindDialogCallback. Five other codes each show their own short toast, and any other code
 * shows a generic failure toast.
 */
package com.dj.act;

import android.widget.Toast;

import com.dj.config.ResultCodes;
import com.dj.view.window.MessageDialog;

final class LoginResultCallback implements IndexSelectListener {
    final LoginClickListener clickListener;

    LoginResultCallback(final LoginClickListener loginClickListener) {
        this.clickListener = loginClickListener;
    }

    @Override
    public final void onIndexSelected(int code) {
        if (code == ResultCodes.successCode) {
            LoginActivity.onLoginSuccess(this.clickListener.activity, 0);
        } else if (code == 100306) {
            MessageDialog trueAndFalseDialog = new MessageDialog(this.clickListener.activity);
            trueAndFalseDialog.setTitleText("提示信息");
            trueAndFalseDialog.addMessage("您的手机与该帐号绑定手机不符，请登陆官网解除绑定");
            // The first label is button index 0, which BindDialogCallback maps to opening the web
            // page; the second label only closes the dialog.
            trueAndFalseDialog.setButtons(new String[]{"解除绑定", "下次再说"}, new BindDialogCallback(this, trueAndFalseDialog));
            trueAndFalseDialog.show();
        } else if (code == 100403) {
            Toast.makeText(this.clickListener.activity, "用户中心关闭登陆", Toast.LENGTH_SHORT).show();
        } else if (code == 100406) {
            Toast.makeText(this.clickListener.activity, "用户名或密码为空", Toast.LENGTH_SHORT).show();
        } else if (code == 100304) {
            Toast.makeText(this.clickListener.activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
        } else if (code == 100305) {
            Toast.makeText(this.clickListener.activity, "用户被禁止登陆.被锁定", Toast.LENGTH_SHORT).show();
        } else if (code == 100203) {
            Toast.makeText(this.clickListener.activity, "微博或QQ登陆未绑定", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.clickListener.activity, "登录失败", Toast.LENGTH_SHORT).show();
        }
    }
}
