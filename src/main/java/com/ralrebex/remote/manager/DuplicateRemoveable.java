/*
 * MessageManager consults this only when a request with the same command is already waiting for
 * its reply. It acts only when onDuplicateProcess returns true.
 */
package com.ralrebex.remote.manager;

import com.ralrebex.remote.message.KyMessage;

/**
 * A message that must not wait for a reply twice. When one with the same command is still
 * waiting, REMOVE_ME drops the new message and REMOVE_ALL drops the waiting one.
 */
public interface DuplicateRemoveable {

    enum RemoveMode {
        REMOVE_ME, REMOVE_ALL
    }

    RemoveMode getDuplicateRemoveType();

    /**
     * @return true to apply the remove mode against sentRemoveable, the waiting message
     */
    boolean onDuplicateProcess(KyMessage sentRemoveable);
}
