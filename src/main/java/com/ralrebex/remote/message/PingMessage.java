package com.ralrebex.remote.message;

import com.ralrebex.remote.manager.DuplicateRemoveable;

/**
 * 心跳包消息
 *
 */
public class PingMessage extends KyMessage implements DuplicateRemoveable {

    private static final long serialVersionUID = -1754524739831357863L;

    
    /**
     * Pings default to REMOVE_ME; setRemoveState changes how a queued duplicate is handled.
     */
    private RemoveMode mRemoveState = RemoveMode.REMOVE_ME;

    /**
     * Command 101 is what CodecManager.encode checks to mark the header as a ping, and what
     * MsgPackCodecImpl.encode keeps unencrypted.
     */
    public PingMessage() {
        setServiceId((short) 101);
        setCmd(101);
    }

    public void setRemoveState(RemoveMode mRemoveState) {
        this.mRemoveState = mRemoveState;
    }

    @Override
    public RemoveMode getDuplicateRemoveType() {
        return mRemoveState;
    }

    @Override
    public boolean onDuplicateProcess(KyMessage sentRemoveable) {
        return true;
    }
}
