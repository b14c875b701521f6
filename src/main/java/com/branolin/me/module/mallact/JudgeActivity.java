/*
 * Shows one purchased order line and lets the user rate it and write a review. initData reads the
 * order and product details from the launching intent's extras, fills the summary views through
 * init, and builds the ProductJudge presenter. Tapping the finish button checks the star rating
 * and text, then submit passes them with the logged-in user's id to the presenter, which answers
 * through judgeData. A non-null reply is shown as a toast and closes the screen.
 */
package com.branolin.me.module.mallact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.branolin.me.R;
import com.branolin.me.application.App;
import com.branolin.me.base.BaseActivity;
import com.branolin.me.config.ApiUrl;
import com.branolin.me.module.mallact.callback.JudgeCallback;
import com.branolin.me.module.mallact.presenter.ProductJudge;
import com.branolin.me.widget.refresh.PtrScrollViewLayout;
import com.branolin.me.widget.refresh.listener.RefreshListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class JudgeActivity extends BaseActivity implements View.OnClickListener, JudgeCallback
{
    /**
     * Copied from the intent extras in initData; OrderId and ProductId go out with the review, the
     * rest only feed the summary views.
     */
    private String OrderId;
    private int ProductId;
    private String ProductName;
    private String SpecificationsName;
    private String SpecificationImage;
    private String BuyPrice;
    private String BuyCount;
    private ProductJudge judgePresenter;
    private PtrScrollViewLayout ptr_index_scroll;
    private ScrollView sv_index_content;
    private TextView name;
    private TextView spi;
    private ImageView jupic;
    private TextView juprice;
    private TextView juamout;
    private Button jufinish;
    private EditText input;
    private RatingBar getscore;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, JudgeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.jufinish:
                float score=getscore.getRating();
                String content=input.getText().toString().trim();
                // getProgress is 0 only when no star is selected, so a review cannot be sent
                // without a rating.
                if(getscore.getProgress()==0)
                {
                    Toast.makeText(context, context.getResources().getString(R.string.pfhint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checks run on the trimmed text: "  ok  " becomes "ok", length 2, and passes,
                // while text of only spaces becomes empty and is rejected here.
                if(content.length()==0)
                {
                    Toast.makeText(context, context.getResources().getString(R.string.inputjd), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reviews longer than 40 characters after trimming are refused before anything
                // reaches the presenter.
                if (content.length() > 40)
                {
                    Toast.makeText(context, context.getResources().getString(R.string.nopass), Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(score, content);
                break;
            default:
                break;
        }
    }

    public void submit(float star,String content)
    {
        // The user id comes from App's login info; star is the RatingBar value, which can be
        // fractional depending on the bar's step size.
        judgePresenter.judge(ProductId, App.getInstance().getLoginInfoOrRedirect().getId(), OrderId, content, star);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.judge_activity);
    }

    @Override
    protected void findViewsId()
    {
        ptr_index_scroll = (PtrScrollViewLayout) findViewById(R.id.ptr_index_scroll);
        sv_index_content = (ScrollView) findViewById(R.id.sv_index_content);
        name=(TextView)findViewById(R.id.name);
        spi=(TextView)findViewById(R.id.spi);
        jupic=(ImageView)findViewById(R.id.jupic);
        juprice=(TextView)findViewById(R.id.juprice);
        juamout=(TextView)findViewById(R.id.juamout);
        jufinish=(Button)findViewById(R.id.jufinish);
        input=(EditText)findViewById(R.id.input);
        getscore=(RatingBar)findViewById(R.id.getscore);
    }

    @Override
    protected void initData()
    {
        navigationbar.setTitle(getString(R.string.judge));
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding these keys.
        Bundle bundle=getIntent().getExtras();
        OrderId=bundle.getString("OrderId");
        ProductId=bundle.getInt("ProductId");
        ProductName=bundle.getString("ProductName");
        SpecificationsName=bundle.getString("SpecificationsName");
        SpecificationImage=bundle.getString("SpecificationImage");
        BuyPrice=bundle.getString("BuyPrice");
        BuyCount=bundle.getString("BuyCount");
        judgePresenter=new ProductJudge(this, this, this);
        ptr_index_scroll.setTargetView(sv_index_content);
        // Gives initial focus to the root view, so no child such as the review input starts
        // focused.
        ptr_index_scroll.getRootView().setFocusable(true);
        ptr_index_scroll.getRootView().setFocusableInTouchMode(true);
        ptr_index_scroll.getRootView().requestFocus();
        // Plays the refresh gesture once; the listener set in bindListener ends it at once, since
        // this screen reloads nothing.
        ptr_index_scroll.startRefresh();
        init();
    }

    public void init()
    {
        // The summary is filled only when a product name was passed; otherwise the views keep
        // their layout defaults.
        if(ProductName!=null)
        {
            String name = ProductName;
            if (name != null)
            {
                this.name.setText(name);
            }
            String spi = SpecificationsName;
            if (spi != null)
            {
                this.spi.setText(spi);
            }
            String pic = SpecificationImage;
            if (pic != null)
            {
                // The image URL is the ApiUrl shop base followed by the Logosplit result for the
                // stored value, with the default picture shown while it loads.
                Glide.with(context).load(ApiUrl.baseShopUrlP() + Logosplit(pic)).placeholder(R.mipmap.defaultpic).into(jupic);
            }
            // With BuyPrice "12.50" and BuyCount "2" these show "¥12.50" and "x2".
            juprice.setText("¥" + BuyPrice);
            juamout.setText("x" + BuyCount);
        }
    }

    @Override
    protected void bindListener()
    {
        ptr_index_scroll.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Nothing to reload here; end the pull gesture at once.
                ptr_index_scroll.finishRefresh(false);
            }
        });
        jufinish.setOnClickListener(this);
    }

    @Override
    public void judgeData(String message)
    {
        // A null message leaves the screen open, so the user can edit the review and submit again.
        if (message != null)
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
