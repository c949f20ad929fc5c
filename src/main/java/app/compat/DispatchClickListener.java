package app.compat;

import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.n3_2;

import app.center.util.ToolkitHelpers;
import app.menu.ExpandableMenuItem;
import app.textfield.ClearTextDelegate;
import app.textfield.DropdownMenuDelegate;
import app.textfield.PasswordToggleDelegate;
import app.views.ViewController;
import com.evdano.emojibattery.ColorEnableActivity;
import com.evdano.emojibattery.CustomControlCenterActivity;

/**
 * One click class serves several targets. Mode decides which type target is cast to, so a
 * mismatched pair throws ClassCastException on the first click.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DispatchClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                DialogController controller = (DialogController)target;
                final Message message;
                // Message.obtain(Message) sends a copy. The stored message is never recycled and
                // can fire again on a later click.
                if (v == controller.positiveButton && controller.positiveMessage != null) {
                    message = Message.obtain(controller.positiveMessage);
                } else if (v == controller.negativeButton && controller.negativeMessage != null) {
                    message = Message.obtain(controller.negativeMessage);
                } else if (v == controller.neutralButton && controller.neutralMessage != null) {
                    message = Message.obtain(controller.neutralMessage);
                } else {
                    message = null;
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 carrying the dialog is sent on every click, even when no button
                // message matched.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                break;
            case 1:
                Toolbar toolbar = (Toolbar)target;
                n3_2 expandedMenuView = toolbar.T;
                ExpandableMenuItem expandedMenuItem2;
                // Collapses only when an expanded item exists. Otherwise the click does nothing.
                if (expandedMenuView == null) {
                    expandedMenuItem2 = null;
                } else {
                    expandedMenuItem2 = expandedMenuView.j;
                }
                if (expandedMenuItem2 != null) {
                    expandedMenuItem2.collapseActionView();
                }
                break;
            case 2:
                com.google.android.material.datepicker.k_2 kVar = (com.google.android.material.datepicker.k_2) target;
                // Swaps between 1 and 2. Any other value is left unchanged.
                if (kVar.f0 == 2) {
                    kVar.M(1);
                    break;
                } else if (kVar.f0 == 1) {
                    kVar.M(2);
                    break;
                }
                break;
            case 3:
                ClearTextDelegate clearCustomerIconHelper = (ClearTextDelegate) target;
                Editable text = clearCustomerIconHelper.textInputLayout.getEditText().getText();
                if (text != null) {
                    text.clear();
                }
                ToolkitHelpers.applyEndIconTint(clearCustomerIconHelper.textInputLayout,
                        clearCustomerIconHelper.textInputLayout.m0, clearCustomerIconHelper.textInputLayout.o0);
                break;
            case 4:
                DropdownMenuDelegate helper2 = (DropdownMenuDelegate) target;
                DropdownMenuDelegate.toggleDropdown(helper2, (AutoCompleteTextView) helper2.textInputLayout.getEditText());
                break;
            case 5:
                PasswordToggleDelegate passwordToggleHelper2 = (PasswordToggleDelegate) target;
                EditText editText = passwordToggleHelper2.textInputLayout.getEditText();
                if (editText != null) {
                    // Swapping the transformation method can move the cursor, so the selection end
                    // is saved first. It is restored only when it was set (-1 means none).
                    int i2 = editText.getSelectionEnd();
                    // Adds masking when it is missing and removes it when it is present.
                    editText.setTransformationMethod(!PasswordToggleDelegate.hasPasswordTransformation(passwordToggleHelper2)
                            ? PasswordTransformationMethod.getInstance() : null);
                    if (i2 >= 0) {
                        editText.setSelection(i2);
                    }
                    ToolkitHelpers.applyEndIconTint(passwordToggleHelper2.textInputLayout,
                            passwordToggleHelper2.textInputLayout.m0, passwordToggleHelper2.textInputLayout.o0);
                    break;
                }
                break;
            case 6:
                ColorEnableActivity colorEnableActivity = (ColorEnableActivity) target;
                colorEnableActivity.finish();
                break;
            case 7:
                CustomControlCenterActivity activity = (CustomControlCenterActivity) target;
                activity.finish();
                break;
            // The default covers mode 8 and above. Modes 6 and 7 only finish their activity.
            default:
                ViewController viewController = (ViewController) target;
                viewController.refreshTimeoutLabel();
                break;
        }
    }
}
