package app.compat;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.t0_2;

/**
 * Mode 0 expects an AlertDialogBuilder owner with a DialogController holder. Any other mode
 * expects a t0_2 owner and ignores the holder.
 */
public final class DispatchItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object owner;
    public final Object holder;

    public DispatchItemClickListener(Object owner, int mode, Object holder) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        switch (mode) {
            case 0:
                AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) owner;
                alertDialogBuilder.onClickListener.onClick(((DialogController)holder).dialog, position);
                // Single-choice dialogs stay open so the choice can still change. Other lists
                // dismiss the dialog after the click is forwarded.
                if (!alertDialogBuilder.singleChoice) {
                    ((DialogController)holder).dialog.dismissDialog();
                }
                break;
            default:
                t0_2 popupWindow = (t0_2) owner;
                popupWindow.O.setSelection(position);
                // performItemClick runs only when a listener is set. The selection is always
                // updated and the popup is always dismissed.
                if (popupWindow.O.getOnItemClickListener() != null) {
                    popupWindow.O.performItemClick(v, position, popupWindow.L.getItemId(position));
                }
                popupWindow.dismiss();
                break;
        }
    }
}
