package com.zennolor.mobile.oushinews.entity;

import java.io.Serializable;

/**
 * 新闻的分享信息
 */
public class ShareBean implements Serializable {
}
