/*
 * Popup window base class that holds a content view and a list of items, and dismisses itself on
 * touches outside the window. The constructor calls initViews and then initData at its end. They
 * therefore run before any field initializers of the subclass, with items and context already set.
 */
package com.welrivan.abx.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopupwindowForListView<T> extends PopupWindow {
	public BasePopupwindowForListView(final View contentView, int width,
			int height, boolean focusable) {
		// Passes null items, so the list starts empty.
		this(contentView, width, height, focusable, null);
	}

	protected Context context;
	protected List<T> items;

	public BasePopupwindowForListView(final View contentView, int width,
			int height, boolean focusable, List<T> items) {
		super(contentView, width, height, focusable);
		if (items != null) {
			this.items = items;
		}
		// items has no initializer, so it is null here unless a list was passed in.
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		// Must be set before initViews, because findViewById looks views up through it.
		this.contentView = contentView;
		this.context = contentView.getContext();
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				// Returns true only for an outside touch, which it consumes after dismissing. All
				// other events pass through.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					BasePopupwindowForListView.this.dismiss();
					flag = true;
				}
				return flag;
			}
		});
		initViews();
		initData();
	}

	protected View contentView;

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	public abstract void initViews();

	public abstract void initData();
}
