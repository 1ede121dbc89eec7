// Stand-in for the host framework's departure navigator base (host app not here).
package com.didi.onecar.component.mapflow.base.departure;

/** The same navigator with onResume and onPause as its lifecycle hooks. */
public abstract class BaseDepartureNavigator extends AbsDepartureNavigator {

    @Override
    public void resume() {
        onResume();
    }

    @Override
    public void pause() {
        onPause();
    }

    public void onResume() {
        super.resume();
    }

    public void onPause() {
        super.pause();
    }
}
