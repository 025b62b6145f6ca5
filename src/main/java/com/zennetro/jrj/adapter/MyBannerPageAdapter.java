/*
 * Feeds a ViewPager banner from a list of ImageViews, each paired with a destination path at the
 * same index in toPaths. With three or more images the page count is Integer.MAX_VALUE and every
 * pager position maps to image position % size, so one ImageView serves many positions. It is
 * taken out of its old parent before being added again. With fewer images, pages map one to one.
 * Tapping an image opens MyFragmentWebView with that image's URL. destroyItem removes nothing, so
 * added views stay in the container until they are moved.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.zennetro.jrj.webview.MyFragmentWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpager适配器
 *
 */
public class MyBannerPageAdapter extends PagerAdapter {
	private List<ImageView> imageViews; // 图片资源
	private List<String> toPaths = new ArrayList<>();     //跳转地址
	private Context context;

	public MyBannerPageAdapter(List<ImageView> imageViews, List<String> toPaths, Context context) {
		this.imageViews = imageViews;
		this.toPaths = toPaths;
		this.context = context;
	}

	@Override
	public int getCount() {

		// With 5 images the count is Integer.MAX_VALUE and position 7 shows image 2. With 2 images
		// the count is 2 and nothing wraps.
		return imageViews.size() < 3 ? imageViews.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Log.i("position", "=instantiateItem=" + position);
		ViewParent vp = imageViews.get(position % imageViews.size()).getParent();
		//同一个imageview可能已经在其他的父控件中
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			if (imageViews.size() >= 3) {
				parent.removeView(imageViews.get(position % imageViews.size()));  //当图片资源大于等于3才删除
			}
		}

		// With fewer than three images, a view that still has a parent makes addView throw. The
		// exception is swallowed, so the view stays where it is.
		try {
			container.addView(imageViews.get(position % imageViews.size()), 0);
		} catch (Exception e) {
		}
		imageViews.get(position % imageViews.size()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyFragmentWebView.class);
				Log.d("111111221111111", toPaths.get(position % imageViews.size()));
				if (toPaths.get(position % imageViews.size()).startsWith("/")) {
					String url = "https://h5.example" + toPaths.get(position % imageViews.size());
					intent.putExtra("url", url);
				}else {
					intent.putExtra("url", toPaths.get(position % imageViews.size()));
				}
				intent.putExtra("title", "请稍等...");
				// This is the image index after the modulo, not the pager position.
				intent.putExtra("position", (position % imageViews.size()));
				context.startActivity(intent);
			}
		});

		return imageViews.get(position % imageViews.size());
	}
}
