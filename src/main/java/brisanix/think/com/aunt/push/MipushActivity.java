/*
 * Handles a tapped push notification: it reads the message body, extracts the navigation target
 * nested in it and opens the launch screen. The body's extra object holds params as a JSON string,
 * which is parsed a second time. For example, params holding the text {"type":"a","value":"b"}
 * stores type a and value b in MyApplication before the launch screen opens.
 */
package brisanix.think.com.aunt.push;

import android.content.Intent;
import android.os.Bundle;

import brisanix.think.com.aunt.aboutPage.MyApplication;
import brisanix.think.com.aunt.view.originalpack.launActivity;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {
    /**
     * Kept so the failure branch can still log the raw body.
     */
    String mBody="";
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        mBody=body;
        try {
            System.out.println("离线数据1"+body);
            JSONObject obj=new JSONObject(body).getJSONObject("extra");
            String params = obj.getString("params");
            JSONObject json= new JSONObject(params);
            System.out.println("离线数据2"+json);
            String type = json.getString("type");
            String value = json.getString("value");
            MyApplication.Companion.setGoto_type(type);
            MyApplication.Companion.setGoto_value(value);
            Intent ing1=new Intent(MipushActivity.this,launActivity.class);
            ing1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(ing1);
            finish();
        }catch (JSONException e){
            System.out.println("离线数据3"+mBody);
            e.printStackTrace();
            Intent ing1=new Intent(MipushActivity.this,launActivity.class);
            ing1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(ing1);
            finish();}


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
