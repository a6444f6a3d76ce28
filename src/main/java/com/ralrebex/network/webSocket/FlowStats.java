/*
 * Keeps one process-wide pair of running byte totals. Every add, read and reset is synchronized on
 * that single instance, so counts added from different threads are not lost. Each direction is
 * read and reset on its own.
 */
package com.ralrebex.network.webSocket;

/**
 * Bytes the push link sent (up) and received (down) since the last reset.
 */
public class FlowStats {
    private static final FlowStats instance = new FlowStats();

    private long upFlowSize;
    private long downFlowSize;

    public static FlowStats getInstance() {
        return instance;
    }

    public synchronized void addUpFlowSize(long bytes) {
        upFlowSize += bytes;
    }

    public synchronized void addDownFlowSize(long bytes) {
        downFlowSize += bytes;
    }

    public synchronized long getUpFlowSize() {
        return upFlowSize;
    }

    public synchronized long getDownFlowSize() {
        return downFlowSize;
    }

    public synchronized void resetUpFlowSize() {
        upFlowSize = 0;
    }

    public synchronized void resetDownFlowSize() {
        downFlowSize = 0;
    }
}
