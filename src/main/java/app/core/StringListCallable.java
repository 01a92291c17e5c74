/*
 * Defers GroupWalletRepository.sendGroupInvites behind a Callable, capturing the account id,
 * member list and domain at construction.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Callable;

final class StringListCallable implements Callable {
    private final String accountId;
    private final List members;
    private final String domain;

    public StringListCallable(String str, List list, String str2) {
        this.accountId = str;
        this.members = list;
        this.domain = str2;
    }

    @Override
    public final Object call() throws ApiException {
        return GroupWalletRepository.sendGroupInvites(this.accountId, this.members, this.domain);
    }
}
