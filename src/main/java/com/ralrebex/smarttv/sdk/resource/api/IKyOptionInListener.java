/*
 * Success callback with no payload, paired with a KyRsErrData failure callback.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyOptionInListener {
    void onSuccess();
    void onFailed(KyRsErrData errData);
}
