package callbacks;

/**
 * A one-argument callback (a Kotlin Function1): the sliders call it with the Integer progress.
 */
public interface Callback {
    Object invoke(Object arg);
}
