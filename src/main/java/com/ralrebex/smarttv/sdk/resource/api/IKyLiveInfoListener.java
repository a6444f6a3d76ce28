/*
 * Live-info callback with four entries: TVColumn data with a fromServer flag, a KyRsErrData
 * failure, received Vote objects and received OptionIn objects.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;
import com.ralrebex.smarttv.sdk.resource.api.data.OptionIn;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.Vote;

public interface IKyLiveInfoListener {
    void onReceive(TVColumn columnData, boolean fromServer);
    void onFail(KyRsErrData errData);
    void onReceivedVotes(Vote vote);
    void onReceivedOptionIn(OptionIn optionIn);
}
