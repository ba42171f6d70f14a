/*
 * Builds the user account screen in code and lets the user edit profile fields and buy VIP time.
 * onCreate stacks a main panel of labelled rows and a hidden message panel, then calls loadMyInfo
 * with infoCallback. The setters store values, and refreshViews copies them into the value
 * TextViews that addItem captured. Row taps go through one shared listener keyed by each row's
 * tag, while the static helpers show the input popup or choice dialogs, check what was typed and
 * start the matching request task. A static instance reference is held from onCreate until
 * onDestroy.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dj.act.app.MusicApplication;
import com.dj.module.view.InputPopup;
import com.dj.module.view.TitleBar;
import com.dj.module.view.UserInfoView;
import com.dj.remote.UserUpdateRequest;
import com.dj.remote.UserInfoRequest;
import com.dj.remote.VipPurchaseRequest;
import com.dj.util.PlaylistHelper;
import com.dj.util.SimpleCallback;
import com.dj.view.window.MessageDialog;
import com.dj.view.window.ProgressDialog2;
import com.frame.download.DrawableLoader;
import com.frame.download.SystemUtil;

public class UserCenter extends Activity {


	public TitleBar titleBar;
	/**
	 * Each of these listeners receives this activity when the field is initialized;
	 * itemClickListener is the one addItem attaches to every row.
	 */
	View.OnClickListener passwordClickListener = new ChildCountClickListener(this);

	View.OnClickListener emailClickListener = new ClearChildClickListener(this);
	View.OnClickListener smsClickListener = new VisibleHideClickListener(this);
	View.OnClickListener vipClickListener = new ClearListClickListener(this);
	View.OnClickListener itemClickListener = new UserCenterClickListener(this);

	LinearLayout mainPanel;

	InputPopup inputPopup;
	LinearLayout popupContainer;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	private static UserCenter instance;

	public static UserCenter getInstance() {
		return instance;
	}

	private TextView emailText;

	/**
	 * Counters that refreshViews shows; the constructor sets all of them to 0 until a setter
	 * changes them.
	 */
	private int coinCount;
	private int privateInfoLimit;
	private int systemMsgLimit;
	private int privateInfoUsed;
	private int systemMsgUsed;
	private TextView vipTimeText;


	RelativeLayout rootLayout;
	FrameLayout contentFrame;
	UserInfoView smsPanel;
	/**
	 * Coins per month, used by buildMonthOptions. It stays 0 until setMonthlyPrice is called, and
	 * while it is 0 no month options are built.
	 */
	int monthlyPrice;

	/**
	 * Nothing is requested when the session key is empty, so the fields keep their defaults (ID
	 * -1, empty strings, zero counts).
	 */
	private void loadMyInfo(SimpleCallback cb) {
		Log.i("UserCenter", "getMyInfo");
		if (MusicApplication.getInstance().getSessionKey().length() > 0) {
			UserInfoRequest request = new UserInfoRequest();
			LoadUserTask r = new LoadUserTask(this, request, cb);
			r.execute();
		}
	}

	private TextView vipItemText;

	int userId = -1;
	String userName = "";

	/**
	 * Removes any popup and hides the container. The inputPopup reference is kept, so the submit
	 * helpers can still read its fields after calling this.
	 */
	final void clearPopup() {
		if (popupContainer != null) {
			if (popupContainer.getChildCount() > 0)
				popupContainer.removeAllViews();
			popupContainer.setVisibility(View.GONE);
		}
	}

	ProgressDialog2 dialog;
	LinearLayout itemContainer;

	/**
	 * Swaps which panel is visible; onBackPressed reverses the swap.
	 */
	final void showSmsPanel() {
		smsPanel.setVisibility(View.VISIBLE);
		mainPanel.setVisibility(View.GONE);
	}

	// Both entered passwords must be non-empty and identical
	static void submitPassword(UserCenter center) {
		// Fields are read by index, 0 for the first entry and 1 for the confirmation. The password
		// is read again after clearPopup, which works because the popup reference survives.
		if (center.inputPopup != null && center.inputPopup.editTexts.size() > 0) {
			String s = ((EditText) center.inputPopup.editTexts.get(0)).getText().toString();
			String s1 = ((EditText) center.inputPopup.editTexts.get(1)).getText().toString();
			if (s.length() != 0 && s1.length() != 0 && s.length() == s1.length() && s.equals(s1)) {
				center.clearPopup();
				UserUpdateRequest request = new UserUpdateRequest();
				String password = ((EditText) center.inputPopup.editTexts.get(0)).getText().toString();
				new SetProfileTask(center, request, password).execute();
			} else if (s.length() == 0 || s1.length() == 0) {
				Toast.makeText(center, "信息不能为空", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(center, "两次密码输入不一致，请重新输入密码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	static void upgradeVip(UserCenter center, int months) {
		// Only 1 to 12 months starts a purchase; 0, negative and larger values are ignored without
		// feedback.
		if (months > 0 && months < 13) {
			VipPurchaseRequest request = new VipPurchaseRequest();
			new UserInfoLoadTask(center, request, months).execute();
		}
	}

	static void showNotEnoughCoins(UserCenter center, int months, int coins) {
		MessageDialog messageDialog = new MessageDialog(center);
		messageDialog.setTitleText("金币不够");
		messageDialog.addMessage("升级" + months + "个月的VIP会员需要扣除" + coins
				+ "个金币。现在您的金币还不够。");
		// The dialog is passed to its own button callback along with this activity.
		messageDialog.setButtons(new String[] { "再选择", "取消" },
				new DatePickCallback(center, messageDialog));
		messageDialog.show();
	}

	static void showMonthChooser(UserCenter center, String[] options) {
		// A null or empty array, which buildMonthOptions returns while the price is unset, shows
		// no dialog.
		if (options != null && options.length != 0) {
			MessageDialog messageDialog = new MessageDialog(center);
			messageDialog.setTitleText("选择月份");
			messageDialog.setItems(options);
			messageDialog.setButtons(new String[] { "确定", "取消" },
					new CityPickCallback(center, messageDialog));
			messageDialog.show();
		}
	}

	/**
	 * Any existing popup is dropped and a new InputPopup is built from the label and value arrays,
	 * so the container holds one popup at a time.
	 */
	static void showInputPopup(UserCenter center, String[] labels, String[] values) {
		center.clearPopup();
		center.popupContainer.setVisibility(View.VISIBLE);
		if (center.inputPopup != null) {
			center.inputPopup = null;
		}
		center.inputPopup = new InputPopup(center, labels, values);
		center.popupContainer.addView(center.inputPopup);
	}

	// Builds labels like "3个月=30金币" from the month counts and the monthly price
	static String[] buildMonthOptions(UserCenter center, int[] months) {
		String[] options = null;
		// Returns null when months is null or the price is not positive. For example, months {1,
		// 3} with monthlyPrice 10 gives "1个月=10金币" and "3个月=30金币", using plain int multiplication.
		if (months != null && center.monthlyPrice > 0) {
			options = new String[months.length];
			for (int i = 0; i < months.length; i++) {
				int price = months[i] * center.monthlyPrice;
				options[i] = new StringBuilder(String.valueOf(months[i])).append("个月=").append(price)
						.append("金币").toString();
			}
			return options;
		}
		return options;
	}

	static void submitEmail(UserCenter center) {
		if (center.inputPopup != null && center.inputPopup.editTexts.size() > 0) {
			String s = ((EditText) center.inputPopup.editTexts.get(0)).getText().toString();
			if (s.length() == 0) {
				Toast.makeText(center, "信息不能为空", Toast.LENGTH_SHORT).show();
			} else if (s.contains(".") && s.contains("@")) {
				center.clearPopup();
				UserUpdateRequest request = new UserUpdateRequest();
				String userEmail = ((EditText) center.inputPopup.editTexts.get(0)).getText().toString();
				new SetBirthdayTask(center, request, userEmail).execute();
			} else {
				Toast.makeText(center, "该邮箱不存在.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Rejects nicknames that contain a banned word
	static void submitNickname(UserCenter center) {
		if (center.inputPopup != null && center.inputPopup.editTexts.size() > 0) {
			String s = ((EditText) center.inputPopup.editTexts.get(0)).getText().toString();
			if (s.length() != 0) {
				// Each banned word is searched for as a case-sensitive substring. The first match
				// is named in the toast and no request is sent.
				for (String word : bannedWords) {
					if (s.indexOf(word) != -1) {
						Toast.makeText(center, "包含禁用词" + word, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				center.clearPopup();
				UserUpdateRequest request = new UserUpdateRequest();
				String newNickname = ((EditText) center.inputPopup.editTexts.get(0)).getText().toString();
				new SetGenderTask(center, request, newNickname).execute();
				return;
			}
			// Empty input falls through to this toast.
			Toast.makeText(center, "信息不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	// Reads the month count from a label such as "3个月=30金币"
	static int parseMonths(String s) {
		int months = 0;
		// No tested prefix shadows a longer one, since "10个月" does not start with "1个". "3个月=30金币"
		// gives 3, and null or unmatched text gives 0, which upgradeVip's 1 to 12 range rejects.
		if (s != null && s.length() > 0) {
			if (s.startsWith("1个")) {
				months = 1;
			} else if (s.startsWith("2个")) {
				months = 2;
			} else if (s.startsWith("3个")) {
				months = 3;
			} else if (s.startsWith("4个")) {
				months = 4;
			} else if (s.startsWith("5个")) {
				months = 5;
			} else if (s.startsWith("6个")) {
				months = 6;
			} else if (s.startsWith("7个")) {
				months = 7;
			} else if (s.startsWith("8个")) {
				months = 8;
			} else if (s.startsWith("9个")) {
				months = 9;
			} else if (s.startsWith("10个")) {
				months = 10;
			} else if (s.startsWith("11个")) {
				months = 11;
			} else if (s.startsWith("12个")) {
				months = 12;
			}
		}
		return months;
	}

	/**
	 * Appends one clickable row and a divider image to itemContainer, then returns the row. arr[0]
	 * becomes the row's Integer tag for itemClickListener, and each values[i] becomes a yellow
	 * TextView tagged "textView" plus arr[i]. arr must be non-null and at least as long as values,
	 * which every call in onCreate satisfies with one id per value.
	 */
	private LinearLayout addItem(String label, String values[], final int arr[]) {
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				SystemUtil.dipToPx(this, 40F)));
		linearlayout.setGravity(Gravity.BOTTOM);
		linearlayout.setBackgroundResource(R.drawable.nav_selector);
		if (arr != null)
			linearlayout.setTag(Integer.valueOf(arr[0]));
		linearlayout.setOnClickListener(itemClickListener);
		linearlayout.setPadding(SystemUtil.dipToPx(this, 18F), 0,
				SystemUtil.dipToPx(this, 18F), SystemUtil.dipToPx(this, 5F));
		TextView labelText = new TextView(this);
		labelText.setText(label);
		labelText.setTextColor(Color.WHITE);
		labelText.setTextSize(14F);
		labelText.setShadowLayer(2.0F, 0.0F, 0.0F, 0xff000000);
		labelText.setPadding(10, 0, 10, 0);
		labelText.setLines(1);
		// The upgrade row (9) and the expiry row (10) both store their label, so setVipItemText
		// can retitle it.
		if (arr[0] == 9 || arr[0] == 10)
			vipItemText = labelText;
		View view = new View(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
		linearlayout.addView(labelText);
		linearlayout.addView(view);
		if (values != null) {
			for (int i = 0; i < values.length; i++) {
				TextView valueText = new TextView(linearlayout.getContext());
				valueText.setText(values[i]);
				valueText.setTextSize(14F);
				valueText.setTextColor(Color.YELLOW);
				// Values in rows 4, 5, 6 and 8 are underlined.
				if ((arr[i] == 6) || (arr[i] == 5) || (arr[i] == 8)
						|| (arr[i] == 4))
					valueText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
				if (arr != null && arr.length > i)
					valueText.setTag((new StringBuilder("textView")).append(
							arr[i]).toString());
				linearlayout.addView(valueText);
				// The tag is parsed back into its number to choose which field keeps this
				// TextView. Rows 7 and 11 pass no values, so they create none.
				if (valueText.getTag() != null) {
					String tag = (String) valueText.getTag();
					if (tag.startsWith("textView")) {
						String tagNumber = tag.substring("textView".length());
						switch (Integer.valueOf(tagNumber)) {
						case 1: // '\001'
							idText = valueText;
							break;
						case 2: // '\002'
							userNameText = valueText;
							break;
						case 3: // '\003'
							coinText = valueText;
							break;
						case 4: // '\004'
							privateInfoText = valueText;
							break;
						case 5: // '\005'
							systemMsgText = valueText;
							break;
						case 6: // '\006'
							nicknameText = valueText;
							break;
						case 8: // '\b'
							emailText = valueText;
							break;
						case 9:
						case 10: // '\n'
							vipTimeText = valueText;
							break;
						}
					}
				}
			}

		}
		itemContainer.addView(linearlayout);
		ImageView imageview = new ImageView(this);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		imageview.setImageResource(R.drawable.nav_line);
		itemContainer.addView(imageview);
		return linearlayout;
	}

	private TextView idText;
	private TextView userNameText;
	private TextView coinText;
	private TextView privateInfoText;
	private TextView systemMsgText;
	private TextView nicknameText;
	private String nickname;
	private String email;

	public final void setUserId(int uid) {
		userId = uid;
	}

	public final void setUserName(String uname) {
		userName = uname;
	}

	/**
	 * Must run after onCreate has built rows 1 to 6 and 8, because it writes into the TextViews
	 * they captured. Counts appear as used/limit: 3 used of 50 gives "3/50条", and 120 coins gives
	 * "120币". The expiry text is rewritten only when the account manager reports VIP.
	 */
	public final void refreshViews() {
		idText.setText(String.valueOf(userId));
		userNameText.setText(String.valueOf(userName));
		coinText.setText((new StringBuilder(String.valueOf(String
				.valueOf(coinCount)))).append("币")
				.toString());
		privateInfoText.setText((new StringBuilder(String.valueOf(String
				.valueOf(privateInfoUsed)))).append("/")
				.append(String.valueOf(privateInfoLimit))
				.append("条").toString());
		systemMsgText.setText((new StringBuilder(String.valueOf(String
				.valueOf(systemMsgUsed)))).append("/")
				.append(String.valueOf(systemMsgLimit))
				.append("条").toString());
		nicknameText.setText(String.valueOf(nickname));
		emailText.setText(String.valueOf(email));
		if (vipTimeText != null
				&& MusicApplication.getInstance().getAccountManager().isVip())
			vipTimeText.setText(String.valueOf((MusicApplication.getInstance()
					.getAccountManager().getVipExpiry())));
	}


	/**
	 * The count is pushed to the application's account manager before it is stored here.
	 */
	public final void setCoinCount(int count) {
		
		MusicApplication.getInstance().getAccountManager().setPoints(count);
		
		coinCount = count;
	}

	public final void setNickname(String nickname2) {
		nickname = nickname2;
	}

	public final void setPrivateInfoLimit(int limit) {
		privateInfoLimit = limit;
	}

	public final void setEmail(String userEmail) {
		email = userEmail;
	}

	public final void setSystemMsgLimit(int limit) {
		systemMsgLimit = limit;
	}

	public final void setVipItemText(String itemText) {
		if (vipItemText != null)
			vipItemText.setText(itemText);
	}

	
	public final void setPrivateInfoUsed(int used) {
		privateInfoUsed = used;
	}

	public final void setSystemMsgUsed(int used) {
		systemMsgUsed = used;
	}

	/**
	 * Sets the defaults shown before any load and creates infoCallback, which onCreate and
	 * onBackPressed pass to loadMyInfo.
	 */
	public UserCenter() {
		userId = -1;
		userName = "";
		monthlyPrice = 0;
		coinCount = 0;
		privateInfoLimit = 0;
		systemMsgLimit = 0;
		privateInfoUsed = 0;
		systemMsgUsed = 0;
		nickname = "";
		email = "";
		infoCallback = new VipCallbackImpl(this);

	}

	public final void setMonthlyPrice(int price) {
		monthlyPrice = price;
	}

	/**
	 * Back from the message panel returns to the main panel and reloads the user info instead of
	 * leaving the activity.
	 */
	public void onBackPressed() {
		if (smsPanel.getVisibility() == View.VISIBLE) {
			smsPanel.setVisibility(View.GONE);
			mainPanel.setVisibility(View.VISIBLE);
			loadMyInfo(infoCallback);
		} else {
			super.onBackPressed();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		// rootLayout stacks the line-pattern background under contentFrame, which holds the main
		// and message panels with one of them visible at a time.
		rootLayout = new RelativeLayout(this);
		LinearLayout bg = new LinearLayout(this);
		bg.setOrientation(LinearLayout.VERTICAL);
		bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		Drawable lineDwb = DrawableLoader.toDrawable(DrawableLoader.decodeResource(R.drawable.nav_line_bg));
		if (lineDwb != null)
			bg.setBackgroundDrawable(lineDwb);

		contentFrame = new FrameLayout(this);
		contentFrame
				.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		smsPanel = new UserInfoView(this);
		smsPanel.setVisibility(View.GONE);
		mainPanel = new LinearLayout(this);
		mainPanel.setOrientation(LinearLayout.VERTICAL);
		mainPanel.setVisibility(View.VISIBLE);
		mainPanel.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		contentFrame.addView(mainPanel);
		contentFrame.addView(smsPanel);
		rootLayout.addView(bg);
		rootLayout.addView(contentFrame);
		PlaylistHelper.setBackground(rootLayout, this);
		setContentView(rootLayout);
		dialog = new ProgressDialog2(this);
		titleBar = new TitleBar(this);
		titleBar.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, SystemUtil.dipToPx(this, 39F)));
		titleBar.container.setBackgroundResource(R.drawable.nav_background_home);
		titleBar.setPadding(1, 1, 1, 1);
		titleBar.configure(R.drawable.nav_btn_setting, "用户中心", -1);
		mainPanel.addView(titleBar);
		titleBar.leftButton
				.setOnClickListener(new UserCenterBackListener(this));
		// itemContainer must exist before the addItem calls below, because they append to it.
		itemContainer = new LinearLayout(this);
		itemContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		ScrollView scrollview = new ScrollView(this);
		scrollview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		scrollview.addView(itemContainer);
		mainPanel.addView(scrollview);
		addItem("ID", new String[] { "" }, new int[] { 1 });
		// Username, nickname and email still hold the constructor's empty defaults here, so these
		// rows show nothing until refreshViews runs.
		addItem("用户名", new String[] { userName }, new int[] { 2 });
		addItem("金币", new String[] { "" }, new int[] { 3 });
		addItem("私人信息", new String[] { "" }, new int[] { 4 });
		addItem("系统消息", new String[] { "" }, new int[] { 5 });
		addItem("修改呢称", new String[] { nickname }, new int[] { 6 });
		addItem("修改密码", null, new int[] { 7 });
		addItem("邮箱", new String[] { email }, new int[] { 8 });
		// The VIP row is either the expiry row (id 10) or the upgrade row (id 9), never both. The
		// coin top-up row (id 11) is added only when isNetworkFlag is false.
		if (MusicApplication.getInstance().isVip())
			addItem("VIP到期时间",
					new String[] { MusicApplication.getInstance().getAccountManager().getVipExpiry() },
					new int[] { 10 });
		else
			addItem("升级VIP", new String[] { "" }, new int[] { 9 });
		if (!MusicApplication.getInstance().isNetworkFlag())
			addItem("充值金币", null, new int[] { 11 });
		// Added after all rows so a popup appears below them; it stays hidden until
		// showInputPopup.
		popupContainer = new LinearLayout(this);
		popupContainer.setOrientation(LinearLayout.VERTICAL);
		popupContainer.setGravity(Gravity.CENTER);
		popupContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		itemContainer.addView(popupContainer);
		popupContainer.setVisibility(View.GONE);

		rootLayout.invalidate();
		loadMyInfo(infoCallback);
		Intent intent = getIntent();
		// An action of "ShowSmsList_" plus MODE_PAGE opens the message panel on tab 1, and
		// MODE_REFRESH opens it on tab 0. The match ignores case, and any other action leaves the
		// main panel showing.
		if (intent.getAction() != null) {
			if (intent.getAction().equalsIgnoreCase((new StringBuilder(
					"ShowSmsList_")).append(UserInfoView.MODE_PAGE).toString())) {
				showSmsPanel();
				smsPanel.selectTab(1);
			} else if (intent.getAction().equalsIgnoreCase((new StringBuilder(
					"ShowSmsList_")).append(UserInfoView.MODE_REFRESH)
					.toString())) {
				showSmsPanel();
				smsPanel.selectTab(0);
			}
		}
	}

	static String bannedWords[] = { "fuck", "FUCK", "他妈的", "奸",
			"鸡巴", "祖宗", "性", "淫", "骚", "你爸", "你爷", "你妈", "垃圾", "娘的", "老母", "贱人",
			"我靠", "六合彩", "日你", "日死你", "我操", "操你", "去死", "吃屎", "大便", "叼", "做爱",
			"性交", "傻B", "情色", "色情", "傻逼", "他妈的" };
	SimpleCallback infoCallback;

	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	public void onResume() {
		super.onResume();
	}

}
