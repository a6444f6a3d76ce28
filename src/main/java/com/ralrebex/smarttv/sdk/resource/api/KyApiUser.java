/*
 * Groups the user-centred requests: the user id, favorites, rank data, leaderboards and nickname
 * changes. Most methods queue a task on the ResourceManager loader and report through the caller's
 * listener, but getUserId answers at once from a static id. The three favorite calls first ask
 * ResourceManager whether the user is ready. getMyFavorites then tells its listener through
 * notifyUserNotReady. The two cancel/add calls return silently, so their listeners are never
 * called. The rank, user-info and nickname calls skip that check and always queue their task.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.data.FavoriteItems;
import com.ralrebex.smarttv.sdk.resource.api.data.NewRanks;
import com.ralrebex.smarttv.sdk.resource.api.data.UserInfo;
import com.ralrebex.smarttv.sdk.resource.api.exception.KyRsException;
import com.ralrebex.smarttv.sdk.resource.api.user.IKyFavRequestListener;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.loader.SendNicknameRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.GetRanksRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.FavoriteRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.BatchCancelFavoritesRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.FavoritesLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.UserInfoLoader;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

public class KyApiUser {
    /**
     * These command strings are not read anywhere in this class; addOrCancelUserSingleFavorite
     * forwards whatever cmd it receives.
     */
    public static final String CMD_DELETE = "del";

    public static final String CMD_DELETE_BATCH = "batch_del";

    public static final String CMD_ADD = "add";

    protected KyApiUser() {
    }

    /**
     * 获取当前用户id
     *
     * @return 用户ID
     * @throws KyRsException
     */
    public String getUserId() throws KyRsException {
        // Returns the shared static URLHelper.USER_ID only when KyApiMain confirms it; otherwise
        // callers get null and must handle it.
        if (KyApiMain.instance().checkUserId()) {
            return URLHelper.USER_ID;
        } else {
            return null;
        }
    }

    /**
     * 批量取消收藏
     *
     * @param ackKeys
     * @param defaultListener
     * @throws KyRsException
     */
    public void cancelUserFavorites(String[] ackKeys, IKyDefaultListener defaultListener)
            throws KyRsException {
        // When the user is not ready the call ends here without notifying defaultListener, so a
        // caller waiting on it gets no answer.
        if (!ResourceManager.getInstance().isUserReady()) {
            return;
        }
        ResourceManager.getInstance().getLoader()
                .load(new BatchCancelFavoritesRunnable(defaultListener, ackKeys));
    }

    /**
     * 添加或者取消用户单条收藏
     *
     * @param cmd
     * @param ackKey
     * @param contentType
     * @param requestListener
     * @throws KyRsException
     */
    public void addOrCancelUserSingleFavorite(String cmd, String ackKey, int contentType,
            String title, String iconUrl, IKyFavRequestListener requestListener)
            throws KyRsException {
        // Same silent return as the batch cancel: requestListener hears nothing if the user is not
        // ready.
        if (!ResourceManager.getInstance().isUserReady()) {
            return;
        }
        ResourceManager.getInstance().getLoader()
                .load(new FavoriteRunnable(cmd, ackKey, contentType, title, iconUrl, requestListener));
    }

    /**
     * 获取个人收藏
     *
     * @param routerType
     * @param listener
     * @throws KyRsException
     */
    public void getMyFavorites(String routerType, IKyLoadResourceListener<FavoriteItems> listener)
            throws KyRsException {
        // Any exception thrown by the readiness check counts as not ready; the listener is told
        // the same way in both paths, and no task is queued.
        try {
            if (!ResourceManager.getInstance().isUserReady()) {
                ResourceManager.getInstance().notifyUserNotReady(listener);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ResourceManager.getInstance().notifyUserNotReady(listener);
            return;
        }
        ResourceManager.getInstance().getLoader()
                .load(new FavoritesLoadRunnable(routerType, listener));
    }

    /**
     * 加载用户排名信息
     *
     * @param loadResourceListener
     */
    public void getUserRankInfo(IKyLoadResourceListener<UserInfo> loadResourceListener) {
        // Unlike the favorite calls, this queues its task with no readiness check.
        ResourceManager.getInstance().getLoader().load(new UserInfoLoader(loadResourceListener));
    }

    /**
     * 获取排行榜
     *
     * @param rankType
     * @param cycleType
     * @param page
     * @param listener
     */
    public void getRanks(int rankType, int cycleType, int page,
            IKyLoadResourceListener<NewRanks> listener) {
        // cycleType and page are passed on unchecked.
        ResourceManager.getInstance().getLoader()
                .load(new GetRanksRunnable(rankType, cycleType, page, listener));
    }

    /**
     * 发送昵称
     *
     * @param nickname
     */
    public void modifyNickName(String nickname, IKyDefaultListener defaultListener) {
        // The nickname reaches SendNicknameRunnable unchecked; an empty or null value is not
        // rejected here.
        ResourceManager.getInstance().getLoader()
                .load(new SendNicknameRunnable(nickname, defaultListener));
    }
}
