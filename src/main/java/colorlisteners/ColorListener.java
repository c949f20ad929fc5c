package colorlisteners;

import colorpicker.ColorValue;

/**
 * Gets the colour confirmed with OK in the colour picker dialog.
 */
public interface ColorListener {
    void onColorSelected(ColorValue color);
}
