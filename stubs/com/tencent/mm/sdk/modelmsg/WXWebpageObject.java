package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in: WeChat SDK web page share object (com.tencent.mm.sdk.modelmsg.WXWebpageObject).
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
