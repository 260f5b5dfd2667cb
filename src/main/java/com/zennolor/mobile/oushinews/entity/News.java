/*
 * Models one item of a news list and tells a multi-type list adapter which row layout to use. Each
 * item carries its content type id, title, source, media, counters and per-user flags, plus
 * optional share settings, an ad and a nested list of News. getItemType maps the content type id
 * onto a view type. Ids found in typeList are returned unchanged and all others collapse to WRONG,
 * so the adapter only sees the listed types or WRONG.
 */
package com.zennolor.mobile.oushinews.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表实体类
 */

public class News implements Serializable, MultiItemEntity {
    /**
     * 内容
     */
    public static final int EMPTY = 100;

    /**
     * 集合栏目
     */
    public static final int USER_IMGS = 7;

    /**
     * 无图 类型栏目
     */
    public static final int USER_TEXT = 8;

    /**
     * 大图 类型栏目
     */
    public static final int USER_BIGIMG = 9;

    /**
     * 视频 类型栏目
     */
    public static final int USER_VIDEO = 10;

    /**
     * 视频列表 类型栏目
     */
    public static final int VIDEO_LIST = 12;

    /**
     * 文本 类型栏目
     */
    public static final int TEXT = 1100;

    /**
     * 一张图片类型栏目
     */
    public static final int SMALLIMG = 1101;

    /**
     * 三张图片栏目
     */
    public static final int ATLASLEFT = 1103;

    /**
     * 右边
     */
    public static final int ATLASRIGHT = 3;
    /**
     * The URL type, 1104, is in typeList, so getItemType returns it unchanged.
     */
    public static final int URL = 1104;

    /**
     * 大图片栏目
     */
    public static final int BIGIMG = 1200;

    /**
     * 视频栏目
     */
    public static final int VIDEO = 1300;

    /**
     * 音频栏目
     */
    public static final int AUDIO = 1600;

    /**
     * Fallback view type that getItemType returns for any contentTypeId not in typeList, for
     * example USER_VIDEO (10), AD_PIC (2101) or AD_GOOGLE (9999), none of which are listed.
     */
    public static final int WRONG = 2111;

    /**
     * 广告大类
     */

    public static final int AD = 2100;
    /**
     * google广告
     */

    public static final int AD_GOOGLE = 9999;

    /**
     * 大图广告
     */
    public static final int AD_PIC = 2101;


    /**
     * 这里把全部定义为集合的 getItemViewType 类型
     */
    private static final int[] typeList = {AD, TEXT, SMALLIMG, ATLASLEFT, ATLASRIGHT, URL, BIGIMG, VIDEO, VIDEO_LIST, EMPTY, AUDIO};

    //id
    private long contentId;
    /**
     * Optional prebuilt rich text for the item. It is null until setBuilder is called, and nothing
     * here derives it from contentTitle.
     */
    private MyStringBuilder builder;

    /**
     * 内容标题
     */

    private String contentTitle;

    /**
     * 内容类型ID，可通过[内容类型]栏目对应[content_type]字段判断，用以加载不同样式
     */

    private int contentTypeId;

    /**
     * 稿件静态页地址，内容标题处跳转地址
     */

    private String contentStaticPage;


    /**
     * 栏目标签，文字格式，多个栏目时以"，"分隔
     */

    private String contentChannelName;

    /**
     * Source id kept as an int, separate from the contentSource name string.
     */
    private int sourceid;

    /**
     * 稿件来源
     */
    private String contentSource;

    /**
     * 稿件作者
     */
    private String contentAuthor;

    /**
     * 图集路径时使用
     */
    private List<String> contentListImg;

    /**
     * 稿件入库时间
     */
    private long contentReleaseTime;

    /**
     * 视频或音频的时长 单位为秒
     */

    private int duration;

    //人气
    private int agrees;

    private ShareBean share;//自定义分享内容配置

    private int pv;//浏览量

    /**
     * The three is_ flags are ints, not booleans: their comments give 0 or 1, but any int that is
     * set is kept.
     */
    private int is_agree;//0未点赞,1已点赞

    private int is_attention;//0未关注,1已关注

    private int is_collect;//0未收藏,1已收藏

    private String source_img;//源图片
    /**
     * modified is kept as a String, unlike the long release time, so its format is whatever was
     * set.
     */
    private String modified;
    /**
     * Media address as a plain String; nothing here checks it against the item type.
     */
    private String mediaUrl;
    private int commonNum;//评论个数
    private int browseNum;//阅读

    /**
     * Ad payload, set independently of contentTypeId; getItemType never looks at it.
     */
    private AdInfo adInfo;

    /**
     * Child items of the same type, so one News can hold a list of News; null until setList is
     * called.
     */
    private List<News> list;

    public int getCommonNum() {
        return commonNum;
    }

    public void setCommonNum(int commonNum) {
        this.commonNum = commonNum;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public String getContentChannelName() {
        return contentChannelName;
    }

    public void setContentChannelName(String contentChannelName) {
        this.contentChannelName = contentChannelName;
    }

    public MyStringBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(MyStringBuilder builder) {
        this.builder = builder;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Returns the raw id, which differs from getItemType when the id is not in typeList.
     */
    public int getContentTypeId() {
        return contentTypeId;
    }

    public void setContentTypeId(int contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentStaticPage() {
        return contentStaticPage;
    }

    public void setContentStaticPage(String contentStaticPage) {
        this.contentStaticPage = contentStaticPage;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public String getContentAuthor() {
        return contentAuthor;
    }

    public void setContentAuthor(String contentAuthor) {
        this.contentAuthor = contentAuthor;
    }

    public List<String> getContentListImg() {
        return contentListImg;
    }

    public void setContentListImg(List<String> contentListImg) {
        this.contentListImg = contentListImg;
    }

    public long getContentReleaseTime() {
        return contentReleaseTime;
    }

    public void setContentReleaseTime(long contentReleaseTime) {
        this.contentReleaseTime = contentReleaseTime;
    }

    /**
     * Duration in seconds as an int; it is 0 both when unset and for a zero-length item.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAgrees() {
        return agrees;
    }

    public void setAgrees(int agrees) {
        this.agrees = agrees;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public List<News> getList() {
        return list;
    }

    public void setList(List<News> list) {
        this.list = list;
    }

    /**
     * Linear scan of the 11 typeList entries. A contentTypeId of 1101 matches SMALLIMG and returns
     * 1101, while 9 (USER_BIGIMG) or 7 (USER_IMGS) matches nothing and returns WRONG. A new layout
     * type must be added to typeList, or it will render as WRONG.
     */
    @Override
    public int getItemType() {
        for (int i : typeList) {
            if (contentTypeId == i) {
                return contentTypeId;
            }
        }
        // Unset items also reach this line, since contentTypeId defaults to 0 and 0 is not in
        // typeList.
        return WRONG;

    }
}
