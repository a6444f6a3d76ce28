/*
 * Result callback: success yields an iptvId and kyId, failure a KyRsErrData.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyDtvListener {
    void onSucc(String iptvId, String kyId);
    void onFail(KyRsErrData errData);
}
