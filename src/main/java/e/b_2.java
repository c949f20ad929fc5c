package e;

import com.woxthebox.draglistview.DragListView;

/**
 * The drag listener base of the custom control lists: a() runs when a drag starts and f() when the
 * dragged row is dropped.
 */
public abstract class b_2 extends DragListView.DragListListenerAdapter {
    public b_2(int kind) {
    }

    public abstract void a();

    public abstract void f();

    @Override
    public void onItemDragStarted(int position) {
        a();
    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        f();
    }
}
