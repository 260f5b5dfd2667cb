package com.zennolor.mobile.oushinews.entity;

/**
 * 只带返回码的 info
 */
public class CodeMsgBean {
}
