/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists bank cards and has a
 * button to add a new card. The constructor inflates the layout, styles the window and attaches an
 * empty adapter. Callers then supply cards through setBankCards and receive row taps through
 * setItemClickListener. The adapter reads the listener field at tap time, so the listener may be
 * set before or after the cards. The add button closes the dialog and opens the add-card screen
 * instead of reporting a selection.
 */
package com.branolin.me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.adapter.base.GenericListAdapter;
import com.branolin.me.adapter.base.ViewHolder;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.BankCardInfo;
import com.branolin.me.module.auth.AddBankCardActivity;
import com.branolin.me.util.TextFormterUtil;
import com.branolin.net.ImageLoader2;

import java.util.List;

/**
 * 选择银行卡的底部对话框
 */
public class BankCardDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so onClick can start the add-card screen from this host activity.
     */
    private Activity activity;
    private ListView listView;
    private TextView addButton;
    private BankCardAdapter adapter;
    private ItemCallback<BankCardInfo> itemClickListener;

    public BankCardDialog(@NonNull Activity activity) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        initView();
    }

    private void initView() {


        // Inflated with a null parent, so any layout_ sizes on the root are ignored; the window
        // attributes set below give the width and height instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_bank_card, null);

        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_enter_exit_animation);
        // Clears the left and right decor padding and keeps the top and bottom padding, so the
        // MATCH_PARENT width below really reaches both screen edges.
        window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        setContentView(view);
        listView = (ListView) view.findViewById(R.id.choose_bank_card_lv);
        addButton = (TextView) view.findViewById(R.id.choose_bank_card_tv_add);
        addButton.setOnClickListener(this);

        // The adapter starts empty, so the list shows nothing until setBankCards is called.
        adapter = new BankCardAdapter();
        listView.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_bank_card_tv_add:
                // Dismisses first, then passes the host activity and the value 21 to
                // AddBankCardActivity.start.
                dismiss();
                AddBankCardActivity.start(activity, 21);
                break;
            default:
                break;
        }
    }

    public void setBankCards(List<BankCardInfo> bankCards) {
        adapter.setItems(bankCards, true);
    }


    class BankCardAdapter extends GenericListAdapter<BankCardInfo> {
        @Override
        protected int getLayoutId() {
            return R.layout.item_choose_bank_card;
        }

        /**
         * Binds one row: the icon is loaded from the card's URL, the bank name is set, and the
         * account number is passed through TextFormterUtil.replaceWithStar. The click listener is
         * reset on every bind, so a recycled row view always reports the card and position of its
         * current item. If no listener is set, a tap does nothing. The dialog also stays open
         * after a tap unless the callback closes it.
         */
        @Override
        protected void convert(ViewHolder holder, final BankCardInfo bankCardInfo, final int position) {
            ImageLoader2.getInstance().loadUrl(holder.getImageView(R.id.choose_bank_card_civ), bankCardInfo.getIcon());
            holder.setText(R.id.choose_bank_card_tv_bank_name, bankCardInfo.getBankName());
            holder.setText(R.id.choose_bank_card_tv_id, TextFormterUtil.replaceWithStar(bankCardInfo.getAcctNo()));

            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.bind(bankCardInfo, position);
                    }
                }
            });
        }
    }

    public void setItemClickListener(ItemCallback<BankCardInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
