/*
 * Bottom-anchored, full-width dialog with three side-by-side lists for province, city and
 * district. Provinces load once at construction; a province tap refills the city column from the
 * cache and empties the district column, a city tap refills the districts, and a district tap
 * closes the dialog and reports all three picks. The province and city fields and the cities and
 * districts lists carry the choices from one tap to the next, and each list mirrors its adapter
 * row by row.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.entity.AreaInfo;
import com.branolin.me.module.common.user.AreaCache;
import com.branolin.me.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择对话框：数据来自本地地区缓存，省(level "1")、市、区三列，点选区后回调并关闭
 */
public class AreaPickerDialog extends Dialog {
    private static final String LEVEL_PROVINCE = "1";

    private AreaCache areaCache = new AreaCache();
    private List<AreaInfo> provinces;
    /**
     * Tap positions index straight into these lists, so each must hold the same items in the same
     * order as its adapter.
     */
    private List<AreaInfo> cities = new ArrayList<>();
    private List<AreaInfo> districts = new ArrayList<>();
    /**
     * city is not cleared when the province changes, but the emptied district column forces a city
     * tap before any district tap, so the reported city always belongs to the reported province.
     */
    private AreaInfo province, city;
    private ArrayAdapter<String> cityAdapter, districtAdapter;
    private AreaSelectListener listener;

    public AreaPickerDialog(Context context) {
        super(context, R.style.dialog_style);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("请选择地区");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 48)));

        LinearLayout columns = new LinearLayout(context);
        content.addView(columns, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 300)));
        provinces = areaCache.queryByLevel(LEVEL_PROVINCE);
        // The listener reads cityAdapter and districtAdapter only when tapped, so it works even
        // though those fields are assigned after this call.
        ArrayAdapter<String> provinceAdapter = addColumn(columns, R.id.wheel_p, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position);
                showAreas(cities, cityAdapter, province);
                showAreas(districts, districtAdapter, null);
            }
        });
        fillNames(provinceAdapter, provinces);
        cityAdapter = addColumn(columns, R.id.wheel_c, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cities.get(position);
                showAreas(districts, districtAdapter, city);
            }
        });
        districtAdapter = addColumn(columns, R.id.wheel_x, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss leaves the lists untouched, so districts.get(position) still returns the
                // tapped row.
                dismiss();
                if (listener != null) {
                    listener.onAreaSelected(province, city, districts.get(position));
                }
            }
        });

        setContentView(content);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_enter_exit_animation);
        // Zeroes the decor view's side padding so the white content reaches both screen edges; top
        // and bottom padding are kept.
        window.getDecorView().setPadding(0, window.getDecorView().getPaddingTop(), 0, window.getDecorView().getPaddingBottom());
        WindowManager.LayoutParams lp = window.getAttributes();
        // Together with BOTTOM gravity this gives a full-width sheet at the foot of the screen,
        // sized to its content: the 48dp title plus the 300dp columns.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Each column gets zero width and weight 1, so the three lists split the row equally; the
     * adapter starts empty and is filled later.
     */
    private ArrayAdapter<String> addColumn(LinearLayout columns, int id, AdapterView.OnItemClickListener onItemClick) {
        ListView listView = new ListView(getContext());
        listView.setId(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClick);
        columns.addView(listView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return adapter;
    }

    /**
     * Replaces the column with the children of parent, or empties it when parent is null.
     */
    private void showAreas(List<AreaInfo> column, ArrayAdapter<String> adapter, AreaInfo parent) {
        // Clears and refills the given list in place, so it must be one of the fields the click
        // handlers index into.
        column.clear();
        if (parent != null) {
            column.addAll(areaCache.queryByParentCode(parent.getCode()));
        }
        fillNames(adapter, column);
    }

    private void fillNames(ArrayAdapter<String> adapter, List<AreaInfo> areas) {
        // Rows are added in list order, which keeps each row position equal to its index in areas.
        adapter.clear();
        for (AreaInfo area : areas) {
            adapter.add(area.getName());
        }
    }

    public void setOnAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public interface AreaSelectListener {
        void onAreaSelected(AreaInfo province, AreaInfo city, AreaInfo district);
    }
}
