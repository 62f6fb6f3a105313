package app.ui.handlers;

/**
 * The screen that hosts a HisAdapter. The adapter keeps it and casts it back to that screen.
 */
public interface HisHost {
}
