package results;

/**
 * The result type of the slider callbacks (a Kotlin Unit); they return null.
 */
public final class ActionResult {
}
