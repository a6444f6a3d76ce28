/*
 * Vote outcome callback with a bare success and a KyRsErrData failure.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyVoteListener {
    void onSuccess();
    void onFailed(KyRsErrData errData);
}
