/*
 * Keeps the group chat's arguments and, when the ViewModelProvider asks, builds a
 * GroupChatViewModel from them over the shared MessageRepository.
 */
package common;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the group chat's view model from the fragment's arguments.
 */
public final class GroupChatViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;
    private final String userJid;
    private final String groupJid;
    private final String groupName;
    private final String groupAvatar;
    private final boolean chatEnabled;

    public GroupChatViewModelFactory(Application application, String userJid, String groupJid, String groupName,
                                     String groupAvatar, boolean chatEnabled) {
        this.application = application;
        this.userJid = userJid;
        this.groupJid = groupJid;
        this.groupName = groupName;
        this.groupAvatar = groupAvatar;
        this.chatEnabled = chatEnabled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The cast is unchecked, so this factory must only be asked for a GroupChatViewModel.
        return (T) new GroupChatViewModel(MessageRepository.getInstance(), userJid, groupJid, groupName, groupAvatar,
                chatEnabled);
    }
}
