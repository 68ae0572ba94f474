// Stand-in for the WeChat SDK, which no registry here serves: WeChat is another app, so requests
// are handed to its package as Intents.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
