/*
 * Dialog of bound credit cards taken from the owning CollectMoneyDialog's response, laid out 320dp
 * wide from dialog_choose_bank_card with its add-card entry hidden. Showing it is left to the
 * caller; whether it closes from a row tap, back or an outside touch, the dismiss listener hands
 * control back to that dialog.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branolin.me.R;
import com.branolin.me.adapter.BankCardDialogAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.util.DensityUtil;

/**
 * Credit card picker shown over a CollectMoneyDialog, like ChannelListDialog: a row tap marks the
 * card checked and closes this dialog, and every dismissal refreshes and reshows that dialog.
 */
public class CreditCardSelectDialog extends Dialog {
    /**
     * Read in the constructor for its response, so that response must already be present.
     */
    private CollectMoneyDialog dataSource;

    public CreditCardSelectDialog(@NonNull Context context, CollectMoneyDialog dataSource) {
        super(context, R.style.prompt_dialog_round_corner);
        this.dataSource = dataSource;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_bank_card, null);
        setContentView(contentView, new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), 320), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only cards already bound can be chosen here.
        findViewById(R.id.choose_bank_card_tv_add).setVisibility(View.GONE);
        ListView cardList = (ListView) findViewById(R.id.choose_bank_card_lv);

        BankCardDialogAdapter cardAdapter = new BankCardDialogAdapter();
        cardList.setAdapter(cardAdapter);
        cardAdapter.setItems(dataSource.getResponse().getUnionBank(), true);
        cardAdapter.setListener(new ItemCallback<BankCardInfo>() {
            @Override
            public void bind(BankCardInfo item, int position) {
                // Only closes the dialog; refreshing the data-source dialog is left to the dismiss
                // listener.
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // refreshView runs before show so the data-source dialog reappears with its
                // current content.
                dataSource.refreshView();
                dataSource.show();
            }
        });
    }
}
