/*
 * Maps a loaded vCard to the work Result. The uid is fixed at construction, so each vCard passed
 * to apply is saved under it by VCardLoadWorker.saveVCard, whose Result is returned as is.
 */
package app.core;

import androidx.work.ListenableWorker;

import io.reactivex.functions.Function;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/**
 * Stores the loaded vCard's name, phone and avatar for the uid.
 */
public final class VCardSaveHandler implements Function<VCard, ListenableWorker.Result> {
    private final VCardLoadWorker worker;
    private final String uid;

    public VCardSaveHandler(VCardLoadWorker worker, String uid) {
        this.worker = worker;
        this.uid = uid;
    }

    @Override
    public final ListenableWorker.Result apply(VCard vCard) {
        return VCardLoadWorker.saveVCard(this.worker, this.uid, vCard);
    }
}
