/*
 * Shows the registration form, applies its background images, and prefills the account, password
 * and nickname fields before the user submits. The constructor builds the click listener, and
 * onCreate attaches it to both the submit and back buttons. The listener receives this activity,
 * while the form fields, token and secret are kept in package-visible fields. onKeyDown sends the
 * back key to closeActivity.
 */
package com.dj.act;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dj.util.PlaylistHelper;
import com.frame.download.DrawableLoader;

import java.util.Calendar;

public class RegisterActivity extends BaseActivity
{

	public RegisterActivity()
	{
		// Built here, before onCreate runs, so clickListener is already set when onCreate attaches
		// it to both buttons.
		clickListener = new RegisterClickListener(this);
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.register);
		View rootView = findViewById(R.id.register_activity_root);
		PlaylistHelper.setBackground(rootView, this);
		LinearLayout headerLayout = (LinearLayout)findViewById(R.id.header_logo);
		Bitmap bitmap = DrawableLoader.decodeResource(R.drawable.bg_edit_title);
		Drawable drawable = DrawableLoader.toDrawable(bitmap);
		// toDrawable can return null; in that case the header keeps the background from its
		// layout.
		if(drawable != null)
		{
			headerLayout.setBackgroundDrawable(drawable);
		}
		nicknameEdit = (EditText)findViewById(R.id.register_nickname_edit);
		timestampEdit = (EditText)findViewById(R.id.register_account_edit);
		passwordEdit = (EditText)findViewById(R.id.register_password_edit);
		confirmPasswordEdit = (EditText)findViewById(R.id.register_password_edit_1);
		phoneEdit = (EditText)findViewById(R.id.phone_number);
		// Default account name is built from the current date and time
		Calendar calendar = Calendar.getInstance();
		// Calendar.get with 1, 2, 5, 11, 12 and 13 reads YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
		// MINUTE and SECOND. MONTH counts from 0, hence the + 1.
		int year = calendar.get(1);
		int month = 1 + calendar.get(2);
		int day = calendar.get(5);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		int second = calendar.get(13);
		// The parts are appended without zero padding, so month 3, day 5 and time 9:07:08 add
		// "35978" after the year.
		timestampEdit.setText((new StringBuilder()).append("").append(year).append(month).append(day).append(hour).append(minute).append(second).toString());
		passwordEdit.setText("123456");
		confirmPasswordEdit.setText("123456");
		// The visible-password variation shows the prefilled text rather than masking it.
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		confirmPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		confirmPasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		nicknameEdit.setText("\u6e38\u5ba2");
		submitButton = (Button)findViewById(R.id.register_submit_btn);
		backButton = (Button)findViewById(R.id.reg__back);
		submitButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		accessToken = null;
		accessSecret = null;
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			// When extras exist but a key is missing, Bundle.get returns null, so the token or the
			// secret can still be null. A value that is not a String would throw
			// ClassCastException at the cast.
			accessToken = (String)extras.get("token");
			accessSecret = (String)extras.get("secret");
			Toast.makeText(this, "\u9700\u8981\u7ED1\u5B9A\u65B0\u8D26\u53F7", Toast.LENGTH_SHORT).show();
		} else
		{
			// Without extras the token gets a fixed value, and accessSecret stays null.
			accessToken = "key123";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent)
	{
		boolean flag;
		// 4 is KeyEvent.KEYCODE_BACK. Returning false after closeActivity means super.onKeyDown
		// never runs for that key.
		if(keyCode == 4)
		{
			closeActivity();
			flag = false;
		} else
		{
			flag = super.onKeyDown(keyCode, keyevent);
		}
		return flag;
	}

	View.OnClickListener clickListener;
	Button submitButton;
	Button backButton;
	/**
	 * Holds the register_account_edit field, which onCreate fills with the time-based default.
	 */
	EditText timestampEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText phoneEdit;
	EditText nicknameEdit;
	String accessToken;
	String accessSecret;
}
