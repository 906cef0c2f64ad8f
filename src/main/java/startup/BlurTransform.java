package startup;

/** A failure while starting the app's components. */
public final class BlurTransform extends RuntimeException {
    public BlurTransform(Throwable cause) {
        super(cause);
    }
}
