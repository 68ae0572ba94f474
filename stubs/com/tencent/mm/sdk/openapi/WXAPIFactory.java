// Stand-in for the WeChat SDK, which no registry here serves: WeChat is another app, so requests
// are handed to its package as Intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String _appId = appId;

            @Override
            public boolean registerApp(String appId) {
                _appId = appId;
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                WXMediaMessage msg = req.message;
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setPackage(WECHAT_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appId", _appId)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("description", msg.description)
                        .putExtra("thumbData", msg.thumbData);
                if (msg.mediaObject instanceof WXTextObject) {
                    intent.putExtra("text", ((WXTextObject) msg.mediaObject).text);
                } else if (msg.mediaObject instanceof WXImageObject) {
                    intent.putExtra("imagePath", ((WXImageObject) msg.mediaObject).imagePath);
                }
                context.startActivity(intent);
                // Always true in this stub, which never checks the request, unlike the WeChat SDK,
                // whose sendReq gives false for an invalid one; without WeChat installed,
                // startActivity throws instead.
                return true;
            }
        };
    }
}
