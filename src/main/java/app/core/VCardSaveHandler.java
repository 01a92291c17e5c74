package app.core;

import androidx.work.ListenableWorker;

import io.reactivex.functions.Function;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

/** Stores a loaded vCard in the contact's row (VCardLoadWorker.saveVCard). */
public final class VCardSaveHandler implements Function<VCard, ListenableWorker.Result> {
    private final VCardLoadWorker worker;
    private final String uid;

    public VCardSaveHandler(VCardLoadWorker worker, String uid) {
        this.worker = worker;
        this.uid = uid;
    }

    @Override
    public ListenableWorker.Result apply(VCard vCard) {
        return VCardLoadWorker.saveVCard(worker, uid, vCard);
    }
}
