/*
 * Builds, entirely in code, a two-page coin recharge screen inside a ViewFlipper. Page 0 lets the
 * user pick a carrier with radio buttons and shows a scrolling list of offer rows and a tip. Page
 * 1 is a form for username, ID, card number and password with a confirm button. onCreate assembles
 * both pages, fills and locks the username and ID fields from intent extras, and then starts
 * ChargeLoadTask. buildChargeViews turns faceValueCards and the SMS offers set up in onCreate into
 * clickable rows. submitCharge reads the form fields by their tags and passes them, with the
 * selected carrier code and the short index fields, to MusicActions.submitOrderForm.
 */
package com.dj.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dj.model.ChargeCard;
import com.dj.module.view.TitleBar;
import com.dj.remote.PayProductRequest;
import com.dj.util.MusicActions;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.ProgressDialog2;
import com.frame.download.DrawableLoader;
import com.frame.download.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GMChargeAct extends Activity {
	/**
	 * sourceId, packageId and amountIndex start at 0, and submitCharge forwards them as they are
	 * to submitOrderForm; no method in this class changes them.
	 */
	short sourceId = 0;
	short packageId = 0;
	short amountIndex = 0;
	/**
	 * Carrier chosen on page 0. submitCharge maps 0, 1 and 2 to "SZX", "UNICOM" and "TELECOM", and
	 * any other value to an empty string; addTypeRadioGroup resets it to 0.
	 */
	short carrierIndex = 0;
	Context context;
	private TitleBar titleBar;
	private LinearLayout contentLayout;
	private String username = "";// 用户名
	private String userId = "";// 用户ID
	ViewFlipper viewFlipper;
	/**
	 * Every EditText created by addInputRow, in creation order. It stays null until onCreate
	 * creates it, and submitCharge guards against that. onCreate relies on index 0 being the
	 * username field and index 1 the ID field.
	 */
	ArrayList inputFields = null;
	LinearLayout cardListLayout;
	ProgressDialog2 dialog;
	// 面额卡信息
	List<ChargeCard> faceValueCards = new ArrayList<ChargeCard>();
	/**
	 * Rows created by buildChargeViews, with face-value rows first and then SMS rows; the list is
	 * cleared at the start of each build.
	 */
	List<View> chargeViews = new ArrayList<View>();
	/**
	 * Raw list filled in onCreate, so buildChargeViews casts each entry to ChargeCard.
	 */
	ArrayList smsCards = new ArrayList();
	/**
	 * One listener instance is shared by all face-value rows, and each row carries its card price
	 * as an Integer tag.
	 */
	View.OnClickListener cardClickListener = new ChannelClickListener(this);
	/**
	 * One listener instance is shared by the SMS rows, which carry their price as tag and their
	 * position in smsCards as view id.
	 */
	View.OnClickListener smsClickListener = new NoOpClickListener(this);

	/**
	 * Appends a full-width (-1 is MATCH_PARENT), wrap-height image used as a separator between a
	 * page's content and its tip text.
	 */
	private void addDivider(LinearLayout paramLinearLayout) {
		ImageView localImageView = new ImageView(this.context);
		localImageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localImageView.setBackgroundResource(2130837790);
		paramLinearLayout.addView(localImageView);
	}

	/**
	 * Appends the tip block. Kind 0 gives the per-carrier face-value notes used on page 0. Kind 1
	 * appends a blank line, a note about contacting support if a correct card is not credited
	 * after ten minutes, and a contact line; page 1 uses it. Any other value still adds the text
	 * view but sets no text.
	 */
	private void addTipText(LinearLayout paramLinearLayout, int paramInt) {
		TextView localTextView = new TextView(this.context);
		localTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		localTextView.setPadding(SystemUtil.dipToPx(this.context, 20.0F),
				SystemUtil.dipToPx(this.context, 10.0F),
				SystemUtil.dipToPx(this.context, 20.0F),
				SystemUtil.dipToPx(this.context, 10.0F));
		localTextView.setBackgroundResource(2130837789);
		if (paramInt == 0)
			localTextView
					.setText("全国移动卡支持20，30，50，100元面额充值 \n全国联通卡只支持20，30，50，100面额充值\n全国电信卡仅支持50，100元面额充值\n注：充值不成功请联系QQ:123456789");
		else if (paramInt == 1) {
			// The text is built in steps: the base text plus two newlines, so one blank line
			// separates it from the extra note, then a newline before the contact line.
			String str1 = new StringBuilder(
					String
							.valueOf("全国移动卡支持20，30，50，100元面额充值 \n全国联通卡只支持20，30，50，100面额充值\n全国电信卡仅支持50，100元面额充值\n注：充值不成功请联系QQ:123456789"))
					.append("\n").toString();
			String str2 = new StringBuilder(String.valueOf(str1)).append("\n")
					.toString();
			String str3 = new StringBuilder(String.valueOf(str2))
					.append("如果卡密正确,但充值10分钟后尚未到帐,请联系客服.").toString();
			String str4 = new StringBuilder(String.valueOf(str3)).append("\n")
					.toString();
			String str6 = new StringBuilder(String.valueOf(str4)).append(
					"QQ:123456789").toString();
			localTextView.setText(str6);
		}
		// -1 as an ARGB int is opaque white (0xFFFFFFFF).
		localTextView.setTextColor(-1);
		paramLinearLayout.addView(localTextView);
	}

	/**
	 * Adds one row with a label and a single-line EditText, followed by a 20dp spacer. The label
	 * text doubles as the EditText tag, and submitCharge matches on that tag to know which field
	 * is which. A null label adds nothing and registers no field, which shifts the later indexes
	 * in inputFields.
	 */
	private void addInputRow(LinearLayout paramLinearLayout, String paramString) {
		if (paramString == null)
			return;
		LinearLayout localLinearLayout1 = new LinearLayout(this.context);
		localLinearLayout1.setOrientation(0);
		localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -2));
		localLinearLayout1.setPadding(SystemUtil.dipToPx(this.context, 10.0F), 0, SystemUtil.dipToPx(this.context, 10.0F), 0);
		TextView localTextView = new TextView(this.context);
		// A fixed 60dp label column makes every EditText start at the same horizontal position.
		localTextView.setLayoutParams(new LinearLayout.LayoutParams(
				SystemUtil.dipToPx(this.context, 60.0F), -1));
		localTextView.setGravity(17);
		localTextView.setTextColor(-1);
		localTextView.setText(paramString);
		localLinearLayout1.addView(localTextView);
		EditText localEditText = new EditText(this.context);
		// Weight 1 lets the field take whatever width the label leaves.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2, 1.0F);
		localEditText.setLayoutParams(localLayoutParams);
		localEditText.setBackgroundResource(2130837678);
		localEditText.setPadding(SystemUtil.dipToPx(this.context, 5.0F), 0,
				SystemUtil.dipToPx(this.context, 5.0F), 0);
		localEditText.setGravity(16);
		localEditText.setTextColor(-1);
		localEditText.setSingleLine();
		localEditText.setTag(paramString);
		this.inputFields.add(localEditText);
		localLinearLayout1.addView(localEditText);
		paramLinearLayout.addView(localLinearLayout1);
		LinearLayout localLinearLayout2 = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, SystemUtil.dipToPx(this.context, 20.0F));
		localLinearLayout2.setLayoutParams(localLayoutParams2);
		paramLinearLayout.addView(localLinearLayout2);
	}

	/**
	 * Lays the labels out as equal-weight cells in one 80dp-high horizontal row, each holding a
	 * centred 180x30dp button. Each button is tagged with its index in the array, so with the
	 * single label from onCreate the only button has tag 0. Every button gets its own
	 * ChargeClickListener instance.
	 */
	private void addConfirmButtons(LinearLayout paramLinearLayout,
			String[] paramArrayOfString) {
		LinearLayout localLinearLayout1 = new LinearLayout(this.context);
		localLinearLayout1.setOrientation(0);
		localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1,
				SystemUtil.dipToPx(this.context, 80.0F)));
		localLinearLayout1.setGravity(16);
		paramLinearLayout.addView(localLinearLayout1);
		for (int i = 0; i < paramArrayOfString.length; i++) {
			LinearLayout localLinearLayout2 = new LinearLayout(this.context);
			localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-2, -1, 1.0F));
			localLinearLayout2.setGravity(17);
			localLinearLayout1.addView(localLinearLayout2);
			Button localButton = new Button(this.context);
			localButton.setLayoutParams(new LinearLayout.LayoutParams(
					SystemUtil.dipToPx(this.context, 180.0F), SystemUtil
							.dipToPx(this.context, 30.0F)));
			localButton.setBackgroundResource(2130837554);
			localButton.setGravity(17);
			localButton.setTextColor(-1);
			localButton.setText(paramArrayOfString[i]);
			localButton.setSingleLine();
			localButton.setTag(Integer.valueOf(i));
			localButton.setOnClickListener(new ChargeClickListener(this));
			// -16777216 is opaque black (0xFF000000); this centred, 2-pixel-radius shadow is also
			// used on the offer rows.
			localButton.setShadowLayer(2.0F, 0.0F, 0.0F, -16777216);
			localLinearLayout2.addView(localButton);
		}
	}

	// 生成面额卡和短信充值的选项，短信选项初始隐藏
	static void buildChargeViews(GMChargeAct paramGMChargeAct,
			LinearLayout paramLinearLayout) {
		// Builds nothing when there is no layout or faceValueCards is empty, so SMS rows never
		// appear unless at least one face-value card exists.
		if ((paramLinearLayout == null)
				|| (paramGMChargeAct.faceValueCards.size() <= 0))
			return;
		// Row size comes from the screen: width is 70% of the screen width and height is 16% of
		// that width. For a 1080px-wide screen, i = 756 and j = (int) 120.96 = 120.
		int i = (int) (SystemUtil.getScreenWidth(paramGMChargeAct.context) * 0.7D);
		int j = (int) (i * 0.16D);
		paramGMChargeAct.chargeViews.clear();
		for (int k = 0; k < paramGMChargeAct.faceValueCards.size(); k++) {
			ChargeCard localChargeCard = (ChargeCard) paramGMChargeAct.faceValueCards.get(k);
			TextView localTextView = new TextView(paramGMChargeAct.context);
			localTextView.setLayoutParams(new LinearLayout.LayoutParams(i, j));
			localTextView.setBackgroundResource(2130837566);
			localTextView.setGravity(17);
			// The label is the price, then 元面额充值卡=, the face value and 金币; for example, price 50
			// and face value 500 show 50元面额充值卡=500金币.
			localTextView.setText(new StringBuilder(String.valueOf(localChargeCard.getPrice()))
					.append("元面额充值卡=").append(localChargeCard.getFaceValue())
					.append("金币").toString());
			localTextView.setClickable(true);
			localTextView.setTag(Integer.valueOf(localChargeCard.getPrice()));
			localTextView.setOnClickListener(paramGMChargeAct.cardClickListener);
			localTextView.setTextColor(-1);
			localTextView.setTextSize(15.0F);
			localTextView.setShadowLayer(2.0F, 0.0F, 0.0F, -16777216);
			paramGMChargeAct.chargeViews.add(localTextView);
			paramLinearLayout.addView(localTextView);
			// A 10dp empty spacer follows every row.
			LinearLayout localLinearLayout = new LinearLayout(paramGMChargeAct.context);
			localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,
					SystemUtil.dipToPx(paramGMChargeAct.context, 10.0F)));
			paramLinearLayout.addView(localLinearLayout);
		}
		for (int k = 0; k < paramGMChargeAct.smsCards.size(); k++) {
			ChargeCard localChargeCard = (ChargeCard) paramGMChargeAct.smsCards.get(k);
			TextView localTextView = new TextView(paramGMChargeAct.context);
			localTextView.setLayoutParams(new LinearLayout.LayoutParams(i, j));
			localTextView.setBackgroundResource(2130837566);
			localTextView.setGravity(17);
			// With the first SMS offer from onCreate (price 2, face value 15), this reads
			// 2元短信=15金币.
			localTextView.setText(new StringBuilder(String.valueOf(localChargeCard.getPrice()))
					.append("元短信=").append(localChargeCard.getFaceValue())
					.append("金币").toString());
			localTextView.setClickable(true);
			localTextView.setTag(Integer.valueOf(localChargeCard.getPrice()));
			localTextView.setId(k);
			localTextView.setOnClickListener(paramGMChargeAct.smsClickListener);
			localTextView.setTextColor(-1);
			localTextView.setTextSize(15.0F);
			localTextView.setShadowLayer(2.0F, 0.0F, 0.0F, -16777216);
			paramGMChargeAct.chargeViews.add(localTextView);
			paramLinearLayout.addView(localTextView);
			// 8 is View.GONE, so SMS rows are added and tracked in chargeViews but stay hidden and
			// take no space.
			localTextView.setVisibility(8);
			LinearLayout localLinearLayout = new LinearLayout(paramGMChargeAct.context);
			localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,
					SystemUtil.dipToPx(paramGMChargeAct.context, 10.0F)));
			paramLinearLayout.addView(localLinearLayout);
		}
	}

	/**
	 * Builds the carrier radio buttons in a two-column table, starting a new TableRow at every
	 * even index. The three labels from onCreate therefore give ids 0 and 1 in the first row and
	 * id 2 alone in the second. Button ids equal their array index, which matches the carrierIndex
	 * values that submitCharge maps to carrier codes. An empty array adds an empty table.
	 */
	private void addTypeRadioGroup(LinearLayout paramLinearLayout,
			String[] paramArrayOfString) {
		if (paramLinearLayout == null)
			return;
		TableLayout localTableLayout = new TableLayout(this.context);
		// Both columns stretch, so the two buttons in a row share the width.
		localTableLayout.setColumnStretchable(0, true);
		localTableLayout.setColumnStretchable(1, true);
		LinearLayout localLinearLayout1 = new LinearLayout(this.context);
		localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
				-1, -2));
		localLinearLayout1.setPadding(0, SystemUtil.dipToPx(this.context, 20.0F),
				0, SystemUtil.dipToPx(this.context, 20.0F));
		localLinearLayout1.setGravity(1);
		RadioGroupListener localRadioGroupListener = new RadioGroupListener(
				this, (byte) 0);
		TableRow localTableRow = null;
		for (int i = 0; i < paramArrayOfString.length; i++) {
			if (i % 2 == 0) {
				localTableRow = new TableRow(this.context);
				localTableLayout.addView(localTableRow);
			}
			RadioButton localRadioButton = new RadioButton(this.context);
			localRadioButton.setId(i);
			localRadioButton.setText(paramArrayOfString[i]);
			localRadioGroupListener.addButton(localRadioButton);
			localTableRow.addView(localRadioButton);
		}
		// Resets to the first carrier, which submitCharge maps to "SZX".
		this.carrierIndex = 0;
		localRadioGroupListener
				.setListener(new ChannelSelectListener(this));
		localLinearLayout1.addView(localTableLayout);
		paramLinearLayout.addView(localLinearLayout1);
	}

	// 读取输入框内容并按所选运营商提交充值卡
	static void submitCharge(GMChargeAct paramGMChargeAct) {
		if ((paramGMChargeAct.inputFields == null)
				|| (paramGMChargeAct.inputFields.size() <= 0))
			return;
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		// Fields are matched by tag, ignoring case, rather than by position. Any value whose tag
		// is not one of the four form labels is left as an empty string.
		for (int i = 0; i < paramGMChargeAct.inputFields.size(); i++) {
			Object localObject = ((EditText) paramGMChargeAct.inputFields.get(i)).getTag();
			if (localObject != null) {
				String str5 = (String) localObject;
				if (str5.equalsIgnoreCase("用户名"))
					str1 = ((EditText) paramGMChargeAct.inputFields.get(i)).getText().toString();
				if (str5.equalsIgnoreCase("ID"))
					str2 = ((EditText) paramGMChargeAct.inputFields.get(i)).getText().toString();
				if (str5.equalsIgnoreCase("卡号"))
					str3 = ((EditText) paramGMChargeAct.inputFields.get(i)).getText().toString();
				if (str5.equalsIgnoreCase("密码"))
					str4 = ((EditText) paramGMChargeAct.inputFields.get(i)).getText().toString();
			}
		}
		short s1 = paramGMChargeAct.sourceId;
		short s2 = paramGMChargeAct.packageId;
		short s3 = paramGMChargeAct.amountIndex;
		short s4 = paramGMChargeAct.carrierIndex;
		// Argument order is ID before username, then sourceId, packageId, card number, password,
		// amountIndex and the carrier code. For example, carrierIndex 1 sends "UNICOM", and 3 or
		// more sends "".
		MusicActions.submitOrderForm(paramGMChargeAct, str2, str1, s1, s2, str3, str4, s3,
				s4 == 0 ? "SZX" : s4 == 1 ? "UNICOM" : s4 == 2 ? "TELECOM" : "");
	}

	/**
	 * On the input form (child 1), back returns to the offer page. On page 0, or before the
	 * flipper exists, the activity handles back normally.
	 */
	public void onBackPressed() {
		if ((this.viewFlipper == null)
				|| (this.viewFlipper.getDisplayedChild() != 1)) {
			super.onBackPressed();
		} else {
			this.viewFlipper.setDisplayedChild(0);
		}
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Window localWindow = getWindow();
		// 128 is FLAG_KEEP_SCREEN_ON and feature 1 is FEATURE_NO_TITLE. The title feature has to
		// be requested before setContentView below, or Android throws.
		localWindow.addFlags(128);
		requestWindowFeature(1);
		// Cleared before adding, so the list holds exactly three offers: price 2 for 15 coins, 6
		// for 45 and 10 for 80, with codes 0001 to 0003.
		this.smsCards.clear();

		ChargeCard localChargeCard1 = new ChargeCard();
		localChargeCard1.setPrice(2);
		localChargeCard1.setFaceValue(15);
		localChargeCard1.setCode("0001");
		this.smsCards.add(localChargeCard1);

		ChargeCard localChargeCard2 = new ChargeCard();
		localChargeCard2.setPrice(6);
		localChargeCard2.setFaceValue(45);
		localChargeCard2.setCode("0002");
		this.smsCards.add(localChargeCard2);

		ChargeCard localChargeCard3 = new ChargeCard();
		localChargeCard3.setPrice(10);
		localChargeCard3.setFaceValue(80);
		localChargeCard3.setCode("0003");
		this.smsCards.add(localChargeCard3);

		// Set before any view is built, because every helper creates its views from this context.
		this.context = this;
		// Created before the addInputRow calls, because addInputRow adds to it without a null
		// check.
		this.inputFields = new ArrayList(4);
		RelativeLayout localRelativeLayout1 = new RelativeLayout(this);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
		localRelativeLayout1.setLayoutParams(localLayoutParams1);
		PlaylistHelper.setBackground(localRelativeLayout1, this);
		LinearLayout localLinearLayout1 = new LinearLayout(this);
		localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1,
				-1));
		// The decoded background is applied only when it yields a non-null Drawable.
		Drawable localDrawable = DrawableLoader.toDrawable(DrawableLoader
				.decodeResource(2130837530));
		if (localDrawable != null)
			localLinearLayout1.setBackgroundDrawable(localDrawable);
		// The background layer and the content layer are stacked in one RelativeLayout; the
		// content is added second, so it draws on top.
		localRelativeLayout1.addView(localLinearLayout1);
		this.contentLayout = new LinearLayout(this);
		this.contentLayout.setOrientation(1);
		LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -1);
		this.contentLayout.setLayoutParams(localLayoutParams2);
		localRelativeLayout1.addView(this.contentLayout);
		setContentView(localRelativeLayout1);
		this.titleBar = new TitleBar(this.context);
		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, SystemUtil.dipToPx(this.context, 39.0F));
		this.titleBar.setLayoutParams(localLayoutParams3);
		this.titleBar.container.setBackgroundResource(2130837890);
		this.titleBar.setPadding(1, 1, 1, 1);
		this.titleBar.configure(2130837517, "充值金币", -1);
		this.contentLayout.addView(this.titleBar);
		this.titleBar.leftButton.setOnClickListener(new BackClickListener(this));
		// The flipper holds the two pages, and child 0 shows first.
		this.viewFlipper = new ViewFlipper(this.context);
		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(-1, -1);
		this.viewFlipper.setLayoutParams(localLayoutParams4);
		this.contentLayout.addView(this.viewFlipper);
		LinearLayout localLinearLayout2 = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(-1, -1);
		localLinearLayout2.setLayoutParams(localLayoutParams5);
		localLinearLayout2.setOrientation(1);
		localLinearLayout2.setGravity(1);
		String[] arrayOfString3 = { "移动充值卡充值", "联通充值卡充值", "电信充值卡充值" };
		addTypeRadioGroup(localLinearLayout2, arrayOfString3);
		ScrollView localScrollView = new ScrollView(this.context);
		// The offer list scrolls inside a box 40% of the screen height, for example 768px on a
		// 1920px-high screen.
		LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(-1, (int) (0.4D * SystemUtil.getScreenHeight(this.context)));
		localScrollView.setLayoutParams(localLayoutParams6);
		// Empty vertical container for offer rows; onCreate adds no rows to it itself.
		this.cardListLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(-1, -1);
		this.cardListLayout.setLayoutParams(localLayoutParams7);
		this.cardListLayout.setOrientation(1);
		this.cardListLayout.setGravity(1);
		localScrollView.addView(this.cardListLayout);
		localLinearLayout2.addView(localScrollView);
		addDivider(localLinearLayout2);
		addTipText(localLinearLayout2, 0);
		this.viewFlipper.addView(localLinearLayout2);
		// Page 1: a scrolling form with the four input rows, the confirm button, a divider and the
		// extended tip.
		ScrollView localScrollView1 = new ScrollView(this.context);
		LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(-1, -2);
		localScrollView1.setLayoutParams(localLayoutParams8);
		LinearLayout localLinearLayout4 = new LinearLayout(this.context);
		LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(-1, -1);
		localLinearLayout4.setLayoutParams(localLayoutParams9);
		localLinearLayout4.setOrientation(1);
		localLinearLayout4.setPadding(0, SystemUtil.dipToPx(this.context, 
				30.0F), 0, 0);
		localLinearLayout4.setGravity(1);
		localScrollView1.addView(localLinearLayout4);
		// Order matters: the extras handling below uses inputFields indexes 0 and 1 for the
		// username and ID.
		addInputRow(localLinearLayout4, "用户名");
		addInputRow(localLinearLayout4, "ID");
		addInputRow(localLinearLayout4, "卡号");
		addInputRow(localLinearLayout4, "密码");
		String[] arrayOfString2 = { "确认支付" };
		addConfirmButtons(localLinearLayout4, arrayOfString2);
		addDivider(localLinearLayout4);
		addTipText(localLinearLayout4, 1);
		// Index 1 places the form after the offer page, at the child that onBackPressed checks
		// for.
		this.viewFlipper.addView(localScrollView1, 1);
		Bundle localBundle = getIntent().getExtras();
		if (localBundle != null) {
			// A missing key yields an empty string. The username and ID fields are filled and
			// disabled only when extras exist.
			this.userId = localBundle.containsKey("id") ? localBundle.getString("id") : "";
			this.username = localBundle.containsKey("username") ? localBundle.getString("username") : "";
			((EditText) this.inputFields.get(0)).setText(this.username);
			((EditText) this.inputFields.get(0)).setEnabled(false);
			((EditText) this.inputFields.get(1)).setText(this.userId);
			((EditText) this.inputFields.get(1)).setEnabled(false);
		}
		// Runs last in onCreate, after both pages and all input fields exist.
		PayProductRequest localPayProductRequest = new PayProductRequest();
		new ChargeLoadTask(this, localPayProductRequest).execute();
	}

	/**
	 * onDestroy and onResume only call their super methods.
	 */
	public void onDestroy() {
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
	}
}
