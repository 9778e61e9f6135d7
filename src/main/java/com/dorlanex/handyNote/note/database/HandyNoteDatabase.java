/*
 * Holds one process-wide HandyNoteDatabase, created lazily as a SQLiteHandyNoteDatabase under a
 * double-checked lock. It also declares the transaction hook that subclasses implement.
 */
package com.dorlanex.handyNote.note.database;

public abstract class HandyNoteDatabase {
    private static Object initLock = new Object();

    private static HandyNoteDatabase ourInstance;

    public static HandyNoteDatabase Instance() {
        if (ourInstance == null) {
            synchronized (initLock) {
                if (ourInstance == null) {
                    ourInstance = new SQLiteHandyNoteDatabase();
                }
            }
        }
        return ourInstance;
    }

    protected HandyNoteDatabase() {
        // Every subclass construction overwrites ourInstance, so constructing one directly
        // replaces what Instance returns.
        ourInstance = this;
    }

    protected abstract void executeAsATransaction(Runnable runnable);

	
}
