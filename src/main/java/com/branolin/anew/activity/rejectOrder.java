/*
 * Screen where the user picks one rejection reason from a server-supplied list, types an extra
 * note, and submits both to reject the order whose id arrives in the launching Intent under "id".
 * initData reads that id and fetches the reasons with request type 18. The callback for that
 * request builds texts and the CheckBoxAdapter, and the item listener keeps at most one entry
 * checked through lastClick. onClick checks the choice and the note before rejectOrder sends
 * request type 17. texts and lastClick are shared between the listener and onClick, and neither
 * can hold a choice until the reason list has loaded.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.adapter.CheckBoxAdapter;
import com.branolin.anew.api.StatusCallback;
import com.branolin.anew.bean.CheckBoxBean;
import com.branolin.anew.net.ShopRetrofitManager;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rejectOrder extends BaseActivityNew {


    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.edit_view)
    EditText editView;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    private CheckBoxAdapter adapter;
    private List<CheckBoxBean> texts;
    /**
     * Index of the last tapped reason, or -1 before any tap; onClick treats -1 as no reason
     * chosen.
     */
    private int lastClick = -1;
    /**
     * Order id read from the launching Intent; it is null when the extra is absent.
     */
    private String id;

    @Override
    protected void initContentView() {
        setContentView(R.layout.rejectorder);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("拒单理由");
        id = getIntent().getStringExtra("id");
        rejectOrderreason();
    }

    /**
     * Fetches the reason strings with an empty parameter map. On status 0 the response's "Data"
     * array becomes a fresh list and a fresh adapter, so each successful call replaces the
     * previous list. A non-zero status or a JSON error leaves texts and the ListView as they were.
     */
    private void rejectOrderreason() {
        HashMap<String, String> map = new HashMap<>();
        ShopRetrofitManager.getInstance().request(map, 18, new StatusCallback() {
            @Override
            public void onStatus(int status, String response) {
                if (status == 0) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray dataArray = obj.getJSONArray("Data");
                        texts = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {
                            texts.add(new CheckBoxBean(dataArray.getString(i)));
                        }
                        adapter = new CheckBoxAdapter(rejectOrder.this, texts);
                        lv.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void bindListener() {
        btnAppointment.setOnClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks the previous pick before toggling the tapped row. Tapping row 2 and
                // then row 3 leaves only row 3 checked. Tapping row 2 twice leaves it checked,
                // because the first statement clears it and the toggle sets it again.
                if (lastClick != -1) {
                    texts.get(lastClick).setCheck(false);
                }
                lastClick = position;
                CheckBoxBean checkBoxBean = texts.get(position);
                checkBoxBean.setCheck(!checkBoxBean.isCheck());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appointment:
                // Finds the last checked entry. texts is null until the reasons load, and in that
                // case position stays -1.
                int position = -1;
                for (int i = 0; texts != null && i < texts.size(); i++) {
                    if (texts.get(i).isCheck()) {
                        position = i;
                    }
                }

                // Both indexes must be set, so nothing is sent before a tap or before the list
                // exists.
                if (lastClick == -1 || position == -1) {
                    ToastUtils.showShortToast("请选择拒单理由");
                } else {
                    String nowString = editView.getText().toString();
                    if (TextUtils.isEmpty(nowString)) {
                        ToastUtils.showShortToast("请填写拒单理由");
                    } else {
                        // Joins the chosen reason and the typed note with "----", so reason "A"
                        // with note "B" is sent as "A----B".
                        rejectOrder(id, texts.get(position).getText() + "----" + nowString);
                    }
                }
                break;
        }
    }

    /**
     * Posts orderid and remark as request type 17. Only status 0 with Success true counts as done:
     * it marks the App initialized, opens MasterOrder and finishes this screen. Success false
     * shows the server's Message, and any other status is ignored without feedback.
     */
    private void rejectOrder(String id, String contrent) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderid", "" + id);
        map.put("remark", contrent);
        ShopRetrofitManager.getInstance().request(map, 17, new StatusCallback() {
            @Override
            public void onStatus(int status, String response) {
                if (status == 0) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getBoolean("Success")) {
                            ToastUtils.showShortToast("拒单成功");
                            ((App) getApplication()).setInitialized(true);
                            Intent intent = new Intent(rejectOrder.this, MasterOrder.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast(obj.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity once super.onCreate has returned.
        ButterKnife.bind(this);

    }

}
