// Stand-in for the Umeng share SDK (com.umeng.socialize), used because the real SDK is not served
// by any registry. Sharing into other apps cannot happen here, so share()
// keeps what was shared in ShareAction.lastShared (platform, url, title, description, thumb) and
// reports to the listener, on the main thread: onStart then onResult(platform). With no platform
// or no media set, nothing is recorded and onError reports why. The share board is never drawn
// (the app never opens it), so close() has nothing to dismiss.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    /** One completed share. */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final String url;
        public final String title;
        public final String description;
        public final Bitmap thumb;

        Shared(SHARE_MEDIA platform, UMWeb web) {
            this.platform = platform;
            this.url = web.getUrl();
            this.title = web.getTitle();
            this.description = web.getDescription();
            this.thumb = web.getThumb() != null ? web.getThumb().getBitmap() : null;
        }
    }

    /** The last share made in this process, or null. */
    public static volatile Shared lastShared;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private ShareBoardlistener boardListener;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list != null ? list.clone() : new SHARE_MEDIA[0];
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        final String problem;
        if (target == null) {
            problem = "share(): no platform set";
        } else if (media == null) {
            problem = "share(): no media set";
        } else {
            problem = null;
            lastShared = new Shared(target, media);
        }
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (problem != null) {
                    l.onError(target, new IllegalStateException(problem));
                } else {
                    l.onStart(target);
                    l.onResult(target);
                }
            }
        });
    }

    public void close() {
        // The board is never shown by this stand-in, so there is nothing to dismiss.
    }
}
