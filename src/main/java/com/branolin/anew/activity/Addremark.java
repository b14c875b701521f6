/*
 * Shows a screen where the user enters or edits a remark, then returns that text to the caller.
 * initContentView loads the layout and binds the views. initData fills in any existing remark and
 * sets the title from the intent. A tap on submit goes to onClick, which sends the text back with
 * result code 900, or shows a toast if the field is empty.
 */
package com.branolin.anew.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branolin.me.R;
import com.branolin.me.widget.ContainsEmojiEditText;

public class Addremark extends BaseActivityNew {

    @BindView(R.id.feed_back_ceet)
    ContainsEmojiEditText feedBackCeet;
    @BindView(R.id.feed_back_tv_submit)
    TextView feedBackTvSubmit;


    @Override
    protected void initContentView() {
        setContentView(R.layout.addremark);
        // This fills the @BindView fields; initData and onClick dereference them, so they need
        // this binding to have run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null){
            String remark = intent.getStringExtra("remark");
            if (!TextUtils.isEmpty(remark)){
                feedBackCeet.setText(remark);
                // Moves the cursor to the end of the pre-filled text, so a 5-character remark puts
                // it at index 5.
                feedBackCeet.setSelection(remark.length());
            }
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)){
                // Without a title extra, the default title is used instead.
                setTitleString(title);
            }else {
                setTitleString("添加备注");
            }
        }

    }

    @Override
    protected void bindListener() {
        feedBackTvSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feed_back_tv_submit:
                //备注
                String remark = feedBackCeet.getText().toString();
                if (!TextUtils.isEmpty(remark)){
                    Intent intent = new Intent();
                    intent.putExtra("remark",remark);
                    // The caller reads the remark under result code 900; empty text never gets
                    // here.
                    setResult(900,intent);
                    finish();
                }else {
                    Toast.makeText(this,"请输入备注内容哦",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


}
