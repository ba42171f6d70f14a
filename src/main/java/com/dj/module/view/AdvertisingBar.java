/*
 * A banner that rotates ad entries in a ViewFlipper, with a delete button laid over its right
 * edge. Construction builds the views and asks AppListManager to prepare its package list.
 * refreshAds later reads list 4 from the manager and inflates one item for each image path not
 * seen before, then shows the bar and starts flipping. imagePaths is kept across refreshes so
 * repeated calls do not duplicate items. stopAds and hideBar collapse the bar and ask the parent
 * to lay out again.
 */
package com.dj.module.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dj.act.R;
import com.dj.act.app.AppListManager;
import com.dj.act.app.MusicApplication;
import com.dj.bean.AppInfo;
import com.frame.download.SystemUtil;

import java.util.ArrayList;
import java.util.Timer;

public class AdvertisingBar extends RelativeLayout {

    private ViewFlipper flipper;
    private LinearLayout indicatorContainer;
    private LinearLayout flipperContainer;
    /**
     * Milliseconds between flips, so each ad stays for eight seconds.
     */
    private int flipInterval = 8000;
    Activity activity;
    private Timer timer = null;
    /**
     * Image paths already added to the flipper, compared without regard to case in refreshAds.
     */
    public ArrayList imagePaths;
    private AppListManager dataLoader = AppListManager.getInstance();

    private Handler handler = new AdvertisingBarHandler(this);

    public AdvertisingBar(Activity context) {
        super(context);
        // activity is set only by this constructor; with the attribute constructor it stays null,
        // yet it is still passed to initPackageList.
        activity = context;
        initViews();
        loadData();
    }

    /**
     * Field initializers run before the constructor bodies, so both click listeners exist by the
     * time initViews and refreshAds attach them.
     */
    private OnClickListener indicatorClickListener = new AdvertisingBarCloseListener(this);

    public AdvertisingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        loadData();
    }

    private void initViews() {
        SystemUtil.dipToPx(getContext(), 2.0f);

        // The bar fills its parent's width and takes its height from the advertisingHeight
        // dimension.
        int barHeight = (int) MusicApplication.getInstance().getResources().getDimension(R.dimen.advertisingHeight);
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, barHeight));

        flipperContainer = new LinearLayout(getContext());
        flipperContainer.setOrientation(LinearLayout.HORIZONTAL);
        flipperContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        flipper = new ViewFlipper(getContext());
        flipper.setFlipInterval(flipInterval);
        flipper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        Animation animIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
        flipper.setInAnimation(animIn);
        flipper.setOutAnimation(animOut);

        flipperContainer.addView(flipper);
        this.addView(flipperContainer);

        // The indicator layer covers the whole bar with right gravity. Being added after the
        // flipper, it sits on top, with the single delete button at the right edge.
        indicatorContainer = new LinearLayout(getContext());
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        indicatorContainer.setGravity(Gravity.RIGHT);
        ImageView indicatorImage = new ImageView(getContext());
        indicatorImage.setBackgroundResource(R.drawable.btn_delete);
        indicatorContainer.addView(indicatorImage);
        indicatorContainer.setVisibility(View.VISIBLE);

        indicatorImage.setOnClickListener(indicatorClickListener);

        this.addView(indicatorContainer);
    }

    private void loadData() {
        imagePaths = new ArrayList();
        dataLoader.initPackageList(activity);
    }

    private void hideContent() {
        flipperContainer.setVisibility(View.GONE);
        indicatorContainer.setVisibility(View.GONE);
        hideBar();
    }

    public final void refreshAds() {
        ArrayList<AppInfo> appInfoList = AppListManager.getInstance().getList(4);
        // A null or empty list hides the whole bar and adds nothing.
        if (appInfoList == null || (appInfoList != null && appInfoList.size() == 0)) {
            hideContent();
            return;
        }
        if (!(appInfoList == null || appInfoList.size() <= 0)) {

            boolean isLogoExist = false;
            String logoPath, appInfoTitle, appInfoIconTitle;
            int imageCount = 0;

            for (int i = 0; i < appInfoList.size(); i++) {
                AppInfo appInfo = (AppInfo) appInfoList.get(i);
                logoPath = appInfo.getImagePath();
                appInfoTitle = appInfo.getName();
                appInfoIconTitle = appInfo.getNote();

                // Entries without an image path are skipped and not counted.
                if (logoPath == null || logoPath.length() <= 0)
                    continue;

                // Entries whose path is already shown are still counted, so a refresh that adds
                // nothing new still shows the bar and restarts flipping.
                imageCount++;

                if (!(logoPath == null || logoPath.equals(""))) {

                    isLogoExist = false;

                    int j;
                    if (imagePaths.size() > 0) {
                        for (j = 0; j < imagePaths.size(); j++) {
                            if (logoPath.equalsIgnoreCase((String) imagePaths.get(j))) {
                                isLogoExist = true;
                                break;
                            }
                        }
                    }

                    if (!isLogoExist) {

                        imagePaths.add(logoPath);
                        this.flipper.measure(0, 0);

                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        View AdvertiseStripView = inflater.inflate(R.layout.advertising_item, null);
                        ImageView imgView = (ImageView) AdvertiseStripView.findViewById(R.id.imageAd);
                        TextView txtView = (TextView) AdvertiseStripView.findViewById(R.id.textAd);
                        TextView subtxtView = (TextView) AdvertiseStripView.findViewById(R.id.subTextAd);
                        imgView.setScaleType(ScaleType.FIT_CENTER);
                        // BitmapFactory.decodeFile returns null when the file cannot be decoded,
                        // which leaves the image view empty while the texts are still shown.
                        Bitmap bmp = BitmapFactory.decodeFile(logoPath);

                        imgView.setImageBitmap(bmp);

                        // Each item carries its image path as its tag, where the shared
                        // itemClickListener can read it from the clicked view.
                        AdvertiseStripView.setTag(logoPath);

                        AdvertiseStripView.setOnClickListener(itemClickListener);

                        txtView.setText(appInfoTitle);
                        subtxtView.setText(appInfoIconTitle);

                        flipper.addView(AdvertiseStripView);
                    }
                }
            }

            if (imageCount > 0) {
                flipperContainer.setVisibility(View.VISIBLE);
                indicatorContainer.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                flipper.startFlipping();
            }
        }
    }

    private OnClickListener itemClickListener = new AdvertisingBarClickListener(this);

    /**
     * Safe to call when the flipper is already stopped, because flipping is stopped only if it is
     * running.
     */
    public final void stopAds() {
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
        this.hideContent();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void hideBar() {
        setVisibility(View.GONE);
        // The parent is asked to lay out again so the space the bar took is given back.
        getParent().requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
