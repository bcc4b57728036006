/*
 * Shows and edits the signed-in user's profile: a circular avatar plus rows for name, user id, sex
 * and area, filled from the saved account. Tapping the avatar opens a two-button popup that starts
 * either a gallery pick or a camera capture. onActivityResult shows the returned bitmap, saves it
 * as avatar.jpg under Util.GetPicPath(), and upLoadPic posts that file, storing the returned URL
 * in the saved account. The sex row's popup posts its choice through setSex, and the name row
 * opens MineInfoNameActivity. onResume reruns actionView, so the rows follow the stored account.
 */
package com.pellezo.selfDriving.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.volley.Response;
import com.ixterix.volley.VolleyError;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.NetBeans.AccountEntity;
import com.pellezo.selfDriving.beans.NetBeans.AvatarEntity;
import com.pellezo.selfDriving.beans.NetBeans.BaseEntity;
import com.pellezo.selfDriving.network.ImageLoaderFactory;
import com.pellezo.selfDriving.network.NET;
import com.pellezo.selfDriving.utils.AccountUtil;
import com.pellezo.selfDriving.utils.BitmapUtil;
import com.pellezo.selfDriving.utils.MyToast;
import com.pellezo.selfDriving.utils.Util;
import com.pellezo.selfDriving.widget.SelectPicPopupWindow;
import com.pellezo.selfDriving.utils.UrlConstance;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as click listener for the avatar, the back button and every row set up by setItem; onClick
 * dispatches on view id.
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds whichever popup was opened last; initSexPop and initPhotoPop both replace it, and
     * their button handlers dismiss what it holds at click time.
     */
    private PopupWindow menuWindow;


    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * gallery result (256) from a camera result (257).
     */
    private final int PicCode=256;
    private final int TakePicCode=257;
    private TextView tvSex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ImageView avatar;
    @Override
    protected void initView() {
        avatar=(ImageView)findViewById(R.id.headImage);
        // The sex row's value TextView, looked up inside that row's layout so setSex can relabel
        // it.
        tvSex=(TextView)findViewById(R.id.sex).findViewById(R.id.text);
        avatar.setOnClickListener(this);
        // Loads the avatar URL stored in the saved account; on error the view keeps its layout
        // image, and a null bitmap is skipped before circle-cropping.
        ImageLoaderFactory.getInstance().get(AccountUtil.getMineAccountEntity().getAvatar(), new ImageLoader.ImageListener() {
            @Override
            public void onError(NetroidError error) {

            }

            @Override
            public void onSuccess(ImageLoader.ImageContainer response, boolean isImmediate) {
                if(response.getBitmap()!=null)
                    avatar.setImageBitmap(BitmapUtil.getCircleBitmap(response.getBitmap()));
            }
        });


    }

    @Override
    protected void actionView() {
        // Only the user id row passes false, so it alone loses its arrow and has its value
        // disabled; the sex row is always written as 男 here.
        AccountEntity mineAccountEntity=AccountUtil.getMineAccountEntity();
        setItem(R.id.name,"姓名",""+mineAccountEntity.getNick_name(),true);
        setItem(R.id.account,"驾考邦号",""+mineAccountEntity.getUser_id(),false);
        setItem(R.id.sex,"性别","男",true);
        setItem(R.id.area,"地区","null",true);
    }
    /**
     * When isShowNarrow is false the narrow view is hidden with INVISIBLE, keeping its space.
     * Every row gets this activity as click listener, though onClick acts only on the name and sex
     * rows.
     */
    private void setItem(int layoutID,String first,String last,boolean isShowNarrow){
        View view =findViewById(layoutID);
        ((TextView)view.findViewById(R.id.text_large)).setText(first);
        ((TextView)view.findViewById(R.id.text)).setText(last);
        if(!isShowNarrow) {
            view.findViewById(R.id.narrow).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.text).setEnabled(false);
        }
        view.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected View getCustomActionbar() {

        View view= View.inflate(this,R.layout.actionbar_basic,null);
        ((TextView)view.findViewById(R.id.action_bar_title2)).setText("我的信息");
        ((TextView)view.findViewById(R.id.action_bar_title2)).setTextColor(getResources().getColor(android.R.color.white));
        ((ImageView)view.findViewById(R.id.action_bar_back)).setImageResource(R.drawable.back_icon);
        view.findViewById(R.id.action_bar_back).setOnClickListener(this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent  data) {

        // Both sources write to this same path, so each new image overwrites the previous
        // avatar.jpg before upload.
        String pathPart=Util.GetPicPath()+"/avatar.jpg";

        if (resultCode==RESULT_OK) {
            if(requestCode==PicCode){
                // Gallery result: the content URI is decoded once for the circular preview and
                // once for the file save; any exception while decoding, saving or starting the
                // upload shows a retry toast.
                Uri uri=data.getData();
                try {
                    avatar.setImageBitmap(BitmapUtil.getCircleBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(),uri)));
                    Util.SaveBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(),uri),pathPart);
                    upLoadPic(pathPart);
                }catch (Exception e){
                    MyToast.show("图片错误,重试");
                }

            }else if(requestCode==TakePicCode){
                // Camera result: the bitmap comes from the intent's data extra, which
                // ACTION_IMAGE_CAPTURE fills with a small preview image when no output file is
                // given.
                avatar.setImageBitmap(BitmapUtil.getCircleBitmap((Bitmap)data.getExtras().get("data")));
                Util.SaveBitmap((Bitmap) data.getExtras().get("data"),pathPart);
                upLoadPic(pathPart);



            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action_bar_back:
                onBackPressed();
                break;
            case R.id.headImage:
                initPhotoPop(v);
                break;
            case R.id.name:
                startActivity(new Intent(this,MineInfoNameActivity.class));
                break;
            case R.id.sex:
                initSexPop(v);
                break;
        }
    }
    /**
     * Builds a two-button bottom popup; 男 sends 1 and 女 sends 0 to setSex, matching its 0女1男 rule,
     * and each button then closes the popup.
     */
    private void initSexPop(View v){
        List<View> lists=new ArrayList<View>();
        Button btn1= (Button) View.inflate(v.getContext(), R.layout.item_pop_select,null);
        Button btn2= (Button) View.inflate(v.getContext(), R.layout.item_pop_select,null);


        btn1.setText("男");
        btn2.setText("女");

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSex(1);
                menuWindow.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSex(0);
                menuWindow.dismiss();
            }
        });
        lists.add(btn1);
        lists.add(btn2);

        menuWindow = new SelectPicPopupWindow(this, lists);

        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initPhotoPop(View v){

        // Same popup layout as initSexPop, but the buttons start the gallery picker or the camera,
        // whose results return through onActivityResult.
        List<View> lists=new ArrayList<View>();
        Button btn1= (Button) View.inflate(v.getContext(), R.layout.item_pop_select,null);
        Button btn2= (Button) View.inflate(v.getContext(), R.layout.item_pop_select,null);

        btn1.setText("相册选择");
        btn2.setText("拍照");

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getImageFromAlbum();
                menuWindow.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePic();
                menuWindow.dismiss();
            }
        });
        lists.add(btn1);
        lists.add(btn2);

        menuWindow = new SelectPicPopupWindow(this, lists);

        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 0女1男
     * @param sex
     */

    public void setSex(int sex){

        // The label changes before the request is sent; a value other than 0 or 1 leaves it as is
        // but is still posted.
        if(sex==0)tvSex.setText("女");
        else if(sex==1)tvSex.setText("男");


        // Posts token and sex to /driver/sex behind a progress dialog; both listeners only close
        // the dialog, and the response's errorcode is not read.
        showProgress();
        HashMap<String,String> requstBody= NET.getRequstBody();
        requstBody.put("token",""+ AccountUtil.getMineAccountEntity().getToken());
        requstBody.put("sex",""+sex);
        NET.Post(this, UrlConstance.HOST + "/driver/sex", requstBody, new Response.Listener<BaseEntity>() {
            @Override
            public void onResponse(BaseEntity response) {
                dismissDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
            }
        }, BaseEntity.class);
    }
    /**
     * Sends the saved image as a multipart field named avatar, with the account token, to
     * /driver/avatarup; a missing file shows the retry toast before any dialog appears.
     */
    public void upLoadPic(String path){
        Log.e("pic path", "" + path);
        if(!new File(path).exists()){
            MyToast.show("图片错误,重试");
            return;
        }
        showProgress();
        try {


            File file =new File(path);

            AsyncHttpClient  client=new AsyncHttpClient();
            RequestParams params= new RequestParams();


            params.put("token",""+ AccountUtil.getMineAccountEntity().getToken());
            // Adding a File can throw FileNotFoundException, which is caught below.
            params.put("avatar",file);
            client.post(UrlConstance.HOST + "/driver/avatarup", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Log.e("async",new String(bytes));
                    // errorcode 2 shows the server's message; 0 copies img_url into the saved
                    // account and persists it through AccountUtil; other codes change nothing. The
                    // dialog closes in every case.
                    AvatarEntity avatarEntity=fromGson(new String(bytes),AvatarEntity.class);
                    int errorcode=avatarEntity.getErrorcode();
                    if (errorcode==2)MyToast.show(""+avatarEntity.getMessage());
                    else if(errorcode==0){
                        AccountEntity mineAccountEntity=AccountUtil.getMineAccountEntity();
                        mineAccountEntity.setAvatar(""+avatarEntity.getImg_url());
                        AccountUtil.setMineAccountEntity(MineInfoActivity.this,mineAccountEntity);
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    dismissDialog();
                }
            });


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reruns actionView on each resume, so a name saved by MineInfoNameActivity shows after
        // that screen finishes.
        actionView();
    }

    protected void getImageFromAlbum(){
        Intent intent=new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent,PicCode);
    }
    private void takePic(){
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(camera, TakePicCode);
    }


}
