/*
 * Row view that inflates its own layout into itself and keeps the label TextView and the divider
 * view. Every constructor inflates first. The two constructors that take XML attributes then read
 * the label text from the first styled attribute. setName and setDividerVisible change the label
 * and the divider after construction.
 */
package com.jd.lib.ordercenter.core.model;

import app.order.util.StyleAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.ordercenter.feature.R;

public class MoreItemView extends LinearLayout
{

	private TextView name;

	private View divider;


	public MoreItemView(Context context) {
		super(context);
		initView();
	}
	public MoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initAttrs(attrs);
	}

	public MoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		initAttrs(attrs);
	}

	/**
	 * Must run after initView because it writes into name. An empty or missing attribute keeps the
	 * layout's own text, and the TypedArray is recycled once it has been read.
	 */
	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleAttrs.refundIds);
		String text = typedArray.getString(0);
		if(!TextUtils.isEmpty(text)){
			name.setText(text);
		}
		typedArray.recycle();
	}

	private void initView()
	{
		// Attaching to this makes the inflated children part of the view itself, so findViewById
		// below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.bd, this, true);
		name = (TextView) findViewById(R.id.es);
		divider = findViewById(R.id.et);
	}

	/**
	 * 设置横分割线状态
	 */
	public void setDividerVisible(int visibility)
	{
		// Takes the View visibility constants VISIBLE, INVISIBLE or GONE.
		divider.setVisibility(visibility);
	}

	/**
	 * Null or empty text is ignored, so the current label stays.
	 */
	public void setName(String text){
		if(!TextUtils.isEmpty(text)){
			name.setText(text);
		}
	}
}
