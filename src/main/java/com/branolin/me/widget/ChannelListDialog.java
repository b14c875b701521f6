/*
 * Shows the channels from a CollectMoneyDialog's response in a fixed-width list and returns
 * control to that dialog when closed. The constructor builds the views at once, so the source
 * dialog must already hold a response with its channels. The close button, a channel pick and the
 * back key all end in dismiss(), which runs one dismiss listener that refreshes the source dialog
 * and shows it again.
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
import com.branolin.me.adapter.ChannelChooseAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.model.entity.ChannelInfo;
import com.branolin.me.util.DensityUtil;

public class ChannelListDialog extends Dialog implements View.OnClickListener {
    /**
     * The dialog that supplies the channel list; it is refreshed and shown again each time this
     * one is dismissed.
     */
    private CollectMoneyDialog dataSource;

    private View closeButton;
    private ListView channelList;

    private ChannelChooseAdapter channelAdapter;

    public ChannelListDialog(@NonNull Context context, CollectMoneyDialog dataSource) {
        super(context, R.style.prompt_dialog_round_corner);
        this.dataSource = dataSource;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_channel_list, null);
        // Width is 320dp converted to pixels, and height follows the list content.
        setContentView(contentView, new ViewGroup.LayoutParams(DensityUtil.dp2px(getContext(), 320), ViewGroup.LayoutParams.WRAP_CONTENT));

        closeButton = findViewById(R.id.iv_channel_back);
        channelList = (ListView) findViewById(R.id.lv_channel);

        channelAdapter = new ChannelChooseAdapter();
        channelList.setAdapter(channelAdapter);

        channelAdapter.setItems(dataSource.getResponse().getChannels(), true);

        closeButton.setOnClickListener(this);
        channelAdapter.setListener(channelSelectListener);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetAndShow();
            }
        });
    }

    private ItemCallback<ChannelInfo> channelSelectListener = new ItemCallback<ChannelInfo>() {
        @Override
        public void bind(ChannelInfo item, int position) {
            // Picking any row only dismisses, and the dismiss listener then restores the source
            // dialog.
            dismiss();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_channel_back:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void resetAndShow() {
        dataSource.refreshView();
        dataSource.show();
    }
}
