/*
 * Runnable that performs one deferred MainActivity step chosen by mode: start measuring, finish, a
 * consent check with or without reload, or ending the splash.
 */
package app.ui.handlers;

import com.privomex.light.meter.ui.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.startMeasuring();
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.checkConsentAndLoad(true);
                break;
            case 3:
                // The splash is ended only while nothing holds it and only once; if it is held or
                // already finished, this run does nothing.
                if (!activity.isSplashHeld() && !activity.splashFinished) {
                    activity.finishSplash();
                    break;
                }
                break;
            default:
                activity.checkConsentAndLoad(false);
                break;
        }
    }
}
