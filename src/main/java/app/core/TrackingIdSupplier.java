/*
 * Mapper that ignores its input and always returns the TrackingID given at construction, which may
 * be null.
 */
package app.core;

import safaricom.alpha.bonga.models.TrackingID;

public final class TrackingIdSupplier implements Mapper {
    private final TrackingID trackingId;

    public TrackingIdSupplier(TrackingID trackingID) {
        this.trackingId = trackingID;
    }

    @Override
    public final Object apply(Object obj) {
        return this.trackingId;
    }
}
