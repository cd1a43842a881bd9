/*
 * Event carrying the picked friends' account strings and nicks as two lists, kept as given; entry
 * i of one belongs with entry i of the other.
 */
package com.dratavan.cutesound.public_chat_hall.event;

import java.util.List;

/**
 * Friends picked to @: their accounts and names, in the same order.
 */
public class AitFriendsEvent {
    private final List<String> accounts;
    private final List<String> names;

    public AitFriendsEvent(List<String> accounts, List<String> names) {
        this.accounts = accounts;
        this.names = names;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public List<String> getNames() {
        return names;
    }
}
