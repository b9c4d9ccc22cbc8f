/*
 * Lists brands fetched from the server, sorted and grouped under sticky pinyin headers, with a
 * side section bar for jumping between groups. The "type" extra decides what a tap does: set a
 * result with code 1, 1003 or 1004, post a BrandSelectedEvent on EventBus, or both, and then
 * finish. onCreate shows a progress dialog, installs the tap handler and sends the "BrandList"
 * request. The success callback fills brands, the adapter and the section bar, and
 * getPositionForSection maps a section name back to a list row.
 */
package com.welrivan.abx.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.BrandAdpater;
import com.welrivan.abx.event.BrandSelectedEvent;
import com.welrivan.abx.impl.SectionBarIndexer;
import com.welrivan.abx.model.BrandListModel;
import com.welrivan.abx.model.BrandModel;
import com.welrivan.abx.util.BrandComparator;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.PinyinComparator;
import com.welrivan.abx.view.SectionBar;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandListActivity extends BaseActivity implements SectionBarIndexer {
    ProgressDialog progressDialog;
	/**
	 * Null until the response arrives. The tap handler and getPositionForSection both read it.
	 */
	List<BrandModel> brands;
	BrandAdpater adapter;
	String type;
	
	@InjectView(R.id.brand_listview) StickyListHeadersListView mBrandListView;
	@InjectView(R.id.brand_list_index_bar) SectionBar mSectionBar;
    @OnClick(R.id.nav_back) public void back(){
		finish();
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_brand_list);
	}

    @Override
    protected void initData() {
    }
    
    @Override
    protected void initLoad() {
        
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base onCreate runs initView and injection first, so mBrandListView and mSectionBar
		// are available after this call.
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.please_wait));
		progressDialog.show();
		
		type = getIntent().getExtras().getString("type");
		mBrandListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
				Intent i;
				switch (type) {
				case "chooseGoods":
					i = new Intent();
					// "chooseGoods" returns the id and name as separate extras with result code 1.
					i.putExtra("BrandId", brands.get(arg2).getBrandId());
					i.putExtra("BrandName", brands.get(arg2).getBrandName());
					setResult(1, i);				
					BrandListActivity.this.finish();
					break;
				case "editWatch":
					i = new Intent();
					// The brand is packed into one string, with the name in single quotes followed
					// by a comma and the id. For example, name Foo and id 12 give "'Foo',12".
					i.putExtra("Brand", "'" + brands.get(arg2).getBrandName() + "'," + brands.get(arg2).getBrandId());
					setResult(1004, i);					
					// "editWatch" both sets result 1004 and broadcasts the selected brand on
					// EventBus.
					EventBus.getDefault().post(new BrandSelectedEvent(brands.get(arg2)));
					BrandListActivity.this.finish();
					break;
				case "requirement":
					i = new Intent();
					i.putExtra("Brand", "'" + brands.get(arg2).getBrandName() + "'," + brands.get(arg2).getBrandId());
					setResult(1003, i);					
					BrandListActivity.this.finish();
					break;
				case "publish":
					// "publish" sets no result; only the posted event carries the chosen brand.
					BrandModel model = (BrandModel) adapter.getItem(arg2);
					EventBus.getDefault().post(new BrandSelectedEvent(model));
					BrandListActivity.this.finish();
					break;
				// An unrecognised type just closes the list without returning a brand.
				default:
					BrandListActivity.this.finish();
					break;
				}
		
			}
		});
		
		/** 加载品牌列表 */
		RequestParams params = new RequestParams();
		params.put("type", "BrandList");
		params.put("istype", "3");
		HttpUtil.sendRequest(this, "", "http://m.service.example//www/Interface/Interface.aspx", params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						BrandListModel model = DataUtil.fromJson(responseString, BrandListModel.class);
						brands = model.getBrand();

						if (brands != null){
							//对brands进行排序
							Collections.sort(brands, new BrandComparator());
							//brand set into listview adapter
							adapter = new BrandAdpater(BrandListActivity.this, brands);		
							mBrandListView.setAreHeadersSticky(true);    //header悬停
							mBrandListView.setAdapter(adapter);
							
							//set brand list indexber
							List<String> sectionNames = new ArrayList<String>();
							// Collects each distinct pinyin key once, in first-seen order, by
							// comparing against a copy of the names gathered so far. For example,
							// keys A, A, B give [A, B].
							for (BrandModel brand : brands) {
								boolean isNew = true;
								List<String> itemsCopy = new ArrayList<String>();
								itemsCopy.addAll(sectionNames);
								for (String sectionName : itemsCopy) {
									if (sectionName.equals(brand.getPinYin())) {
										isNew = false;
										break;
									}
								}
								if (isNew) {
									sectionNames.add(brand.getPinYin());
								}
							}
							// The section bar's order comes from PinyinComparator, separately from
							// how BrandComparator ordered the rows.
							Collections.sort(sectionNames, new PinyinComparator());
							mSectionBar.setSectionBarData(sectionNames.toArray(new String[sectionNames.size()]));
							// The bar is bound to the plain ListView inside the sticky wrapper,
							// with this activity as its indexer, so touching a section calls
							// getPositionForSection.
							mSectionBar.bindListView(mBrandListView.getWrappedList(), BrandListActivity.this);
						}
						// The dialog is dismissed even when the response contains no brand list.
						if (progressDialog.isShowing())
							progressDialog.dismiss();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						if (progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public int getPositionForSection(String section) {
		// Returns the first row whose pinyin matches the section, ignoring case, or 0 (the top
		// row) when none matches. For example, with keys [A, A, B], section "b" gives row 2.
		int position = 0;
		for (int i = 0; i < brands.size(); i++) {
			if (brands.get(i).getPinYin().equalsIgnoreCase(section)) {
				position = i;
				break;
			}
		}
		return position;
	}
}
