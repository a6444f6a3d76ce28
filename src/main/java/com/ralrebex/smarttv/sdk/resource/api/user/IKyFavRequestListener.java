/*
 * Callbacks for favourite changes: one added, one removed, or several removed at once.
 */
package com.ralrebex.smarttv.sdk.resource.api.user;

import com.ralrebex.smarttv.sdk.resource.api.data.TVColumnInfoTag;

/**
 * Outcome of adding or cancelling favourites.
 */
public interface IKyFavRequestListener {
    void onAdd(String contentId, TVColumnInfoTag tag);

    void onDel(String contentId, TVColumnInfoTag tag);

    void onBatchDel(String ids);
}
