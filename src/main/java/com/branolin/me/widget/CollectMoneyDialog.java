/*
 * Shows a collect-money confirmation for an amount and a server response that lists payment
 * channels and bank cards, and decides whether the payment may go ahead. setData stores both and
 * calls refreshView, which marks a default channel and card as checked and fills the views. The
 * confirm button runs confirmCollect against the checked channel. It checks pending
 * authorizations, the enabled flag, the amount range and the trading-hours window, in that order.
 * Only when all of these pass does it dismiss and hand off to the PayActionCallback according to
 * the channel's scene codes.
 */
package com.branolin.me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.model.response.CollectMoneyResponse;
import com.branolin.me.module.common.authguard.AuthGuard;
import com.branolin.me.util.DateUtil;
import com.branolin.me.util.DensityUtil;
import com.branolin.me.util.MoneyConveterUtil;
import com.branolin.me.util.SPUtil;
import com.branolin.me.util.ToastUtils;
import com.branolin.net.ImageLoader2;

import java.util.Calendar;
import java.util.List;

/**
 * @description: 确认收款
 */
public class CollectMoneyDialog extends Dialog implements View.OnClickListener {

    private View closeButton, channelInfoView, creditCardView;

    private TextView amountText, rateText, arrivalDateText, channelNameText, remarkText, bankNameText;

    private ImageView channelIconView, bankIconView, grayArrowIcon, cardStatusIcon;

    private ConfirmCollectMoneyButton confirmButton;

    private View channelContentView, creditCardContentView;

    /**
     * Amount text as passed to setData; it is shown as is and converted with MoneyConveterUtil for
     * the limit check.
     */
    private String amount;

    /**
     * Receives the result of a passed confirmation; when it is null, confirmCollect still
     * dismisses the dialog but calls nothing.
     */
    private PayActionCallback listener;

    /**
     * Kept for AuthGuard.startAuthFlow, which takes this Activity rather than the dialog's
     * context.
     */
    private Activity activity;

    /**
     * Holds the channel and card lists; their checked flags are the selection state read by
     * getCheckedChannel and getCheckedBankCard.
     */
    private CollectMoneyResponse response;

    public CollectMoneyDialog(@NonNull Activity context) {
        super(context, R.style.prompt_dialog_round_corner);
        this.activity = context;
        initViews();
    }

    private void initViews() {
        // The content width is fixed at 320dp converted to pixels, and the height wraps the
        // layout.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_collect_money, null), new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), 320f), ViewGroup.LayoutParams.WRAP_CONTENT));

        closeButton = findViewById(R.id.iv_close);
        channelInfoView = findViewById(R.id.rl_channel_info);
        creditCardView = findViewById(R.id.item_credit_card);
        amountText = (TextView) findViewById(R.id.tv_confirm_money);
        channelContentView = findViewById(R.id.ll_channel_content);
        creditCardContentView = findViewById(R.id.ll_credit_card_content);
        confirmButton = (ConfirmCollectMoneyButton) findViewById(R.id.tv_confirm_collect_money);
        channelIconView = (ImageView) findViewById(R.id.iv_channel_icon);
        channelNameText = (TextView) findViewById(R.id.tv_channel_name);
        arrivalDateText = (TextView) findViewById(R.id.tv_channel_arrivalDate);
        rateText = (TextView) findViewById(R.id.tv_channel_rate);
        remarkText = (TextView) findViewById(R.id.tv_channel_choose_remark);
        grayArrowIcon = (ImageView) findViewById(R.id.iv_gray_right);
        bankIconView = (ImageView) findViewById(R.id.iv_bank_icon);
        bankNameText = (TextView) findViewById(R.id.iv_bank_name_no);
        cardStatusIcon = (ImageView) findViewById(R.id.iv_credit_card_status);

        closeButton.setOnClickListener(this);
        channelInfoView.setOnClickListener(this);
        creditCardView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            // Opening the channel or card list first dismisses this dialog; the selection dialogs
            // receive this instance as an argument.
            case R.id.rl_channel_info:
                this.dismiss();
                new ChannelListDialog(getContext(), this).show();
                break;
            case R.id.item_credit_card:
                this.dismiss();
                new CreditCardSelectDialog(getContext(), this).show();
                break;
            case R.id.tv_confirm_collect_money:
                confirmCollect();
                break;
        }
    }

    /**
     * Stops at the first failed check with a toast or an auth prompt. It relies on refreshView
     * having marked a channel as checked, because the result of getCheckedChannel is used
     * directly.
     */
    private void confirmCollect() {
        ChannelInfo channel = getCheckedChannel();
        // Only the first failed auth condition is shown, because the loop breaks after one prompt.
        if (channel.getAuthFail() != null && channel.getAuthFail().size() > 0) {
            for (ChannelInfo.AuthCondition item : channel.getAuthFail()) {
                showAuthDialog(item.getState(), item.getScane());
                break;
            }
        } else {
            // An enabled value of 0 blocks the channel and shows the channel's remark as the
            // reason.
            if (0 == channel.getEnabled()) {
                ToastUtils.showShortToast(channel.getRemark());
            } else {
                // The amount is converted into the same unit as tradeMinAmt and tradeMaxAmt. Both
                // bounds are inclusive, and the toast shows them converted back to yuan.
                long amount_fen = MoneyConveterUtil.conveterToFen(amount);
                if (amount_fen < channel.getTradeMinAmt() || amount_fen > channel.getTradeMaxAmt()) {
                    ToastUtils.showShortToast(String.format("交易金额只能为%s元～%s元", MoneyConveterUtil.conveterToYuan(channel.getTradeMinAmt()), MoneyConveterUtil.conveterToYuan(channel.getTradeMaxAmt())));
                } else {
                    long curTimeMills = Calendar.getInstance().getTimeInMillis();
                    // Today's date, followed by a space, is prefixed to the channel's start and
                    // end times, so the window is measured on the current day only.
                    long minTradeTime = DateUtil.getTimeMillisByDateStr(DateUtil.getCurrentDate("yyyy-MM-dd ").concat(channel.getStartTime()));
                    long maxTradeTime = DateUtil.getTimeMillisByDateStr(DateUtil.getCurrentDate("yyyy-MM-dd ").concat(channel.getEndTime()));
                    if (curTimeMills < minTradeTime || curTimeMills > maxTradeTime) {
                        ToastUtils.showShortToast("抱歉！当前时间不在运营时间之内");
                    } else {
                        this.dismiss();
                        if (listener != null) {
                            List<String> scenesList = channel.getScenesList();
                            // Scene codes are checked in priority order: 01 or 02 beats 03, 03
                            // beats 04, and 04 beats 07. A list with none of these gets the
                            // unsupported toast.
                            if (scenesList.contains("01") || scenesList.contains("02")) {
                                listener.onPayAllowed();
                            } else if (scenesList.contains("03")) {
                                listener.onScene03();
                            } else if (scenesList.contains("04")) {
                                listener.onScene04();
                            } else if (scenesList.contains("07")) {
                                listener.onScene07();
                            } else {
                                ToastUtils.showShortToast("该支付方式暂不支持");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * State -1 yields the not-submitted text with a submit label; any other state yields the
     * under-review text with a view-details label. The scene maps to auth types 1 to 5 for
     * AuthGuard; an unrecognised scene leaves the message empty and the type 0.
     */
    private void showAuthDialog(int state, String scene) {
        String msg = "";
        int authType = 0;
        String confirmLabel = (-1 == state ? "去提交" : "查看详情");
        switch (scene) {
            case "authReal":
                msg = (-1 == state ? "未提交实名认证" : "实名认证正在审核中");
                authType = 1;
                break;
            case "authMerc":
                msg = (-1 == state ? "未提交商家资料" : "商家认证正在审核中");
                authType = 2;
                break;
            case "authShop":
                msg = (-1 == state ? "未提交店铺资料" : "店铺认证正在审核中!");
                authType = 3;
                break;
            case "bndCard":
                msg = (-1 == state ? "未提交结算卡资料" : "结算卡认证正在审核中!");
                authType = 4;
                break;
            case "bndQuick":
                msg = (-1 == state ? "未提交信用卡资料" : "信用卡认证正在审核中!");
                authType = 5;
                break;
        }
        // This dialog closes before the prompt opens. Cancel only closes the prompt, while the
        // right button closes it and starts the auth flow for the mapped type.
        this.dismiss();
        // authType is copied into a final local so the anonymous listener can capture it.
        final int tempAuthType = authType;
        new PromptDialog.PromptDialogBuilder(getContext())
                .setTitleRes(R.string.dialog_title)
                .setContent(msg)
                .setLeftButtonRes(R.string.dialog_cancel_label, null)
                .setRightButton(confirmLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AuthGuard.startAuthFlow(activity, tempAuthType);
                    }
                }).create().show();
    }

    public void setData(String amount, CollectMoneyResponse response) {
        this.amount = amount;
        this.response = response;
        refreshView();
    }

    /**
     * Does nothing until both an amount and a response are set. Each list shows its first checked
     * entry; when none is checked, entry 0 is marked checked so that later getters find it.
     * Example: with channels A and B and only B checked, B is shown; with neither checked, A
     * becomes checked and is shown.
     */
    public void refreshView() {
        if (TextUtils.isEmpty(amount) || response == null)
            return;
        amountText.setText(String.format("%s", amount));
        if (response.getChannels() != null && response.getChannels().size() > 0) {
            channelContentView.setVisibility(View.VISIBLE);
            ChannelInfo channel = null;
            int length = response.getChannels().size();
            int i = 0;
            // i is declared outside the loop so that i >= length afterwards signals that no
            // checked channel was found.
            for (; i < length; i++) {
                if (response.getChannels().get(i).isChecked()) {
                    channel = response.getChannels().get(i);
                    break;
                }
            }
            if (i >= length) {
                channel = response.getChannels().get(0);
                channel.setChecked(true);
            }
            if (channel != null) {
                ImageLoader2.getInstance().loadUrl(channelIconView, channel.getPayIcon());
                channelNameText.setText(channel.getChannelName());
                arrivalDateText.setText(channel.getArrivalDate());
                rateText.setText(String.format("费率%.2f", channel.getCurrentRate()));
                grayArrowIcon.setImageResource(R.mipmap.icon_gray_right);
                // For scene-03 channels the button may resume a countdown from a time stored under
                // the channel's tradeRuleNo. If that time is under 60 seconds old, the timer runs
                // for the remainder. Example: a stamp 45 seconds old gives a 15-second countdown;
                // the default value of 1 gives a huge duration and no timer.
                if (channel.getScenesList().contains("03")) {
                    long nowTime = Calendar.getInstance().getTimeInMillis();
                    int durationTime = (int) ((nowTime - SPUtil.getLong(false, channel.getTradeRuleNo(), 1L)) / 1000L);
                    if (durationTime < 60) {
                        confirmButton.initCountDownTimer(60 - durationTime);
                        confirmButton.startTimer();
                    }
                } else {
                    confirmButton.resetLabel();
                }
                // The remark shows the amount limits in yuan and the same start and end times that
                // confirmCollect checks.
                remarkText.setText(String.format("(额度 : %s~%s元,运营时间 : %s~%s)",MoneyConveterUtil.conveterToYuan(channel.getTradeMinAmt()), MoneyConveterUtil.conveterToYuan(channel.getTradeMaxAmt()), channel.getStartTime(), channel.getEndTime()));
            } else {
                channelContentView.setVisibility(View.GONE);
                // Returning here also skips the bank card section.
                return;
            }
        } else {
            channelContentView.setVisibility(View.GONE);
        }

        // Bank cards follow the same rule: the first checked card, or else card 0 becomes checked.
        // The label shows the bank name with the last-four field in parentheses.
        if (response.getUnionBank() != null && response.getUnionBank().size() > 0) {
            creditCardContentView.setVisibility(View.VISIBLE);
            BankCardInfo bankCard = null;
            int length = response.getUnionBank().size();
            int i = 0;
            for (; i < length; i++) {
                if (response.getUnionBank().get(i).isChecked()) {
                    bankCard = response.getUnionBank().get(i);
                    break;
                }
            }
            if (i >= length) {
                bankCard = response.getUnionBank().get(0);
                bankCard.setChecked(true);
            }
            if (bankCard != null) {
                ImageLoader2.getInstance().loadUrl(bankIconView, bankCard.getIcon());
                bankNameText.setText(String.format("%s(%s)", bankCard.getBankName(), bankCard.getAcctNoEndFour()));
                cardStatusIcon.setImageResource(R.mipmap.icon_gray_right);
            } else {
                creditCardContentView.setVisibility(View.GONE);
            }
        } else {
            creditCardContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first channel whose checked flag is set, or null when none is. It iterates the
     * list directly, so response and its channel list must be non-null.
     */
    public ChannelInfo getCheckedChannel() {
        for (ChannelInfo item : response.getChannels()) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the first checked card, or null; response and its card list must be non-null.
     */
    public BankCardInfo getCheckedBankCard() {
        for (BankCardInfo item : response.getUnionBank()) {
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    public String getAmount() {
        return amount;
    }

    public CollectMoneyResponse getResponse() {
        return response;
    }

    public void setListener(PayActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Each method matches one branch of the scene-code check in confirmCollect; onPayAllowed
     * covers both 01 and 02.
     */
    public interface PayActionCallback {
        void onPayAllowed();

        void onScene03();

        void onScene04();

        void onScene07();
    }
}
