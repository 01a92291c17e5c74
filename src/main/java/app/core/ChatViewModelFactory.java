/*
 * Captures one chat's identity and flags at construction and builds a new ChatViewModel from them
 * on each create call. Before building, it opens the application's database if that has not been
 * opened yet.
 */
package app.core;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import safaricom.alpha.bonga.database.BongaDatabase;

/** Makes the ChatViewModel of one chat, on the application's database and executors. */
public final class ChatViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final String jabberIdFrom;
    private final String jabberIdTo;
    private final String contactNumber;
    private final String contactName;
    private final String contactAvatar;
    private final boolean chatEnabled;

    public ChatViewModelFactory(Application application, String jabberIdFrom, String jabberIdTo, String contactNumber,
            String contactName, String contactAvatar, boolean chatEnabled) {
        this.application = application;
        this.jabberIdFrom = jabberIdFrom;
        this.jabberIdTo = jabberIdTo;
        this.contactNumber = contactNumber;
        this.contactName = contactName;
        this.contactAvatar = contactAvatar;
        this.chatEnabled = chatEnabled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The database is opened lazily and kept on the application object, so later factories and
        // other callers reuse the same instance.
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        // MessageSender.getInstance receives the shared database and executors, and the view model
        // then takes its executors from this sender.
        MessageSender sender = MessageSender.getInstance(app.database, AppExecutors.getInstance());
        // The cast does not look at modelClass, so asking this factory for any other ViewModel
        // class fails at the caller with a ClassCastException.
        return (T) new ChatViewModel(sender, jabberIdFrom, jabberIdTo, contactNumber, contactName, contactAvatar, chatEnabled);
    }
}
