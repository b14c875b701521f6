/*
 * Looks up an ID card number. A button tap reads the trimmed number, refuses an empty one, and
 * posts it as "cardno" to the card-query endpoint. The callback built in initData handles the
 * reply. When the reply has a data block, the result text shows area, sex and birthday. When it
 * doesn't, the text is cleared and the noshow string is shown, and a failed request clears the
 * text and shows a retry message. onClick uses that callback, so it must be built before the first
 * tap.
 */
package com.branolin.me.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.model.news.CardBean;
import com.branolin.me.module.mallact.request.ApiCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 证件查询：输入身份证号，显示归属地、性别和出生日期
 */
public class NewsCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText putkey;
    private Button press;
    private TextView cardResult;
    /**
     * The one callback for every query, created in initData and used by onClick.
     */
    private ApiCallback<CardBean> OkGos;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.news_card);
    }

    @Override
    protected void findViewsId() {
        putkey = (EditText) findViewById(R.id.putkey);
        press = (Button) findViewById(R.id.press);
        cardResult = (TextView) findViewById(R.id.card_result);
    }

    @Override
    protected void initData() {
        navigationbar.setTitle("证件查询");
        OkGos = new ApiCallback<CardBean>(new CardBean()) {
            @Override
            public void onParsed(CardBean bean) {
                // A null bean and a bean without data both count as no result.
                CardBean.data data = bean == null ? null : bean.getData();
                if (data != null) {
                    cardResult.setText("归属地：" + data.getArea() + "\n性别：" + data.getSex() + "\n出生日期：" + data.getBirthday());
                } else {
                    cardResult.setText("");
                    showMessage(context.getResources().getString(R.string.noshow));
                }
            }

            @Override
            public void onResponse(String json, String url) {
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                // Cleared so an earlier result is not left on screen beside the failure message.
                cardResult.setText("");
                showMessage("查询失败，请稍后重试");
            }
        };
    }

    @Override
    protected void bindListener() {
        press.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input of only spaces counts as empty. No other format check is made here;
        // the number goes to the server as entered.
        String cardno = putkey.getText().toString().trim();
        if (cardno.length() == 0) {
            showMessage("请输入身份证号");
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cardno", cardno);
        OkGos.postJson(ApiUrl.baseUrl() + ApiUrl.queryCardId(), map);
    }
}
