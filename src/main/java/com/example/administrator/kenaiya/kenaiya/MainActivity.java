/*
 * Hosts the app's five bottom tabs, where the checked button of a RadioGroup decides which of five
 * fragments is visible in the main frame layout. On each tab change, every fragment found by its
 * tag is hidden, then the chosen one is shown or added on first use, so fragments are kept across
 * tab switches and recreation. The forumTab, which shows the shopping-car fragment, needs a
 * logged-in user and opens login otherwise. Other screens choose a tab through ConstantUtil.tiao,
 * read in onResume, or through an EventBus string. A registration notice dialog appears until the
 * user agrees, and that choice is saved in shared preferences.
 */
package com.example.administrator.kenaiya.kenaiya;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.base.BaseActivity;
import com.example.administrator.kenaiya.common.dialog.RegisterNoticeDialog;
import com.example.administrator.kenaiya.common.util.ConstantUtil;
import com.example.administrator.kenaiya.common.util.UserInfoUtil;
import com.example.administrator.kenaiya.kenaiya.home.HomeFragment;
import com.example.administrator.kenaiya.kenaiya.login.LoginActivity;
import com.example.administrator.kenaiya.kenaiya.mine.MineFragment;
import com.example.administrator.kenaiya.kenaiya.shoppingcar.ShoppingCarFragment;
import com.example.administrator.kenaiya.kenaiya.sort.SortFragment;
import com.example.administrator.kenaiya.kenaiya.technology.TechnologyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, RegisterNoticeDialog.AgreeRegisterListener {
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;
    @InjectView(R.id.homeTab)
    RadioButton homeTab;
    @InjectView(R.id.caseTab)
    RadioButton caseTab;
    @InjectView(R.id.newsTab)
    RadioButton newsTab;
    @InjectView(R.id.forumTab)
    RadioButton forumTab;
    @InjectView(R.id.mineTab)
    RadioButton mineTab;

    /**
     * Shared static slot for the latest transaction. onCheckedChanged and onGetMessage both
     * overwrite it.
     */
    public static FragmentTransaction ft;
    private boolean isFirst;
    RegisterNoticeDialog noticeDialog;
    private boolean isAgree;
    /**
     * Public static and reassigned on every tab change, so they hold whatever the fragment manager
     * returned on the last switch.
     */
    public static HomeFragment home;
    public static SortFragment sort;
    private TechnologyFragment technology;
    private ShoppingCarFragment shoppingCar;
    private MineFragment mine;
    private int checkedTab;//显示中的fragment所对应的tab
    /**
     * Tags are how each fragment is found again. caseFragment tags the SortFragment, newsFragment
     * the TechnologyFragment and forumFragment the ShoppingCarFragment. onRestoreInstanceState
     * looks fragments up by each button's tag, so those tags must equal these strings to match.
     */
    public static String homeFragment = "homeFragment";
    public static String caseFragment = "caseFragment";
    public static String forumFragment = "forumFragment";
    public static String newsFragment = "newsFragment";
    public static String mineFragment = "mineFragmentTag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    protected void initData() {
        // Needs ButterKnife.inject from initView to have run first, or radioGroup is null. The
        // listener is set before homeTab is checked, so that check goes through onCheckedChanged
        // and adds the home fragment.
        radioGroup.setOnCheckedChangeListener(this);
        homeTab.setChecked(true);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        ButterKnife.inject(this);
        // 首次运行或尚未同意时显示注册须知
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        // The dialog shows when the launching intent marks a first run or when no agreement has
        // been saved yet.
        isAgree = getSharedPreferences("kenaiya", MODE_PRIVATE).getBoolean("isAgree", false);
        if (isFirst || !isAgree) {
            // The dialog is built once per activity instance and shown again on later calls.
            if (noticeDialog == null) {
                noticeDialog = new RegisterNoticeDialog(this, this);
                noticeDialog.getWindow().setBackgroundDrawableResource(R.color.translucent0);
                noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            noticeDialog.show();
        }
    }

    // 用于完全退出程序的判断
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
// 取消注册事件
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 其他界面点击跳转
        if ("5".equals(ConstantUtil.tiao)) {
            mineTab.setChecked(true);
            ConstantUtil.tiao = "0";
        } else if ("4".equals(ConstantUtil.tiao)) {
            forumTab.setChecked(true);
            ConstantUtil.tiao = "0";
        } else if ("3".equals(ConstantUtil.tiao)) {
            newsTab.setChecked(true);
            ConstantUtil.tiao = "0";
        } else if ("2".equals(ConstantUtil.tiao)) {
            caseTab.setChecked(true);
            ConstantUtil.tiao = "0";
        } else if ("1".equals(ConstantUtil.tiao)) {
            homeTab.setChecked(true);
            ConstantUtil.tiao = "0";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 管理fragment,根据id显示不同的fragment,需要先隐藏其他的，打开想要的
        FragmentManager fm = MainActivity.this.getSupportFragmentManager();
        // Hiding every existing fragment first means only the one chosen below ends up visible.
        // The fragments are created only when their tab is first picked.
        ft = fm.beginTransaction();
        home = (HomeFragment) fm.findFragmentByTag(homeFragment);
        sort = (SortFragment) fm.findFragmentByTag(caseFragment);
        technology = (TechnologyFragment) fm.findFragmentByTag(newsFragment);
        shoppingCar = (ShoppingCarFragment) fm.findFragmentByTag(forumFragment);
        mine = (MineFragment) fm.findFragmentByTag(mineFragment);

        if (home != null)
            ft.hide(home);
        if (sort != null)
            ft.hide(sort);
        if (technology != null)
            ft.hide(technology);
        if (shoppingCar != null)
            ft.hide(shoppingCar);
        if (mine != null)
            ft.hide(mine);

        switch (checkedId) {
            case R.id.homeTab:
                if (home == null) {
                    home = new HomeFragment();
                    ft.add(R.id.main_activity_frameLayout, home, homeFragment);
                } else {
                    ft.show(home);

                }
                break;
            case R.id.caseTab:

                if (sort == null) {
                    sort = new SortFragment();
                    ft.add(R.id.main_activity_frameLayout, sort, caseFragment);
                } else {
                    ft.show(sort);
                }
                break;

            case R.id.forumTab:

                if (UserInfoUtil.getInstance().getUser(this) == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    // With no user, login opens and this returns before commit. The hides are then
                    // dropped, so the current fragment stays visible; its tab is checked again, so a
                    // later tap on this tab changes the check once more.
                    group.check(checkedTab);
                    return;
                }
                if (shoppingCar == null) {
                    shoppingCar = new ShoppingCarFragment();
                    ft.add(R.id.main_activity_frameLayout, shoppingCar,forumFragment);
                } else {
                    ft.show(shoppingCar);
                }
                break;
            case R.id.newsTab:

                if (technology == null) {
                    technology = new TechnologyFragment();
                    ft.add(R.id.main_activity_frameLayout, technology, newsFragment);
                } else {
                    ft.show(technology);

                }
                break;

            case R.id.mineTab:
                if (mine == null) {
                    mine = new MineFragment();
                    ft.add(R.id.main_activity_frameLayout, mine, mineFragment);

                } else {
                    ft.show(mine);
                }
                break;
        }
        // Recorded only after a successful switch, so the login branch above can check the
        // previous tab again.
        checkedTab = checkedId;
        // This does not throw if the state is already saved, but such a change may be lost when
        // the activity is recreated.
        ft.commitAllowingStateLoss();
    }


    /**
     * Runs on the main thread for each String posted to the default EventBus. Only "2" acts, by
     * clicking forumTab. That click goes through onCheckedChanged, which starts its own
     * transaction and applies the login check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String salecar) {
        ft = getSupportFragmentManager().beginTransaction();
        if (salecar.equals("2")) {
            forumTab.performClick();
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation the saved fragments come back, which may all be visible. This hides
        // each fragment whose button is unchecked, using one committed transaction per button.
        // Every child of radioGroup must be a RadioButton, or the cast fails.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
            // 防止重叠
            FragmentManager fm = getSupportFragmentManager();
            String tag = (String) btn.getTag();
            Fragment fragment = fm.findFragmentByTag(tag);
            FragmentTransaction ft = fm.beginTransaction();
            if (fragment != null && !btn.isChecked()) {

                ft.hide(fragment);
            }
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. A press at 10000 shows the toast, a press at
        // 11500 (diff 1500) finishes, and a press at 12500 (diff 2500) would show the toast again.
        // Because exitTime starts at 0, the first press always shows the toast.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void argeeRegsiter() {
        getSharedPreferences("kenaiya", MODE_PRIVATE).edit().putBoolean("isAgree", true).apply();
        noticeDialog.dismiss();
    }
}
