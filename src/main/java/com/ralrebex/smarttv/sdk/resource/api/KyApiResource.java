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

/**
 * Entry point for content requests. Each method only wraps its arguments in a loader task and
 * queues it on the shared ResourceManager loader. Nothing is returned: results reach the caller
 * through the listener. No argument is checked here, so nulls pass straight to the task.
 */
public class KyApiResource {

    private static final String TAG = "KyApiResource";

    /**
     * Protected, so only this package or a subclass can create an instance.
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
        // This is logged under the tag "columnmanager" rather than TAG, so a log filter on TAG
        // will not show it.
        Console.i("columnmanager", "getCurrentColumnIdByTvId:" + tvId);
        ResourceManager.getInstance().getLoader()
                .load(new EpgColumnLoadRunnable(tvId, loadResourceListener));
    }

    /**
     * @param columnID 类别ID
     * @param typeID   电视类型ID
     */
    public void getChannelInfoList(String tvId,
            String columnID, String typeID, IKyLoadResourceListener<ContentChannels> loadResourceListener) {
        ResourceManager.getInstance().getLoader().load(
                new GetChannelRunnable(tvId, columnID, typeID, loadResourceListener));
    }

    /**
     * 获取资源数据
     *
     * @param contentId  内容ID
     * @param categoryId 栏目ID
     */
    public void getDetailResourceById(String contentId, String categoryId,
            IKyLoadResourceListener<Content_Channel> loadResourceListener) {
        ResourceManager.getInstance().getLoader().load(new ChannelLoadRunnable(contentId, categoryId,
                loadResourceListener));
    }

    /**
     * 获取栏目的资源
     *
     * @param entranceType
     * @param entranceId
     * @param contentId
     */
    public void getDetailResourceById2(String entranceType, String entranceId,
            String code,
            String contentId, IKyLoadResourceListener<Content_Channel> loadResourceListener) {
        // The arguments are passed in the same order they are declared here: entranceType,
        // entranceId, code, contentId.
        ResourceManager.getInstance().getLoader()
                .load(new ResourceLoadRunnable(entranceType, entranceId,
                        code, contentId, loadResourceListener));
    }

    /**
     * 加载栏目tag数据
     *
     * @param code 栏目code
     */
    public void getDetailTagInfo(String code, String tagId,
            IKyLoadResourceListener<TagInfo> loadResourceListener) {
        ResourceManager.getInstance().getLoader().load(
                new LoadTagRunnable(code, tagId, loadResourceListener));
    }

    /**
     * 获取智慧电视入口参数
     *
     * @param loadResourceListener
     */
    public void getSkyworthEPGEntrance(IKyLoadResourceListener<PlayData> loadResourceListener) {
        ResourceManager.getInstance().getLoader()
                .load(new EpgEntranceLoadRunnable(loadResourceListener));
    }

    /**
     * 获取礼包详情
     *
     * @param code
     * @param loadResourceListener
     */
    public void getDetailGiftInfo(String code, String id,
            IKyLoadResourceListener<GiftInfo> loadResourceListener) {
        ResourceManager.getInstance().getLoader().load(new GiftInfoLoader(code, id,
                loadResourceListener));
    }

    /**
     * 获取礼品详情
     *
     * @param code
     * @param loadResourceListener
     */
    public void getDetailGoodsInfo(String code, String id,
            IKyLoadResourceListener<GoodsInfo> loadResourceListener) {
        ResourceManager.getInstance().getLoader().load(new GoodsInfoLoader(code, id,
                loadResourceListener));
    }

    /**
     * 获取换台更多tag数据
     *
     * @param tvId
     * @param columnId
     * @param tagId
     * @param time
     * @param listener
     */
    public void getLiveStreamMoreTag(
            String tvId, String columnId,
            String tagId, String time,
            IKyLoadResourceListener<TVColumn> listener) {
        ResourceManager.getInstance().getLoader()
                .load(new LiveColumnRunnable(tvId, columnId, tagId, time, listener));
    }

    /**
     * 获取一期互动数据
     *
     * @param start
     * @param loadResourceListener
     */
    public void getInteractiveColumn(int start, int page_size,
            IKyLoadResourceListener<HomeDataModel> loadResourceListener) {
        // The fixed key "activityTvColumns" picks the data set. start and page_size go through
        // unchecked, so the caller must keep the paging bounds sensible.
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
        // The leading false is the same for every call made through this entry point.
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
        // This task has no listener, so the caller never learns whether the message was sent. Only
        // run() does any work; save, loadServer and loadLocal stay empty.
        ResourceManager.getInstance().getLoader().load(new BaseRunnable() {

            @Override
            public void save() {
            }

            @Override
            public void run() {
                // The argument order differs from this method's own: otherTVCode goes first, then
                // bulletScreen. type is sent as its decimal text, so 2 becomes "2".
                String result =
                        UserService.getInstance().sendMessage(otherTVCode, bulletScreen,
                                String.valueOf(type),
                                name);
                // A null reply is dropped without a log line. A non-null reply is only logged and
                // never parsed.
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

    public void getTvInfo(String tvCode, int type, IKyLoadResourceListener<TvInfo> listener) {
        ResourceManager.getInstance().getLoader().load(new TvInfoLoader(tvCode, type, listener));
    }

    public void getMatchInfo(String tag, IKyLoadResourceListener<MatchInfo> listener) {
        ResourceManager.getInstance().getLoader().load(new MatchInfoLoadRunnable(tag, listener));
    }

    public void getMatchRealtimeStats(String team_id, String player_id, String leagues,
            IKyLoadResourceListener<MatchRealTimeStats> listener) {
        // team_id, player_id and leagues go to the task in declaration order and unchecked.
        ResourceManager.getInstance().getLoader().load(new MatchRealTimeStatsLoadRunnable(team_id,
                player_id, leagues, listener));

    }

    public void getTeamPlayerInfos(String team_id, String season_id, String id,
            IKyLoadResourceListener<TeamPlayerInfos> listner) {
        ResourceManager.getInstance().getLoader()
                .load(new TeamPlayerInfoLoader(team_id, season_id, id,
                        listner));
    }

    /**
     * 获取内容主演信息
     *
     * @param code
     * @param listner
     */
    public void getActorList(String code,
            IKyLoadResourceListener<ActorlistAndStory> listner) {
        // getActorList and getStoryInfo differ only in this leading value, "5" here and "6" in
        // getStoryInfo. Keep each value paired with its method.
        ResourceManager.getInstance().getLoader()
                .load(new ActorStoryRunnable("5", code, listner));
    }

    /**
     * 获取内容剧情内容
     *
     * @param code
     * @param listener
     */
    public void getStoryInfo(String code,
            IKyLoadResourceListener<ActorlistAndStory> listener) {
        ResourceManager.getInstance().getLoader()
                .load(new ActorStoryRunnable("6", code, listener));
    }

    /**
     * 获取商品列表
     *
     * @param listener
     */
    public void getGoodsList(IKyLoadResourceListener<MallInfo> listener) {
        // The first argument picks the mall request: "goods_list", "log_list" or "exchange". Only
        // "exchange" also carries goods_id and code.
        ResourceManager.getInstance().getLoader()
                .load(new MallInfoRunnable("goods_list", listener));
    }

    /**
     * 获取兑换结果页
     */
    public void getExchangedLogList(IKyLoadResourceListener<MallInfo> listener) {
        ResourceManager.getInstance().getLoader()
                .load(new MallInfoRunnable("log_list", listener));
    }

    public void getExchangeResult(String goods_id, String code,
            IKyLoadResourceListener<MallInfo> listener) {
        ResourceManager.getInstance().getLoader()
                .load(new MallInfoRunnable("exchange", goods_id, code, listener));
    }

    /**
     * ad card
     *
     * @param videoId
     * @param listener
     */
    public void getAdCard(String videoId,
            IKyLoadResourceListener<AdCardVideoResponseData> listener) {
        ResourceManager.getInstance().getLoader()
                .load(new AdCardLoadTask(videoId, listener));
    }
}
