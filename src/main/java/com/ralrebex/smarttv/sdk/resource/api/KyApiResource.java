/*
 * Exposes the resource requests of the SDK as one facade whose methods return nothing. Each method
 * builds a task object from its arguments and the caller's listener, then hands it to the loader
 * held by the ResourceManager singleton. Any result therefore reaches the caller only through the
 * IKyLoadResourceListener it passed in, at whatever time the loader runs the task.
 * sendInfoToTarget is the one method with no listener: its inline task sends the message and only
 * logs the reply. The class keeps no state of its own beyond the log tag.
 */
package com.ralrebex.smarttv.sdk.resource.api;

import com.ralrebex.smarttv.sdk.resource.api.card.data.AdCardVideoResponseData;
import com.ralrebex.smarttv.sdk.resource.api.data.ActorlistAndStory;
import com.ralrebex.smarttv.sdk.resource.api.data.ContentChannels;
import com.ralrebex.smarttv.sdk.resource.api.data.Content_Channel;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.EPGTVs;
import com.ralrebex.smarttv.sdk.resource.api.data.GiftInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.GoodsInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.HomeDataModel;
import com.ralrebex.smarttv.sdk.resource.api.data.MallInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.MatchInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.MatchRealTimeStats;
import com.ralrebex.smarttv.sdk.resource.api.data.PlayData;
import com.ralrebex.smarttv.sdk.resource.api.data.TVColumn;
import com.ralrebex.smarttv.sdk.resource.api.data.TagInfo;
import com.ralrebex.smarttv.sdk.resource.api.data.TeamPlayerInfos;
import com.ralrebex.smarttv.sdk.resource.api.data.TvInfo;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.BaseRunnable;
import com.ralrebex.smarttv.sdk.resource.column.ad.AdCardLoadTask;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;
import com.ralrebex.smarttv.sdk.resource.loader.ActorStoryRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.MallInfoRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.LoadTagRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.LiveColumnRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.EPGRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.GetChannelRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.EpgColumnLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.MatchInfoLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.MatchRealTimeStatsLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.ChannelLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.ResourceLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.EpgEntranceLoadRunnable;
import com.ralrebex.smarttv.sdk.resource.loader.TeamPlayerInfoLoader;
import com.ralrebex.smarttv.sdk.resource.loader.TvInfoLoader;
import com.ralrebex.smarttv.sdk.resource.loader.GiftInfoLoader;
import com.ralrebex.smarttv.sdk.resource.loader.GoodsInfoLoader;
import com.ralrebex.smarttv.sdk.resource.loader.HomeDataLoader;
import com.ralrebex.smarttv.sdk.resource.service.UserService;

public class KyApiResource {

    /**
     * Only the log line in sendInfoToTarget uses this tag; getCurrentColumnByTvId logs under its
     * own fixed tag.
     */
    private static final String TAG = "KyApiResource";

    /**
     * Protected, so code outside this package gets an instance only through a subclass.
     */
    protected KyApiResource() {
    }

    /**
     * 获取当前栏目ID
     * 
     * @param tvId
     * @param loadResourceListener{@link EPGColumn}
     */
    public void getCurrentColumnByTvId(String tvId,
            IKyLoadResourceListener<EPGColumn> loadResourceListener) {
        // Logs under "columnmanager" rather than TAG, so this line is filtered with the
        // column-manager logs and not with this class.
        Console.i("columnmanager", "getCurrentColumnIdByTvId:" + tvId);
        // The tvId is forwarded as given; the lookup and the call back to the listener happen
        // inside EpgColumnLoadRunnable.
        ResourceManager.getInstance().getLoader()
                .load(new EpgColumnLoadRunnable(tvId, loadResourceListener));
    }

    /**
     * @param lastTime
     * @param page
     */
    public void getChannelInfoList(String tvId,
            String lastTime, String page, IKyLoadResourceListener<ContentChannels> loadResourceListener) {
        // lastTime and page are strings and reach GetChannelRunnable unparsed, so any format check
        // happens in that task, not here.
        ResourceManager.getInstance().getLoader().load(
                new GetChannelRunnable(tvId, lastTime, page, loadResourceListener));
    }

    /**
     * 获取资源数据
     *
     * @param channelId
     * @param feedId
     */
    public void getDetailResourceById(String channelId, String feedId,
            IKyLoadResourceListener<Content_Channel> loadResourceListener) {
        // Differs from getDetailResourceById2 only in its inputs: it sends no columnId or
        // goodsGiftId, and it uses a different task class for the same Content_Channel result
        // type.
        ResourceManager.getInstance().getLoader().load(new ChannelLoadRunnable(channelId, feedId,
                loadResourceListener));
    }

    /**
     * 获取栏目的资源
     *
     * @param columnId
     * @param goodsGiftId
     * @param feedId
     */
    public void getDetailResourceById2(String columnId, String goodsGiftId,
            String channelId,
            String feedId, IKyLoadResourceListener<Content_Channel> loadResourceListener) {
        // The arguments are passed in the same order they are declared here: columnId,
        // goodsGiftId, channelId, feedId.
        ResourceManager.getInstance().getLoader()
                .load(new ResourceLoadRunnable(columnId, goodsGiftId,
                        channelId, feedId, loadResourceListener));
    }

    /**
     * 加载栏目tag数据
     *
     * @param columnId 栏目id
     */
    public void getDetailTagInfo(String columnId, String tagId,
            IKyLoadResourceListener<TagInfo> loadResourceListener) {
        // Column and tag ids go to the task as they are; a null tagId is not rejected here.
        ResourceManager.getInstance().getLoader().load(
                new LoadTagRunnable(columnId, tagId, loadResourceListener));
    }

    /**
     * 获取智慧电视入口参数
     *
     * @param loadResourceListener
     */
    public void getSkyworthEPGEntrance(IKyLoadResourceListener<PlayData> loadResourceListener) {
        // Takes no request arguments; the task decides on its own what to fetch for the PlayData
        // result.
        ResourceManager.getInstance().getLoader()
                .load(new EpgEntranceLoadRunnable(loadResourceListener));
    }

    /**
     * 获取礼包详情
     *
     * @param columnId
     * @param loadResourceListener
     */
    public void getDetailGiftInfo(String columnId, String giftId,
            IKyLoadResourceListener<GiftInfo> loadResourceListener) {
        // Same shape as getDetailGoodsInfo, but it uses a separate loader class and result type,
        // so gift and goods details are never mixed.
        ResourceManager.getInstance().getLoader().load(new GiftInfoLoader(columnId, giftId,
                loadResourceListener));
    }

    /**
     * 获取礼品详情
     *
     * @param columnId
     * @param loadResourceListener
     */
    public void getDetailGoodsInfo(String columnId, String goodsId,
            IKyLoadResourceListener<GoodsInfo> loadResourceListener) {
        // goodsId goes second, after columnId, matching the constructor order of GoodsInfoLoader.
        ResourceManager.getInstance().getLoader().load(new GoodsInfoLoader(columnId, goodsId,
                loadResourceListener));
    }

    /**
     * 获取换台更多tag数据
     *
     * @param tvId
     * @param columnId
     * @param pageType
     * @param lastTime
     * @param listener
     */
    public void getLiveStreamMoreTag(
            String tvId, String columnId,
            String pageType, String lastTime,
            IKyLoadResourceListener<TVColumn> listener) {
        // All four request values are strings handed over unchecked; lastTime and pageType keep
        // the order tvId, columnId, pageType, lastTime.
        ResourceManager.getInstance().getLoader()
                .load(new LiveColumnRunnable(tvId, columnId, pageType, lastTime, listener));
    }

    /**
     * 获取一期互动数据
     *
     * @param start
     * @param loadResourceListener
     */
    public void getInteractiveColumn(int start, int page_size,
            IKyLoadResourceListener<HomeDataModel> loadResourceListener) {
        // The fixed key "activityTvColumns" picks the data set inside HomeDataLoader; start and
        // page_size are passed as ints with no range check, so a zero or negative page size
        // reaches the task unchanged.
        ResourceManager.getInstance().getLoader()
                .load(new HomeDataLoader("activityTvColumns", start, page_size,
                        loadResourceListener));
    }

    /**
     * 获取实时EPG
     *
     * @param startTime
     * @param typeId
     * @param loadResourceListener
     */
    public void getEPGs(String startTime, String typeId,
            IKyLoadResourceListener<EPGTVs> loadResourceListener) {
        // Passes a fixed false as the task's first argument; what that flag switches is decided
        // inside EPGRunnable.
        ResourceManager.getInstance().getLoader().load(new EPGRunnable(false, startTime, typeId,
                loadResourceListener));
    }

    /**
     * 发送连接弹幕请求
     *
     * @param bulletScreen 弹幕
     * @param otherTVCode  共享tv
     */
    public void sendInfoToTarget(final String bulletScreen, final String otherTVCode,
            final int type, final String name) {
        // The inline task leaves save, loadServer and loadLocal empty and does all its work in
        // run, so nothing is cached or read back.
        ResourceManager.getInstance().getLoader().load(new BaseRunnable() {

            @Override
            public void save() {
            }

            @Override
            public void run() {
                // The argument order changes on the way in: otherTVCode goes first, then
                // bulletScreen. type is turned into its decimal text, so a type of 2 is sent as
                // "2".
                String result =
                        UserService.getInstance().sendMessage(otherTVCode, bulletScreen,
                                String.valueOf(type),
                                name);
                // A null reply is dropped without a log line, and the caller learns of neither
                // success nor failure.
                if (result != null) {
                    Console.d(TAG, "发送连接返回数据 - " + result);
                }
            }

            @Override
            public void loadServer() {
            }

            @Override
            public void loadLocal() {
            }
        });
    }

    public void getTvInfo(String columnId, int infoId, IKyLoadResourceListener<TvInfo> listener) {
        // infoId is the only int id in this class that is passed to its task as an int rather than
        // as text.
        ResourceManager.getInstance().getLoader().load(new TvInfoLoader(columnId, infoId, listener));
    }

    public void getMatchInfo(String columnId, IKyLoadResourceListener<MatchInfo> listener) {
        // Needs only the columnId; the competition and season ids used by the two stats methods
        // below are not involved.
        ResourceManager.getInstance().getLoader().load(new MatchInfoLoadRunnable(columnId, listener));
    }

    public void getMatchRealtimeStats(String columnId, String competitionId, String seasonId,
            IKyLoadResourceListener<MatchRealTimeStats> listener) {
        // columnId, competitionId and seasonId go to the task in declaration order and unchecked.
        ResourceManager.getInstance().getLoader().load(new MatchRealTimeStatsLoadRunnable(columnId,
                competitionId, seasonId, listener));

    }

    public void getTeamPlayerInfos(String columnId, String competitionId, String seasonId,
            IKyLoadResourceListener<TeamPlayerInfos> listener) {
        // Takes the same three ids as getMatchRealtimeStats but yields TeamPlayerInfos through its
        // own loader.
        ResourceManager.getInstance().getLoader()
                .load(new TeamPlayerInfoLoader(columnId, competitionId, seasonId,
                        listener));
    }

    /**
     * 获取内容主演信息
     *
     * @param columnId
     * @param listener
     */
    public void getActorList(String columnId,
            IKyLoadResourceListener<ActorlistAndStory> listener) {
        // "5" and getStoryInfo's "6" are the only difference between the two requests; both use
        // ActorStoryRunnable and the same result type.
        ResourceManager.getInstance().getLoader()
                .load(new ActorStoryRunnable("5", columnId, listener));
    }

    /**
     * 获取内容剧情内容
     *
     * @param columnId
     * @param listener
     */
    public void getStoryInfo(String columnId,
            IKyLoadResourceListener<ActorlistAndStory> listener) {
        // Same task class as getActorList, told apart only by the fixed "6".
        ResourceManager.getInstance().getLoader()
                .load(new ActorStoryRunnable("6", columnId, listener));
    }

    /**
     * 获取商品列表
     *
     * @param listener
     */
    public void getGoodsList(IKyLoadResourceListener<MallInfo> listener) {
        // The first argument picks the mall request: "goods_list", "log_list" or "exchange". Only
        // "exchange" also carries areaId and goodsId.
        ResourceManager.getInstance().getLoader()
                .load(new MallInfoRunnable("goods_list", listener));
    }

    /**
     * 获取兑换结果页
     */
    public void getExchangedLogList(IKyLoadResourceListener<MallInfo> listener) {
        // Same task as getGoodsList; only the fixed "log_list" selects the exchanged-items list.
        ResourceManager.getInstance().getLoader()
                .load(new MallInfoRunnable("log_list", listener));
    }

    public void getExchangeResult(String areaId, String goodsId,
            IKyLoadResourceListener<MallInfo> listener) {
        // This is the only mall call that uses the four-argument constructor, adding areaId and
        // goodsId after the "exchange" command.
        ResourceManager.getInstance().getLoader()
                .load(new MallInfoRunnable("exchange", areaId, goodsId, listener));
    }

    /**
     * ad card
     *
     * @param requestUrl
     * @param listener
     */
    public void getAdCard(String requestUrl,
            IKyLoadResourceListener<AdCardVideoResponseData> listener) {
        // requestUrl is handed to the task as-is; this method neither builds nor checks it.
        ResourceManager.getInstance().getLoader()
                .load(new AdCardLoadTask(requestUrl, listener));
    }
}
