/*
 * Shows a discovery screen of eight fixed tiles, each with an icon and a title, and opens a
 * different activity when a tile is tapped. Views are bound in onCreateView and released in
 * onDestroyView. initData creates the list presenter and connects the pull-to-refresh layout to
 * the scroll view, and bindListener wires tile clicks and the refresh callback, which asks the
 * presenter to load the list. The first time the fragment becomes visible, onHiddenChanged starts
 * a refresh. discList, the DiscListCallback method, receives the list and fills the tiles by
 * position. DiscAdapter is a list adapter that renders the same icon and name pair per row.
 */
package com.branolin.me.module.index.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.news.DiscListData;
import com.branolin.me.module.news.activity.ChatsActivity;
import com.branolin.me.module.news.activity.NewJokeActivity;
import com.branolin.me.module.news.activity.NewsActivity;
import com.branolin.me.module.news.activity.NewsCardActivity;
import com.branolin.me.module.news.activity.NewsConsteActivity;
import com.branolin.me.module.news.activity.NewsDreamActivity;
import com.branolin.me.module.news.activity.SigninActivity;
import com.branolin.me.module.news.activity.ThatYearActivity;
import com.branolin.me.module.news.presenter.DiscListPresenter;
import com.branolin.me.module.news.callback.DiscListCallback;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Description:发现界面
 */

public class DiscFragment extends BaseFragment implements View.OnClickListener, DiscListCallback {
    @BindView(R.id.icon_new)
    ImageView icon_new;
    @BindView(R.id.news)
    TextView news;
    @BindView(R.id.news_layout)
    RelativeLayout news_layout;
    @BindView(R.id.icon_smile)
    ImageView icon_smile;
    @BindView(R.id.smile)
    TextView smile;
    @BindView(R.id.smile_layout)
    RelativeLayout smile_layout;
    @BindView(R.id.icon_chat)
    ImageView icon_chat;
    @BindView(R.id.chat)
    TextView chat;
    @BindView(R.id.chat_layout)
    RelativeLayout chat_layout;
    @BindView(R.id.icon_year)
    ImageView icon_year;
    @BindView(R.id.years)
    TextView years;
    @BindView(R.id.year_layout)
    RelativeLayout year_layout;
    @BindView(R.id.icon_dream)
    ImageView icon_dream;
    @BindView(R.id.dream)
    TextView dream;
    @BindView(R.id.dream_layout)
    RelativeLayout dream_layout;
    @BindView(R.id.icon_lott)
    ImageView icon_lott;
    @BindView(R.id.lott)
    TextView lott;
    @BindView(R.id.lott_layout)
    RelativeLayout lott_layout;
    @BindView(R.id.icon_stel)
    ImageView icon_stel;
    @BindView(R.id.stel)
    TextView stel;
    @BindView(R.id.stel_layout)
    RelativeLayout stel_layout;
    @BindView(R.id.icon_cert)
    ImageView icon_cert;
    @BindView(R.id.cert)
    TextView cert;
    @BindView(R.id.cert_layout)
    RelativeLayout cert_layout;
    @BindView(R.id.scrollView1)
    LinearLayout scrollView1;
    @BindView(R.id.sv_index_content)
    ScrollView sv_index_content;
    @BindView(R.id.ptr_index_scroll)
    PtrScrollViewLayout ptr_index_scroll;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView uses it to set the bound
     * fields back to null.
     */
    Unbinder unbinder;
    private DiscAdapter mAdapter;


    /**
     * Presenter built in initData with this fragment as its callback; every refresh calls its
     * loadDiscList.
     */
    private DiscListPresenter discNew;


    @Override
    protected void initContentView() {
        setContentView(R.layout.disct_fragment);
    }

    @Override
    protected void findViewsId(View view) {

    }

    /**
     * Set the first time the fragment is shown, so the automatic refresh fires at most once per
     * fragment instance. Later showings keep the loaded tiles until the user pulls to refresh.
     */
    private boolean isLoaded = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible matters: hiding the fragment, or showing it again after the
        // first load, does nothing here.
        if (!hidden && !isLoaded) {
            ptr_index_scroll.autoRefresh();
            isLoaded = true;
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initData() {
        discNew = new DiscListPresenter(this, this, this);
        // Connects the refresh layout to the scroll view it wraps.
        ptr_index_scroll.setTargetView(sv_index_content);
        // Makes the root view focusable, including in touch mode, and gives it focus, so focus
        // sits on the root rather than on a child view when the screen opens.
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();


    }

    @Override
    protected void bindListener() {
        news_layout.setOnClickListener(this);
        smile_layout.setOnClickListener(this);
        chat_layout.setOnClickListener(this);
        year_layout.setOnClickListener(this);
        dream_layout.setOnClickListener(this);
        lott_layout.setOnClickListener(this);
        stel_layout.setOnClickListener(this);
        cert_layout.setOnClickListener(this);
        // Each refresh of the layout reloads the whole list through the presenter.
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                discNew.loadDiscList();
            }
        });

    }


    @Override
    public void discList(List<DiscListData> data) {
        // Ends the refresh, passing true only when no list arrived. A non-null list with fewer
        // than eight entries ends it with false and leaves every tile unchanged.
        ptr_index_scroll.finishRefresh(data == null);
        // The first eight entries fill the eight fixed tiles in order
        if (data != null && data.size() > 7) {
            // For a list of eight or more entries, the refresh is finished a second time, with
            // false.
            ptr_index_scroll.finishRefresh(false);
            // Each tile takes its title and icon from one fixed index: 0 news, 1 smile, 2 chat, 3
            // year, 4 dream, 5 lott, 6 stel, 7 cert. Entries beyond index 7 are ignored, and a
            // null name or icon leaves that tile's earlier text or image in place.
            String title = data.get(0).getName();
            if (title != null) {
                news.setText(title);
            }
            String iconUrl = data.get(0).getIcon();
            if (iconUrl != null) {
                // Glide shows the defaultpic placeholder while the icon URL loads into the tile's
                // image view.
                Glide.with(context).load(iconUrl).placeholder(R.mipmap.defaultpic).into(icon_new);

            }
            String smile_icon = data.get(1).getIcon();
            if (smile_icon != null) {
                Glide.with(context).load(smile_icon).placeholder(R.mipmap.defaultpic).into(icon_smile);
            }
            String smile_Title = data.get(1).getName();
            if (smile_Title != null) {
                smile.setText(smile_Title);
            }

            String chat_icon = data.get(2).getIcon();
            if (chat_icon != null) {
                Glide.with(context).load(chat_icon).placeholder(R.mipmap.defaultpic).into(icon_chat);
            }
            String chat_Title = data.get(2).getName();
            if (chat_Title != null) {
                chat.setText(chat_Title);
            }
            String year_title = data.get(3).getName();
            if (year_title != null) {
                years.setText(year_title);
            }
            String year_icon = data.get(3).getIcon();
            if (year_icon != null) {
                Glide.with(context).load(year_icon).placeholder(R.mipmap.defaultpic).into(icon_year);
            }
            String dream_title = data.get(4).getName();
            if (dream_title != null) {
                dream.setText(dream_title);
            }
            String dream_icon = data.get(4).getIcon();
            if (dream_icon != null) {
                Glide.with(context).load(dream_icon).placeholder(R.mipmap.defaultpic).into(icon_dream);
            }

            String lott_title = data.get(5).getName();
            if (lott_title != null) {
                lott.setText(lott_title);
            }
            String lott_icon = data.get(5).getIcon();
            if (lott_icon != null) {
                Glide.with(context).load(lott_icon).placeholder(R.mipmap.defaultpic).into(icon_lott);
            }

            String stel_title = data.get(6).getName();
            if (stel_title != null) {
                stel.setText(stel_title);
            }
            String stel_icon = data.get(6).getIcon();
            if (stel_icon != null) {
                Glide.with(context).load(stel_icon).placeholder(R.mipmap.defaultpic).into(icon_stel);
            }
            String card_title = data.get(7).getName();
            if (card_title != null) {
                cert.setText(card_title);
            }
            String card_icon = data.get(7).getIcon();
            if (card_icon != null) {
                Glide.with(context).load(card_icon).placeholder(R.mipmap.defaultpic).into(icon_cert);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Maps each tile's layout id to its activity; clicks from any other view fall to default
        // and do nothing. The lott tile opens SigninActivity and the cert tile opens
        // NewsCardActivity.
        switch (v.getId()) {
            case R.id.news_layout:
                NewsActivity.start(context);
                break;
            case R.id.smile_layout:
                NewJokeActivity.start(context);
                break;
            case R.id.chat_layout:
                ChatsActivity.start(context);
                break;
            case R.id.year_layout:
                ThatYearActivity.start(context);
                break;
            case R.id.dream_layout:
                NewsDreamActivity.start(context);
                break;
            case R.id.lott_layout:
                SigninActivity.start(context);
                break;
            case R.id.stel_layout:
                NewsConsteActivity.start(context);
                break;
            case R.id.cert_layout:
                NewsCardActivity.start(context);
                break;
            default:
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields against the view the base class returned, and keeps the
        // unbinder for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Adapter over a list of DiscListData that inflates disc_fragment_item rows and fills each
     * row's name and icon from the entry at its position. It is an inner class because it inflates
     * rows and loads images with the fragment's context, not with the context passed to its
     * constructor.
     */
    public class DiscAdapter extends BaseAdapter {
        private List<DiscListData> data;
        private Context context;

        public DiscAdapter(List<DiscListData> data, Context context) {
            this.data = data;
            this.context = context;
        }

        /**
         * Requires a non-null list; the count and positions come straight from it.
         */
        @Override
        public int getCount() {

            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an item's id changes when entries before it are
            // added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its holder stored as the view tag only
            // when no convertView is offered; otherwise the holder is read back from the tag,
            // which assumes every convertView came from this adapter.
            if (convertView == null) {
                convertView = View.inflate(DiscFragment.this.context, R.layout.disc_fragment_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String iconUrl = data.get(position).getIcon();
            String title = data.get(position).getName();
            // A null title or icon skips that update, so a recycled row keeps the text or image of
            // the entry it showed before.
            if (title != null) {
                holder.item_name.setText(title);
            }
            if (iconUrl != null) {
                Glide.with(DiscFragment.this.context).load(iconUrl).placeholder(R.mipmap.defaultpic).into(holder.icons);

            }
            return convertView;
        }

        /**
         * Caches the icon and name views of one row, so getView does not look them up on every
         * call.
         */
        class ViewHolder {
            @BindView(R.id.icons)
            ImageView icons;
            @BindView(R.id.item_name)
            TextView item_name;

            ViewHolder(View view) {
                // ButterKnife fills icons and item_name through the
                // DiscFragment$DiscAdapter$ViewHolder_ViewBinding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views after the base class tears down the view. The binding's unbind
        // throws if called twice, so this must run once per onCreateView.
        super.onDestroyView();
        unbinder.unbind();
    }

}
