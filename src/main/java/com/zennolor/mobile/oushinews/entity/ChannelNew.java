package com.zennolor.mobile.oushinews.entity;

/**
 * 频道栏目实体类
 *
 */
public class ChannelNew extends BaseEntity {

    /**栏目ID*/
    public long channelId;

    /**栏目标题*/
    public String channelName = "";

    /**布尔类型，是否包含子栏目，true-包含，false-不包含*/
    public boolean containSubcolumn;
}
