/*
 * WebView that keeps a stack of page titles. It pushes each title its chrome client receives and
 * pops one on goBack, so getTitle returns the latest remaining title, or an empty string.
 */
package com.zennetro.jrj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class MyWebview extends WebView {

    private List<String> titles = new ArrayList<String>();

    /**
     * This constructor installs no title recorder, so titles stays empty and getTitle returns an
     * empty string for views built this way.
     */
    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebview(Context context) {
        super(context);
        //覆盖WebChromeClient的onReceivedTitle方法，在方法里记录标题
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titles.add(title);

            }
        });
    }

    @Override
    public String getTitle() {
        //返回最近一次收到的标题
        return titles.size() > 0 ? titles.get(titles.size()-1) : "";
    }

    @Override
    public void goBack() {
        //当点击后退的时候，由于会动态的
        //添加标题，只需要移除上一次的标题
        if (titles.size() > 0) titles.remove(titles.size() - 1);
        super.goBack();
    }


}
