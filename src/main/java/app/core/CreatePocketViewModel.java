package app.core;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import safaricom.alpha.bonga.models.Wallet;

/**
 * The pocket being created, shared by the three create steps (details, members, contributions):
 * the wallet, the contribution per member (msisdn → amount) and whether contributions are
 * assigned. The steps' own view models (core.CreateWalletViewModel, KapuViewModel) hand on to the
 * same objects.
 */
public class CreatePocketViewModel extends ViewModel {
    public final Wallet wallet;
    public final Map<String, String> memberIdMap;
    public final UserManager userManager;
    public final ContactsManager contactsManager;
    public final ServiceHolder serviceHolder;
    public boolean contributionsRequired;

    public CreatePocketViewModel(ServiceHolder serviceHolder, ContactsManager contactsManager, UserManager userManager) {
        this(serviceHolder, contactsManager, userManager, new Wallet(), new HashMap<String, String>());
    }

    protected CreatePocketViewModel(ServiceHolder serviceHolder, ContactsManager contactsManager, UserManager userManager, Wallet wallet, Map<String, String> memberIdMap) {
        this.serviceHolder = serviceHolder;
        this.contactsManager = contactsManager;
        this.userManager = userManager;
        this.wallet = wallet;
        this.memberIdMap = memberIdMap;
    }
}
