/*
 * Result callback with no success payload and a KyRsErrData failure.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyDefaultListener {
    void onSucc();
    void onFail(KyRsErrData errData);
}
