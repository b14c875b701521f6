/*
 * Lets the user pick a service time slot within the next seven days and returns it to the caller.
 * initDateView builds one tile per day, each with its own list of half-hour slots, and fills the
 * grid with today's slots; tapping a day swaps the grid contents to that day's slots and clears
 * any slot highlight. Tapping an enabled slot makes it the only checked one and turns the confirm
 * button on. Confirming joins the chosen day's year, its month/day text and the slot text, and
 * returns it with result code 500.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.anew.adapter.TimeGridAdapter;
import com.branolin.anew.bean.DateBean;
import com.branolin.anew.bean.TimeBean;
import com.branolin.anew.net.AppUtils;
import com.branolin.anew.view.ViewPagerHorizontalScrollView;
import com.branolin.me.R;
import com.branolin.me.widget.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Function: 选择服务时间
 */
public class SelectTimeActivity extends BaseActivityNew {
    @BindView(R.id.integral_grad)
    LinearLayout integralGrad;
    @BindView(R.id.horizontalscrollview)
    ViewPagerHorizontalScrollView horizontalscrollview;
    @BindView(R.id.addgridview)
    MyGridView addgridview;
    @BindView(R.id.button_conmit)
    LinearLayout buttonConmit;
    String currentDay;
    /**
     * The tile currently highlighted; initDateView sets it to today's tile, and each day click
     * un-highlights it before replacing it.
     */
    View lastView;
    /**
     * Backing list of timeGridAdapter; it is cleared and refilled in place so the adapter shows
     * the new day's slots after notifyDataSetChanged.
     */
    List<TimeBean> showTimeBeans = new ArrayList<TimeBean>();
    List<DateBean> datebeans = new ArrayList<DateBean>();
    private TimeGridAdapter timeGridAdapter;
    private String selectday;
    private TimeBean selectTimeBean;
    /**
     * Index into datebeans of the chosen day, taken from the tile's tag; onClick reads the year
     * from that day.
     */
    private int lastclick;
    /**
     * Hours of lead time, parsed as a decimal integer in getTimeClickable.
     */
    private String allowTime;

    @Override
    protected void initContentView() {
        setContentView(R.layout.selecttime);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setTitleString("选择服务时间");
        horizontalscrollview.setParentWhidth(AppUtils.getWidthPixels(this));
        addgridview.setSelector(new ColorDrawable(0));
        Intent intent = getIntent();
        String workTime = intent.getStringExtra("workTime");
        // allowTime must be read before initDateView, because building today's slots calls
        // getTimeClickable, which parses it; a missing or non-numeric value throws
        // NumberFormatException.
        allowTime = intent.getStringExtra("allowTime");
        initDateView();
        initTimeView();


    }

    private void initTimeView() {
        addgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Disabled slots ignore taps and leave the button as it was; otherwise the loop
                // leaves exactly one slot checked.
                if (showTimeBeans.get(position).isClickable()) {
                    for (int i = 0; i < showTimeBeans.size(); i++) {
                        if (i == position) {
                            selectTimeBean = showTimeBeans.get(i);
                            selectTimeBean.setChecked(true);
                        } else {
                            showTimeBeans.get(i).setChecked(false);
                        }

                    }
                    timeGridAdapter.notifyDataSetChanged();
                    // The confirm button turns the title color and becomes clickable once a slot
                    // is chosen.
                    buttonConmit.setBackgroundColor(getResources().getColor(R.color.main_titil));
                    buttonConmit.setClickable(true);
                }
            }
        });
    }

    private void initDateView() {
        // Day 0 is today and day 6 is six days ahead; labels are 今天, 明天, then weekday names.
        for (int i = 0; i < 7; i++) {
            final DateBean dateBean = new DateBean();
            dateBean.setChecked(true);
            Date lastDate = getDate(i);
            dateBean.setDate(lastDate);
            if (i == 0) {
                dateBean.setChecked(true);
                dateBean.setWeek("今天");
            } else {
                dateBean.setChecked(false);
                if (i == 1) {
                    dateBean.setWeek("明天");
                } else {
                    dateBean.setWeek(getWeekOfDate(i));
                }
            }
            dateBean.setDay(getDateString(lastDate));
            // Slots are built once here, so today's enabled slots follow the clock only as of when
            // the screen opened.
            dateBean.setTimeBeans(getTimebeans(lastDate, i));
            View view = View.inflate(this, R.layout.selecttime_item, null);
            final ImageView image_ok = (ImageView) view.findViewById(R.id.image_ok);
            TextView day = (TextView) view.findViewById(R.id.day);
            TextView time = (TextView) view.findViewById(R.id.time);
            RelativeLayout item_background = (RelativeLayout) view.findViewById(R.id.item_background);
            // The tag records the tile's index so its click handler can find the matching DateBean
            // in datebeans.
            view.setTag(i);
            time.setText(dateBean.getDay());
            day.setText(dateBean.getWeek());
            image_ok.setVisibility(dateBean.isChecked() ? View.VISIBLE : View.GONE);
            setViewBackground(view, dateBean.isChecked());
            final View finalView = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Un-highlighting comes first, so tapping the tile that is already selected
                    // leaves it highlighted.
                    setViewBackground(lastView, false);
                    setViewBackground(finalView, true);
                    dateBean.setChecked(true);
                    lastclick = (int) finalView.getTag();
                    datebeans.get(lastclick).setChecked(false);
                    lastView = finalView;

                    // The slot beans belong to their DateBean, so they are unchecked before the
                    // list is cleared; otherwise a checked flag would reappear when the user
                    // returns to that day.
                    for (int i = 0; i < showTimeBeans.size(); i++) {
                        showTimeBeans.get(i).setChecked(false);
                    }
                    showTimeBeans.clear();
                    selectday = dateBean.getDay();
                    showTimeBeans.addAll(dateBean.getTimeBeans());
                    timeGridAdapter.notifyDataSetChanged();
                    // Confirm is greyed and disabled until a slot on the new day is picked.
                    buttonConmit.setBackgroundColor(getResources().getColor(R.color.new_FontLight));
                    buttonConmit.setClickable(false);
                }
            });
            datebeans.add(dateBean);
            // The view is added before its margins change, because addView gives it the
            // LinearLayout.LayoutParams the cast relies on; the first tile gets a 30 px left
            // margin and the last a 30 px right margin.
            integralGrad.addView(view);
            if (i == 0) {
                lastclick = 0;
                lastView = view;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(30, 0, 0, 0);
                view.setLayoutParams(layoutParams);
            } else if (i == 6) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0, 0, 30, 0);
                view.setLayoutParams(layoutParams);
            }
        }
        // The starting state matches today's tile, which is the one drawn as checked.
        selectday = datebeans.get(0).getDay();
        showTimeBeans.addAll(datebeans.get(0).getTimeBeans());
        timeGridAdapter = new TimeGridAdapter(this, showTimeBeans);
        addgridview.setAdapter(timeGridAdapter);
    }

    /**
     * Builds 25 slots from 08:00 to 20:00 every 30 minutes, with no 20:30; hours below 10 are
     * zero-padded, as in "08:30". days is the offset from today; only day 0 checks slots against
     * the clock, and every slot on later days is enabled.
     */
    private List<TimeBean> getTimebeans(Date date, int days) {
        List<TimeBean> timeBeans = new ArrayList<>();
        for (int i = 8; i <= 20; i++) {
            if (i < 10) {
                TimeBean timeBean = new TimeBean();
                String s = "0" + i + ":00";
                timeBean.setTimeText(s);

                timeBean.setChecked(false);
                if (days == 0) {
                    timeBean.setClickable(getTimeClickable(date, s));
                } else {
                    timeBean.setClickable(true);
                }

                timeBeans.add(timeBean);
                TimeBean timeBean1 = new TimeBean();
                s = "0" + i + ":30";
                timeBean1.setTimeText(s);
                if (days == 0) {
                    timeBean1.setClickable(getTimeClickable(date, s));
                } else {
                    timeBean1.setClickable(true);
                }

                timeBean1.setChecked(false);
                timeBeans.add(timeBean1);
            } else {
                TimeBean timeBean = new TimeBean();
                String s = i + ":00";
                timeBean.setTimeText(s);
                timeBean.setChecked(false);
                if (days == 0) {
                    timeBean.setClickable(getTimeClickable(date, s));
                } else {
                    timeBean.setClickable(true);
                }
                timeBeans.add(timeBean);
                if (i != 20) {
                    TimeBean timeBean1 = new TimeBean();
                    s = i + ":30";
                    timeBean1.setTimeText(s);
                    if (days == 0) {
                        timeBean1.setClickable(getTimeClickable(date, s));
                    } else {
                        timeBean1.setClickable(true);
                    }
                    timeBean1.setChecked(false);
                    timeBeans.add(timeBean1);
                }

            }
        }
        return timeBeans;
    }

    /**
     * True only when the slot on the given date is strictly later than now plus allowTime hours; a
     * parse failure gives false.
     */
    private boolean getTimeClickable(Date date, String times) {
        boolean isClickable = false;
        // The product is computed in int, so allowTime above 596 hours overflows before it is
        // added to the current time.
        long thisTimes = System.currentTimeMillis()+Integer.parseInt(allowTime)*60*60*1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String s = sdf.format(date);
        // In "yyyy-MM-dd HH:mm:ss" text the first colon is at index 13, so cutting at index 10
        // keeps the date part; slot "08:30" gives "<date> 08:30:00", parsed back with the same
        // pattern.
        s=s .substring(0,s.indexOf(":")-3)+" "+times+":00";
        try {
            long longsTime = sdf.parse(s).getTime();
            // Example: allowTime "2" and a current time of 09:10 give a threshold of 11:10, so
            // 11:00 is disabled and 11:30 is enabled.
            if(longsTime>thisTimes){
                isClickable = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isClickable;
    }

    /**
     * The view must come from the selecttime_item layout, since the four views are looked up by id
     * inside it.
     */
    private void setViewBackground(View view, boolean isCheck) {
        ImageView image_ok = (ImageView) view.findViewById(R.id.image_ok);
        TextView day = (TextView) view.findViewById(R.id.day);
        TextView time = (TextView) view.findViewById(R.id.time);
        RelativeLayout item_background = (RelativeLayout) view.findViewById(R.id.item_background);
        if (isCheck) {
            currentDay = "";
            image_ok.setVisibility(View.VISIBLE);
            day.setTextColor(getResources().getColor(R.color.main_titil));
            time.setTextColor(getResources().getColor(R.color.main_titil));
            item_background.setBackgroundResource(R.drawable.integral_shape_press);

        } else {
            image_ok.setVisibility(View.GONE);
            day.setTextColor(getResources().getColor(R.color.new_FontGray));
            time.setTextColor(getResources().getColor(R.color.new_FontGray));
            item_background.setBackgroundResource(R.drawable.integral_shape);
        }
    }

    /**
     * Keeps the current time of day; step 0 is now and step 1 is the same time tomorrow.
     */
    public Date getDate(int step) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(GregorianCalendar.DAY_OF_MONTH, step);
        return gc.getTime();
    }

    /**
     * Zero-pads month and day, so month 3, day 7 gives "03/07".
     */
    public String getDateString(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return (month < 10 ? "0" + month : "" + month) + "/" + (day < 10 ? "0" + day : "" + day);
    }

    /**
     * Recomputes the day from step the same way getDate does.
     */
    public static String getWeekOfDate(int step) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.add(GregorianCalendar.DAY_OF_MONTH, step);
        Date date = gc.getTime();
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // from 周日.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    @Override
    protected void bindListener() {
        buttonConmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_conmit:
                // no time slot chosen yet
                if (selectTimeBean == null) {
                    break;
                }
                // The year comes from the chosen day's own Date, so in a week that crosses the
                // year end the later days get the new year.
                Date date = datebeans.get(lastclick).getDate();
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int year = c.get(Calendar.YEAR);
                String s = year + "-" + selectday.replace("/", "-");
                // Two spaces separate date and time; year Y, day "03/07" and slot "14:30" give
                // "Y-03-07  14:30".
                String servicetime = s + "  " + selectTimeBean.getTimeText();
                Intent intent = new Intent();
                intent.putExtra("servicetime", servicetime);
                // The caller recognises this result by code 500 and reads the "servicetime" extra.
                setResult(500, intent);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
