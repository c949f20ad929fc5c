/*
 * Builds the screen for arranging control center items: it styles the status bar, stores the
 * screen size in static fields, then rebuilds the static controlItems list from
 * ControlCenterPrefs. When the stored count is -1 it seeds four built-in entries; otherwise it
 * makes one entry per stored slot, and type 5 slots are turned into app entries with an icon
 * looked up by package name. The list goes into a draggable list whose card is 10% of screen
 * height per item, and a second draggable list sits in a card fixed at four rows. A non-cancelable
 * loading dialog is shown before AppListTask starts, and onDestroy dismisses it. onResume may show
 * an ActionDialog once per saved flag, and onActivityResult sets the enable switch from the live
 * accessibility state.
 */
package com.evdano.emojibattery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evdano.emojibattery.draglistview.DragListView;

import app.controlcenter.AppListTask;
import app.controlcenter.ControlItem;
import app.controlcenter.DragUpdateTask;
import app.controlcenter.WriteSettingsListener;

import app.compat.ActivityHolder;
import app.compat.DispatchClickListener;

import app.center.model.ActionDialog;

import app.center.util.ControlCenterPrefs;
import app.center.util.ToolkitHelpers;

import items.IdItemPair;

import app.center.adapter.ItemListAdapter;

import settings.SettingsHelper;

import java.util.ArrayList;

public class CustomControlCenterActivity extends ActivityHolder {

    public Switch enableSwitch;

    /**
     * Overwritten on every onCreate from the default display's metrics; the back button and both
     * card heights are computed as fractions of these values.
     */
    public static int screenWidth;
    public static int screenHeight;
    public ProgressDialog loadingDialog;
    public DragListView dragListView;
    public DragListView secondDragListView;
    public CardView allAppCardView;
    public static ArrayList extraItems;
    /**
     * Shared static list of IdItemPair entries, created once and then cleared and refilled on each
     * onCreate; the first adapter is handed this list itself.
     */
    public static ArrayList controlItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#f2f2f2"));
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.custom_center_control_layout);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        screenWidth  = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        enableSwitch  = (Switch) findViewById(R.id.switch_enable_contrl);

        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        // The back button is a square 5% of the screen width on each side, e.g. 1080 px wide gives
        // 54 x 54 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(screenWidth*0.05), (int)(screenWidth*0.05));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        backBtn.setLayoutParams(layoutParams);

        backBtn.setOnClickListener(new DispatchClickListener(7, this));

        dragListView = (DragListView) findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragUpdateTask(this, 0));

        // Clearing after the lazy creation keeps a reopened activity from appending a second copy
        // of the entries.
        if(controlItems == null){
            controlItems = new ArrayList();
        }
        controlItems.clear();
        // A count of -1 seeds the defaults with ids 0 to 3 in display order, each with its type
        // code: Camera 1, Flash 4, Calculator 3, Clock 2.
        int existNum = ControlCenterPrefs.getItemCount(this);
        if (existNum == -1) {
            IdItemPair createR = new IdItemPair(Long.valueOf(0), new ControlItem(1, "Camera", "", R.drawable.icenter_camera, null));
            controlItems.add(createR);

            IdItemPair flashR = new IdItemPair(Long.valueOf(1), new ControlItem(4, "Flash", "", R.drawable.icenter_flash_light, null));
            controlItems.add(flashR);

            IdItemPair calculationR = new IdItemPair(Long.valueOf(2), new ControlItem(3, "Calculator", "", R.drawable.icenter_calculator, null));
            controlItems.add(calculationR);

            IdItemPair timeR = new IdItemPair(Long.valueOf(3), new ControlItem(2, "Clock", "", R.drawable.icenter_clock, null));
            controlItems.add(timeR);

        } else {
            // Stored slots are numbered from 1 while ids start at 0, so slot 3 becomes id 2; a
            // count of 0 leaves the list empty.
            for (int i = 1; i <= existNum; i++) {
                int type = ControlCenterPrefs.getItemType(this, i);
                IdItemPair r;

                // Type 5 entries are app shortcuts stored by package name
                if (type != 5) {

                    // Any type other than 1 to 5 keeps these Camera defaults.
                    String title = "Camera";
                    int iconId = R.drawable.icenter_camera;

                    if (type == 2){
                        title = "Clock";
                        iconId = R.drawable.icenter_clock;
                    }

                    if (type == 1) {
                        title = "Camera";
                        iconId = R.drawable.icenter_camera;
                    }

                    if (type == 3) {
                        title = "Calculator";
                        iconId = R.drawable.icenter_calculator;
                    }

                    if (type == 4) {
                        title = "Flash";
                        iconId = R.drawable.icenter_flash_light;
                    }

                    r = new IdItemPair(Long.valueOf(i - 1), new ControlItem(type, title,"", iconId, null));

                } else {
                    String packageName = ControlCenterPrefs.getItemPackage(this, i);
                    String title = ControlCenterPrefs.getItemTitle(this, i);
                    PackageManager pm = getPackageManager();
                    Bitmap icon = null;
                    // On API 26 and up the helper builds the bitmap; below that the drawable is
                    // cast to BitmapDrawable, and a missing package or a drawable of another class
                    // throws, which is caught and leaves icon null.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        icon = ToolkitHelpers.getAppIconBitmap(pm, packageName);
                    }else {
                        try {
                            Drawable drawable = pm.getApplicationIcon(packageName);

                            icon = ((BitmapDrawable) drawable).getBitmap();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // App entries pass -1 in place of a drawable resource and carry the package
                    // name and bitmap instead.
                    r = new IdItemPair(Long.valueOf(i - 1), new ControlItem(type, title,packageName, -1, icon));
                }

                controlItems.add(r);
            }
        }
        CardView first = (CardView) findViewById(R.id.layout_list_show);
        first.setElevation(0);
        // Card height grows with the item count: 4 items on a 2000 px tall screen give 2000 * 0.1
        // * 4 = 800 px.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.1*controlItems.size()));
        // Converts 17 dp to pixels with rounding, e.g. density 2.75 gives 47.25 + 0.5, truncated
        // to 47 px.
        int margin = (int) (17 * getResources().getDisplayMetrics().density + 0.5f);
        layoutParams1.topMargin = margin;
        first.setLayoutParams(layoutParams1);
        first.setCardBackgroundColor(Color.WHITE);
        first.setRadius(17);


        dragListView.setLayoutManager(new LinearLayoutManager(this));
        ItemListAdapter listAdapter = new ItemListAdapter(this, controlItems, R.layout.list_item,0);
        dragListView.setAdapter(listAdapter, true);
        dragListView.setCanDragHorizontally(false);
        dragListView.setCanDragVertically(true);
        dragListView.setCustomDragItem(null);
        dragListView.setDragListListener(new DragUpdateTask(this, 1));
        dragListView.setDragEnabled(true);


        secondDragListView = (DragListView) findViewById(R.id.drag_list_view2);
        secondDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        secondDragListView.setDragListListener(new DragUpdateTask(this, 2));

        allAppCardView = (CardView) findViewById(R.id.layoutListAllApp);
        allAppCardView.setElevation(0);
        // Unlike the first card, this one is always four rows tall regardless of how many entries
        // the second list gets.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(screenHeight*0.1*4));
        int margin1 = (int) (17 * getResources().getDisplayMetrics().density + 0.5f);
        layoutParams2.topMargin = margin1;
        allAppCardView.setLayoutParams(layoutParams2);
        allAppCardView.setCardBackgroundColor(Color.WHITE);
        allAppCardView.setRadius(17);
        secondDragListView.setLayoutManager(new LinearLayoutManager(this));
        // Any leftover dialog is dismissed and dropped before a new one is made; errors from
        // dismissing are ignored.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }catch (Exception e){}

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        // Showing is skipped when the activity is already finishing, but the dialog object still
        // exists for onDestroy to dismiss.
        if(!isFinishing()){
            loadingDialog.show();
        }

        // Started last, once the dialog is up and both lists have their layout managers.
        new AppListTask(this, this).execute();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before the dialog is built, so the dialog appears only once each
        // time the flag is set.
        if(ControlCenterPrefs.isChangeSystemPermission(this)){
            ControlCenterPrefs.setChangeSystemPermission(this, false);
            Drawable drawable = getResources().getDrawable(R.drawable.bg_defalut);
            WriteSettingsListener cancel = new WriteSettingsListener(this, 0);
            WriteSettingsListener ok = new WriteSettingsListener(this, 1);
            new ActionDialog(this, cancel, ok, 1).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123432433) {
            Settings.System.canWrite(this);
        }
        if (requestCode == 12345612) {
            // On returning from request 12345612 the switch mirrors the real accessibility state,
            // and the toast appears only when it is on.
            if (!SettingsHelper.isAccessibilityEnabled(this)) {
                enableSwitch.setChecked(false);
            } else {
                enableSwitch.setChecked(true);
                Toast.makeText(this, "Accessibility Permission was granted", Toast.LENGTH_LONG).show();
            }
        }
        // Request code 13 hands the permission state check to SettingsHelper.
        if(requestCode == 13){
            SettingsHelper.checkPermissionState(this);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the activity window.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
