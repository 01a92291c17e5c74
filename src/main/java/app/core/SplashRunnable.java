/*
 * Runnable that calls SplashActivity.navigateNext with the captured activity each time it is run.
 */
package app.core;

import safaricom.alpha.bonga.activities.SplashActivity;

public final class SplashRunnable implements Runnable {

    private final SplashActivity firstParam;

    public SplashRunnable(SplashActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void run() {

        SplashActivity.navigateNext(firstParam);

    }

}
