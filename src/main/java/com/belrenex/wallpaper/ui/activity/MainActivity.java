/*
 * Hosts the app's three bottom tabs, each a radio button paired with a fragment created on first
 * use inside R.id.fragment_container. A checked button leads to setTabSelection, which hides every
 * added fragment in one transaction, restyles the buttons, then adds or shows the chosen fragment.
 * The current index lives in currentFragIndex, is saved under "position" and read back on
 * recreation, where the fragment fields are refilled by class-name tag before the tab is
 * reselected. The activity is also the ConCallBack handed to FuFu and forwards page names to
 * Firebase Analytics.
 */
package com.belrenex.wallpaper.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.belrenex.wallpaper.R;
import com.belrenex.wallpaper.ui.fragment.MainHomeRecyclerFragment;
import com.belrenex.wallpaper.ui.fragment.MainMoreFragment;
import com.belrenex.wallpaper.ui.fragment.MainNewFragment;
import com.belrenex.wallpaper.util.AppUtil;
import com.belrenex.wallpaper.util.ToastUtil;
import com.fufu.functionmodule.FuFu;
import com.fufu.functionmodule.interfaces.ConCallBack;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 项目主页
 */
public class MainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,ConCallBack{
  private static final String KEY_FAVORITE_FOOD = "nice_conversion";
  private RadioButton rbHome, rbNew, rbMore;
  private static final int TAB_HOME = 0;
  private static final int TAB_NEW = 1;
  private static final int TAB_MORE = 2;
  /**
   * Index of the tab on screen, one of TAB_HOME, TAB_NEW or TAB_MORE; this is the value
   * onSaveInstanceState stores.
   */
  private int currentFragIndex=TAB_HOME;
  /**
   * Each field stays null until its tab is first chosen or it is found again by tag after
   * recreation; null tells setTabSelection to add a new instance rather than show one.
   */
  private Fragment fragMainHome;
  private Fragment fragMainNew;
  private Fragment fragMainMore;
  private FuFu ff;
  private ConCallBack callBack;
  private FirebaseAnalytics mFirebaseAnalytics;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    initView();
      ff = new FuFu(this, this);

    if (savedInstanceState!=null){
      FragmentManager fm = getSupportFragmentManager();
      fragMainHome =  fm.findFragmentByTag(MainHomeRecyclerFragment.class.getName());
      fragMainNew = fm.findFragmentByTag(MainNewFragment.class.getName());
      fragMainMore = fm.findFragmentByTag(MainMoreFragment.class.getName());
      // Without the tag lookups above, the fields would be null and setTabSelection would add a
      // second copy of a fragment the manager already restored.
      currentFragIndex = (Integer) savedInstanceState.get("position");
      setTabSelection(currentFragIndex);
    }else {
      setTabSelection(TAB_HOME);
    }
  }

  /**
   * 初始化View
   */
  private void initView() {
    rbHome = findViewById(R.id.rb_main_home);
    rbNew = findViewById(R.id.rb_main_new);
    rbMore = findViewById(R.id.rb_main_more);
    rbHome.setOnCheckedChangeListener(this);
    rbNew.setOnCheckedChangeListener(this);
    rbMore.setOnCheckedChangeListener(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only the newly checked button acts, and the index check skips a repeat transaction when the
    // tab already shown is checked again.
    if (isChecked){
      switch (buttonView.getId()) {
        case R.id.rb_main_home:
          if (currentFragIndex!=TAB_HOME){
            currentFragIndex=TAB_HOME;
            setTabSelection(TAB_HOME);
          }

          break;
        case R.id.rb_main_more:
          if (currentFragIndex!=TAB_MORE){
            currentFragIndex=TAB_MORE;
            setTabSelection(TAB_MORE);
          }

          break;
        case R.id.rb_main_new:
          if (currentFragIndex!=TAB_NEW){
            currentFragIndex=TAB_NEW;
            setTabSelection(TAB_NEW);
          }
          break;
      }
    }
  }

  private void setTabSelection(int index) {

    currentFragIndex = index;
    // 开启一个Fragment事务
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
    hideFragments(fm, transaction);
    // Example: home is open and New is tapped, so hideFragments hides home and the null
    // fragMainNew is created and added; tapping Home again hides New and shows the existing home
    // fragment. The class-name tag is what later lookups rely on.
    switch (index) {
      case TAB_HOME:
        // 当点击了首页tab时，改变控件的选中状态和文字颜色
        rbHome.setSelected(true);
        rbNew.setSelected(false);
        rbMore.setSelected(false);

        rbHome.setTextColor(ContextCompat.getColor(this,R.color.color_f91c71));
        rbNew.setTextColor(ContextCompat.getColor(this, R.color.color_777777));
        rbMore.setTextColor(ContextCompat.getColor(this,R.color.color_777777));
        if (fragMainHome == null) {
          fragMainHome = new MainHomeRecyclerFragment();

          transaction.add(R.id.fragment_container, fragMainHome, MainHomeRecyclerFragment.class.getName());
        } else {
          transaction.show(fragMainHome);
        }
        break;
      case TAB_NEW:
        rbHome.setSelected(false);
        rbNew.setSelected(true);
        rbMore.setSelected(false);

        rbHome.setTextColor(ContextCompat.getColor(this,R.color.color_777777));
        rbNew.setTextColor(ContextCompat.getColor(this,R.color.color_f91c71));
        rbMore.setTextColor(ContextCompat.getColor(this,R.color.color_777777));
        if (fragMainNew == null) {
          fragMainNew = new MainNewFragment();

          transaction.add(R.id.fragment_container, fragMainNew, MainNewFragment.class.getName());
        } else {
          transaction.show(fragMainNew);
        }
        break;
      case TAB_MORE:
        rbHome.setSelected(false);
        rbNew.setSelected(false);
        rbMore.setSelected(true);

        rbHome.setTextColor(ContextCompat.getColor(this,R.color.color_777777));
        rbNew.setTextColor(ContextCompat.getColor(this,R.color.color_777777));
        rbMore.setTextColor(ContextCompat.getColor(this,R.color.color_f91c71));
        if (fragMainMore == null) {
          fragMainMore = new MainMoreFragment();

          transaction.add(R.id.fragment_container, fragMainMore, MainMoreFragment.class.getName());
        } else {
          transaction.show(fragMainMore);
        }
        break;

      // An index outside the three tabs leaves every fragment hidden and still commits.
      default:
        break;
    }
    transaction.commit();
  }

  /**
   * 隐藏Fragment
   */
  private void hideFragments(FragmentManager fm, FragmentTransaction transaction) {
    // A fragment is hidden only when it is both registered under its tag and held in its field, so
    // tabs never opened are skipped.
    if (fm.findFragmentByTag(MainHomeRecyclerFragment.class.getName()) != null) {
      if (fragMainHome != null) {
        transaction.hide(fragMainHome);
      }
    }
    if (fm.findFragmentByTag(MainNewFragment.class.getName()) != null) {
      if (fragMainNew != null) {
        transaction.hide(fragMainNew);
      }
    }
    if (fm.findFragmentByTag(MainMoreFragment.class.getName()) != null) {
      if (fragMainMore != null) {
        transaction.hide(fragMainMore);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // A lone back press only shows the toast; exitApplication(true) runs when
    // AppUtil.isDoubleClick returns true.
    if (AppUtil.isDoubleClick(this)) {
      exitApplication(true);
    } else {
      ToastUtil.SHORT.toast(this, "Double click to exit");
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Repeats the restore done in onCreate, so a recreated activity runs setTabSelection twice for
    // one index; the second pass finds the fields filled and only hides and shows.
    if (savedInstanceState!=null){
      FragmentManager fm = getSupportFragmentManager();
      fragMainHome =  fm.findFragmentByTag(MainHomeRecyclerFragment.class.getName());
      fragMainNew = fm.findFragmentByTag(MainNewFragment.class.getName());
      fragMainMore = fm.findFragmentByTag(MainMoreFragment.class.getName());
      currentFragIndex = (Integer) savedInstanceState.get("position");
      setTabSelection(currentFragIndex);
    }

  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // The key "position" must match the one read in onCreate and onRestoreInstanceState.
    outState.putInt("position", currentFragIndex);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected int getStatusBarTintResource() {
    return R.color.color_f6f6f6;
  }

  /**
   * Logs each page name passed in as a Firebase GENERATE_LEAD event, with the name as ITEM_NAME.
   */
  @Override
  public void converCallBack(String page) {
    Bundle params = new Bundle();
    params.putString(FirebaseAnalytics.Param.ITEM_NAME, page);
    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.GENERATE_LEAD, params);
  }
}
