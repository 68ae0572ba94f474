/*
 * Shares text or an image file through an SDK client held in a static field. registerApp must run
 * first with platform 0, because that is the only case that creates api, and the send methods use
 * it directly. Image sharing decodes the file and builds a thumbnail whose longer side is 400
 * pixels. It then compresses the thumbnail to JPEG bytes and attaches them to the request.
 */
package com.evvanix.androidutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class HandyShareAndroidUtils {
	/**
	 * Set only by registerApp; shared by every send call.
	 */
	public static IWXAPI api;
	
	public static void registerApp(int platform, String appId) {
		Log.d("kedge", "registerApp platformType = " + platform + "; appId = " + appId);
		switch (platform) {
		case 0:
			api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, null);
			api.registerApp(appId);
			break;
		}
	}
	
	public static void sendText(int shareTo, String content){
		Log.d("kedge", "sendText shareTo = " + shareTo + "; text = " + content);
		WXTextObject textObj = new WXTextObject();
		textObj.text = content;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = content;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// shareTo 1 posts to the timeline scene; any other value sends to a chat session.
		req.scene = shareTo == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		
		api.sendReq(req);
	}
	
	public static void shareImage(int shareTo, String filePath){
		Log.d("kedge", "shareImage shareTo = " + shareTo + "; imageFileName = " + filePath);
		File file = new File(filePath);
		// A missing file, like one that does not decode as an image below, returns silently, so the
		// caller gets no signal that nothing was shared.
		if (!file.exists()) {
			return;
		}
		
		WXImageObject imageObj = new WXImageObject();
		imageObj.setImagePath(filePath);
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObj;
		
		// 设置缩略图
		Bitmap bmp = BitmapFactory.decodeFile(filePath);
		if (bmp == null) {
			return;
		}
		int imageWidth = bmp.getWidth();
		int imageHeight = bmp.getHeight();
		Bitmap thumbBmp = null;
		final int thumbSize = 400;
		// Keeps the aspect ratio with the longer side at thumbSize: a 1200x800 image gives
		// 400x266, the height truncated by integer division.
		if (imageWidth > imageHeight) {
			thumbBmp = resizeBitmap(bmp, thumbSize, (thumbSize * imageHeight / imageWidth));
		}
		else {
			thumbBmp = resizeBitmap(bmp, (thumbSize * imageWidth / imageHeight), thumbSize);
		}
		// The full-size bitmap is freed once scaled; the thumbnail is freed inside bmpToByteArray
		// after compressing.
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = shareTo == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		
		api.sendReq(req);
	}
	
	public static String buildTransaction(final String type) {
		// Produces a tag such as "img" followed by the current milliseconds, or just the
		// milliseconds for a null type.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}
	
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// JPEG at quality 80; recycling happens only after compress has read the pixels.
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * 调整bitmap尺寸，设置透明背景
	 * @param original 要调整的图片
	 * @param targetWidth 目标宽度
	 * @param targetHeight 目标高度
	 */
	public static Bitmap resizeBitmap(Bitmap original, int targetWidth, int targetHeight) {
		Bitmap newbitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		float scaleWidth = targetWidth * 1.0F / original.getWidth();
		float scaleHeight = targetHeight * 1.0F / original.getHeight();
		float px = targetWidth / 2.0F;
		float py = targetHeight / 2.0F;
		
		Matrix matrix = new Matrix();
		matrix.setScale(scaleWidth, scaleHeight, px, py);
		Canvas canvas = new Canvas(newbitmap);
		canvas.setMatrix(matrix);
		// The original is drawn centred on the target's centre and the matrix scales about that
		// centre, so it fills the target exactly. For 1200x800 into 400x266 it is drawn at
		// (-400,-267), which maps to (0,0).
		canvas.drawBitmap(original, px - original.getWidth()/2, py - original.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));
		return newbitmap;
	}
}
