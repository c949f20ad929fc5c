package views;

/**
 * A view that handles its own long press (FloatLongClickListener hands it the press).
 */
public interface ViewController {
    void onLongPress();
}
