package app.center.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.center.util.ControlCenterPrefs;
import app.controlcenter.ControlItem;

import com.evdano.emojibattery.CustomControlCenterActivity;
import com.evdano.emojibattery.R;
import com.woxthebox.draglistview.DragItemAdapter;

import items.IdItemPair;

import java.util.ArrayList;

/**
 * The rows of the two lists of the custom control screen. Mode 0 (list_item) shows the control
 * list: icon, name, a remove button and the drag handle. Mode 1 (list_item_all) shows every item
 * that can be added: icon, name and an add button, hidden while the item is in the control list.
 * Each change is saved at once and the control list's card is resized to its rows.
 */
public final class ItemListAdapter extends DragItemAdapter<IdItemPair, ItemListAdapter.ItemHolder> {
	public final CustomControlCenterActivity activity;
	public final int layoutRes;
	public final int mode;

	public ItemListAdapter(CustomControlCenterActivity activity, ArrayList items, int layoutRes, int mode) {
		this.activity = activity;
		this.layoutRes = layoutRes;
		this.mode = mode;
		setItemList(items);
	}

	@Override
	public long getUniqueItemId(int position) {
		return mItemList.get(position).id;
	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
		return new ItemHolder(view, mode == 0 ? R.id.img_drag : R.id.img_icon);
	}

	@Override
	public void onBindViewHolder(ItemHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		final IdItemPair pair = mItemList.get(position);
		ControlItem item = (ControlItem) pair.item;
		if (item.iconRes != -1) {
			holder.icon.setImageResource(item.iconRes);
		} else {
			holder.icon.setImageBitmap(item.icon);
		}
		holder.name.setText(item.label);
		if (mode == 0) {
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeControl(pair);
				}
			});
		} else {
			holder.button.setVisibility(item.added ? View.INVISIBLE : View.VISIBLE);
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addControl(pair);
				}
			});
		}
	}

	/**
	 * Appends the item to the control list under a new id and hides its add button.
	 */
	public final void addControl(IdItemPair pair) {
		ControlItem item = (ControlItem) pair.item;
		ArrayList controls = CustomControlCenterActivity.controlItems;
		long id = 0;
		for (int i = 0; i < controls.size(); i++) {
			id = Math.max(id, ((IdItemPair) controls.get(i)).id + 1);
		}
		item.added = true;
		notifyItemChanged(mItemList.indexOf(pair));
		activity.dragListView.getAdapter().addItem(controls.size(), new IdItemPair(id, item));
		saveControls();
	}

	/**
	 * Drops the row from the control list; the same item in the all-apps list can be added again.
	 */
	public final void removeControl(IdItemPair pair) {
		removeItem(mItemList.indexOf(pair));
		ControlItem removed = (ControlItem) pair.item;
		ArrayList extras = CustomControlCenterActivity.extraItems;
		for (int i = 0; i < extras.size(); i++) {
			ControlItem extra = (ControlItem) ((IdItemPair) extras.get(i)).item;
			if (extra.type == removed.type && extra.packageName.equals(removed.packageName)) {
				extra.added = false;
				activity.secondDragListView.getAdapter().notifyItemChanged(i);
			}
		}
		saveControls();
	}

	/**
	 * Saves the control list and gives its card 10% of the screen height per row, as onCreate did.
	 */
	public final void saveControls() {
		ControlCenterPrefs.saveAppList(activity, CustomControlCenterActivity.controlItems);
		CardView card = (CardView) activity.findViewById(R.id.layout_list_show);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();
		params.height = (int) (CustomControlCenterActivity.screenHeight * 0.1 * CustomControlCenterActivity.controlItems.size());
		card.setLayoutParams(params);
	}

	public static final class ItemHolder extends DragItemAdapter.ViewHolder {
		public final ImageView icon;
		public final TextView name;
		public final View button;

		public ItemHolder(View view, int grabId) {
			super(view, grabId, false);
			icon = (ImageView) view.findViewById(R.id.img_icon);
			name = (TextView) view.findViewById(R.id.txt_name);
			View remove = view.findViewById(R.id.img_remove);
			button = remove != null ? remove : view.findViewById(R.id.img_add);
		}
	}
}
