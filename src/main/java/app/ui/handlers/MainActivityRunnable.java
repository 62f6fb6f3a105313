package app.ui.handlers;

import com.privomex.light.meter.ui.MainActivity;

/**
 * Mode selects which MainActivity action this posted task runs. The task keeps no other state, so
 * one class serves every posted callback.
 */
public final class MainActivityRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MainActivity activity = this.activity;
        // Mode 0 starts measuring and 1 finishes the activity. Mode 2 loads with a consent check
        // passing true, and any other value passes false.
        switch (mode) {
            case 0:
                boolean debug = MainActivity.debug;
                activity.startMeasuring();
                break;
            case 1:
                boolean debug2 = MainActivity.debug;
                activity.finish();
                break;
            case 2:
                boolean debug3 = MainActivity.debug;
                activity.checkConsentAndLoad(true);
                break;
            case 3:
                boolean debug4 = MainActivity.debug;
                // The splash is finished at most once, and only while nothing holds it.
                if (!activity.isSplashHeld() && !activity.splashFinished) {
                    activity.finishSplash();
                    break;
                }
                break;
            default:
                boolean debug5 = MainActivity.debug;
                activity.checkConsentAndLoad(false);
                break;
        }
    }
}
