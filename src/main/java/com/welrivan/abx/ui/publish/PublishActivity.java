/*
 * Lets the user compose a watch listing (cover photo, up to nine extra photos, description, price,
 * brand, watch boxes and an optional linked goods item) and publish it. Photos arrive through
 * onNewIntent, box ids and goods through onActivityResult, and the brand through an EventBus
 * event. publish posts the listing as JSON, and the reply's id starts a chain of uploads on worker
 * threads: the cover first, then each extra photo, with each step starting the next. uploadIndex,
 * uploadTotal and photoPaths are shared between the UI thread and those threads, which reach the
 * UI only through runOnUiThread.
 */
package com.welrivan.abx.ui.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welrivan.abx.R;
import com.welrivan.abx.adapter.PublishPhotoAdapter;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.event.BrandSelectedEvent;
import com.welrivan.abx.event.DesoryEvent;
import com.welrivan.abx.model.BrandModel;
import com.welrivan.abx.model.PublishModel;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.BaseActivity;
import com.welrivan.abx.ui.BrandListActivity;
import com.welrivan.abx.ui.watchbox.AddToWatchBoxActivity;
import com.welrivan.abx.util.AsyncHttpUtil;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.welrivan.abx.util.EncodeUtil;
import com.welrivan.abx.util.HttpUtil;
import com.welrivan.abx.util.ResourceManager;
import com.welrivan.abx.util.ViewUtil;
import com.welrivan.abx.view.ToastCommom;
import com.welrivan.abx.view.WatchPublishImageEditDialog;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.ByteArrayEntity;

public class PublishActivity extends BaseActivity {

	/**
	 * Local file path of the cover image. It is set from the launch intent, replaced by
	 * onNewIntent or setCover, and uploaded first with the cover flag.
	 */
	String coverPath;
	/**
	 * Most extra photos the grid holds; when the ninth is added, the trailing placeholder is not
	 * restored.
	 */
	public static final int MAX_PHOTO_COUNT = 9;
	/**
	 * Values of the "type" extra read by onNewIntent: COVER replaces the cover, and UNCOVER
	 * appends an extra photo.
	 */
	public static final String TYPE_COVER = "COVER";
	public static final String TYPE_UNCOVER = "UNCOVER";

	/**
	 * Request codes for the watch-box and goods pickers; onActivityResult tells their replies
	 * apart by these.
	 */
	public final static int REQUEST_WATCH_BOX = 0;
	public final static int REQUEST_GOODS = 1005;

	/**
	 * These fields are set by PublishActivity$$ViewInjector.inject and set back to null by its
	 * reset.
	 */
	@InjectView(R.id.publish_photo_img)
	ImageView mPhotoImage;

	@InjectView(R.id.publish_description_edit)
	EditText mDescriptionEdit;

	@InjectView(R.id.publish_add_brand_list)
	TextView mBrandTv;

	@InjectView(R.id.publish_list_gridview)
	GridView mGridView;

	@InjectView(R.id.publish_price)
	EditText mPrice;

	@InjectView(R.id.publish_add_watch_box)
	TextView mWatchBoxTv;

	@InjectView(R.id.publish_watch_box_num)
	TextView watchBoxNumTv;

	private WindowManager windowManager;
	private Display display;
	private PublishPhotoAdapter photoAdapter;

	/**
	 * uploadIndex points into photoPaths at the next extra photo to upload, and uploadTotal is the
	 * size of photoPaths. Upload threads read and change both.
	 */
	int uploadIndex;
	int uploadTotal;
	List<String> photoPaths;
	/**
	 * Id of the new listing, taken from the publish reply and sent with every photo upload.
	 */
	String watchId;

	/**
	 * boxIds holds comma-separated box ids and is "" when none are chosen. goodsId is "" when no
	 * goods item is linked. brandModel stays null until a brand event arrives, and while it is
	 * null publish sends an empty brand id.
	 */
	private String boxIds = "";
	private String goodsId = "";
	private BrandModel brandModel;

	@InjectView(R.id.goods)
	View mGoods;
	@InjectView(R.id.goods_image) ImageView mGoodsImage;
	@InjectView(R.id.goods_price) TextView mGoodsPrice;
	@InjectView(R.id.brand_and_series) TextView mBrandAndSeries;
	@InjectView(R.id.publish_brand_name) TextView mBrandName;

	/**
	 * The chosen goods item comes back in onActivityResult under REQUEST_GOODS.
	 */
	@OnClick(R.id.publish_choose_goods) public void chooseGoods(){
		Intent intent = new Intent(this, SearchGoodsActivity.class);
		startActivityForResult(intent, REQUEST_GOODS);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_publish);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initLoad() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		coverPath = getIntent().getStringExtra("path");
		Log.d("devlog", "onCreate path:" + coverPath);
		// The injected views are used right after super.onCreate, so they must already be bound
		// there. The "path" extra must be present, because new File(null) throws.
		Picasso.with(this).load(new File(coverPath)).into(mPhotoImage);
		photoAdapter = new PublishPhotoAdapter(this, R.layout.item_publish_photo_item);
		// The empty entry is the add-photo placeholder, which onNewIntent keeps at the end of the
		// grid.
		photoAdapter.addItem("");
		mGridView.setAdapter(photoAdapter);

		uploadIndex = 0;
		uploadTotal = 0;
		photoPaths = new ArrayList<String>();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops brand events from reaching a finished activity.
		EventBus.getDefault().unregister(this);
		ResourceManager.clearImageDir();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String newImagePath = intent.getStringExtra("path");

		Bundle bundle = intent.getExtras();
		// The "type" extra must be present, because switching on a null String throws.
		String newImageType = bundle.getString("type");

		switch (newImageType) {
		case TYPE_COVER:
			coverPath = newImagePath;
			Picasso.with(this).load(new File(coverPath)).into(mPhotoImage);
			break;
		// Rebuilds the list as the current photos, then the new photo, then the placeholder.
		// Example: 3 photos plus the placeholder (count 4) becomes 4 photos plus the placeholder.
		// 8 photos plus the placeholder (count 9) becomes 9 photos with no placeholder. The check
		// uses the count from before the change.
		case TYPE_UNCOVER:
			List<String> paths = new ArrayList<String>();
			paths.addAll(photoAdapter.getItems());
			// 去掉末尾的空占位项
			paths.remove(paths.size() - 1);
			paths.add(newImagePath);
			photoPaths.add(newImagePath);
			uploadTotal = photoPaths.size();
			if (photoAdapter.getCount() != MAX_PHOTO_COUNT)
				paths.add("");
			photoAdapter.clearItems();
			photoAdapter.addItems(paths);
			break;
		}
	}

	@OnClick(R.id.nav_back) public void back() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出手表发布吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this));
		builder.create().show();
	}

	/**
	 * An empty description stops here without a request. Otherwise it shows progress and resets
	 * uploadIndex so the chain begins with the first extra photo. Photos are sent only after
	 * PublishResponseHandler gets an id.
	 */
	@OnClick(R.id.nav_publish_tv)
	public void publish() {
		if (mDescriptionEdit.getText().toString().equals("")) {
			ToastCommom.showToast(this, "详情不可为空");
			return;
		}
		ViewUtil.showProgress(this, R.string.publish_loading);
		uploadIndex = 0;
		PublishModel model = new PublishModel();
		// The brand id is sent as text, and as "" when no brand is chosen.
		model.setBid((brandModel != null)? "" + brandModel.getBrandId() : "");
		model.setWatchInfo(EncodeUtil.encode(mDescriptionEdit.getText().toString(), "UTF-8"));
		model.setPrice(mPrice.getText().toString());
		model.setUserid(Config.getUid(this));
		model.setBoxIds(boxIds);
		model.setGoodsId(goodsId);
		try {
			// UTF-8 is always supported by the platform, so the catch is not expected to run.
			ByteArrayEntity entity = new ByteArrayEntity(new Gson().toJson(model).getBytes("UTF-8"));
			AsyncHttpUtil.getClient().post(this, "http://m.watchservice.example//www/Interface/Interface.aspx/?type=AddMyWatch", entity, "application/json", new PublishResponseHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * isCover is 1 for the cover and 0 for extra photos. Each call runs one upload on its own new
	 * thread.
	 */
	public void uploadPhoto(final int isCover, final String path) {
		new Thread(new PhotoUploadTask(this, path, isCover)).start();
	}

	/**
	 * Both are called from upload threads, so they move to the UI thread before touching views.
	 */
	final void onPublishSuccess() {
		runOnUiThread(new PublishSuccessTask(this));
	}

	final void showToast(final String msg) {
		runOnUiThread(new ShowToastTask(this, msg));
	}

	@OnClick(R.id.publish_connect_brand_layout)
	public void connectBrandList() {
		Intent i = new Intent(this, BrandListActivity.class);
		i.putExtra("type", "publish");
		openIntent(i);
	}

	@OnClick(R.id.publish_photo_img)
	public void changeCoverImg() {
		WatchPublishImageEditDialog mChangeCoverDialog = new WatchPublishImageEditDialog(
				context);
		mChangeCoverDialog.show();
		windowManager = ((PublishActivity) context).getWindowManager();
		display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = mChangeCoverDialog.getWindow()
				.getAttributes();
		// The dialog is made nearly screen-wide: display width minus 40 px. Its attributes are
		// read after show and then written back.
		params.width = display.getWidth() - (10 * 4);
		mChangeCoverDialog.getWindow().setAttributes(params);
		mChangeCoverDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
	}

	@OnClick(R.id.publish_add_watch_box)
	public void addWatchBox() {
		Intent i = new Intent(this, AddToWatchBoxActivity.class);
		// The picker receives the current boxIds, and its reply comes back under
		// REQUEST_WATCH_BOX.
		i.putExtra("boxids", boxIds);
		startActivityForResult(i, REQUEST_WATCH_BOX);
	}

	@OnClick(R.id.delete_good)
	public void deleteGood(){
		// With goodsId empty, publish sends no linked goods.
		goodsId = "";
		mGoods.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both pickers signal success with resultCode 1, not RESULT_OK; any other code leaves the
		// state unchanged. The box count is the number of comma-separated ids, so "3,7,12" shows
		// 3, and an empty string clears the label.
		switch (requestCode) {
		case REQUEST_WATCH_BOX:
			if (resultCode == 1) {
				Bundle bundle = data.getExtras();
				boxIds = bundle.getString("boxids");
				if (!TextUtils.isEmpty(boxIds))
					watchBoxNumTv.setText(MessageFormat.format(getString(R.string.publish_connect_watch_box_num), boxIds.split(",").length));
				else
					watchBoxNumTv.setText("");
			}
			break;
		case REQUEST_GOODS:
			if(resultCode == 1){
				String goodImgUrl = data.getStringExtra("GoodImg");
				ImageLoader.getInstance().displayImage(goodImgUrl, mGoodsImage, DisplayOptionsUtil.getImageOptions());
				mBrandAndSeries.setText(data.getStringExtra("GoodBrand") + "  " + data.getStringExtra("GoodSeries"));
				mGoodsPrice.setText("大陆官方报价： " + data.getStringExtra("GoodPrice"));
				// GoodId is kept for publish; the other extras only fill the card.
				goodsId = data.getStringExtra("GoodId");
				mGoods.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * EventBus calls this when a brand is picked on the screen opened by connectBrandList. The
	 * stored brand supplies the bid in publish.
	 */
	public void onEvent(BrandSelectedEvent event) {
		this.brandModel = event.brand;
		mBrandName.setText(event.brand.getBrandName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key gets the same confirm dialog as back(). The method returns false for every
		// key and never calls super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出手表发布吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new BackKeyExitConfirmListener(this));
			builder.setNegativeButton("取消", new BackKeyExitCancelListener(this));
			builder.create().show();
		}
		return false;
	}

	/**
	 * Keeps the grid, photoPaths and uploadTotal in step.
	 */
	public void removePhoto(final String path) {
		photoAdapter.removeItem(path);
		photoPaths.remove(path);
		uploadTotal = photoPaths.size();
	}

	/**
	 * Swaps a grid photo with the cover. Example: grid [a, b, ""] with cover c and setCover(b)
	 * gives grid [a, c, ""], photoPaths [a, c] and cover b. The index is read before removeItem so
	 * the old cover lands where b was, while photoPaths only gets it appended.
	 */
	public void setCover(final String path) {
		photoPaths.remove(path);
		photoPaths.add(coverPath);
		int index = photoAdapter.getItems().indexOf(path);
		photoAdapter.removeItem(path);
		photoAdapter.insertItem(index, coverPath);
		coverPath = path;
		Picasso.with(this).load(new File(coverPath)).into(mPhotoImage);
	}

	public void openAlbum() {
		Intent intent = new Intent(this, AlbumListActivity.class);
		intent.putExtra("type", TYPE_COVER);
		openIntent(intent);
	}

	/**
	 * Confirm button of back(): closes the dialog and finishes the activity. ExitCancelListener
	 * only closes the dialog.
	 */
	static class ExitConfirmListener implements DialogInterface.OnClickListener {
		final PublishActivity activity;

		ExitConfirmListener(PublishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}

	static class ExitCancelListener implements DialogInterface.OnClickListener {
		final PublishActivity activity;

		ExitCancelListener(PublishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	/**
	 * A stat of "0" or an unparseable reply means failure. Any other stat is the new listing id,
	 * and it starts the upload chain with the cover.
	 */
	static class PublishResponseHandler extends TextHttpResponseHandler {
		final PublishActivity activity;

		PublishResponseHandler(PublishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			Log.d("devlog", "onSuccess responseString:" + responseString);
			ResponseModel result = DataUtil.fromJson(responseString, ResponseModel.class);
			if (result != null) {
				if (!result.getStat().equals("0")) {
					// 成功，传过来的是生成的id，有用
					activity.watchId = result.getStat();
					activity.uploadPhoto(1, activity.coverPath);
				} else {
					activity.showToast(activity.getString(R.string.publish_fail));
				}
			} else {
				activity.showToast(activity.getString(R.string.publish_fail));
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// On transport failure the raw response text becomes the toast, and showToast also
			// closes the progress dialog.
			Log.d("devlog", "onFailure responseString:" + responseString);
			activity.showToast(responseString);
		}
	}

	/**
	 * One step of the upload chain: it uploads one file and, on success, starts the next step on a
	 * new thread.
	 */
	static class PhotoUploadTask implements Runnable {

		final String path;
		final int coverFlag;
		final PublishActivity activity;

		PhotoUploadTask(PublishActivity activity, String path, int coverFlag) {
			this.activity = activity;
			this.path = path;
			this.coverFlag = coverFlag;
		}

		@Override
		public void run() {
			File imageFile = new File(path);
			try {
				// The upload blocks this worker thread. The query carries the user id, listing id
				// and cover flag.
				String result = HttpUtil.uploadFile("http://m.watchservice.example//www/Interface/UpdateMyWatchImg.aspx?userid=" + Config.getUid(activity) + "&mywatchid=" +  activity.watchId + "&Iscover=" + coverFlag, imageFile, null, null);
				Log.d("devlog", "uploadPhotoFile onSuccess responseString:" + result);
				ResponseModel data = DataUtil.fromJson(result, ResponseModel.class);
				if (data != null) {
					// A stat of "0" moves uploadIndex back by one (never below 0) and ends the
					// chain with a failure toast.
					if (data.getStat().equals("0")) {
						activity.uploadIndex = (activity.uploadIndex > 0) ? activity.uploadIndex - 1 : 0;
						activity.showToast(activity.getString(R.string.publish_photo_fail));
					} else {
						// With no extra photos, a successful cover upload completes the publish.
						if (activity.uploadTotal <= 0) {
							activity.onPublishSuccess();
							return;
						}
						// The progress text is built from uploadIndex at the moment this runs on
						// the UI thread.
						activity.runOnUiThread(new UploadProgressUpdate(this));
						// 逐张上传剩余照片
						if (activity.uploadIndex < activity.uploadTotal) {
							// The next step starts before uploadIndex++. Trace with uploadTotal 2:
							// after the cover, photo 0 starts and the index becomes 1; after photo
							// 0, photo 1 starts and the index becomes 2; after photo 1, 2 < 2
							// fails and the publish finishes, for three uploads in all.
							activity.uploadPhoto(0, activity.photoPaths.get(activity.uploadIndex));
							activity.uploadIndex++;
						} else {
							// 上传完成
							activity.onPublishSuccess();
						}
					}
				} else {
					// A null parse result also counts as a failed step.
					activity.showToast(activity.getString(R.string.publish_photo_fail));
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// A network error ends the chain with the same toast as a rejected upload.
				activity.showToast(activity.getString(R.string.publish_photo_fail));
			} catch (IOException e) {
				e.printStackTrace();
				activity.showToast(activity.getString(R.string.publish_photo_fail));
			}
		}
	}

	static class UploadProgressUpdate implements Runnable {
		final PhotoUploadTask task;

		UploadProgressUpdate(PhotoUploadTask task) {
			this.task = task;
		}

		@Override
		public void run() {
			// Formats publish_photo_index with uploadIndex + 1.
			ViewUtil.updateProgressMessage(task.activity.getResources().getString(R.string.publish_photo_index, (task.activity.uploadIndex + 1)));
		}
	}

	/**
	 * Last step on the UI thread: it shows the success toast, closes progress, posts DesoryEvent
	 * and finishes the activity.
	 */
	static class PublishSuccessTask implements Runnable {
		final PublishActivity activity;

		PublishSuccessTask(PublishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			ToastCommom.showToast(activity, activity.getResources().getString(R.string.publish_success));
			ViewUtil.dismissProgress();
			EventBus.getDefault().post(new DesoryEvent());
			activity.finish();
		}
	}

	/**
	 * Every failure path uses this task, so any failed step also closes the progress dialog.
	 */
	static class ShowToastTask implements Runnable {
		final PublishActivity activity;
		final String message;

		ShowToastTask(PublishActivity activity, String message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void run() {
			ToastCommom.showIconToast(activity, message);
			ViewUtil.dismissProgress();
		}
	}

	/**
	 * Back-key version of ExitConfirmListener, with the same dismiss-then-finish order.
	 */
	static class BackKeyExitConfirmListener implements DialogInterface.OnClickListener {
		final PublishActivity activity;

		BackKeyExitConfirmListener(PublishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	}

	/**
	 * Only closes the dialog, so the user stays on the screen.
	 */
	static class BackKeyExitCancelListener implements DialogInterface.OnClickListener {
		final PublishActivity activity;

		BackKeyExitCancelListener(PublishActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
}
