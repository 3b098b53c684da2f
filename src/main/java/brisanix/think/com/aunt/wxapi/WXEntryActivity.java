/*
 * Receives WeChat SDK callbacks for this app. Both onCreate and onNewIntent pass the incoming
 * intent to handleIntent, which builds an API object with the app id that WeiXin.createWXAPI saves
 * in Sp, and lets it dispatch to onReq or onResp. onResp turns a successful login into a
 * package-scoped broadcast carrying the auth code, and a successful share into a broadcast. It
 * turns cancel, deny and unknown errors into toasts, then closes the activity.
 */
package brisanix.think.com.aunt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e("WXEntryActivity", "onNewIntent");
		handleIntent(intent);
	}

	private void handleIntent(Intent data) {
		// Replacing the stored intent makes getIntent below return the newly delivered intent
		// rather than the one that first started the activity.
		setIntent(data);
		IWXAPI api = WXAPIFactory.createWXAPI(this,
				Sp.INSTANCE.getWeixappid(), true);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Toast.makeText(this, "微信发送请求到第三方应用时" + req.toString(),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		functionClass.INSTANCE.MyPrintln("微信中转站",resp.getType() + "," + resp.errCode);
		// type 1 is an auth (login) response, type 2 a share response
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			if (resp.getType() == 1) {
				// The cast holds because type 1 responses are SendAuth.Resp objects.
				String code = ((SendAuth.Resp) resp).code;
				functionClass.INSTANCE.MyPrintln("code:",code);
				Intent intent = new Intent(Sp.INSTANCE.getWXBroadcast());
				// Limiting the broadcast to this package keeps the auth code from reaching
				// receivers in other apps.
				intent.setPackage(getPackageName());
				intent.putExtra("code", code);
				sendBroadcast(intent);
			} else if (resp.getType() == 2) {
				Intent intent = new Intent(Sp.INSTANCE.getWXshareBroadcast());
				sendBroadcast(intent);
			}

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(
					this,
					resp.getType() == 1 ? R.string.errcode_cancel
							: resp.getType() == 2 ? R.string.share_cancel : 0,
					Toast.LENGTH_LONG).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this,resp.getType() == 1 ? R.string.errcode_deny
					: resp.getType() == 2 ? R.string.share_deny
					: 0, Toast.LENGTH_LONG).show();
			break;
		// An unsupported response shows no toast but still falls through to finish below.
		case BaseResp.ErrCode.ERR_UNSUPPORT :
			break;
		default:
			Toast.makeText(this, resp.getType() == 1 ? R.string.errcode_unknown
					: resp.getType() == 2 ? R.string.share_unknown : 0,
					Toast.LENGTH_LONG).show();

			break;
		}
		// Runs after every error code, so the activity closes as soon as one response has been
		// handled.
		finish();
	}

}
