// Stand-in for the Toutiao ad SDK, which no registry here serves and which is not rebuilt: loads
// answer at once on the calling thread, and the host plays the viewer through the kept listeners.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String message, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** The interaction type reported with each event: the ad opens a page in the browser. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    private static final int ERROR_NO_EXPRESS_SIZE = 40010;

    public final AdSlot slot;
    public ExpressAdInteractionListener listener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    /** The rendered view; null until render. */
    public View view;
    public boolean destroyed;
    private final Context _context;

    TTNativeExpressAd(AdSlot slot, Context context) {
        this.slot = slot;
        _context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Each load here gives one ad a slot, so a banner has nothing to slide to. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /** The express size is in dp; the view gets it in pixels. A slot with no size can't render. */
    public void render() {
        if (slot.expressWidth <= 0 || slot.expressHeight <= 0) {
            listener.onRenderFail(null, "The slot has no express size", ERROR_NO_EXPRESS_SIZE);
            return;
        }
        float density = _context.getResources().getDisplayMetrics().density;
        view = new View(_context);
        view.setMinimumWidth(Math.round(slot.expressWidth * density));
        view.setMinimumHeight(Math.round(slot.expressHeight * density));
        listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
    }

    /** Shows the rendered view in a dialog over the activity; dismissing it closes the ad. */
    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> ((AdInteractionListener) listener).onAdDismiss());
        dialog.show();
        listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
    }

    public void destroy() {
        destroyed = true;
    }
}
