/*
 * Base class for the app's activities. onCreate runs initView, ButterKnife injection, initData and
 * initLoad in that order, and pause and resume are reported to MobclickAgent analytics. Subclasses
 * must call setContentView inside initView, because injection runs immediately afterwards and
 * looks the views up in that layout.
 */
package com.welrivan.abx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 名称：BaseActivity.java
 * 作用：所有activity的基类，用户绑定事件等相关操作。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Holds the simple name of the concrete subclass, for example "BrandListActivity", not
	 * "BaseActivity".
	 */
	public final String tag = this.getClass().getSimpleName();
	
    protected Context context;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initView so subclass setup code can already use context.
		context = this;
		initView();
		// Must come after initView has set the layout and before initData and initLoad, which may
		// touch the injected fields.
		ButterKnife.inject(this);
		initData();
		initLoad();
	}
    
	/**
	 * 初始化view界面控件
	 */
	protected abstract void initView();

	/**
	 * 加载数据
	 */
	protected abstract void initData();
	
    /**
     * 从服务器请求数据，如果界面比较简单可以放到initData中执行
     */
    protected abstract void initLoad();

	/**
	 * 统一获取点击事件
	 */
	@Override
	public void onClick(View v) {
	}   
	
	/**
	 * 打开页面方法
	 */
	protected void openActivity(Class<? extends Activity> cls) {
		// Uses the context field, so it works only after onCreate has assigned it.
		Intent intent = new Intent(context, cls);
		startActivity(intent);
	}
	
	public void openIntent(Intent intent){
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
