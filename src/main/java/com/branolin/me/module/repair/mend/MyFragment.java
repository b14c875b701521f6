/*
 * Shows the repair items of one repair type and starts an appointment for the tapped one. initData
 * takes the type list and a position from the fragment arguments, picks that type, shows its name
 * and asks SortDetailPresenter to load its items by id. The presenter hands them back through
 * tailData, which refills items and sets a new adapter. The click listener reads the same items
 * list, so list positions and entries stay aligned. The arguments must be set before the
 * fragment's data is initialised.
 */
package com.branolin.me.module.repair.mend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseFragment;
import com.branolin.me.model.pairmodel.ListRepairTypeDatas;
import com.branolin.me.model.pairmodel.RepairTypeDatas;
import com.branolin.me.model.pairmodel.SortailDatas;
import com.branolin.me.module.repair.presenter.SortDetailPresenter;
import com.branolin.me.module.repair.view.TailDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * Right pane of RepairSortActivity: the repair items of the type at "clickposition" in "info".
 * A tapped item opens the appointment form with its id, price and description.
 */
public class MyFragment extends BaseFragment implements TailDataView {

    private TextView sort_title;
    private ListView sort_detail_list;
    private RepairTypeDatas type;
    /**
     * Shared by the adapter and the click listener. Its contents are replaced as a whole on each
     * tailData call.
     */
    private List<SortailDatas> items = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.sort_detail);
    }

    @Override
    protected void findViewsId(View contentView) {
        sort_title = (TextView) contentView.findViewById(R.id.sort_title);
        sort_detail_list = (ListView) contentView.findViewById(R.id.sort_detail_list);
    }

    @Override
    protected void initData() {
        ListRepairTypeDatas info = (ListRepairTypeDatas) getArguments().getSerializable("info");
        // clickposition must be a valid index into the list held in info, or get throws.
        type = info.getDatas().get(getArguments().getInt("clickposition"));
        sort_title.setText(type.getTypeName());
        new SortDetailPresenter(this, this, this).loadSortDetail(type.getId());
    }

    @Override
    protected void bindListener() {
        sort_detail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from the adapter built over items, so they index this list
                // directly.
                SortailDatas item = items.get(position);
                // The service category chosen on the home screen travels on as the order type.
                AppointMentActivity.start(context, App.getInstance().appMode, item.getId(), item.getPrice(), item.getTypeDesc());
            }
        });
    }

    @Override
    public void tailData(List<SortailDatas> sortailDatas) {
        // A null result leaves the list empty rather than keeping the previous items.
        items.clear();
        if (sortailDatas != null) {
            items.addAll(sortailDatas);
        }
        sort_detail_list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Item ids are just the positions, and nothing here reads them.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when the list has no recycled row to reuse.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.sort_detail_item, null);
                }
                // The price text is the item's price followed by the yuan string resource.
                SortailDatas item = items.get(position);
                ((TextView) convertView.findViewById(R.id.sort_item_name)).setText(item.getTypeDesc());
                ((TextView) convertView.findViewById(R.id.sort_item_price)).setText(item.getPrice() + getString(R.string.yuan));
                return convertView;
            }
        });
    }
}
