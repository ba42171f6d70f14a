/*
 * Hosts the music player's screens: onCreate shows a splash, registers the headset and
 * media-button receivers and posts hideSplashTask to run after 1.5 s. The static helpers initViews
 * and onSplashFinished take the activity as an argument, so other classes in the package can build
 * the panels and then reveal them. The main, music, menu and settings panels are switched by
 * visibility with slide, fade and flip animations, and handleBack closes them in a fixed priority
 * order before offering to exit. Static methods also fetch server files into DownloadPaths.pushDir
 * by writing a .tmp file and renaming it, then compare or parse the stored copies.
 */
package com.dj.act;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.act.app.AppListManager;
import com.dj.act.app.MusicApplication;
import com.dj.config.ApiEndpoints;
import com.dj.module.BaseView;
import com.dj.module.DiscussView;
import com.dj.module.MediaView;
import com.dj.module.MusicPanel;
import com.dj.module.PlayerControlBar;
import com.dj.module.WorkspaceView;
import com.dj.module.view.BindDeviceView;
import com.dj.module.view.PageIndicator;
import com.dj.module.view.RecentPlayView;
import com.dj.module.view.SettingsView;
import com.dj.module.view.UserMusic;
import com.dj.adapter.PlaylistXmlParser;
import com.dj.util.FlipAnimation;
import com.dj.util.HeadsetPlugReceiver;
import com.dj.util.LaunchHelper;
import com.dj.util.MusicScanner;
import com.dj.util.PlaylistHelper;
import com.dj.view.window.BaseWindow;
import com.download.DownloadManager;
import com.download.DownloadPaths;
import com.alvirel.plugin.ExitCallback;
import com.alvirel.plugin.ExitDialog;
import com.frame.download.SystemUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Implements ExitCallback so the exit dialog can call back into onExit.
 */
public class MainActivity extends BaseActivity implements ExitCallback {
    /**
     * Set in onCreate to the most recently created activity, so other classes can reach the
     * running screen without a reference being passed in.
     */
    public static MainActivity instance;
    /**
     * Static and created only when null in onCreate, so the same component name is reused if the
     * activity is recreated.
     */
    private static ComponentName mediaButtonReceiver;
    private static AudioManager audioManager;
    ExitDialog pluginHelper;
    RelativeLayout splashLayout;
    RelativeLayout menuLayout;
    LinearLayout mainPanel;
    LinearLayout musicPanel;
    LinearLayout bottomPanel;
    WorkspaceView workspace;
    LinearLayout rightPanel;
    RelativeLayout settingsLayout;
    MusicPanel contentView;
    BaseWindow dialog;
    RecentPlayView playlistView;
    UserMusic userMusicView;
    PlayerControlBar homeView;
    PageIndicator topBar;
    /**
     * Chooses one of the two labels for the fifth menu item in prepareMenu; starts false.
     */
    boolean powerSaveMode = false;
    PageIndicator bottomBar;
    private TextView versionText;
    private Handler handler;
    /**
     * Posted on handler 1500 ms after onCreate; like the other runnables below, it holds this
     * activity.
     */
    private Runnable hideSplashTask = new MainRefreshRunnable(this);
    Runnable refreshTask = new PlayToggleRunnable(this);
    Runnable updateTask = new PauseRunnable(this);
    Runnable reloadTask = new PlayerCommitRunnable(this);
    Runnable resetTask = new PlayerReleaseRunnable(this);
    /**
     * Handed to HeadsetPlugReceiver.setHandler as the last step of onCreate.
     */
    private Handler headsetHandler = new HeadsetHandler(this);
    Runnable checkTask = new LoadIconsRunnable(this);
    private BindDeviceView downloadView;
    /**
     * Registered in onCreate and unregistered in onDestroy. Because it is static, each onCreate
     * overwrites it with a new receiver.
     */
    private static HeadsetPlugReceiver headsetReceiver;

    /**
     * Despite its name, only refreshes the local page's adapter. The null checks make calls that
     * arrive before initViews has built contentView, such as from onResume, do nothing.
     */
    public final void stopContent() {
        if ((this.contentView != null) && (this.contentView.getLocalPage() != null)) {
            this.contentView.getLocalPage().refreshAdapter();
        }
    }

    /**
     * Switches to the requested tab first, then fades the music panel in over 200 ms only when it
     * is hidden, and fades the main panel out over 100 ms only when it is shown, so repeated calls
     * do not replay either animation.
     */
    public final void showMusicPanel(int tab) {
        this.userMusicView.showPage(tab);
        if (this.musicPanel.getVisibility() == View.GONE) {
            fadeView(this.musicPanel, 0.0F, 1.0F, 200);
            this.musicPanel.setVisibility(View.VISIBLE);
        }
        if (this.mainPanel.getVisibility() == View.VISIBLE) {
            fadeView(this.mainPanel, 1.0F, 0.0F, 100);
            this.mainPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Back handling in priority order: settings, then menu, then music panel, then sub-pages of
     * the network page, and finally the exit prompt. It always returns true, so the key is always
     * treated as consumed.
     */
    public final boolean handleBack() {
        stopContent();
        if (this.settingsLayout.getVisibility() == View.VISIBLE) {
            if (this.bottomPanel.getVisibility() == View.GONE) {
                this.bottomPanel.setVisibility(View.VISIBLE);
            }
            // Slides the settings layout down by its own height over 400 ms, then hides it.
            slideView(this.settingsLayout, 0.0F, 0.0F, 0.0F, 1.0F, 400, new AccelerateInterpolator());
            this.settingsLayout.setVisibility(View.GONE);
            // Restores the indicator that matches the visible screen: the top bar over the main
            // panel, or the bottom bar over the menu.
            if (this.mainPanel.getVisibility() == View.VISIBLE) {
                this.bottomBar.setVisibility(View.GONE);
                this.topBar.setVisibility(View.VISIBLE);
            } else if (this.menuLayout.getVisibility() == View.VISIBLE) {
                this.bottomBar.setVisibility(View.VISIBLE);
                this.topBar.setVisibility(View.GONE);
            }
        } else if (this.menuLayout.getVisibility() == View.VISIBLE) {
            fadeView(this.menuLayout, 1.0F, 0.0F, 200);
            this.menuLayout.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            if (this.bottomPanel.getVisibility() == View.GONE) {
                this.bottomPanel.setVisibility(View.VISIBLE);
            }
        } else if (this.musicPanel.getVisibility() == View.VISIBLE) {
            // Page 3 opened from page 4 steps back to page 4 instead of leaving the music panel.
            if ((this.userMusicView.currentPage == 3) && (this.userMusicView.previousPage == 4)) {
                this.userMusicView.showPage(4);
            } else {
                // When leaving from page 2, reselects the tab bar entry for the page contentView
                // is showing, so the tabs match the content again.
                if (this.userMusicView.currentPage == 2) {
                    this.contentView.tabBar.selectAt(this.contentView.getCurrentPage());
                }
                // Slides the music panel out to the left by one width while the main panel comes
                // in from one width to the right, both over 20 ms. It then swaps their visibility
                // and resets the user music view to page 0.
                slideView(this.musicPanel, 0, -1, 0, 0, 20, new AccelerateInterpolator());
                slideView(this.mainPanel, 1, 0, 0, 0, 20, new DecelerateInterpolator());
                this.musicPanel.setVisibility(View.GONE);
                this.mainPanel.setVisibility(View.VISIBLE);
                this.userMusicView.showPage(0);
            }
        } else {
            // Network-page back map: pages 3–7 and 14 go to page 2, 18 goes to its previous page,
            // 8–13 go to 15 and 17 goes to 16. Each of these returns early; any other page falls
            // through to the exit prompt.
            if ((this.contentView != null) && (this.contentView.getNetworkPage() != null)) {
                if ((this.contentView.getNetworkPage().currentPage == 3)
                        || (this.contentView.getNetworkPage().currentPage == 4)
                        || (this.contentView.getNetworkPage().currentPage == 5)
                        || (this.contentView.getNetworkPage().currentPage == 6)
                        || (this.contentView.getNetworkPage().currentPage == 7)
                        || (this.contentView.getNetworkPage().currentPage == 14)) {
                    this.contentView.getNetworkPage().showPage(2);
                    this.contentView.getNetworkPage().mode = 2;
                    // Clears both the visible search box and the stored keyword, together with
                    // setting mode 2, so the page returns without the last search.
                    this.contentView.getNetworkPage().searchBox.setText("");
                    this.contentView.getNetworkPage().keyword = "";
                    return true;
                }
                // Unlike the pages above, page 18 returns to whichever page opened it rather than
                // to a fixed one.
                if (this.contentView.getNetworkPage().currentPage == 18) {
                    this.contentView.getNetworkPage().showPage(this.contentView.getNetworkPage().previousPage);
                    this.contentView.getNetworkPage().mode = 2;
                    this.contentView.getNetworkPage().searchBox.setText("");
                    this.contentView.getNetworkPage().keyword = "";
                    return true;
                }
                if ((this.contentView.getNetworkPage().currentPage == 8)
                        || (this.contentView.getNetworkPage().currentPage == 9)
                        || (this.contentView.getNetworkPage().currentPage == 10)
                        || (this.contentView.getNetworkPage().currentPage == 11)
                        || (this.contentView.getNetworkPage().currentPage == 12)
                        || (this.contentView.getNetworkPage().currentPage == 13)) {
                    this.contentView.getNetworkPage().showPage(15);
                    return true;
                }
                if (this.contentView.getNetworkPage().currentPage == 17) {
                    this.contentView.getNetworkPage().showPage(16);
                    return true;
                }
            }
            // No panel or sub-page is left to close, so the inherited showExitConfirm is called
            // with pluginHelper.
            showExitConfirm(this, this.pluginHelper);
        }
        return true;
    }

    /**
     * Builds an eight-item popup menu in a four-column grid, which gives two rows. The labels of
     * the second and fifth items depend on login state and powerSaveMode and are read on each
     * call, so the menu only reflects a change once this method runs again. The names and icons
     * arrays are paired by index and must keep the same order and length.
     */
    @Override
    public final void prepareMenu() {
        String text = "";
        if (this.powerSaveMode) {
            text = "正常";
        } else {
            text = "省电";
        }
        String b = "";
        if (MusicApplication.getInstance().isLoggedIn()) {
            b = "注销";
        } else {
            b = "登录";
        }
        String[] names = {"设置", b, "均衡", "反馈", text, "定时", "换肤", "退出"};
        int[] icons = {R.drawable.menu_settings, R.drawable.menu_login, R.drawable.menu_eq, R.drawable.menu_feedback,
                R.drawable.menu_power, R.drawable.menu_timer, R.drawable.menu_skin, R.drawable.menu_exit};
        SettingsItemClickListener listener = new SettingsItemClickListener(this);
        // Base spacing is 6 dp in pixels. For example, if it comes to 12 px, vertical spacing is
        // 24, horizontal spacing 12, and top padding (int)(12 × 1.3) = (int)15.6 = 15.
        int px = SystemUtil.dipToPx(this, 6.0F);
        LinearLayout isv = new LinearLayout(this);
        ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        isv.setOrientation(LinearLayout.VERTICAL);
        isv.setLayoutParams(ll);
        isv.setGravity(android.view.Gravity.CENTER);
        GridView settings = new GridView(this);
        ViewGroup.LayoutParams paramssettings = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settings.setLayoutParams(paramssettings);
        settings.setNumColumns(4);
        settings.setVerticalSpacing(px * 2);
        settings.setHorizontalSpacing(px);
        settings.setPadding(0, (int) (px * 1.3), 0, px);
        settings.setGravity(android.view.Gravity.CENTER);
        settings.setAdapter(buildImageTextAdapter(names, icons));
        // The settings listener is wrapped in a DialogDismissItemClickListener rather than set on
        // the grid directly.
        settings.setOnItemClickListener(new DialogDismissItemClickListener(this, listener));
        isv.addView(settings);
        // menuPopup is an inherited field. Making it focusable lets the popup take key events, and
        // the focusable-in-touch-mode container with a key listener receives those keys while the
        // popup is shown.
        this.menuPopup = new PopupWindow(isv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu));
        this.menuPopup.setFocusable(true);
        this.menuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        this.menuPopup.update();
        isv.setFocusableInTouchMode(true);
        isv.setOnKeyListener(new DialogDismissKeyListener(this));
    }

    /**
     * Dismisses only when the window is showing, so it can be called whether or not the dialog is
     * open.
     */
    public final void dismissDialog() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Applies the user's chosen background to the root, the menu and the settings layout. If any
     * of the three calls throws, all three are reset to the default drawable, including those
     * already set, so they stay consistent.
     */
    public final void applyBackground() {
        try {
            PlaylistHelper.setBackground(findViewById(R.id.SoundActivityroot), this);

            PlaylistHelper.setBackground(this.menuLayout, this);
            PlaylistHelper.setBackground(this.settingsLayout, this);
        } catch (Exception ex) {
            findViewById(R.id.SoundActivityroot).setBackgroundResource(R.drawable.background);
            this.menuLayout.setBackgroundResource(R.drawable.background);
            this.settingsLayout.setBackgroundResource(R.drawable.background);
            ex.printStackTrace();
        }
    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public final void onExit() {
        finish();
        MusicApplication.getInstance().logout(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                String url = data.getStringExtra("url");
                this.downloadView.onScanResult(url);
            }
            if (requestCode == 2) {
                Uri imgUri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(imgUri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Reads the first row only; a single picked image gives one row.
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                cursor.close();
                MusicApplication.getInstance().setBackgroundDrawable(path);
                // The settings view is refreshed only when one exists, before the activity's own
                // layouts are repainted.
                if (SettingsView.getInstance() != null) {
                    PlaylistHelper.setBackground(SettingsView.getInstance(), this);
                }
                applyBackground();
                SharedPreferences preferences = getSharedPreferences("dj", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("backgroundDrawable", path);
                // commit writes the preference synchronously, so the path is stored before this
                // method returns.
                editor.commit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the findViewById calls below, because they look up ids
        // in the sound_main layout.
        super.onCreate(savedInstanceState);
        instance = this;
        BaseView.sLoaded = false;

        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

        MobclickAgent.onError(this);
        UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);

        setContentView(R.layout.sound_main);
        MusicApplication.getInstance().attachActivity(this);
        DownloadManager.getInstance().init(this);
        AppListManager.getInstance().loadBanners();
        PlaylistHelper.setBackground(findViewById(R.id.SoundActivityroot), this);
        this.versionText = ((TextView) findViewById(R.id.splash_version));
        // The splash line is "v " followed by the string getDeviceInfo returns.
        this.versionText.setText("v " + MusicApplication.getInstance().getDeviceInfo());
        this.handler = new Handler();
        // Removes any pending run of the task before posting it, so this handler holds at most one
        // pending splash timer.
        this.handler.removeCallbacks(this.hideSplashTask);
        this.handler.postDelayed(this.hideSplashTask, 1500L);

        try {
            TextView tx1 = (TextView) this.findViewById(R.id.splash_art);
            // The splash art slides in from one width to the right and the support text from one
            // width to the left, both over 400 ms. Failures are only logged, so the splash
            // continues without animation.
            Animation op = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0);
            op.setDuration(400);
            tx1.startAnimation(op);

            TextView tx2 = (TextView) this.findViewById(R.id.splash_support);
            Animation op2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0);
            op2.setDuration(400);
            tx2.startAnimation(op2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Routes media buttons to HeadsetPlugReceiver through the audio manager, and also
        // registers a dynamic receiver for headset-plug and media-button broadcasts at priority
        // 100.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mediaButtonReceiver == null) mediaButtonReceiver = new ComponentName(this, HeadsetPlugReceiver.class);
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction("android.intent.action.MEDIA_BUTTON");
        filter.setPriority(100);
        registerReceiver(headsetReceiver, filter);

        // Connects the receiver to this activity's handler, so broadcasts it gets can be passed on
        // to headsetHandler.
        HeadsetPlugReceiver.setHandler(this.headsetHandler);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog progressDialog = null;
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("请求中,请稍等...");
                break;
            default:
                break;
        }
        return progressDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.contentView != null && this.contentView.getAdPage() != null) {
            this.contentView.getAdPage().unregister();
        }
        unregisterReceiver(headsetReceiver);

        BaseView.sLoaded = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keys are swallowed while the splash screen is showing
        if ((this.splashLayout != null) && (this.splashLayout.getVisibility() != View.VISIBLE)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                handleBack();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        if ((this.contentView != null) && (this.contentView.getAdPage() != null)) {
            this.contentView.getAdPage().detach();
        }
        System.gc();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((this.contentView != null) && (this.contentView.getAdPage() != null)) {
            this.contentView.getAdPage().register();
        }
        // Refreshes the local list each time the screen returns. It also sets the network search
        // box's input type to TYPE_NULL when that view exists.
        this.stopContent();
        if (MusicApplication.getInstance().getNetworkView() != null)
            MusicApplication.getInstance().getNetworkView().searchBox.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * All four positions are fractions of the view's own size. For example, startY 1 to endY 0
     * slides the view up from one height below its place. With no fill-after, the view draws at
     * its layout position once the animation ends.
     */
    static void slideView(View v, float startX, float endX, float startY,
                          float endY, int duration, Interpolator interpolator) {
        AnimationSet set = new AnimationSet(true);
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                startX, Animation.RELATIVE_TO_SELF, endX,
                Animation.RELATIVE_TO_SELF, startY, Animation.RELATIVE_TO_SELF,
                endY);
        anim.setDuration(duration);
        // No listener is attached, so callers change visibility right after starting the animation
        // instead of waiting for it to end.
        anim.setAnimationListener(null);
        set.setInterpolator(interpolator);
        set.addAnimation(anim);
        v.startAnimation(set);
        v.invalidate();
    }

    /**
     * Fill-before applies the start alpha at once, and with fill-after off the view shows its real
     * state when the fade ends. That is why callers set visibility right after calling this.
     */
    private static void fadeView(View v, float from, float to, int duration) {
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(duration);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(false);
        set.setFillBefore(true);
        set.setInterpolator(new AccelerateInterpolator());
        set.addAnimation(anim);
        v.startAnimation(set);
        v.invalidate();
    }

    /**
     * A 400 ms vertical-only slide built on slideView.
     */
    static void slideVertical(View view, float fromY, float toY, Interpolator interpolator) {
        slideView(view, 0.0F, 0.0F, fromY, toY, 400, interpolator);
    }

    /**
     * Requires setContentView to have run, since every view is looked up by id. Builds the control
     * bar, two page indicators with the bottom one hidden, the MusicPanel with its tab loading
     * task, the workspace pages, the user music view and the recent-play list. splashLayout is
     * assigned last, which ends the key swallowing in onKeyDown.
     */
    static void initViews(MainActivity activity) {
        activity.getSharedPreferences("Install", Context.MODE_PRIVATE).getString("isfirst", "null");
        LinearLayout controlLayout = (LinearLayout) activity.findViewById(R.id.control_layout);
        activity.mainPanel = (LinearLayout) activity.findViewById(R.id.main_panel);
        activity.musicPanel = (LinearLayout) activity.findViewById(R.id.music_panel);
        activity.workspace = (WorkspaceView) activity.findViewById(R.id.workspace);
        activity.menuLayout = (RelativeLayout) activity.findViewById(R.id.menu_layout);
        PlaylistHelper.setBackground(activity.menuLayout, activity);
        activity.bottomPanel = (LinearLayout) activity.findViewById(R.id.bottom_panel);
        activity.settingsLayout = (RelativeLayout) activity.findViewById(R.id.settings_layout);
        PlaylistHelper.setBackground(activity.settingsLayout, activity);
        activity.rightPanel = (LinearLayout) activity.findViewById(R.id.right_panel);
        activity.homeView = new PlayerControlBar(activity);
        controlLayout.setBackgroundResource(R.drawable.control_bar_bg);
        controlLayout.addView(activity.homeView);
        activity.topBar = new PageIndicator(activity);
        activity.topBar.useAltDots();
        activity.topBar.setPadding(0, 0, 0, SystemUtil.dipToPx(activity, 6.0F));
        // Both indicators start with index 1 selected.
        activity.topBar.select(1);
        activity.bottomBar = new PageIndicator(activity);
        activity.bottomBar.useAltDots();
        activity.bottomBar.rebuild();
        activity.bottomBar.setPadding(0, 0, 0, SystemUtil.dipToPx(activity, 6.0F));
        activity.bottomBar.select(1);
        activity.bottomBar.setVisibility(View.GONE);
        ((LinearLayout) activity.findViewById(R.id.bottom_bar_holder)).addView(activity.bottomBar);
        activity.contentView = new MusicPanel(activity);
        activity.mainPanel.addView(activity.contentView);
        new LoadTabTask(activity, activity).execute();
        // The local lists: folders from the saved songs, or a scan when there are none.
        MusicScanner.loadPlaylist(activity);
        // The top bar is rebuilt only after the playlist has been loaded.
        activity.topBar.rebuild();
        MediaView mediaView = new MediaView(activity);
        activity.workspace.addView(mediaView);
        DiscussView discussView = new DiscussView(activity);
        activity.workspace.addView(discussView);
        activity.userMusicView = new UserMusic(activity);
        activity.musicPanel.addView(activity.userMusicView);
        activity.playlistView = new RecentPlayView(activity);
        activity.rightPanel.addView(activity.playlistView);
        // A single action button; the label and icon arrays are paired by index.
        activity.playlistView.setActionButtons(new String[]{"顺序播放"}, new int[]{R.drawable.play_order_icon},
                new TabClickListener(activity));
        activity.splashLayout = (RelativeLayout) activity.findViewById(R.id.splash_layout);
    }

    public static void downloadResource(String resource) {
        String path = resource.substring(resource.lastIndexOf("/"), resource
                .lastIndexOf("."));
        if (!new File(DownloadPaths.pushDir + path).exists()) {
            URL url = null;
            try {
                url = new URL(resource);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            try {
                InputStream is = url.openConnection().getInputStream();
                try {
                    File file = new File(DownloadPaths.pushDir + path + ".tmp");
                    if (!file.exists()) {
                        // mkdir creates only the last level of the parent directory.
                        file.getParentFile().mkdir();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                    file.renameTo(new File(DownloadPaths.pushDir + path));
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Flips the view about its centre over 300 ms. Width and height are read at call time, so the
     * view must already be laid out or the pivot is 0,0.
     */
    static void rotateView(View view, float start, float end, boolean reverse,
                           Interpolator interpolator, Animation.AnimationListener listener) {
        float centerX = view.getWidth() / 2.0F;
        float centerY = view.getHeight() / 2.0F;
        FlipAnimation rotation = new FlipAnimation(start, end, centerX, centerY,
                reverse);

        rotation.setDuration(300L);
        rotation.setInterpolator(interpolator);
        rotation.setAnimationListener(listener);
        view.startAnimation(rotation);
    }

    /**
     * Shows the top bar over the main panel, or hides it otherwise. It then wires the workspace,
     * tab, long-click and control-bar listeners, starts ServerConfigTask, runs LaunchHelper, and
     * fades the splash out over 600 ms with FlyingAnimationListener attached.
     */
    static void onSplashFinished(MainActivity activity) {
        if (activity.mainPanel.getVisibility() == View.VISIBLE) {
            activity.stopContent();
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.GONE);
        } else {
            activity.topBar.setVisibility(View.GONE);
        }
        activity.workspace.setPageChangeListener(new ProgressBarListener(activity));
        activity.contentView.setTabListener(new MainMenuItemClickListener(activity));
        activity.contentView.getLocalPage().setOnItemLongClickListener(new PlaylistLongClickListener(activity));
        activity.homeView.setExtraClickListener(new ViewToggleClickListener(activity));
        new ServerConfigTask(activity, activity).execute();
        LaunchHelper.onLaunch(activity);
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(600L);
        animation.setAnimationListener(new FlyingAnimationListener(activity));
        activity.splashLayout.startAnimation(animation);
    }

    // Returns true when there is no stored list yet or the downloaded marker differs from the stored one
    public static boolean isListChanged() {

        // When no game list has been downloaded yet, the result is true at once and the marker
        // file is not fetched.
        if (new File(DownloadPaths.pushDir + "/gamelist").exists()) {
            downloadDifferentFile();
            File file1 = new File(DownloadPaths.pushDir + "/different");
            File file2 = new File(DownloadPaths.pushDir + "/different.tmp");
            // With no stored marker, the fresh download is promoted to the stored name and counts
            // as a change.
            if (!file1.exists()) {
                file2.renameTo(new File(DownloadPaths.pushDir + "/different"));
                return true;
            } else {
                try {
                    InputStream is1 = new FileInputStream(file1);
                    InputStream is2;
                    try {
                        is2 = new FileInputStream(file2);
                    } catch (IOException e) {
                        is1.close();
                        throw e;
                    }
                    // Sizes each buffer from available() and compares the contents as strings
                    // decoded with the platform default charset.
                    int length1 = is1.available();
                    int length2 = is2.available();
                    byte[] buffer1 = new byte[length1];
                    byte[] buffer2 = new byte[length2];
                    is1.read(buffer1);
                    is2.read(buffer2);
                    is1.close();
                    is2.close();
                    if (!new String(buffer1).equals(new String(buffer2))) {
                        file1.delete();
                        file2
                                .renameTo(new File(DownloadPaths.pushDir
                                        + "/different"));
                        return true;
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
                // Equal contents, or an I/O error while comparing, give false, and the downloaded
                // .tmp is left in place.
                return false;
            }
        }
        return true;

    }

    /**
     * Fetches the advert list query from the base URL into gamelist.tmp, then renames it to
     * gamelist. This is blocking network I/O, so callers must run it off the UI thread.
     */
    public static void downloadGameList() {

        String resource = ApiEndpoints.baseUrl() + "?c=advert&a=getlist&ts_isopen=1";
        URL url = null;
        try {
            url = new URL(resource);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        try {
            InputStream is = url.openConnection().getInputStream();
            try {
                File file = new File(DownloadPaths.pushDir + "/gamelist.tmp");
                if (!file.exists()) {
                    file.getParentFile().mkdir();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
                file.renameTo(new File(DownloadPaths.pushDir + "/gamelist"));
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored game list and returns the parser's items. The result is null when the file
     * cannot be opened or parsing throws; both failures are only logged.
     */
    public static List loadGameList() {
        List itemlist = null;
        try {
            File list = new File(DownloadPaths.pushDir + "/gamelist");
            // Only the parent directory is created; the open on the next line still fails for a
            // missing file, and that IOException ends in a null result.
            if (!list.exists()) {
                list.getParentFile().mkdir();
            }
            InputStream is = new FileInputStream(list);
            PlaylistXmlParser parser = new PlaylistXmlParser();
            try {
                parser.parse(is);
                itemlist = parser.items;
            } catch (Exception e) {
                e.printStackTrace();
            }
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return itemlist;
    }

    /**
     * Opening: if the menu is hidden, the settings layout slides up from one height below;
     * otherwise the menu flips from 360 to 270 degrees and FlipAnimationListener receives both
     * layouts. Either way both indicators and the bottom panel are hidden and the recent playlist
     * is loaded. Closing slides settings down and shows the top bar. The bottom panel ends hidden
     * in both branches.
     */
    static void toggleSettings(MainActivity activity) {
        if (activity.settingsLayout.getVisibility() == View.GONE) {
            if (activity.menuLayout.getVisibility() == View.GONE) {
                slideView(activity.settingsLayout, 0.0F, 0.0F, 1.0F, 0.0F, 400, new DecelerateInterpolator());
                activity.settingsLayout.setVisibility(View.VISIBLE);
            } else {
                rotateView(activity.menuLayout, 360.0F, 270.0F, true, new AccelerateInterpolator(),
                        new FlipAnimationListener(activity, activity.menuLayout, activity.settingsLayout));
            }
            activity.topBar.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.playlistView.setPlaylist(MusicApplication.getInstance().getRecentPlaylist());
            activity.bottomPanel.setVisibility(View.GONE);
        } else {
            slideView(activity.settingsLayout, 0.0F, 0.0F, 0.0F, 1.0F, 400, new AccelerateInterpolator());
            activity.settingsLayout.setVisibility(View.GONE);
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads the marker file into different.tmp and leaves it there; isListChanged decides
     * whether it replaces the stored copy.
     */
    private static void downloadDifferentFile() {
        String resource = ApiEndpoints.baseUrl() + "tsad.txt";
        URL url = null;
        try {
            url = new URL(resource);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        try {
            InputStream is = url.openConnection().getInputStream();
            try {
                File file = new File(DownloadPaths.pushDir + "/different.tmp");
                if (!file.exists()) {
                    file.getParentFile().mkdir();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
