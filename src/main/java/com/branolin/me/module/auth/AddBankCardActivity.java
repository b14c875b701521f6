/*
 * Collects the card holder's name and card number for a settlement card (type 21) or a credit card
 * (any other type). It forwards them, with the card's bank, to InputDebitCardActivity or
 * InputCreditCardActivity. The number can be typed or scanned: the camera button opens
 * OCRCameraActivity, a returned photo goes to BankCardOcr, and resultOCRBankCard keeps the
 * recognized bank and number. On Next the fields are checked, and then either the scanned bank is
 * reused or BankInfoPresenter looks the number up and resultBankInfo continues. Both paths end by
 * starting the next screen and finishing this one.
 */
package com.branolin.me.module.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.config.WebUrl;
import com.branolin.me.model.entity.BankInfo;
import com.branolin.me.model.response.OCRBankCardResponse;
import com.branolin.me.module.common.activity.OCRCameraActivity;
import com.branolin.me.module.common.activity.WebActivity;
import com.branolin.me.module.common.callback.BankInfoCallback;
import com.branolin.me.module.common.callback.OcrBankCardCallback;
import com.branolin.me.module.common.presenter.BankCardOcr;
import com.branolin.me.module.common.presenter.BankInfoPresenter;
import com.branolin.me.module.common.user.UserInfoManager;
import com.branolin.me.util.RegexUtil;
import com.branolin.me.widget.PromptDialog;

import java.io.File;

/**
 * 显示需要填写的银行卡信息
 */

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener,BankInfoCallback,OcrBankCardCallback {
    private TextView tv_bank_card_tip;
    private TextView tv_support_card;
    private EditText et_username;
    private View iv_username_tip;
    private EditText et_cardno;
    private View iv_cardno_camera;
    private TextView tv_next;

    /**
     * Read once from the intent in initData: 21 selects the settlement-card texts and screens, and
     * every other value selects the credit-card ones.
     */
    private int bankCardType;

    /**
     * Set only from an OCR result. When it is non-null and the number field still holds the scanned
     * number, Next skips the bank lookup and opens the input screen directly.
     */
    private BankInfo bankInfo;
    /**
     * Number produced by the last accepted scan; Next compares the field against it to decide
     * whether bankInfo still applies.
     */
    private String ocrCardNo;
    private BankInfoPresenter bankInfoPresenter;
    private BankCardOcr ocrBankCardPresenter;

    /**
     * Callers must pass 21 for a settlement card; any other value is treated as a credit card.
     */
    public static void start(Context context, int bankCardType) {
        Intent starter = new Intent(context, AddBankCardActivity.class);
        starter.putExtra("bankCardType", bankCardType);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_add_bankcard);
    }

    @Override
    protected void findViewsId() {
        tv_bank_card_tip = (TextView) findViewById(R.id.tv_bank_card_tip);
        tv_support_card = (TextView) findViewById(R.id.tv_support_card);
        et_username = (EditText) findViewById(R.id.et_username);
        iv_username_tip = findViewById(R.id.iv_username_tip);
        et_cardno = (EditText) findViewById(R.id.et_cardno);
        iv_cardno_camera = findViewById(R.id.iv_cardno_camera);
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initData() {
        navigationbar.setRightImageView(R.mipmap.icon_white_help);
        navigationbar.setRightImageViewShow(true);
        // Defaults to -1 when the extra is absent, which takes the credit-card branch below.
        bankCardType = getIntent().getIntExtra("bankCardType", -1);
        if (bankCardType == 21) {
            tv_bank_card_tip.setText("请选择持卡人本人结算卡");
            navigationbar.setTitle("填写结算卡信息");
            et_cardno.setHint("请输入结算卡卡号");
        } else {
            tv_bank_card_tip.setText("请选择持卡人本人信用卡");
            navigationbar.setTitle("填写信用卡信息");
            et_cardno.setHint("请输入信用卡卡号");
        }
        tv_support_card.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_support_card.getPaint().setAntiAlias(true);
        // Both presenters receive this activity as tag, load view and result callback, so their
        // answers arrive in resultBankInfo and resultOCRBankCard.
        bankInfoPresenter = new BankInfoPresenter(this, this, this);
        ocrBankCardPresenter = new BankCardOcr(this, this, this);
        //默认设置姓名
        et_username.setText(UserInfoManager.getInstance().getUserInfo().getUserName());
    }

    @Override
    protected void bindListener() {
        navigationbar.setRightImageViewClickListener(this);
        tv_support_card.setOnClickListener(this);
        iv_username_tip.setOnClickListener(this);
        iv_cardno_camera.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_bar_iv_right:  //银行卡帮助
                // Only 21 and 22 have help pages; any other type, including the -1 default, makes
                // the help icon do nothing.
                if (21 == bankCardType) {
                    WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.debitCardHelp()), false, false, null);
                } else if (22 == bankCardType) {
                    WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.creditCardHelp()), false, false, null);
                }
                break;
            case R.id.iv_username_tip:
                new PromptDialog.PromptDialogBuilder(context)
                        .setTitle("持卡人说明")
                        .setContent(21 == bankCardType ? "此结算卡为通道到账银行卡为了资金安全，只能绑定当前持卡人的银行卡。" : "此信用卡为通道付款银行卡，为了资金安全，只能绑定当前持卡人的信用卡。")
                        .setLeftButton("我知道了", null)
                        .create()
                        .show();
                break;
            case R.id.iv_cardno_camera:
                // Request code 3 is not checked on return; onActivityResult reacts to result code
                // 204 alone.
                OCRCameraActivity.startForResult(this, 3);
                break;
            case R.id.tv_support_card: //支持银行列表
                WebActivity.start(context, ApiUrl.baseUrl().concat(WebUrl.supportBank()), false, false, null);
                break;
            case R.id.tv_next:
                // The length checks use the trimmed text, so inner spaces still count: "6222 0212
                // 3456" has 14 characters and passes.
                if (TextUtils.isEmpty(et_username.getText().toString().trim())) {
                    showMessage("请输入持卡人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_cardno.getText().toString().trim())) {
                    showMessage("请输入卡号");
                    return;
                } else if (et_cardno.getText().toString().trim().length() < 14) {
                    showMessage("卡号至少14位");
                } else {
                    // Both card types look up the bank by number unless OCR already supplied
                    // bankInfo for the number in the field. The lookup's answer arrives in resultBankInfo.
                    if (21 == bankCardType) {
                        // Reuse needs both a scanned bank and an unchanged number. After a scan,
                        // editing even one digit makes the text differ from ocrCardNo and forces a
                        // fresh lookup.
                        if(bankInfo==null || !et_cardno.getText().toString().trim().equals(ocrCardNo)){
                            bankInfoPresenter.queryBankInfo(et_cardno.getText().toString().trim());
                        }else{
                            InputDebitCardActivity.start(context, et_username.getText().toString().trim(), et_cardno.getText().toString().trim(), bankInfo);
                            finish();
                        }
                    } else {
                        if(bankInfo==null || !et_cardno.getText().toString().trim().equals(ocrCardNo)){
                            bankInfoPresenter.queryBankInfo(et_cardno.getText().toString().trim());
                        }else{
                            InputCreditCardActivity.start(context, et_username.getText().toString().trim(), et_cardno.getText().toString().trim(), bankInfo);
                            finish();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any request code paired with result code 204 is treated as a returned card photo, whose
        // path arrives in the filePath extra.
        if (resultCode == 204) {
            String filePath = data.getStringExtra("filePath");
            // Cleared before recognition so that a Next pressed while it is pending runs a lookup
            // instead of reusing the previous scan's bank.
            bankInfo = null;
            ocrBankCardPresenter.recognizeBankCard(new File(filePath));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void resultBankInfo(BankInfo bankInfo) {
        if (validateBankInfo(bankInfo)) {
            if (21 == bankCardType) {
                InputDebitCardActivity.start(context, et_username.getText().toString().trim(), et_cardno.getText().toString().trim(), bankInfo);
            } else {
                InputCreditCardActivity.start(context, et_username.getText().toString().trim(), et_cardno.getText().toString().trim(), bankInfo);
            }
            finish();
        }
    }

    @Override
    public void resultOCRBankCard(OCRBankCardResponse whiteBankList) {
        // Assigned before validation: a null result leaves bankInfo null, so Next falls back to a
        // lookup even though ocrCardNo keeps the earlier scan's number.
        bankInfo = whiteBankList.getBankInfo();
        if (validateBankInfo(bankInfo)) {
            // The same normalized string goes into ocrCardNo and the field, so the equality test
            // on Next holds until the user edits the number.
            ocrCardNo = RegexUtil.replaceSpace(whiteBankList.getOcrResult().getCardnumber());
            et_cardno.setText(ocrCardNo);
        }
    }

    /**
     * Any non-null bank passes; null shows an unsupported-card dialog and returns false, which
     * halts both the scan path and the lookup path.
     */
    private boolean validateBankInfo(BankInfo bankInfo) {
        boolean isValidate = true;
        if (bankInfo == null) {
            isValidate = false;
            new PromptDialog.PromptDialogBuilder(context)
                    .setTitleRes(R.string.dialog_title)
                    .setContent("暂不支持该银行卡,请更换其它银行卡")
                    .setLeftButton("我知道了", null)
                    .create()
                    .show();
        }
        return isValidate;
    }

}
