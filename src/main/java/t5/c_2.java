package t5;

import callbacks.Callback;

/**
 * The same one-argument callback as callbacks.Callback under its short name: i is invoke.
 */
public interface c_2 extends Callback {
    Object i(Object arg);

    @Override
    default Object invoke(Object arg) {
        return i(arg);
    }
}
