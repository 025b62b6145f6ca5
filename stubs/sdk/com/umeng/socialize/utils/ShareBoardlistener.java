// Stand-in for the Umeng share SDK (com.umeng.socialize), used because the real SDK is not served
// by any registry. Here: the share-board click callback the app registers.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media);
}
