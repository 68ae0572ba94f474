// Stand-in for the WeChat SDK, which no registry here serves: WeChat is another app, so requests
// are handed to its package as Intents.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
    public String text;
}
