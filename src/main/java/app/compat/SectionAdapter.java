package app.compat;

import android.view.View;
import android.widget.FrameLayout;

import app.binding.BindingSource;
import app.shape.LayoutTarget;
import app.views.ActivationListener;
import com.google.android.gms.internal.ads.oz0;

import java.util.Set;

/**
 * How the object prints depends on viewType. Type 10 prints getValue(), and every other type uses
 * Object.toString.
 */
public abstract class SectionAdapter implements ActivationListener {
    public final int viewType;

    public SectionAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        switch (viewType) {
            case 10:
                // For type 10, getValue() must not return null, or toString throws.
                return getValue().toString();
            case 12:
            default:
                return super.toString();
        }
    }

    /**
     * The argument is ignored. This constructor always creates type 12.
     */
    public SectionAdapter(Object value) {
        this(12);
    }

    public abstract Object getValue();

    public abstract void setValue(Object value);

    public abstract void removeView(android.view.View view);

    public abstract void clear();

    public abstract android.view.View getChildView(int position);

    public abstract boolean isEnabled();

    public abstract int indexOf(oz0 item);

    public abstract void bindAdapter(BindingSource source);

    public abstract void attachTo(FrameLayout frameLayout);

    /**
     * Does nothing by default. Subclasses override it only when they need activation events.
     */
    @Override
    public void onActivate() {}

    public abstract void layoutItem(float x, float y, LayoutTarget target);

    public abstract void updateSelection(oz0 item, Set set);

    @Override
    public void onDeactivate() {}

    public abstract void reset();
}
