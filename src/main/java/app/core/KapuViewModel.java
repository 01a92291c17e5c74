package app.core;

import java.util.Map;

import safaricom.alpha.bonga.models.Wallet;

/**
 * The members and contributions steps' view of the pocket being created: the same wallet
 * (kapu) and contribution map (allocations) as the activity's CreatePocketViewModel.
 */
public class KapuViewModel extends CreatePocketViewModel {
    public final Wallet kapu;
    public final Map<String, String> allocations;
    public final Session session;

    public KapuViewModel(CreatePocketViewModel shared) {
        super(shared.serviceHolder, shared.contactsManager, shared.userManager, shared.wallet, shared.memberIdMap);
        this.kapu = shared.wallet;
        this.allocations = shared.memberIdMap;
        this.session = new Session(shared.userManager);
    }

    /** The signed-in user. */
    public static final class Session {
        public final AttachmentInfo user;

        Session(UserManager userManager) {
            this.user = userManager.currentUser;
        }
    }
}
