/*
 * Shows a splash image, then opens MainActivity two seconds after it is ready to move on. When a
 * non-empty "token" is stored, the app list is fetched first and the response saved under "ofs";
 * success and error both lead to jump, so a failed request only delays the start.
 */
package com.belrenex.wallpaper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.request.UserRequesterImpl;
import com.belrenex.wallpaper.util.SharepreferenceUtils;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity{
  private ImageView img;
  Handler handler;
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    img=findViewById(R.id.sp);
    img.setBackgroundDrawable(getResources().getDrawable(R.drawable.newic));
    handler = new Handler();
    String token= SharepreferenceUtils.getInstance().getString(this,"token");
    // Without a token the request is skipped and the delay starts at once.
    if (token !=null && !"".equals(token)){
      UserRequesterImpl.getInstance().getAppList(new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
          SharepreferenceUtils.getInstance().commit(SplashActivity.this,"ofs",s);
          jump();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
          jump();
        }
      });
    }else {
      jump();
    }

  }

  @Override
  protected void onDestroy() {
    // The pending jump is dropped, and clearing the handler turns a jump from a late network
    // callback into a no-op.
    handler.removeCallbacksAndMessages(null);
    handler = null;
    super.onDestroy();
  }

  @Override
  protected int getStatusBarTintResource() {
    return R.color.color_cc000000;
  }

  private void  jump(){
    // 页面已销毁时不再跳转
    if (handler == null) {
      return;
    }
    // The Handler was created on the main thread in onCreate; finish removes the splash from the
    // back stack, so back from MainActivity does not return here.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent=new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
      }
    },2*1000);
  }
}
