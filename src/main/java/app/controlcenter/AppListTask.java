/*
 * Runs one of two background jobs, chosen by the constructor through `mode`. In mode 0 it rebuilds
 * the static `CustomControlCenterActivity.extraItems` list from four built-in controls plus one
 * entry for each installed non-system app, and marks every entry `added` when it matches something
 * in `controlItems`. On the UI thread it then dismisses the loading dialog, sizes the all-apps
 * card and binds the list to `secondDragListView` with dragging turned off. In mode 1 it blurs a
 * bitmap off the UI thread and then sets it on an `ImageView`. `doInBackground` calls `loadApps`
 * and `onPostExecute` calls `showResult`, and each of them switches on `mode`.
 */
package app.controlcenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.center.adapter.ItemListAdapter;
import items.IdItemPair;
import app.center.util.ToolkitHelpers;
import com.evdano.emojibattery.CustomControlCenterActivity;
import com.evdano.emojibattery.R;
import com.evdano.emojibattery.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public final class AppListTask extends AsyncTask {
    /**
     * 0 builds the app list for the control-center activity; any other value, set to 1 by the
     * bitmap constructor, blurs an image.
     */
    public final int mode;
    /**
     * In mode 1 this holds the input bitmap and is then replaced by the blurred one, which
     * `showResult` reads. In mode 0 it holds the `Activity` passed in, which the code here never
     * reads.
     */
    public Object result;
    /**
     * Typed as `KeyEvent.Callback` because both `Activity` and `View` implement it, so one field
     * can hold the activity or the `ImageView`; each mode casts it back.
     */
    public final KeyEvent.Callback activity;

    public AppListTask(CustomControlCenterActivity keyCallback, Activity obj) {
        mode = 0;
        activity = keyCallback;
        // The static list is replaced before the task runs, so running again never stacks new
        // entries on top of old ones; the adapter later reads this same list.
        CustomControlCenterActivity.extraItems = new ArrayList<>();
        result = obj;
    }
    
     public AppListTask(ImageView imageView, Bitmap bitmap) {
        mode = 1;
        activity =  imageView;
        result = bitmap;
    }

    public final void loadApps() {
        PackageManager packageManager;
       int flags;
        List list;
        int index;
        List<PackageInfo> installedPackages;
        CustomControlCenterActivity centerActivity;
        switch (mode) {
            case 0:
                // Built-ins take ids 0 to 3, empty package names, resource icons and no bitmap, so
                // app entries added later start at id 4.
                CustomControlCenterActivity.extraItems.add(new IdItemPair(Long.valueOf((long) 0), new ControlItem(1, "Camera", "", R.drawable.icenter_camera, null)));
                CustomControlCenterActivity.extraItems.add(new IdItemPair(Long.valueOf((long) 1), new ControlItem(4, "Flash", "", R.drawable.icenter_flash_light, null)));
                CustomControlCenterActivity.extraItems.add(new IdItemPair(Long.valueOf((long) 2), new ControlItem(3, "Calculator", "", R.drawable.icenter_calculator, null)));
                CustomControlCenterActivity.extraItems.add(new IdItemPair(Long.valueOf((long) 3), new ControlItem(2, "Clock", "", R.drawable.icenter_clock, null)));
                // A built-in counts as added only when some `controlItems` entry has the same
                // package name, type and label; `flags` records whether a match was found.
                for (index = 0; index < CustomControlCenterActivity.extraItems.size(); index++) {
                    ControlItem item = (ControlItem) ((IdItemPair) CustomControlCenterActivity.extraItems.get(index)).item;
                    flags = 0;
                    for (int i = 0; i < CustomControlCenterActivity.controlItems.size(); i++) {
                        ControlItem other = (ControlItem) ((IdItemPair) CustomControlCenterActivity.controlItems.get(i)).item;
                        if (other.packageName.equals(item.packageName) && other.type == item.type && other.label.equals(item.label)) {
                            ((ControlItem) ((IdItemPair) CustomControlCenterActivity.extraItems.get(index)).item).added = true;
                            flags = 1;
                             break;
                        }
                    }
                    if (flags == 0) {
                        ((ControlItem) ((IdItemPair) CustomControlCenterActivity.extraItems.get(index)).item).added = false;
                    }
                }
                centerActivity = (CustomControlCenterActivity) activity;
                packageManager = centerActivity.getPackageManager();
                installedPackages = centerActivity.getPackageManager().getInstalledPackages(0);

                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);

                    // Bit 1 is `ApplicationInfo.FLAG_SYSTEM`, so only apps without the system flag
                    // are listed.
                    if ((packageInfo.applicationInfo.flags & 1) == 0) {
                        list = CustomControlCenterActivity.extraItems;
                        index = 0;
						flags = 0;
                        // Skips a package whose name is already in `extraItems`, which keeps one
                        // entry per package.
                        while (index < list.size()) {
                            if (packageInfo.packageName.equals(((ControlItem) ((IdItemPair) list.get(index)).item).packageName)) {
                               flags = 1;
                               break ;
                            }
                            index++;
                        }
                        if (flags == 0) {
                            try {
                                String packageName = packageInfo.packageName;
                                String label = packageInfo.applicationInfo.loadLabel(((CustomControlCenterActivity) activity).getPackageManager()).toString();
                                index = Build.VERSION.SDK_INT;

                                Bitmap bitmap;
								
                                // From API 26, app icons can be adaptive and not a
                                // `BitmapDrawable`, so a helper produces the bitmap. Below that
                                // the cast is tried, and a failure leaves the bitmap null while
                                // still adding the app.
                                if (index >= 26) {
                                    bitmap = ToolkitHelpers.getAppIconBitmap(packageManager, packageName);
                                } else {
                                    bitmap = null;
                                    try {
                                        bitmap = ((BitmapDrawable) packageManager.getApplicationIcon(packageName)).getBitmap();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // Type 5 marks an installed-app entry, and the resource id is -1
                                // because the icon comes from the bitmap.
                                ControlItem appItem = new ControlItem(5, label, packageName, -1, bitmap);
                                // The OR means any `controlItems` entry with the same package name
                                // marks the app as added, whatever its type or label.
                                for (int k = 0; k < CustomControlCenterActivity.controlItems.size(); k++)
                                    appItem.added |= packageName.equals(((ControlItem) ((IdItemPair) CustomControlCenterActivity.controlItems.get(k)).item).packageName);
                                // the list position is the item id, so ids stay unique after the built-ins
                                CustomControlCenterActivity.extraItems.add(new IdItemPair(Long.valueOf((long) CustomControlCenterActivity.extraItems.size()), appItem));
                            } catch (Exception ex) {
                                // Any failure for one package, such as loading its label, drops
                                // only that package and the loop goes on.
                                ex.getMessage();
                            }
                        }
                    }
                }
                return;
            default:
            	try {
                    // If blurring throws, `result` keeps the original bitmap, so `showResult`
                    // shows the image unblurred.
                    result = ToolkitHelpers.blurBitmap((Bitmap) result);
                } catch (Exception ex) {
                    ex.getMessage();
                }
		
                break;
        }
    }

    /**
     * Runs on the UI thread through `onPostExecute`, after `loadApps` has finished.
     */
    public final void showResult(Void value) {
		LinearLayout.LayoutParams params;
	   
        ItemListAdapter itemListAdapter;
        DragListView dragListView ;
		   int mode = this.mode;
        KeyEvent.Callback activity = this.activity;
        
		
        switch (mode) {
            case 0:
                super.onPostExecute(value);
				// Clean loading screen object
                try {
                    ((CustomControlCenterActivity) activity).loadingDialog.dismiss();
                } catch (Exception e) {
                }
                // Any failure here, such as a missing view, is swallowed and leaves the list
                // unbound.
                try {
                    ((CustomControlCenterActivity) activity).allAppCardView = (CardView) ((CustomControlCenterActivity) activity).findViewById(R.id.layoutListAllApp);
                    ((CustomControlCenterActivity) activity).allAppCardView.setElevation(0.0f);

                    // Width -1 is `MATCH_PARENT`. The height is half the screen because 0.1 × 5 =
                    // 0.5; for example, `screenHeight` 2000 gives 1000 px.
                    params = new LinearLayout.LayoutParams(-1, (int) ((((double) CustomControlCenterActivity.screenHeight) * 0.1d) * 5.0d));
                    // Converts 17 dp to pixels, rounding to nearest; for example, density 2.75
                    // gives 46.75 + 0.5 = 47.25, which becomes 47.
                    params.topMargin = (int) ((((CustomControlCenterActivity) activity).getResources().getDisplayMetrics().density * 17.0f) + 0.5f);
                    ((CustomControlCenterActivity) activity).allAppCardView.setLayoutParams(params);
                    ((CustomControlCenterActivity) activity).allAppCardView.setCardBackgroundColor(-1);
                    ((CustomControlCenterActivity) activity).allAppCardView.setRadius(17.0f);
                    
					// The adapter is built over the same static list that `loadApps` filled.
					itemListAdapter = new ItemListAdapter((CustomControlCenterActivity) activity, CustomControlCenterActivity.extraItems, R.layout.list_item_all, 1);

// Recycler view

                    dragListView = ((CustomControlCenterActivity) activity).secondDragListView;
                    // After the adapter is set, dragging is turned off in both directions, so rows
                    // cannot be moved.
                    dragListView.setAdapter(itemListAdapter, true);
                    ((CustomControlCenterActivity) activity).secondDragListView.setCanDragHorizontally(false);
                    ((CustomControlCenterActivity) activity).secondDragListView.setCanDragVertically(false);
                    ((CustomControlCenterActivity) activity).secondDragListView.setDragEnabled(false);
                } catch (Exception exception) {
                }
                break;
            default:
                // In this mode the `ImageView` receives `result`, which is either the blurred
                // bitmap or the original one if blurring failed.
                super.onPostExecute(value);

                ((ImageView) activity).setImageBitmap((Bitmap) result);
                break;
        }
    }

	    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
			case 0:
            loadApps();
            return  null;
            default:
            loadApps();
            return  null;
        }
    }

   

    @Override
    public final void onPostExecute(Object value) {
        switch (mode) {
            case 0:
                showResult((Void) value);
				break;
            default:
			
                 showResult((Void) value);
                   
     }
    }

    

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
               
                super.onPreExecute();
                break;
            default:
			 super.onPreExecute();
                break;
        }
    }  
}
