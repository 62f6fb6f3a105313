/*
 * Click listener whose meaning depends on mode. Modes 0 and 1 both switch a LuxInfoAdapter between
 * display modes 1 and 2, refresh it and retitle a TextView. Any other mode forwards the click to a
 * wrapped listener. target and extra are typed Object and cast per mode, so a wrong pairing fails
 * with ClassCastException only when clicked.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.privomex.light.meter.R;

public final class ViewClickListener implements View.OnClickListener {
    public final Object extra;
    public final int mode;
    public final Object target;

    public ViewClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LuxInfoAdapter adapter = (LuxInfoAdapter) target;
                TextView titleView = (TextView) extra;
                // Only 1 becomes 2; any other value, such as 0 or 2, becomes 1. Starting from 0,
                // the first click gives 1 and the light source title.
                if (adapter.displayMode == 1) {
                    adapter.displayMode = 2;
                } else {
                    adapter.displayMode = 1;
                }
                adapter.notifyDataSetChanged();
                // The title follows the new mode: 2 shows the standard lux title, 1 the light
                // source title.
                if (adapter.displayMode == 2) {
                    titleView.setText(R.string.standard_lux_title);
                    break;
                } else {
                    titleView.setText(R.string.light_source_title);
                    break;
                }
            // Same steps as mode 0.
            case 1:
                LuxInfoAdapter adapter2 = (LuxInfoAdapter) target;
                TextView titleView2 = (TextView) extra;
                if (adapter2.displayMode == 1) {
                    adapter2.displayMode = 2;
                } else {
                    adapter2.displayMode = 1;
                }
                adapter2.notifyDataSetChanged();
                if (adapter2.displayMode == 2) {
                    titleView2.setText(R.string.standard_lux_title);
                    break;
                } else {
                    titleView2.setText(R.string.light_source_title);
                    break;
                }
            default:
                // Every mode other than 0 and 1 passes the click on to extra, a click listener.
                ((View.OnClickListener) extra).onClick(view);
                break;
        }
    }
}
