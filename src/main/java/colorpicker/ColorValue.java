package colorpicker;

import com.skydoves.colorpickerview.ColorEnvelope;

/**
 * The picked colour: color as an int, hexCode as eight hex digits AARRGGBB without "#".
 */
public final class ColorValue {
    public final int color;
    public final String hexCode;

    public ColorValue(ColorEnvelope envelope) {
        this.color = envelope.getColor();
        this.hexCode = envelope.getHexCode();
    }
}
