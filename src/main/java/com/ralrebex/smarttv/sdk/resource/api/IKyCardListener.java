/*
 * Result callback: onReceive delivers a CardData, onFail a KyRsErrData error.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.card.data.CardData;
import com.ralrebex.smarttv.sdk.resource.api.data.KyRsErrData;

public interface IKyCardListener {
    void onReceive(CardData cardData);
    void onFail(KyRsErrData errData);
}
