/*
 * Provides a base FragmentActivity that inflates one drawer layout holding a fragment container, a
 * title bar, a bottom bar, a navigation drawer and a progress overlay, and gives subclasses one
 * place to drive them all. A subclass calls super.onCreate() and then one of the init() overloads
 * with its first fragment. The orig_actionbar flag passed to init() is stored in isOriActionBar,
 * and most title-bar methods branch on it to act either on the Toolbar or on the custom
 * RelativeLayout bar. Fragment navigation goes through gotoFragment, goBackLayer and goBackStack,
 * which set the bFragmentAdd and isReusmeFragment flags; onBackStackChanged reads those flags to
 * call onResume() on whichever fragment comes back to the top. Dialogs share a single AlertDialog
 * slot, and the progress overlay picks a ProgressBar, WebView or custom view according to
 * mCustomType.
 */
package com.lorderel.CustomLib.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorderel.CustomLib.R;
import tw.com.torrovik.IMAndroidSdk.LogInfo;
import com.lorderel.CustomLib.view.Layout.SoftKeyboardDrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

/**
 * The activity registers itself as the back stack listener at the end of onCreate, so
 * onBackStackChanged runs after every push or pop made through mFragmentManager.
 */
public class BaseActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener{

    /**
     * 基底類別，依CUSTOM_PROGRESS_TYPE_WEB或CUSTOM_PROGRESS_TYPE_VIEW決定等待顯示方式
     * ***/
    public static int CUSTOM_PROGRESS_TYPE_WEB  = 1;//使用web進行等待顯示
    /**
     * Neither constant is final. showCustomProgress compares mCustomType against them, and any
     * other value falls back to the plain ProgressBar.
     */
    public static int CUSTOM_PROGRESS_TYPE_VIEW = 2;//使用view進行等待顯示

    /**
     * Holds the fragment most recently passed to gotoFragment or setFragmentAdd.
     * onBackStackChanged compares the fragment now in the container against it.
     */
    public BaseFragment         pageFragment;       /* 目前的fragment */
    private FragmentManager     mFragmentManager;   /* fragment manager */
    /**
     * Read by onBackPressed. A listener that returns false consumes the back press.
     */
    private ActivityListener.onBackPressedListener mBackListener;    /* 按下返回鍵事件 */

    /**
     * Created on the first setDrawerOnActionBar(true) call and reused on later calls.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggle;/* Actionbar註冊的返回開關事件 */
    /**
     * The builder is only used to create dialogs. Title, message, view and buttons are set on each
     * created dialog, so the builder itself stays empty between calls.
     */
    private AlertDialog.Builder mAlertDlgBuilder;       /* AlerDialog建構體變數 */
    /**
     * Replaced on every showDialog call. isShowDialog and closeDialog always act on the latest
     * instance.
     */
    private AlertDialog         mAlertDlg;              /* AlertDialog變數 */

    /**
     * getClass() returns the runtime class, so log lines carry the subclass name rather than
     * BaseActivity.
     */
    private String              TAG = this.getClass().getName();/* 取出class名稱作為Log終端顯示 */
    /**
     * Set by gotoFragment and setFragmentAdd. Nothing in this class resets it, so it stays true
     * until a later call passes false.
     */
    private boolean             bFragmentAdd = false;           /* 判斷是否Fragment已被新增 */
    /**
     * Set by goBackLayer and goBackStack(true). onBackStackChanged clears it only when a fragment
     * other than pageFragment surfaces.
     */
    private boolean             isReusmeFragment = false;       /* 判斷Fragment是否需重新呼叫onResume */
    /**
     * Written only by setFullScreen. adjustStatus reads it to decide whether the toolbar must grow
     * by the status bar height.
     */
    private boolean             bStatusBarTransParent = false;  /* 判斷StatusBar是否透明 */
    /**
     * Stays false until init() runs, so before init every title method takes the custom-bar
     * branch.
     */
    private boolean isOriActionBar;                             /* 判斷Actionbar顯示的是否為原生的ActionBar */
    /**
     * Assigned only in init(). noTitle, setMenuTextColor and adjustStatus use this field directly
     * rather than looking the view up again.
     */
    private Toolbar toolbar = null;                             /* ToolBar物件 */
    private RelativeLayout layout_2 = null;                     /* 客製化ActionBar物件 */
    /**
     * Set only by setActionBarMenu. It stays null until a menu has been inflated there.
     */
    private Menu mMenu = null;                                  /* Menu物件 */

    /**
     * Starts as the web type. Change it through setCustomType before calling showCustomProgress.
     */
    private int mCustomType = CUSTOM_PROGRESS_TYPE_WEB;         /* 運行裝態 */

    public  RelativeLayout mProgressLayout;         /* ProgressBar layout */
    private ProgressBar mProgressBar;               /* progress sticker */
    private WebView mProgressWebView;               /* 網頁progress bar */
    /**
     * Container for caller-supplied progress views. showCustomProgress treats it as configured
     * once it has at least one child.
     */
    private RelativeLayout mCustomProgressView = null;/* 客製化progress bar */

    /**
     * Public so that subclasses and fragments can reach the drawer directly. Every drawer helper
     * below null-checks it first.
     */
    public SoftKeyboardDrawerLayout mDrawerLayout;  /* 包覆的layout */
    private NavigationView NavView;                 /* 側滑的工具列 */

    /**
     * setContentView must run before the findViewById lookups below, or they would all return
     * null. The back stack listener is registered last, after mFragmentManager is assigned.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* 設定content view */
        setContentView(R.layout.base_drawer_layout);

        /* 取得fragment manager */
        mFragmentManager = getSupportFragmentManager();

        /* 取得alert dialog的相關變數 */
        mAlertDlgBuilder = new AlertDialog.Builder(this);
        // A dialog is created here so that isShowDialog and closeDialog have a non-null instance
        // even before the first showDialog call.
        mAlertDlg = mAlertDlgBuilder.create();

        /* 取得drawer與側滑工具列 */
        mDrawerLayout = findViewById(R.id.main_drawer);
        // The drawer helpers null-check NavView and mDrawerLayout, so a layout without these ids
        // turns those calls into no-ops.
        NavView = findViewById(R.id.nav_view);

        /* get progress bar layout */
        mProgressLayout = findViewById(R.id.progresslayout);

        /* get progress bar */
        mProgressBar = findViewById(R.id.progress);

        /* get progress webview */
        mProgressWebView = findViewById(R.id.web_progress);

        /* get custom progress webview */
        mCustomProgressView = findViewById(R.id.view_progress);

        /* 新增返回的事件 */
        mFragmentManager.addOnBackStackChangedListener(this);
    }

    /*
     * 初始化設定
     * @second 參數為設定標題字顏色
     * @third  設定標題列背景色
     * */
    public void init(BaseFragment base){
        // Defaults: keeps the layout's title colour and bar background, leaves the drawer locked
        // closed, and shows the custom bar instead of the Toolbar.
        init(base, null, null);
    }
    public void init(BaseFragment base, @Nullable Integer color, @Nullable Integer background){
        // Forwards with no background resource, the drawer locked and the custom bar selected.
        init(base, color, background, false, false);
    }
    public void init(BaseFragment base, @Nullable Integer color, @Nullable Integer background,
            boolean isDrawerOpen, boolean orig_actionbar){
        // Forwards with res_id null, so only the plain background colour is applied.
        init(base, color, background, null, isDrawerOpen, orig_actionbar);
    }
    /**
     * Hides the platform action bar, adds the first fragment to the container, then styles and
     * selects the title bar. The fragment is added without addToBackStack, so it sits beneath
     * every entry that gotoFragment pushes later. Any exception is logged and the rest of the
     * setup is skipped, which can leave isOriActionBar or the bar visibility unset.
     */
    public void init(BaseFragment base, @Nullable Integer color, @Nullable Integer background,
            @Nullable Integer res_id, boolean isDrawerOpen, boolean orig_actionbar){
        try {
            // The layout supplies its own bars, so the platform action bar is hidden when the
            // theme provides one.
            if(getActionBar() != null) getActionBar().hide();
            // commit() only schedules the transaction, so the fragment is attached after this
            // method returns, not during it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.basefragment, base).commit();

            /* 初始化bar的customer icon */
            layout_2 = (RelativeLayout) findViewById(R.id.custom_actionbar);
            toolbar = (Toolbar)findViewById(R.id.toolbar);
            // Must be set before any other title-bar method runs, because each of them branches on
            // this flag.
            isOriActionBar = orig_actionbar;

            /* 設定bar上面標題字顏色 */
            if(color != null) {
                TextView title = findViewById(R.id.c_title);
                if(title != null) title.setTextColor(color);
            }

            /* 設定bar背景色 */
            if(background != null){
                // The colour is set first and then replaced by the drawable when res_id is given.
                // res_id is only read inside the background != null block, so init(f, null, null,
                // drawableId, ...) ignores the drawable.
                if(layout_2 != null) {
                    layout_2.setBackgroundColor(background);
                    if(res_id != null) {
                        layout_2.setBackgroundResource(res_id);
                    }
                }
                if(toolbar != null) {
                    toolbar.setBackgroundColor(background);
                    if(res_id != null) {
                        toolbar.setBackgroundResource(res_id);
                    }
                }
            }

            // This only sets the lock mode. true lets the user swipe the drawer open, false keeps
            // it closed; neither value opens the drawer.
            if(isDrawerOpen) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }else{
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            /* 切換ToolBar與客製化bar的顯示 */
            if(isOriActionBar) {
                // Exactly one of the two bars is left visible. The layout's own default visibility
                // for each bar is overridden here.
                if (layout_2 != null) layout_2.setVisibility(View.GONE);
                if (toolbar != null) toolbar.setVisibility(View.VISIBLE);
            }else{
                if (layout_2 != null) layout_2.setVisibility(View.VISIBLE);
                if (toolbar != null) toolbar.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Only the stack trace and two marker lines are logged; the caller is not told that
            // init failed.
            LogInfo.d(TAG, "Exception: init() start");
            e.printStackTrace();
            LogInfo.d(TAG, "Exception: init() end");
        }
    }

    /*
     * goto進入下個fragment
     * */
    public void gotoFragment(BaseFragment paramBase){
        // Default navigation replaces the current fragment and pushes a back stack entry, so a
        // back press restores the previous fragment.
        gotoFragment(paramBase, false, true);
    }

    /*
     * goto進入下個fragment
     * */
    public void gotoFragment(BaseFragment paramBase, boolean bAddToPage, boolean bAllowCommitSTateLoss){
        // pageFragment and bFragmentAdd are updated before the transaction is built. They change
        // even when the fragment is already added and the method returns early.
        pageFragment = paramBase;
        bFragmentAdd = bAddToPage;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        try {
            if (bAddToPage) {
                // Skips the transaction when this instance is already in the manager; adding the
                // same fragment instance twice makes FragmentManager throw.
                if (paramBase.isAdded()) {
                    return;
                }
                // add keeps the previous fragment beneath in the container, while replace removes
                // it. onBackStackChanged only reacts to the add case unless isReusmeFragment is
                // set.
                fragmentTransaction.add(R.id.basefragment, paramBase);
            } else {
                fragmentTransaction.replace(R.id.basefragment, paramBase);
            }
            // A null name pushes an unnamed entry. goBackLayer and the clear methods later pop
            // entries by id.
            fragmentTransaction.addToBackStack(null);
            // Committing with state loss allowed lets navigation run after onSaveInstanceState
            // without throwing. The transaction may then be lost if the activity is recreated.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * isAddFragment進入並指定fragment
     * @param bFragmentAdd 判斷是否要新增fragment
     * */
    public void setFragmentAdd(boolean bFragmentAdd, BaseFragment paramBase){
        // Sets the same two fields as gotoFragment without running a transaction. This is for
        // callers that perform their own transaction but still want onBackStackChanged to compare
        // against paramBase.
        this.bFragmentAdd 	= bFragmentAdd;
        pageFragment 		= paramBase;
    }

    /*
     * remove fragment
     * @param paramBase 指定的fragment物件
     * */
    public void removeFragment(Fragment paramBase){
        // The removal is not added to the back stack, so a back press does not bring the fragment
        // back.
        mFragmentManager.beginTransaction().remove(paramBase).commitAllowingStateLoss();
    }

    /**
     * 隱藏標題列
     */
    public void noTitle(){
        // Hides both bars whatever isOriActionBar holds. This relies on init() having found both
        // views.
        layout_2.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    /*
     * 設定標題背景
     * */
    public void setTitleBackground(Integer res_id){
        // Changes only the bar currently selected by isOriActionBar. A null res_id would fail when
        // it is unboxed to int.
        if(isOriActionBar){
            if(toolbar != null){
                toolbar.setBackgroundResource(res_id);
            }
        }else {
            if (layout_2 != null) {
                layout_2.setBackgroundResource(res_id);
            }
        }
    }

    /**
     * clear fragment back stack
     */
    public void clearFragmentBackStack(){
        // Reads the entry count once, then pops each entry by id, inclusive. popBackStack only
        // queues the pop, so the indices stay valid while the loop runs. The first queued pop, for
        // index 0 inclusive, already covers every entry above it.
        if(mFragmentManager == null) return;

        int stack_count = mFragmentManager.getBackStackEntryCount();
        for(int i = 0; i < stack_count; i++){
            FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(i);
            if(entry != null) {
                int id = entry.getId();
                mFragmentManager.popBackStack(id, mFragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    /*
     * 清除fragment使用的回存空間
     * */
    public void clearBackstack(){
        // Popping entry 0 inclusive empties the whole stack; for example, three entries become
        // zero. executePendingTransactions runs the pop right away, so the stack is empty when
        // this returns. This differs from clearFragmentBackStack, which leaves its pops queued.
        if(mFragmentManager == null) return;
        if(mFragmentManager.getBackStackEntryCount() <= 0) return;

        FragmentManager.BackStackEntry backStack = mFragmentManager.getBackStackEntryAt(0);
        mFragmentManager.popBackStack(backStack.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mFragmentManager.executePendingTransactions();
    }

    /*
     * 回前鍵疊層數量
     * @param k 疊層數量
     * */
    public void goBackLayer(int k){
        // Pops the top k entries. See the two-argument overload for the rules.
        goBackLayer(k, true);
    }

    /*
     * 回前鍵疊層數量
     * @param k 疊層數量
     * */
    public void goBackLayer(int k, boolean old_fragment){
        // Does nothing when k is below 1 or larger than the current entry count. Otherwise it
        // queues pops for the k topmost entries, starting at the top. For example, with 4 entries
        // and k = 2 it pops the entries at index 3 and 2 inclusive, leaving 2. It then sets
        // isReusmeFragment so that onBackStackChanged resumes the fragment that surfaces.
        if(mFragmentManager == null) return;

        //陣列從0開始
        if((k - 1) < 0) return;

        //從stack刪除
        int stack_count = mFragmentManager.getBackStackEntryCount();
        if(stack_count >= k) {
            for(int i = 1; i <= k; i++){
                FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(stack_count - i);
                if(entry != null) {
                    int id = entry.getId();
                    mFragmentManager.popBackStack(id, mFragmentManager.POP_BACK_STACK_INCLUSIVE);

                    /* 標記返回後需重新呼叫onResume */
                    isReusmeFragment = true;
                }
            }
        }
    }

    /**
     * 顯示或隱藏標題列
     */
    public void showTitleBar(boolean bShow) {
        // Looks both views up again instead of using the fields, then toggles only the bar
        // selected by isOriActionBar.
        RelativeLayout rlTitleBar = findViewById(R.id.custom_actionbar);
        // This local variable shadows the toolbar field. The same pattern repeats in the title
        // methods below.
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        if(isOriActionBar) {
            if (toolbar != null) {
                if (bShow) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }else{
                LogInfo.d(TAG, "title bar is null(Toolbar)");
            }
        }else {
            if (rlTitleBar != null) {
                if (bShow) {
                    rlTitleBar.setVisibility(View.VISIBLE);
                } else {
                    rlTitleBar.setVisibility(View.GONE);
                }
            }else{
                LogInfo.d(TAG, "title bar is null");
            }
        }
    }

    /**
     * 顯示或隱藏標題文字
     */
    public void showTitleText(boolean bShow) {
        TextView tvTitle = findViewById(R.id.c_title);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        if(isOriActionBar){
            if (toolbar != null) {
                // In Toolbar mode, hiding clears the title text, and showing changes nothing. To
                // bring the title back, call setTitleText.
                if (!bShow) {
                    toolbar.setTitle("");
                }
            }else{
                LogInfo.d(TAG, "title text is null(Toolbar)");
            }
        }else {
            if (tvTitle != null) {
                if (bShow) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                LogInfo.d(TAG, "title text is null");
            }
        }
    }

    /**
     * 設定標題列字樣
     */
    public void setTitleText(String strTitle) {
        TextView tvTitle = findViewById(R.id.c_title);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        // strTitle must be non-null because isEmpty() is called on it. In Toolbar mode an empty
        // title falls through to the custom TextView branch, so the toolbar title is left as it
        // was. A non-empty title also forces the toolbar visible.
        if(isOriActionBar && !strTitle.isEmpty()) {
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setTitle(strTitle);
            }
        }else{
            if (tvTitle != null) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(strTitle);
            } else {
                LogInfo.d(TAG, "title text is null");
            }
        }
    }

    /**
     * 設定標題列字樣顏色
     */
    public void setTitleTextColor(int color) {
        TextView tvTitle = findViewById(R.id.c_title);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        // Recolours only the bar selected by isOriActionBar. The custom bar's title colour set by
        // init() is otherwise left alone.
        if(isOriActionBar){
            if (toolbar != null) {
                toolbar.setTitleTextColor(color);
            }
        }else {
            if (tvTitle != null) {
                tvTitle.setTextColor(color);
            } else {
                LogInfo.d(TAG, "title text is null");
            }
        }
    }

    /**
     * 設定標題列背景顏色
     */
    public void setTitleBackgroundColor(int color) {
        RelativeLayout rlTitleBar = findViewById(R.id.custom_actionbar);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        if(isOriActionBar){
            if (toolbar != null) {
                toolbar.setBackgroundColor(color);
            }
        }else {
            if (rlTitleBar != null) {
                rlTitleBar.setBackgroundColor(color);
            } else {
                LogInfo.d(TAG, "title bar is null");
            }
        }
    }

    /***
     * 設定Action bar icon型態
     * */
    public boolean setActionBarIcon(int res_id, View.OnClickListener listener){
        // Returns false in custom-bar mode or when the layout has no toolbar. It returns true once
        // the navigation icon and its click listener are set.
        if(!isOriActionBar) return false;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if(toolbar != null){
            toolbar.setNavigationIcon(res_id);
            toolbar.setNavigationOnClickListener(listener);
        }else{
            return false;
        }

        return true;
    }

    /**
     * 取得menu物件
     * @return 回傳menu物件
     */
    public Menu getToolbarMenu(){
        return mMenu;
    }

    /***
     * 指定ActionBar menu
     * @param menu_res_id menu編號
     * @param listener 點選menu物件事件
     * */
    public boolean setActionBarMenu(int menu_res_id, Toolbar.OnMenuItemClickListener listener){
        // Clears the old menu before inflating, because inflateMenu adds items to any existing
        // ones. The inflated menu is kept in mMenu for getToolbarMenu.
        if(!isOriActionBar) return false;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if(toolbar != null) {
            cleanMenu();
            toolbar.inflateMenu(menu_res_id);
            toolbar.setOnMenuItemClickListener(listener);
            mMenu = toolbar.getMenu();
        }else{
            return false;
        }
        return true;
    }

    /**
     * 設定menu文字顏色
     */
    public void setMenuTextColor(Context context, int id, int mParamMenuId, int colorId) {
        // Runs after the toolbar's next layout pass via post(), so the action views for menu items
        // exist by then. If id names a TextView inside the toolbar, its text is recoloured
        // directly. Otherwise the MenuItem with id mParamMenuId gets its title wrapped in a colour
        // span. colorId is a colour resource resolved through ContextCompat. Any exception, such
        // as an item that is not found, is only logged.
        final int menuResId = id, menuItemId = mParamMenuId,colorResId = colorId;

        // Uses the toolbar field, so init() must have run first.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                try {
                    View menu = toolbar.findViewById(menuResId);
                    if (menu instanceof TextView) {
                        ((TextView) menu).setTextColor(ContextCompat.getColor(context, colorResId));
                    } else {
                        MenuItem menuItem = toolbar.getMenu().findItem(menuItemId);
                        SpannableString spannableString = new SpannableString(menuItem.getTitle());
                        ForegroundColorSpan foregroundColorSpan =
                                new ForegroundColorSpan(ContextCompat.getColor(context, colorResId));
                        // The span covers the whole title, from 0 to length, with no span flags.
                        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
                        menuItem.setTitle(spannableString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 清除menu內容
     * */
    public boolean cleanMenu(){
        // Returns false without touching anything in custom-bar mode. Otherwise it empties the
        // toolbar menu and returns true.
        if(!isOriActionBar) return false;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();

        if(menu != null){
            menu.clear();
        }

        return true;
    }

    /**
     * Groups the container, image and label of one title-bar or bottom-bar slot. Each field stays
     * null when getIconLayout gets an unknown position.
     */
    private class IconLayout{
        //RelativeLayout包涵icon和文字的裝態模式
        public RelativeLayout layout = null;
        //icon裝態
        public ImageView icon = null;
        //文字裝態
        public TextView tv = null;
    }

    /**
     * onBackStack經改變執行，目前偵測一開始的pageFragment屬性
     *
     * */
    @Override
    public void onBackStackChanged() {
        // Runs only after an add-mode push or a flagged pop. It calls onResume() directly on the
        // fragment now in the container when that fragment is not pageFragment. For example, after
        // gotoFragment(B, true, ...) over A, the push leaves B == pageFragment and nothing
        // happens; popping B leaves A in the container, so A.onResume() is called. bFragmentAdd is
        // not reset here, so later back stack changes keep running this check.
        if(bFragmentAdd || isReusmeFragment) {
            Fragment curpageFragment= getSupportFragmentManager().findFragmentById(R.id.basefragment);

            if(!curpageFragment.equals(pageFragment)) {
                /* 重新呼叫onResume()處理 */
                curpageFragment.onResume();

                /* 將isReusmeFragment assign 係false用於另頁跳轉判斷 */
                isReusmeFragment = false;
            }
        }
    }

    /**
     * 各種bar的顯示位置控制
     *
     * @param pos_id 位置數值
     * @return icon layout物件
     */
    private IconLayout getIconLayout(int pos_id){
        // Maps a TitleBarPos.POS ordinal to the view ids of that slot. Any other value returns a
        // holder with all fields null, and the callers then skip the view updates.
        IconLayout layout = new IconLayout();

        // get left icon/txt layout
        if(pos_id == TitleBarPos.POS.POS_LEFT_1.ordinal()){
            layout.layout = findViewById(R.id.left1);
            layout.icon	= findViewById(R.id.left1_img);
            layout.tv = findViewById(R.id.left1_txt);
        }else if(pos_id == TitleBarPos.POS.POS_LEFT_2.ordinal()){
            layout.layout = findViewById(R.id.left2);
            layout.icon	= findViewById(R.id.left2_img);
            layout.tv = findViewById(R.id.left2_txt);
        } else if(pos_id == TitleBarPos.POS.POS_RIGHT_1.ordinal()){
            layout.layout = findViewById(R.id.right1);
            layout.icon	= findViewById(R.id.right1_img);
            layout.tv = findViewById(R.id.right1_txt);
        }else if(pos_id == TitleBarPos.POS.POS_RIGHT_2.ordinal()){
            layout.layout = findViewById(R.id.right2);
            layout.icon	= findViewById(R.id.right2_img);
            layout.tv = findViewById(R.id.right2_txt);
        }else if(pos_id == TitleBarPos.POS.POS_LEFT_BACK.ordinal()){
            layout.layout = findViewById(R.id.left_back);
            layout.icon	= findViewById(R.id.left_back_img);
            layout.tv = findViewById(R.id.left_back_txt);
        }else if(pos_id == TitleBarPos.POS.POS_BOTTOM_LEFT.ordinal()){
            layout.layout = findViewById(R.id.bottom_btn_left);
            layout.icon	= findViewById(R.id.b_left_img);
            layout.tv = findViewById(R.id.b_left_text);
        }else if(pos_id == TitleBarPos.POS.POS_BOTTOM_RIGHT.ordinal()){
            layout.layout = findViewById(R.id.bottom_btn_right);
            layout.icon	= findViewById(R.id.b_right_img);
            layout.tv = findViewById(R.id.b_right_text);
        }

        return layout;
    }

    /**
     * set title button text color
     * @param color param task
     */
    public void setIconTextColor(int pos_id, int color){
        // Changes only the label colour. Positions without a container or label are ignored.
        IconLayout layout = getIconLayout(pos_id);

        if(layout.layout != null){
            if(layout.tv != null ){
                layout.tv.setTextColor(color);
            }
        }
    }

    /**
     * set title button text size
     * @param size param task
     */
    public void setIconTextSize(int pos_id, float size){
        // setTextSize(float) reads the value in scaled pixels (sp).
        IconLayout layout = getIconLayout(pos_id);

        if(layout.layout != null){
            if(layout.tv != null ){
                layout.tv.setTextSize(size);
            }
        }
    }

    /**
     * 設定標題列按鈕的圖示與文字
     */
    public void setIcon(int pos_id, @Nullable Integer icon, @Nullable String text, View.OnClickListener listener){
        // When icon and text are both null, the slot is hidden. Otherwise the slot is shown and
        // the icon and label are each shown or hidden according to whether a value was passed. For
        // example, icon set and text null shows the image and hides the label. A null listener
        // keeps the slot's existing click listener rather than clearing it.
        IconLayout layout = getIconLayout(pos_id);

        if(layout.layout != null) {
            if ((icon == null) && (text == null)) {
                layout.layout.setVisibility(View.GONE);
            } else {
                layout.layout.setVisibility(View.VISIBLE);

                if (listener != null) {
                    layout.layout.setOnClickListener(listener);
                }

                if (layout.icon != null) {
                    if(icon != null){
                        layout.icon.setVisibility(View.VISIBLE);
                        layout.icon.setImageDrawable(getResources().getDrawable(icon));
                    }else{
                        layout.icon.setVisibility(View.GONE);
                    }
                }

                if (layout.tv != null) {
                    if(text != null) {
                        layout.tv.setVisibility(View.VISIBLE);
                        layout.tv.setText(text);
                    }else{
                        layout.tv.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Bottom-bar buttons change the divider rule, so the divider is recomputed even when the
        // position did not match a slot.
        if((pos_id == TitleBarPos.POS.POS_BOTTOM_LEFT.ordinal()) || (pos_id == TitleBarPos.POS.POS_BOTTOM_RIGHT.ordinal())){
            /* check separate */
            checkSplit();
        }
    }

    /* 返回pageFragment */
    public void goBackStack(){
        // Pops one entry without asking onBackStackChanged to resume the fragment below.
        goBackStack(false);
    }

    /* 返回pageFragment */
    public void goBackStack(boolean bRes){
        // The pop is only queued, so setting the flag right after still happens before
        // onBackStackChanged runs for this pop.
        mFragmentManager.popBackStack();
        isReusmeFragment = bRes;
    }

    /*
     * 設定dialog，沒有客製化view
     *
     * */
    public void showDialog(String title, String msg, String openOk, DialogInterface.OnClickListener onOk){
        // A single-button dialog. Any non-null title or message is shown.
        showDialog(title, msg, null, openOk, onOk, null, null);
    }

    /*
     * 設定dialog，沒有客製化view
     *
     * */
    public void showDialog(String title, String msg, String openOk, DialogInterface.OnClickListener onOk,
            String openCancel, DialogInterface.OnClickListener onCancel){
        // The same dialog with an optional negative button. A null button text leaves that button
        // out.
        showDialog(title, msg, null, openOk, onOk, openCancel, onCancel);
    }

    /*
     * 設定dialog,有客製化view
     * @param title 標題
     * @param msg 內容文字
     * @param view 客製化畫面
     * @param openOk 確定按鈕文字，null則不顯示
     * @param onOk 回應事件
     * @param openCancel 取消按鈕文字，null則不顯示
     * @param onCancel 回應事件
     * */
    public void showDialog(String title, String msg, View view,
            @Nullable String openOk, @Nullable DialogInterface.OnClickListener onOk,
            @Nullable String openCancel, @Nullable DialogInterface.OnClickListener onCancel){

        //isShow or not
        if(isShowDialog()){
            // Only one dialog is kept. A dialog already showing is dismissed before the new one
            // replaces mAlertDlg.
            closeDialog();
        }

        // The builder is only null if onCreate has not run. It is rebuilt here so showDialog still
        // works in that case.
        if(this.mAlertDlgBuilder == null){
            this.mAlertDlgBuilder = new AlertDialog.Builder(this);
        }
        mAlertDlg = this.mAlertDlgBuilder.create();
        // The user cannot dismiss it with back or an outside tap; only a button or closeDialog
        // closes it.
        mAlertDlg.setCancelable(false);

        /* 設定標題 */
        if(title != null){
            mAlertDlg.setTitle(title);
        }

        /* 設定顯示的內容 */
        if(msg != null){
            mAlertDlg.setMessage(msg);
        }

        /* 設定客製化畫面 */
        if(view != null){
            // A View can have only one parent, so the view is detached from any previous parent
            // first. This lets the same view instance be passed on every call.
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent != null) {
                parent.removeView(view);
            }
            mAlertDlg.setView(view);
        }

        /* 設定確定 */
        if(openOk != null){
            // A null onOk is allowed; the button then only dismisses the dialog, which AlertDialog
            // does after any button click.
            mAlertDlg.setButton(DialogInterface.BUTTON_POSITIVE, openOk, onOk);
        }

        /* 設定取消 */
        if(openCancel != null){
            mAlertDlg.setButton(DialogInterface.BUTTON_NEGATIVE, openCancel, onCancel);
        }

        /* check window */
        if(this.getWindow() != null){
            // The dialog is shown only when the activity has a window. Otherwise it is built and
            // stored but not displayed.
            mAlertDlg.show();
        }
    }

    /* 判斷是否show */
    public boolean isShowDialog(){
        // Returns false only when no dialog has been created yet.
        if(mAlertDlg == null){
            return false;
        }

        return mAlertDlg.isShowing();
    }

    /* 關閉dialog */
    public void closeDialog(){
        // Dismisses whichever dialog showDialog created last, or the empty one from onCreate.
        mAlertDlg.dismiss();
    }

    /**
     * set bottom sticker
     * @param show  true/false
     */
    public void showBottomBar(boolean show){
        // The divider is recomputed before the bar is shown, so it matches the current visibility
        // of the two bottom buttons.
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottombar);

        if(layout != null){
            if(show){
                /* check separate */
                checkSplit();
                layout.setVisibility(View.VISIBLE);
            }else{
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * set the bottom color
     * @param color parm (#AABBCC)
     */
    public void setBottomBarColor(int color){
        // Does nothing when the layout has no bottombar view.
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottombar);

        if(layout != null){
            layout.setBackgroundColor(color);
        }
    }

    /**
     * set the bottom background resource
     * @param color background resource id
     */
    public void setBottomBarRes(int color){
        // The color argument is passed as a background resource id, not as a colour value.
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottombar);

        if(layout != null){
            layout.setBackgroundResource(color);
        }
    }

    /**
     * 新增drawer event
     */
    public void setDrawerListener(DrawerLayout.DrawerListener listener){
        if(mDrawerLayout != null){
            // addDrawerListener appends, so calling this twice with the same listener registers it
            // twice. Use removeDrawerListener to undo it.
            mDrawerLayout.addDrawerListener(listener);
        }
    }

    /*
     * 刪除drawer event
     * */
    public void removeDrawerListener(DrawerLayout.DrawerListener listener){
        if(mDrawerLayout != null){
            mDrawerLayout.removeDrawerListener(listener);
        }
    }

    /**
     * 關閉左側滑button
     */
    public void closeDrawer(){
        if(mDrawerLayout != null){
            // Closes every open drawer, not only the left one.
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * 開啟左側滑button
     */
    public void openDrawer(){
        if(mDrawerLayout != null){
            // Opens only the drawer attached to the left edge.
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * 增加Navigation header
     */
    public void addNavigitionHeader(View header){
        if(NavView != null){
            // Each call adds another header; existing headers are kept.
            NavView.addHeaderView(header);
        }
    }

    /**
     * 增加Navigation
     */
    public void setNavigition(int menu_id){
        if(NavView != null){
            // Each call inflates items into the existing navigation menu; nothing is cleared
            // first.
            NavView.inflateMenu(menu_id);
        }
    }

    /* 設定滑動裝態 */
    public void setDrawerLock(int lock_status){
        // Maps the DrawerLock constants onto DrawerLayout lock modes. Any other value leaves the
        // current mode unchanged.
        if(mDrawerLayout != null){
            if(lock_status == DrawerLock.STATUS_UNLOCKED){
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }else if(lock_status == DrawerLock.STATUS_LOCK_OPEN){
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
            } else if(lock_status == DrawerLock.STATUS_LOCK_CLOSED){
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else if(lock_status == DrawerLock.STATUS_UNDEFINED){
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
            }
        }
    }

    /* 控制Actionbar的控制 */
    public boolean setDrawerOnActionBar(boolean isDrawer){
        // Returns false in custom-bar mode. With true, it attaches the hamburger toggle to the
        // toolbar, syncs its icon with the drawer state and unlocks swiping. With false, it locks
        // the drawer closed and clears the navigation icon. The toggle object is kept, so a later
        // true call reuses it.
        if(!isOriActionBar) return false;

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        if(isDrawer){
            if(mActionBarDrawerToggle == null) {
                mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                        toolbar, R.string.drawer_open, R.string.drawer_close){
                    // Override 'onDrawerOpened' method of toggle button.
                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                    }

                    // Override 'onDrawerClosed' method of toggle button.
                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                    }
                };
            }
            mActionBarDrawerToggle.syncState();
            // Sets the toggle as the drawer's listener so that the icon follows the drawer's
            // opening and closing.
            mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);

            /* 開放讓使用者自己拉出 */
            setDrawerLock(DrawerLock.STATUS_UNLOCKED);
        }else{
            // Locking alone still leaves the toggle's icon on the toolbar, so the icon is also
            // cleared below.
            setDrawerLock(DrawerLock.STATUS_LOCK_CLOSED);

            /* 這裡需要設定為空的，不然無法實際拿掉. 漢堡標誌 */
            toolbar.setNavigationIcon(null);
        }

        return true;
    }

    /**
     * check the seperate bar
     */
    private void checkSplit(){
        // The divider is visible only when both bottom buttons are VISIBLE. Otherwise it becomes
        // INVISIBLE, which keeps its space in the row. All three views must exist in the layout.
        RelativeLayout left = (RelativeLayout) findViewById(R.id.bottom_btn_left);
        RelativeLayout right = (RelativeLayout) findViewById(R.id.bottom_btn_right);
        View split = (View) findViewById(R.id.split1);

        if((left.getVisibility() == View.VISIBLE) && (right.getVisibility() == View.VISIBLE)) {
            split.setVisibility(View.VISIBLE);
        }else {
            split.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 設定從Activity的OnBackPressed事件
     * */
    public void setBackPressedListener(ActivityListener.onBackPressedListener listener){
        // Only one listener is kept; a new call replaces the previous one.
        mBackListener = listener;
    }

    public boolean isBackPressedListener(ActivityListener.onBackPressedListener listener){
        // Compares by reference, so it is true only for the same instance that was registered.
        return mBackListener == listener;
    }

    /**
     * 按下手機原生的返回鍵監聽事件
     * */
    @Override
    public void onBackPressed() {
        // When a listener is registered and returns false, the press is consumed. When it returns
        // true, the default handling runs, which pops the fragment back stack or finishes the
        // activity; any exception there is caught. Without a listener, the default handling runs
        // unguarded.
        LogInfo.d(TAG, "onBackPressed");
        if(mBackListener != null){
            if(!mBackListener.onFragmentBackPressed()){
                return;
            }

            try {
                super.onBackPressed();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            super.onBackPressed();
        }
    }

    /**
     * return the status bar is transparent
     * @return 狀態bar是否透明
     */
    public boolean getStatusBarIsTransParent(){
        return this.bStatusBarTransParent;
    }

    /**
     * set the full screen
     * @param fullScreen 是否設定為全螢幕
     */
    public void setFullScreen(boolean fullScreen, boolean transparent){
        // The translucent-status flag is cleared first so that the status bar colour set below
        // takes effect. On API levels below 18 nothing after this line runs, and
        // bStatusBarTransParent keeps its previous value.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, the window must draw the system bar backgrounds before
                // setStatusBarColor has any effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            if(fullScreen) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 设置StatusBar透明
                    if(transparent) {
                        window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
                    }else{
                        window.setStatusBarColor(ContextCompat.getColor(this, R.color.half_transparent));
                    }
                }

                // 设置全屏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Set for both the transparent and the half-transparent colour, because
                // LAYOUT_FULLSCREEN puts content under the status bar in both cases. adjustStatus
                // depends on this flag.
                bStatusBarTransParent = true;
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.darker_gray));
                }
                // Zero resets every system UI flag, including the light-status-bar bit set by
                // setStatusBar.
                window.getDecorView().setSystemUiVisibility(0);
                bStatusBarTransParent = false;
            }
        }
    }

    /**
     * Change the top status text to light(visible under light theme) /dark(visible under dark theme)
     * @param status_light true equal to "light", otherwise "dark"
     */
    public void setStatusBar(boolean status_light){
        // Toggles only the light-status-bar bit and keeps the other flags. For example, flags
        // 0x500 (LAYOUT_STABLE | LAYOUT_FULLSCREEN) become 0x2500 with status_light true, and
        // 0x2500 becomes 0x500 with false.
        int liteTheme = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        Window window = this.getWindow();
        final int flags = window.getDecorView().getSystemUiVisibility();

        int result = status_light ? flags | liteTheme : flags & (~liteTheme);
        window.getDecorView().setSystemUiVisibility(result);
    }

    /**
     * when need the full screen , the Action bar need padding the statusbarheight
     */
    public void adjustStatus(){
        // Each call adds the status bar height again, so call it once per layout. For example, a
        // toolbar with a height of 168 px and a status bar of 72 px becomes 240 px, with 72 px of
        // top padding so its content sits below the status bar.
        if(bStatusBarTransParent){
            ViewGroup.LayoutParams params = toolbar.getLayoutParams();
            params.height = params.height + getStatusBarHeight();
            toolbar.setLayoutParams(params);
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * get the status bar height
     * @return return value
     */
    @SuppressLint("InternalInsetResource")
    private int getStatusBarHeight(){
        int result = 0;
        // Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when it is
        // not found, and the method then returns 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resId > 0){
            result = getResources().getDimensionPixelSize(resId);
        }

        return result;
    }

    /* 設定客製化顯示page，分為網頁，與view */
    public void setCustomType(int param){
        // Stores the mode that showCustomProgress branches on. Call it before showing the overlay.
        mCustomType = param;
    }

    /* set the custom view */
    public void setCustomProgressView(View param) {
        try {
            // Views are appended, not replaced. Call cleanCustomProgressView first to swap the
            // view.
            mCustomProgressView.addView(param);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /* 清空所有的view使用空間 */
    public void cleanCustomProgressView(){
        try {
            mCustomProgressView.removeAllViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 顯示客製化等待圖示
     * */
    public void showCustomProgress(boolean isShow){
        // Only the children change visibility here; mProgressLayout itself is not shown or hidden.
        // In the web type the WebView is shown. In the view type the custom view is shown when it
        // has children, otherwise the ProgressBar. Any other type falls back to the ProgressBar.
        if(isShow){
            mProgressBar.setVisibility(View.INVISIBLE);
            if(mCustomType == CUSTOM_PROGRESS_TYPE_WEB){
                mProgressWebView.setVisibility(View.VISIBLE);
                mCustomProgressView.setVisibility(View.INVISIBLE);
            }else if(mCustomType == CUSTOM_PROGRESS_TYPE_VIEW){
                /* 判斷有沒有設定view */
                if(mCustomProgressView.getChildCount() > 0){
                    mProgressWebView.setVisibility(View.INVISIBLE);
                    mCustomProgressView.setVisibility(View.VISIBLE);
                }else{
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressWebView.setVisibility(View.INVISIBLE);
                    mCustomProgressView.setVisibility(View.INVISIBLE);
                }
            }else{
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressWebView.setVisibility(View.INVISIBLE);
                mCustomProgressView.setVisibility(View.INVISIBLE);
            }
        }else{
            // Hiding switches back to the plain ProgressBar and hides the web view and the custom
            // view.
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressWebView.setVisibility(View.INVISIBLE);
            mCustomProgressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 顯示Toast訊息
     * */
    public void showToast(Context mContext, int res_id){
        // Resolves the string from the given context, then uses the text overload.
        showToast(mContext, mContext.getString(res_id));
    }

    public void showToast(Context mContext, String text){
        // mContext must be an Activity, because of the cast. No toast is shown while that activity
        // is finishing.
        if(((Activity) mContext).isFinishing()) return;
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 設定背景
     * */
    public void setProgressBackground(int resId){
        // The background goes on the whole overlay layout, behind whichever indicator is visible.
        mProgressLayout.setBackgroundResource(resId);
    }

    /**
     * initial progress webview
     * */
    public void initWebProgress(String url){
        // Shows the page as the progress indicator. Wide viewport and overview mode scale the page
        // to fit the view. The transparent background lets the overlay layout show through. A
        // plain WebViewClient keeps any navigation inside the view.
        mProgressBar.setVisibility(View.INVISIBLE);
        mProgressWebView.setVerticalScrollBarEnabled(false);
        mProgressWebView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = mProgressWebView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);

        mProgressWebView.setWebViewClient(new WebViewClient());
        mProgressWebView.setBackgroundColor(Color.TRANSPARENT);
        mProgressWebView.loadUrl(url);
        mProgressWebView.setVisibility(View.VISIBLE);
        // Returning true consumes every touch, so the user cannot scroll, zoom or tap the page.
        mProgressWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {return true;}
        });
    }

    /**
     * get snackbar object
     * @param mContext context object
     * @param view current view
     * @param stringId context string id
     * @param barDuration duration time
     * @param mParamAddPadding when create snackbar object, add paddingbottom value
     * @return return value
     */
    public Snackbar getSnackbar(@NonNull Context mContext, @NonNull View view,
            @StringRes int stringId, int barDuration, boolean mParamAddPadding){
        // The snackbar is built but not shown; the caller must call show() on it.
        Snackbar mSnackbar = Snackbar.make(view, stringId, barDuration);

        View snackbarView = mSnackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_dark_gray_t));
        TextView mSnackbarText = (TextView) snackbarView.findViewById(
                com.google.android.material.R.id.snackbar_text);
        // The message text is set to 16 sp.
        mSnackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // While the bar is visible, the target view's bottom padding equals the bar's height, and
        // it resets to zero on dismiss. Both calls overwrite the view's padding on all four sides.
        if(mParamAddPadding) {
            mSnackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onShown(Snackbar snackbar) {
                    int barHeight = snackbar.getView().getHeight();
                    view.setPadding(0, 0, 0, barHeight);
                    super.onShown(snackbar);
                }

                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    view.setPadding(0, 0, 0, 0);
                    super.onDismissed(snackbar, event);
                }
            });
        }

        return mSnackbar;
    }

    /**
     * 处理打开拍照页面时的事件
     */
    public void openPhotoSelectionPageHandle(){};

    /**
     * These and the surrounding handler methods have empty bodies, and nothing in this class calls
     * them. They only do something where a subclass overrides them and other code invokes them.
     */
    public void takePhotoHandle(){};

    public void deletePhotoHandle(){};

    public void onSoftKeyboardShow(){};

    public void onSoftKeyboardHide(){};
}
