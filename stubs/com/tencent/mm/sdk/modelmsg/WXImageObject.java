// Stand-in for the WeChat SDK, which no registry here serves: WeChat is another app, so requests
// are handed to its package as Intents.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
