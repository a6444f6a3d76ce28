/*
 * Gives loader tasks helpers that deliver success or failure to a listener through
 * ResourceManager.post. Two overload pairs cover listeners with a typed result and default
 * listeners without one.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import com.ralrebex.smarttv.sdk.resource.api.IKyDefaultListener;
import com.ralrebex.smarttv.sdk.resource.api.IKyLoadResourceListener;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;

import java.net.HttpURLConnection;

/**
 * Base of the loaders. Results reach the listener on the main thread; a null listener is skipped.
 */
public abstract class AbsRunnable implements BaseRunnable {

    /**
     * Subclasses return the HttpURLConnection they use.
     */
    public abstract HttpURLConnection getConnect();

    /**
     * The listener and data are captured now; the null check runs on the calling thread, before
     * anything is posted.
     */
    protected <T> void sendLoadSucc(final IKyLoadResourceListener<T> l, final T data) {
        if (l != null) ResourceManager.getInstance().post(() -> l.onSucc(data));
    }

    protected void sendLoadSucc(final IKyDefaultListener l) {
        if (l != null) ResourceManager.getInstance().post(() -> l.onSucc());
    }

    protected <T> void sendLoadFailure(final IKyLoadResourceListener<T> l, final KyRsErrData e) {
        if (l != null) ResourceManager.getInstance().post(() -> l.onFail(e));
    }

    protected void sendLoadFailure(final IKyDefaultListener l, final KyRsErrData e) {
        if (l != null) ResourceManager.getInstance().post(() -> l.onFail(e));
    }
}
