/*
 * Builds a three-level picker for province, city and district from nested WheelDatas lists:
 * provinces, their child cities, and each city's childchild districts. The current index, name and
 * id of each level are kept in fields. Choosing a higher wheel resets the lower indexes to 0,
 * refills the lower wheels and recomputes the lower names and ids. OK passes all six values to the
 * listener and cancel calls onCancel; the base onClick closes the dialog on either. Type 2 only
 * hides the district wheel, and district values are still tracked and reported.
 */
package com.branolin.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branolin.me.R;
import com.branolin.me.model.mall.CityBean;
import com.branolin.me.model.mall.WheelDatas;
import com.branolin.me.module.mallact.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区联动选择对话框，type 为 2 时隐藏区县滚轮
 */
public class CityPickerDialog extends BottomDialog {

    private TextView cancelButton;
    private TextView okButton;
    private TextView titleView;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private OnCitySelectedListener listener;

    private String provinceName;
    private String cityName;
    private String districtName;
    private String provinceId;
    private String cityId;
    private String districtId;

    public CityPickerDialog(Context context, List<WheelDatas> cities, int type) {
        super(context);
        // Assigns a fresh Dialog with the same style; the content, listeners and window style
        // below are all applied to this instance.
        dialog = new Dialog(context, R.style.picker_dialog);
        this.cities = cities;
        this.pickerType = type;
        dialog.setContentView(R.layout.dialog_city_picker);

        cancelButton = (TextView) dialog.findViewById(R.id.cancel);
        okButton = (TextView) dialog.findViewById(R.id.ok);
        titleView = (TextView) dialog.findViewById(R.id.title);
        titleView.setText("请选择城市");
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The title also routes clicks here, so tapping it closes the dialog through the base
        // onClick.
        titleView.setOnClickListener(this);


        provinceWheel = (WheelView) dialog.findViewById(R.id.wheel_p);
        cityWheel = (WheelView) dialog.findViewById(R.id.wheel_c);
        districtWheel = (WheelView) dialog.findViewById(R.id.wheel_x);
        // Hiding the district wheel does not stop the district name and id from being computed and
        // sent to onConfirm.
        districtWheel.setVisibility(type == 2 ? View.GONE : View.VISIBLE);

        // The index fields are already 0 here, because field initializers run after super returns
        // and before this body. That means the first province, its first city and that city's
        // first district are needed, or these lookups throw.
        provinceName = cities.get(provinceIndex).getName();
        cityName = cities.get(provinceIndex).getChild().get(cityIndex).getName();
        districtName = cities.get(provinceIndex).getChild().get(cityIndex).getChildchild().get(districtIndex).getName();
        provinceId = cities.get(provinceIndex).getId();
        cityId = cities.get(provinceIndex).getChild().get(provinceIndex).getId();
        districtId = cities.get(provinceIndex).getChild().get(provinceIndex).getChildchild().get(provinceIndex).getId();

        // ps holds every province, cs holds the cities of the selected province, and ds holds only
        // the districts of the city at cityIndex.
        final List<CityBean> ps = new ArrayList<>();
        final List<CityBean> cs = new ArrayList<>();
        final List<CityBean> ds = new ArrayList<>();
        for (WheelDatas data : cities) {

            ps.add(new CityBean(data.getId(), data.getName()));

        }

        List<WheelDatas.child> cchild = cities.get(provinceIndex).getChild();
        for (int j = 0; j < cchild.size(); j++) {
            WheelDatas.child chchild = cchild.get(j);
            cs.add(new CityBean(chchild.getId(), chchild.getName()));

            // With cityIndex 0, only the first city's districts fill ds. For example, a province
            // whose first city has 4 districts starts the district wheel with those 4 entries.
            if (j == cityIndex) {
                for (WheelDatas.childchild dchild : chchild.getChildchild()) {
                    ds.add(new CityBean(dchild.getId(), dchild.getName()));
                }
            }


        }
        provinceWheel.setData(ps);
        cityWheel.setData(cs);
        districtWheel.setData(ds);

        // On a province change, the city and district wheels are rebuilt from that province's
        // data. All six name and id fields are then brought in line with its first city and first
        // district.
        provinceWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelect(int index, String text, String id) {

                provinceIndex = index;
                provinceName = text;
                // Lower indexes return to 0 because the new province may have fewer entries. For
                // example, city 5 picked under a province with 8 cities would be out of range
                // under one with 3.
                cityIndex = 0;
                districtIndex = 0;
                final List<CityBean> s = new ArrayList<CityBean>();
                List<WheelDatas.child> ccity = cities.get(provinceIndex).getChild();
                for (WheelDatas.child chchid : ccity) {
                    s.add(new CityBean(chchid.getId(), chchid.getName()));
                }

                // The size and bounds checks mean a province with no cities, or a first city with
                // no districts, gives an empty district wheel instead of an exception.
                final List<CityBean> t = new ArrayList<CityBean>();
                WheelDatas wcity = cities.get(provinceIndex);
                if (wcity != null) {
                    List<WheelDatas.child> datat = wcity.getChild();
                    if (datat.size() > 0) {
                        if (cityIndex < datat.size()) {
                            WheelDatas.child city = datat.get(cityIndex);
                            if (city != null) {
                                List<WheelDatas.childchild> words = city.getChildchild();
                                if (words.size() > 0) {
                                    for (int i = 0; i < words.size(); i++) {
                                        t.add(new CityBean(words.get(i).getId(), words.get(i).getName()));
                                    }
                                }
                            }

                        }

                    }
                }

                cityWheel.setWheelItemList(s);
                districtWheel.setWheelItemList(t);

                // The city name is replaced only when the province has at least one city;
                // otherwise the previous value is kept.
                List<WheelDatas.child> datai = cities.get(provinceIndex).getChild();
                if (datai.size() > 0) {
                    if (cityIndex < datai.size()) {
                        WheelDatas.child word = datai.get(cityIndex);
                        if (word != null) {
                            cityName = word.getName();
                        }
                    }
                }


                // Likewise, the district name changes only when the first city has districts, and
                // it is read at districtIndex, which is 0 here.
                List<WheelDatas.child> datan = cities.get(provinceIndex).getChild();
                if (datan.size() > 0) {
                    if (cityIndex < datan.size()) {
                        WheelDatas.child word = datan.get(cityIndex);
                        if (word != null) {
                            List<WheelDatas.childchild> childs = word.getChildchild();
                            if (childs.size() > 0) {
                                WheelDatas.childchild words = childs.get(districtIndex);
                                if (words != null) {
                                    districtName = words.getName();
                                }
                            }
                        }
                    }
                }
                // The province id comes straight from the wheel callback rather than from the
                // cities list.
                provinceId = id;


                // cityIndex was reset to 0, so the size check alone keeps this lookup in range.
                List<WheelDatas.child> dataj = cities.get(provinceIndex).getChild();
                if (dataj.size() > 0) {
                    cityId = dataj.get(cityIndex).getId();
                }

                List<WheelDatas.child> datalj = cities.get(provinceIndex).getChild();
                if (datalj.size() > 0) {
                    // Only the size of the city list is checked before get, and then the district
                    // list must also be non-empty before districtId changes.
                    List<WheelDatas.childchild> child = datalj.get(cityIndex).getChildchild();
                    if (child.size() > 0) {

                        districtId = child.get(districtIndex).getId();
                    }
                }


            }
        });


        // On a city change, the district wheel is refilled from the chosen city of the current
        // province, with districtIndex back at 0. The district name and id follow that city's
        // first district.
        cityWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelect(int index, String text, String id) {
                cityIndex = index;
                cityName = text;
                districtIndex = 0;
                final List<CityBean> s = new ArrayList<CityBean>();
                WheelDatas wcity = cities.get(provinceIndex);
                if (wcity != null) {

                    List<WheelDatas.child> datat = wcity.getChild();
                    if (datat.size() > 0) {
                        if (cityIndex < datat.size()) {
                            WheelDatas.child city = datat.get(cityIndex);
                            if (city != null) {
                                List<WheelDatas.childchild> words = city.getChildchild();
                                if (words.size() > 0) {
                                    for (int i = 0; i < words.size(); i++) {
                                        s.add(new CityBean(words.get(i).getId(), words.get(i).getName()));
                                    }
                                }
                            }


                        }

                    }
                }

                // An empty list is passed when the city has no districts, which clears the
                // district wheel.
                districtWheel.setWheelItemList(s);

                List<WheelDatas.child> data = cities.get(provinceIndex).getChild();
                if (data.size() > 0) {
                    if (cityIndex < data.size()) {
                        WheelDatas.child child = data.get(cityIndex);
                        if (child != null) {


                            List<WheelDatas.childchild> childs = child.getChildchild();
                            if (childs.size() > 0) {

                                // districtIndex is 0 at this point, so this reads the first
                                // district. A null name leaves the previous districtName in place.
                                String name = childs.get(districtIndex).getName();
                                if (name != null) {
                                    districtName = name;
                                }
                            }
                        }
                    }

                }

                // As with the province, the city id is taken from the callback's id argument.
                cityId = id;

                List<WheelDatas.child> data2 = cities.get(provinceIndex).getChild();
                if (data2.size() > 0) {
                    if (cityIndex < data2.size()) {
                        WheelDatas.child childs = data2.get(cityIndex);
                        if (childs != null) {
                            List<WheelDatas.childchild> dchilds = childs.getChildchild();
                            if (dchilds.size() > 0) {

                                // A null id leaves the previous districtId unchanged.
                                String wid = dchilds.get(districtIndex).getId();
                                if (wid != null) {
                                    districtId = wid;
                                }
                            }
                        }

                    }

                }

            }
        });


        // The district wheel is the lowest level, so a selection only records its own index, name
        // and id.
        districtWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {

            @Override
            public void onSelect(int index, String text, String id) {

                districtIndex = index;
                districtName = text;
                districtId = id;
            }
        });


        // Called after the content is set, with the context kept by the base class.
        applyWindowStyle(context, dialog);
    }

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm receives the three names first and then the three ids, in province, city, district
     * order.
     */
    public interface OnCitySelectedListener {
        void onConfirm(String pname, String cityname, String dname, String pid, String cid, String did);

        void onCancel();
    }

    /**
     * These initializers run before the constructor body, which reads all three indexes as 0.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;
    List<WheelDatas> cities;
    private int pickerType;

    @Override
    public void onClick(View v) {
        // The base call dismisses first, so cancel, OK and title clicks all close the dialog
        // before any listener is told.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancel();

                }
                break;
            case R.id.ok:
                if (listener != null) {
                    // The values sent are whatever the wheel listeners last stored, or the
                    // constructor's first-entry defaults if nothing was moved.
                    listener.onConfirm(provinceName, cityName, districtName, provinceId, cityId, districtId);
                }
            default:
                break;
        }

    }

}
