package app.core;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import core.CreateWalletViewModel;

/**
 * Builds the create screens' view models: CreatePocketViewModel for the activity, and the steps'
 * views onto it (CreateWalletViewModel, KapuViewModel), which share its wallet and contributions.
 * CreatePocketActivity also gives it as its default factory, so the steps' plain
 * ViewModelProviders.of(activity) lookups come here.
 */
public final class CreatePocketViewModelFactory implements ViewModelProvider.Factory {
    private final ServiceHolder serviceHolder;
    private final ContactsManager contactsManager;
    private final UserManager userManager;
    private final FragmentActivity activity;
    private CreatePocketViewModel shared;

    public CreatePocketViewModelFactory(ServiceHolder serviceHolder, ContactsManager contactsManager, UserManager userManager, FragmentActivity activity) {
        this.serviceHolder = serviceHolder;
        this.contactsManager = contactsManager;
        this.userManager = userManager;
        this.activity = activity;
    }

    private CreatePocketViewModel shared() {
        if (shared == null) {
            shared = new ViewModelProvider(activity.getViewModelStore(), this).get(CreatePocketViewModel.class);
        }
        return shared;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == KapuViewModel.class) {
            return (T) new KapuViewModel(shared());
        }
        if (modelClass == CreateWalletViewModel.class) {
            return (T) new CreateWalletViewModel(shared());
        }
        if (modelClass == CreatePocketViewModel.class) {
            return (T) new CreatePocketViewModel(serviceHolder, contactsManager, userManager);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass);
    }
}
