package app.core;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Enters each picked member in the contribution map with "0" (keyed as SaveContactsMapper reads
 * it: senderId followed by the API token) unless a contribution is already there.
 */
final class MembersAddedConsumer implements Consumer<List<MessageRecord>> {
    private final CreatePocketViewModel viewModel;

    MembersAddedConsumer(CreatePocketViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<MessageRecord> contacts) {
        for (MessageRecord contact : contacts) {
            String key = contact.senderId + ServerConfig.getApiToken();
            if (!viewModel.memberIdMap.containsKey(key)) {
                viewModel.memberIdMap.put(key, "0");
            }
        }
    }
}
