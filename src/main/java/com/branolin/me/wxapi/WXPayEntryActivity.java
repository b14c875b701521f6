/*
 * Receives WeChat SDK callbacks for a payment and turns the pay result into a toast and a screen
 * change. onCreate and onNewIntent each pass the delivered intent to the IWXAPI, which calls back
 * onReq or onResp on this activity. onResp acts only on pay responses: it opens WeChatFinish on
 * success and closes the activity on failure or cancel.
 */
package com.branolin.me.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.branolin.me.config.AppConfig;
import com.branolin.me.module.mallact.WeChatFinish;
import com.branolin.net.common.JsonUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    public static String PAY_ACTION = "ACTION_WECHAT_PAY";
    private IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// A bare View is set as content, so the activity shows nothing while the result is
    	// handled.
    	View mPanel=new View(this);
        setContentView(mPanel);
		api = WXAPIFactory.createWXAPI(this, AppConfig.wxShareId());//api为 IWXAPI 的实例对象
    	api.registerApp(AppConfig.wxShareId());//注册微信Appid
		api.handleIntent(getIntent(), this);//handleIntent 处理得到的intent

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent matched to the newest delivery, and the api built in onCreate
		// then parses that intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}
	
	//请求
	@Override
	public void onReq(BaseReq req) {
		Log.i("testt", JsonUtils.toJson(req));
	}

	@Override
	public void onResp(BaseResp resp) {
		// An errCode other than 0, -1 or -2 shows no message and leaves the activity open.
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
	        if(resp.errCode==0){//支付成功
				Toast.makeText(this,"支付成功", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, WeChatFinish.class));
        		finish();
			}else if(resp.errCode==-1){//支付失败
				Toast.makeText(this,"支付失败", Toast.LENGTH_SHORT).show();
				finish();
			}else if(resp.errCode==-2){//用户取消支付
				Toast.makeText(this,"已取消支付", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
