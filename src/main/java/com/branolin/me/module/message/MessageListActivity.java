/*
 * Shows a paged pull-to-refresh list of messages of one type, passed in the launching intent, and
 * opens MessageDetailActivity when an item is tapped. Refresh and load-more both go through
 * loadData, which asks a new MessageListPresenter for the current page. resultMessageList then
 * replaces or appends items and moves pageNo forward. refreshGeneration lets a refresh invalidate
 * responses to requests sent before it.
 */
package com.branolin.me.module.message;

import android.content.Context;
import android.content.Intent;

import com.branolin.me.R;
import com.branolin.me.adapter.MessageAdapter;
import com.branolin.me.adapter.listener.ItemCallback;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.model.entity.MessageInfo;
import com.branolin.me.module.message.presenter.MessageListPresenter;
import com.branolin.me.module.message.view.MessageListView;
import com.branolin.me.widget.refresh.PtrRecycleryViewLayout;
import com.branolin.me.widget.refresh.listener.LoadingListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MessageListActivity extends BaseActivity {
    private int messageType;
    private PtrRecycleryViewLayout message_ptr;
    private MessageAdapter messageListAdapter;

    public static void start(Context context, int messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("messageType", messageType);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    protected void findViewsId() {
        message_ptr = (PtrRecycleryViewLayout) findViewById(R.id.message_ptr);
    }

    @Override
    protected void initData() {
        messageType = getIntent().getIntExtra("messageType", 0);
        // Type 1 takes the push message title. Any other value, including the default 0, is titled
        // as platform messages.
        navigationbar.setTitle(1 == messageType ? getString(R.string.push_message_title) : "平台消息");
        messageListAdapter = new MessageAdapter();
        message_ptr.setAdapter(messageListAdapter);
    }

    @Override
    protected void bindListener() {
        message_ptr.setOnLoadingListener(new LoadingListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData(true);
            }

            @Override
            public void onLoad() {
                loadData(false);
            }
        });
        messageListAdapter.setOnItemClickListener(new ItemCallback<MessageInfo>() {
            @Override
            public void bind(MessageInfo entity, int type) {
                MessageDetailActivity.start(context, entity);
            }
        });
        // Called after the listener is set, so this first automatic refresh reaches
        // loadData(true).
        message_ptr.autoRefresh();
    }

    /**
     * Next page to request, starting at 1. It advances only when a page returns items.
     */
    private int pageNo = 1;
    /**
     * Incremented by each refresh. A response is applied only if no refresh has started since its
     * request was sent.
     */
    private int refreshGeneration;

    private void loadData(boolean refresh) {
        pageNo = refresh ? 1 : pageNo;
        // Load-more reuses the current generation, so its response is dropped if a refresh begins
        // before it arrives. For example, a refresh sets 3, a later refresh sets 4, and the
        // callback carrying 3 is ignored.
        final int generation = refresh ? ++refreshGeneration : refreshGeneration;
        final int requestPage = pageNo;
        new MessageListPresenter(this, this, new MessageListView() {
            @Override
            public void resultMessageList(List<MessageInfo> data) {
                if (generation == refreshGeneration) {
                    MessageListActivity.this.resultMessageList(data, requestPage);
                }
            }
        }).loadMessageList(App.getInstance().getLoginInfoOrRedirect().getId(), pageNo, messageType);
    }

    private void resultMessageList(List<MessageInfo> data, int requestPage) {
        // requestPage == 1, the page captured when the request was sent, marks the first page,
        // which replaces items instead of appending. If a refresh returns 10 items,
        // setItems(data, true) runs and pageNo becomes 2 for the next onLoad.
        messageListAdapter.setItems(data, requestPage == 1);
        if (data != null && data.size() > 0) {
            pageNo++;
        }
        // The flag passed is true when the page was null or empty.
        message_ptr.finishRefresh(data == null || data.size() == 0);
    }
}
