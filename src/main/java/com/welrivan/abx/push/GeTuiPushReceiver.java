/*
 * Receives broadcasts from the push SDK and branches on the integer "action" extra. For 10001 it
 * acknowledges the message to the SDK. If a payload is present, it shows the payload text as a
 * notification that opens MainActivity and posts the text on the default EventBus. For 10002 it
 * sends the received client id, together with the stored user id, to the server in an
 * "Add_Usertoken" request. Any other action value is logged and ignored.
 */
package com.welrivan.abx.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.welrivan.abx.R;
import com.welrivan.abx.config.Config;
import com.welrivan.abx.model.ResponseModel;
import com.welrivan.abx.ui.MainActivity;
import com.welrivan.abx.util.DataUtil;
import com.welrivan.abx.util.HttpUtil;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class GeTuiPushReceiver extends BroadcastReceiver {
    /*
     * 用于接收第三方实现的透传消息
     */
	@Override
	public void onReceive(Context context, Intent intent) {
	    Bundle bundle = intent.getExtras();
	    Log.d("GeTuiPushReceiver", "onReceive() action=" + bundle.getInt("action"));
	    switch (bundle.getInt("action")) {
	    case 10001:
	        // 获取透传（payload）数据
	    	byte[] payload = bundle.getByteArray("payload");
            String taskid = bundle.getString("taskid");
            String messageid = bundle.getString("messageid");
            // smartPush第三方回执调用接口
            boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
            Log.d("GeTuiPushReceiver", "第三方回执接口调用" + (result ? "成功" : "失败"));
	        if (payload != null) {
	            // new String(byte[]) decodes with the platform default charset, so the text is
	            // correct only when the sender's encoding matches it.
	            String data = new String(payload);
	            Log.d("GeTuiPushReceiver", "payload:" + data);
	            
                // 点击通知栏打开主页面
                Intent pushIntent = new Intent(context, MainActivity.class);
                // With request code 0 and no flags, every notification from here maps to the same
                // PendingIntent for MainActivity.
                PendingIntent mainIntent = PendingIntent.getActivity(context, 0, pushIntent, 0);
                // 代码实现Notification提示
                NotificationManager mNotifi = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setContentTitle("爱表现").setContentText(data).setSmallIcon(R.drawable.app_icon).setContentIntent(mainIntent).setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                // The notification id is always 0, so each new payload replaces the previous
                // notification instead of stacking a second one.
                mNotifi.notify(0, mBuilder.build());
                
                // The bare Intent only carries the text. EventBus subscribers receive it by its
                // Intent type and read the message from the "data" extra.
                Intent pintent = new Intent();
				pintent.putExtra("data", data);
				EventBus.getDefault().post(pintent);
	        }
	        break;
        case 10002:
            // 获取ClientID(CID)，并上传到服务器
            String cid = bundle.getString("clientid");
            Log.d("GeTuiPushReceiver", "cid:" + cid);
            // A null or empty client id skips the upload entirely.
            if (!TextUtils.isEmpty(cid)){
                RequestParams params = new RequestParams();  
                params.put("type", "Add_Usertoken");
                params.put("userid", Config.getUid(context));
                // The token is sent empty, so only the user id and client id identify this device
                // to the server.
                params.put("token", "");
                params.put("clientid", cid);
                HttpUtil.sendRequest(context, "GET", "http://m.service.example//www/Interface/Interface.aspx", params, new HttpUtil.HttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                         // The response is only logged and parsed here, and nothing else in the
                         // receiver depends on it.
                         Log.d("GeTuiPushReceiver", "Add_Usertoken:" + responseString);
                         
                         ResponseModel rm = DataUtil.fromJson(responseString, ResponseModel.class);
                         if (rm != null && rm.Stat.equals("1")){
                        	 
                         }
                    }
              
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorMessage, Throwable error) {
                        // A failed upload is logged only and is not retried until another client
                        // id broadcast arrives.
                        Log.d("GeTuiPushReceiver", "Add_Usertoken:" + errorMessage);
                    }  
                });	
            }
            break;
	    }
	}
}
