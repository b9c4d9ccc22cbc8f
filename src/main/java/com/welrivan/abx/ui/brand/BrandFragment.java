/*
 * A fragment version of the grouped brand list, with its own adapter that has two view types.
 * onCreateView inflates the list, wires the adapter and click listener, and starts BrandTask at
 * once if the page is already marked visible. setUserVisibleHint starts another load whenever the
 * page becomes visible after its view exists. BrandTask parses hot and all brands into title
 * strings and BrandInfo rows off the main thread, and on success replaces items. Title rows render
 * as disabled headers. Brand rows show a logo, loaded asynchronously, and a name. Tapping a brand
 * opens BrandMainPageActivity with its id.
 */
package com.welrivan.abx.ui.brand;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.ui.index.BrandMainPageActivity;
import com.welrivan.abx.util.AsyncImageLoader;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.LogUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandFragment extends Fragment {

    /**
     * Used only as a prefix for log lines.
     */
    private String className = getClass().getSimpleName();
    private AsyncImageLoader imageLoader;
    /**
     * Saved in onCreateView and used by the adapter's getView to inflate rows, so rows can only be
     * built after onCreateView.
     */
    private LayoutInflater inflater;

    private ListView listView;
    BrandAdapter adapter;
    Context context;
    /**
     * Rows read by the adapter. They are changed only in showResult, which runs on the main
     * thread, so the adapter never sees a half-filled list.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        imageLoader = new AsyncImageLoader();

        // Inflated with no parent, so the root's layout parameters are not resolved against
        // container.
        View rootView = inflater.inflate(R.layout.fragment_brand, null);
        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new BrandAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Cached for the click listener, which uses it to start the next screen.
        context = getActivity();
        // Covers a page that is already visible when its view is created. setUserVisibleHint
        // cannot load at that point because getView() is still null.
        if (getUserVisibleHint()) {
            new BrandTask().execute();
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible a new task runs and replaces items with the
        // freshly loaded rows.
        if (getUserVisibleHint() && getView() != null) {
            LogUtil.logError(className + " load data------------");
            // 取数据
            new BrandTask().execute();
        }
    }

    /**
     * 根据item数据获取品牌数据
     */
    private BrandInfo parseBrand(JSONObject item) {
        BrandInfo brand = new BrandInfo();
        brand.GradeName = item.optString("GradeName");
        brand.BrandId = item.optString("BrandId");
        brand.BrandLogo = "http://m.watchapp.example/" + item.optString("BrandLogo");
        brand.BrandName = item.optString("BrandName");
        brand.Word = item.optString("Word");
        brand.English = item.optString("English");
        brand.PinYin = item.optString("PinYin");

        return brand;
    }

    class BrandAdapter extends BaseAdapter {

        /**
         * ListView uses view types to index its recycling pools, so each type must stay in the
         * range 0 to getViewTypeCount() - 1.
         */
        final static int TYPE_TAG = 0;
        final static int TYPE_ITEM = 1;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listener reads the row by position instead.
            return 0;
        }

        // 忽略标识作用的item项
        @Override
        public boolean areAllItemsEnabled() {
            // Tells ListView that some rows are disabled, so it asks isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Title rows are disabled, so taps reach the listener only on brand rows.
            return getItemViewType(position) == TYPE_ITEM;
        }

        @Override
        public int getItemViewType(int position) {
            // Any row that is not a BrandInfo, which means a String group title, is drawn as a
            // title.
            return (getItem(position) instanceof BrandInfo) ? TYPE_ITEM : TYPE_TAG;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;
            // A recycled convertView always comes from the same view type as position, because the
            // type is reported to ListView, so its holder has the views this type needs.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case TYPE_TAG:
                        convertView = inflater.inflate(R.layout.list_brand_tag, null);
                        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                        break;
                    case TYPE_ITEM:
                        convertView = inflater.inflate(R.layout.list_brand_item, null);
                        holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                        holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Object item = getItem(position);
            switch (type) {
                case TYPE_TAG:
                    bindTag(position, item, holder);
                    break;
                case TYPE_ITEM:
                    bindItem(item, holder);
                    break;
            }

            return convertView;
        }

        private void bindTag(int position, Object item, ViewHolder holder) {
            // A title row's item is the grade string, shown as-is.
            holder.name.setText(item.toString());
        }

        private void bindItem(final Object item, final ViewHolder holder) {
            BrandInfo brand = (BrandInfo) item;
            // The callback may fire after the row is recycled for another brand, so it only
            // applies while the row still shows this logo.
            final String logoUrl = brand.BrandLogo;
            holder.logo.setTag(logoUrl);
            // If no drawable comes back right away, a recycled row keeps its previous image until
            // the callback sets this logo.
            Drawable drawable = imageLoader.loadDrawable(brand.BrandLogo, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (imageDrawable != null && logoUrl.equals(holder.logo.getTag())) {
                        holder.logo.setImageDrawable(imageDrawable);
                    }
                }
            });
            // 已缓存的图片直接显示
            if (drawable != null) {
                holder.logo.setImageDrawable(drawable);
            }
            // The name is set synchronously, so it is always current even while the logo is still
            // loading.
            holder.name.setText(brand.BrandName);
        }
    }

    /**
     * Caches a row's child views; logo stays null for title rows, which bind only name.
     */
    final class ViewHolder {
        ImageView logo;
        TextView name;
    }

    class BrandTask extends AsyncTask<Void,Void,Boolean> {
        ProgressDialog progressDialog;
        /**
         * A buffer local to each task, so a failed parse or an overlapping task never touches
         * items until showResult.
         */
        ArrayList<Object> loaded = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built from the hosting activity; the same activity is used for the failure toast.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("正在加载数据，请稍后...");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String responseBody = HttpUtil.postForm("http://m.watchapp.example//www/Interface/Interface.aspx?type=BrandList&istype=0", (Map) null);
                LogUtil.logError(className + " brand:" + responseBody);

                // A null or empty body is treated as failure.
                if (!TextUtils.isEmpty(responseBody)) {
                    JSONObject json = new JSONObject(responseBody);

                    // 热门品牌
                    JSONArray hotBrands = json.optJSONArray("HotBrand");
                    // A missing array counts as zero entries; the loop below handles the
                    // all-brands array the same way.
                    int length = hotBrands == null ? 0 : hotBrands.length();
                    JSONObject item;
                    BrandInfo brand;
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
                    length = allBrands == null ? 0 : allBrands.length();
                    for (int index = 0; index < length; index++) {
                        item = allBrands.getJSONObject(index);
                        brand = parseBrand(item);
                        if (!loaded.contains(brand.GradeName)) {
                            loaded.add(brand.GradeName);
                        }
                        loaded.add(brand);
                    }
                    return true;
                }
            } catch (MalformedURLException e) {
                // Each failure is printed and ends at return false, which leaves items as it was
                // and shows a toast.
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
            showResult(result);
        }

        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result) {
                // Clearing before adding replaces the list, so loading again each time the page
                // becomes visible does not duplicate rows.
                items.clear();
                items.addAll(loaded);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Only brand rows get here, because isEnabled turns off title rows.
            BrandInfo brand = (BrandInfo) adapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(context, BrandMainPageActivity.class);
            intent.putExtra("id", brand.BrandId);
            // Started through the context cached in onCreateView.
            context.startActivity(intent);
        }
    };
}
