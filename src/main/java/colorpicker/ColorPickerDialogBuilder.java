/*
 * Two calls build the dialog, in a fixed order. setUp() inflates the view, finds the picker,
 * creates empty params and sets the bottom space. The caller then fills params and the slider
 * flags, and create() wires or strips each slider, sizes the bottom space and wraps the view in an
 * AlertDialog. create() reads root, colorPickerView and params, so it throws a
 * NullPointerException if setUp() has not run first.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.R;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Builds the colour picker dialog around the colorpickerview library's own dialog layout: the
 * colour wheel, an alpha and a brightness slider, and a bottom space. The caller fills params
 * (button texts and listeners) and the slider flags between setUp() and create().
 */
public final class ColorPickerDialogBuilder {
    public final Context context;
    public View root;
    public ColorPickerView colorPickerView;
    public AlertParams params;
    public boolean showAlphaSlider;
    public boolean showBrightnessSlider;
    public int bottomSpace;

    public ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public final void setUp() {
        // The layout is inflated with no parent, so its root gets its layout params only when the
        // dialog's setView attaches it.
        root = LayoutInflater.from(context).inflate(R.layout.colorpickerview_dialog_colorpicker, null);
        colorPickerView = (ColorPickerView) root.findViewById(R.id.colorPickerView);
        params = new AlertParams(context);
        // This is a raw pixel value: create() writes it straight into the space's layout height
        // without any dp conversion.
        bottomSpace = 10;
    }

    public final AlertDialog create() {
        // A slider that is turned off has its frame emptied rather than hidden, so the bar is
        // taken out of the layout instead of being left unattached.
        if (showAlphaSlider) {
            colorPickerView.attachAlphaSlider((AlphaSlideBar) root.findViewById(R.id.alphaSlideBar));
        } else {
            ((FrameLayout) root.findViewById(R.id.alphaSlideBarFrame)).removeAllViews();
        }
        if (showBrightnessSlider) {
            colorPickerView.attachBrightnessSlider((BrightnessSlideBar) root.findViewById(R.id.brightnessSlideBar));
        } else {
            ((FrameLayout) root.findViewById(R.id.brightnessSlideBarFrame)).removeAllViews();
        }
        View space = root.findViewById(R.id.space_bottom);
        // The space's own params are edited and then set back, which makes the view lay itself out
        // again at the new height.
        ViewGroup.LayoutParams spaceParams = space.getLayoutParams();
        spaceParams.height = bottomSpace;
        space.setLayoutParams(spaceParams);
        return new AlertDialog.Builder(context).setView(root).setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener).create();
    }
}
