// Stand-in for the Umeng share SDK (com.umeng.socialize), used because the real SDK is not served
// by any registry. Here: a button of the share board, as handed to a
// ShareBoardlistener (mShowWord is the button's text key).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
}
