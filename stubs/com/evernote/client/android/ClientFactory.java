// Stand-in for Evernote's Android client factory (not served): the stores it makes are the local
// note store and a user store that names the signed-in local user.
package com.evernote.client.android;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteStore;
import com.evernote.edam.type.User;
import com.evernote.edam.userstore.UserStore;
import com.evernote.thrift.transport.TTransportException;

public final class ClientFactory {
    private final EvernoteSession session;

    ClientFactory(EvernoteSession session) {
        this.session = session;
    }

    public NoteStore.Client createNoteStore() throws TTransportException {
        return LocalNoteStore.getInstance();
    }

    public UserStore.Client createUserStore() throws TTransportException {
        return new UserStore.Client(LocalNoteStore.noWire()) {
            @Override
            public User getUser(String authenticationToken) throws EDAMUserException {
                if (authenticationToken == null || !authenticationToken.equals(session.getAuthToken())) {
                    throw new EDAMUserException(EDAMErrorCode.AUTH_EXPIRED);
                }
                // Every accepted token gets the same user, named local, with no other fields set,
                // unlike Evernote's user store, which returns the signed-in account's own user
                // record.
                User user = new User();
                user.setUsername("local");
                return user;
            }
        };
    }
}
