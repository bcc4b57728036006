/*
 * Lets the user edit their nickname: the text field starts with the saved account's name, and the
 * action bar's right-hand view posts the field's text with the token to /driver/nick. On errorcode
 * 0 the saved account's nick name is replaced and stored, then the screen finishes; any other
 * outcome leaves it open with the dialog closed.
 */
package com.pellezo.selfDriving.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixterix.volley.Response;
import com.ixterix.volley.VolleyError;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.NetBeans.AccountEntity;
import com.pellezo.selfDriving.beans.NetBeans.BaseEntity;
import com.pellezo.selfDriving.network.NET;
import com.pellezo.selfDriving.utils.AccountUtil;
import com.pellezo.selfDriving.utils.UrlConstance;

import java.util.HashMap;

/**
 * # 姓名更改界面
 */
public class MineInfoNameActivity extends  BaseActivity  implements View.OnClickListener {


    /**
     * Read twice: once when the right-hand view sends the request, and again in the success
     * callback when the saved name is set.
     */
    private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        editText=(EditText)findViewById(R.id.editText);
        editText.setText(AccountUtil.getMineAccountEntity().getNick_name());
    }

    @Override
    protected void actionView() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_info_name;
    }

    @Override
    protected View getCustomActionbar() {
        View view= View.inflate(this,R.layout.actionbar_basic,null);
        ((TextView)view.findViewById(R.id.action_bar_title2)).setText("姓名更改");
        ((TextView)view.findViewById(R.id.action_bar_title2)).setTextColor(getResources().getColor(android.R.color.white));


        ((ImageView)view.findViewById(R.id.action_bar_back)).setImageResource(R.drawable.back_icon);

        // The right-hand action bar view is made visible and wired to onClick as the save action.
        TextView tv=(TextView)view.findViewById(R.id.action_bar_right);
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(getResources().getColor(android.R.color.white));
        tv.setOnClickListener(this);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.action_bar_right:
                rename(editText.getText().toString());
                break;
        }
    }


    /**
     * Shows a progress dialog and posts token and name; the network error listener only closes the
     * dialog, leaving the screen open for another try.
     */
    private void rename(String s){

        showProgress();
        HashMap<String,String> requstBody= NET.getRequstBody();
        requstBody.put("token",""+AccountUtil.getMineAccountEntity().getToken());
        requstBody.put("name",""+s);
        NET.Post(this, UrlConstance.HOST + "/driver/nick", requstBody, new Response.Listener<BaseEntity>() {
            @Override
            public void onResponse(BaseEntity response) {
                // Only errorcode 0 updates and stores the account and closes the screen; when
                // MineInfoActivity lies below, its onResume then shows the new name.
                if(response.getErrorcode()==0){

                    //更新信息
                    AccountEntity mineAccountEntity=AccountUtil.getMineAccountEntity();
                    AccountUtil.getMineAccountEntity().setNick_name(""+editText.getText().toString());
                    AccountUtil.setMineAccountEntity(MineInfoNameActivity.this,mineAccountEntity);
                    finish();
                }
                dismissDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        },BaseEntity.class);
    }
}
