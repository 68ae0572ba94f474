// Stand-in for the WeChat SDK, which no registry here serves: WeChat is another app, so requests
// are handed to its package as Intents.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** A WXTextObject or a WXImageObject. */
    public Object mediaObject;
    public String description;
    public byte[] thumbData;
}
