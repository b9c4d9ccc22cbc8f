/*
 * Shows a brand list grouped under title rows. onCreate attaches an adapter to the shared items
 * list, and initLoad starts BrandTask. BrandTask shows a progress dialog and posts to the brand
 * list endpoint off the main thread. It parses hot brands and then all brands into group-title
 * strings and BrandInfo rows, and copies them into items only on success. Tapping a row opens
 * BrandDetailActivity with that brand's id.
 */
package com.welrivan.abx.ui.brand;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.BrandAdapter;
import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends BaseActivity {

    private ListView listView;
    BrandAdapter adapter;
    /**
     * Holds both String group titles and BrandInfo entries, in display order; filled once the
     * background load has finished.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置列表数据
        adapter = new BrandAdapter(this, items);
        // listView is assigned in initView, so initView must already have run by this point or
        // setAdapter throws a NullPointerException.
        listView.setAdapter(adapter);
        // itemClickListener is a field initializer, so it already exists when onCreate runs.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_brand);

        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
    
    }

    @Override
    protected void initLoad() {
        // The list is filled only when this task finishes successfully; until then the adapter
        // shows an empty items list.
        new BrandTask().execute();
    }

    /**
     * 根据item数据获取品牌数据
     */
    private BrandInfo parseBrand(JSONObject item) {
        BrandInfo brand = new BrandInfo();
        // optString does not throw on a missing key, so a record with absent fields still yields a
        // BrandInfo.
        brand.GradeName = item.optString("GradeName");
        brand.BrandId = item.optString("BrandId");
        // The logo field is treated as a path under the site root, so the base address is prefixed
        // to form a full image URL.
        brand.BrandLogo = "http://m.watchapp.example/" + item.optString("BrandLogo");
        brand.BrandName = item.optString("BrandName");
        brand.Word = item.optString("Word");
        brand.English = item.optString("English");
        brand.PinYin = item.optString("PinYin");

        return brand;
    }

    @OnClick(R.id.nav_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics SDK
        // pairs the start and end of this page.
        MobclickAgent.onPageStart("品牌馆");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("品牌馆");
    }

    class BrandTask extends AsyncTask<Void,Void,Boolean> {
        ProgressDialog progressDialog;
        // Rows are collected here off the main thread and handed to items in onPostExecute.
        private final ArrayList<Object> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // 加载进度
            super.onPreExecute();
            // The dialog is tied to the activity and is dismissed in showResult on both the
            // success and the failure path.
            progressDialog = new ProgressDialog(BrandActivity.this);
            progressDialog.setMessage("正在加载数据，请稍后...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A blocking form post with no parameters; it is allowed here because
                // doInBackground runs off the main thread.
                String responseBody = HttpUtil.postForm("http://m.watchapp.example//www/Interface/Interface.aspx?type=BrandList&istype=0", (Map) null);
                LogUtil.logError(tag + " brand:" + responseBody);

                // A null or empty body skips parsing and falls through to return false, which
                // shows the failure toast.
                if (!TextUtils.isEmpty(responseBody)) {
                    JSONObject json = new JSONObject(responseBody);

                    // 热门品牌
                    JSONArray hotBrands = json.optJSONArray("HotBrand");
                    // A missing HotBrand array counts as zero entries instead of failing.
                    int length = hotBrands == null ? 0 : hotBrands.length();
                    JSONObject item;
                    BrandInfo brand;
                    // Example: hot brands A (grade X) and B (grade Y), then all-brands C (grade
                    // X), give X, A, Y, B, C. A title is added only the first time its grade
                    // appears, so C follows B with no new X title.
                    for (int index = 0; index < length; index++) {
                        item = hotBrands.getJSONObject(index);
                        brand = parseBrand(item);
                        // 每个分组名称只插入一次，作为分组标题
                        if (!loaded.contains(brand.GradeName)) {
                            loaded.add(brand.GradeName);
                        }
                        loaded.add(brand);
                    }

                    // 全部品牌
                    JSONArray allBrands = json.optJSONArray("Brand");
                    // length and item are reused from the hot-brand loop; a missing Brand array
                    // also counts as zero entries.
                    length = allBrands == null ? 0 : allBrands.length();
                    for (int index = 0; index < length; index++) {
                        item = allBrands.getJSONObject(index);
                        brand = parseBrand(item);
                        if (!loaded.contains(brand.GradeName)) {
                            loaded.add(brand.GradeName);
                        }
                        loaded.add(brand);
                    }
                    // Entries parsed before a JSONException are not shown, since false is
                    // returned.
                    return true;
                }
            } catch (MalformedURLException e) {
                // Each failure is only printed; control then reaches return false, so showResult
                // toasts an error and items stays unchanged.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so showResult may touch the dialog, items and
            // the adapter.
            showResult(result);
        }

        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // result is unboxed here; doInBackground only ever returns true or false, never null.
            if (result) {
                // Rows are appended to items without clearing it first.
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(BrandActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Assumes the tapped position holds a BrandInfo and not a String group title.
            BrandInfo brand = (BrandInfo) adapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(BrandActivity.this, BrandDetailActivity.class);
            // The brand id travels under the "id" extra key.
            intent.putExtra("id", brand.BrandId);
            startActivity(intent);
        }
    };
}
