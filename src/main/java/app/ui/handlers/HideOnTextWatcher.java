/*
 * TextWatcher whose only effect is in onTextChanged; the before and after callbacks are empty.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Hides the given view whenever its watched text changes. Every mode behaves the same, and
 * INVISIBLE keeps its layout space.
 */
public final class HideOnTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Hidden on each change, so any message it shows stays hidden until other code makes it
     * visible again.
     */
    public final TextView view;

    public HideOnTextWatcher(TextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Fires for text set by code as well as typing, so a programmatic setText on the watched field
     * also hides the view.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // All branches are identical, so an unlisted mode already falls to default with the same
        // effect.
        switch (mode) {
            case 0:
                view.setVisibility(View.INVISIBLE);
                break;
            case 1:
                view.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
