/*
 * Hosts one SCFragment chosen by class name: the static launchers store the fragment's class name
 * in the "FragmentName" extra and start this activity, and initView builds the fragment by
 * reflection, hands it the view cache and init bundle, and places it in fl_content. A title-bar
 * view cache selects a layout with a title and back button. Back presses, back keys, touch events
 * and activity results go to the fragment first.
 */
package com.alrilin.core.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.android.ui.helper.HPFragmentHelper;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.viewcache.SCTitleBarViewCache;
import com.alrilin.core.common.ui.viewcache.SCViewCache;

/**
 * FragmentActivity widget <br>
 * 专门用来装状态不变化的fragment<br>
 */
public class SCFragmentActivity extends SCActivity {

    /**
     * Set by createFragment or initFragment; back, key and touch handling call it directly, so it
     * must be set by the time the view is built.
     */
    protected SCFragment fragment;

    private TextView tv_title;
    private ImageButton btn_back;

    /**
     * 根据fragment名字启动界面
     * 
     * @param context .
     * @param clazz fragment.
     * @param viewCache .
     * @param initBundle .
     */
    public static void startActivity(SCActivity context, Class clazz,
            SCViewCache viewCache, Bundle initBundle) {
        Bundle bundle = initBundle;
        // A null bundle is replaced with a new one; a non-null one is the caller's own and gains
        // the "FragmentName" entry.
        if (initBundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FragmentName", clazz.getName());
        // Request code 0 here; startActivityWithResult passes the caller's code instead.
        context.goNextActivityWithDataForResult(viewCache, bundle, SCFragmentActivity.class.getName(), 0);
        // The slide-in-from-right animation is applied to the caller's transition.
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * 根据fragment名字启动界面
     * 
     * @param context .
     * @param clazz fragment.
     * @param viewCache .
     * @param initBundle .
     * @param requestCode .
     */
    public static void startActivityWithResult(SCActivity context, Class clazz, SCViewCache viewCache,
            Bundle initBundle, int requestCode) {
        Bundle bundle = initBundle;
        if (initBundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("FragmentName", clazz.getName());
        context.goNextActivityWithDataForResult(viewCache, bundle, SCFragmentActivity.class.getName(), requestCode);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (initBundle != null) {
            String clazz = initBundle.getString("FragmentName");
            createFragment(clazz);
        }
        // When no fragment came from the extras or creation failed, the default layout is set and
        // onCreateFragment asks initFragment, finishing the activity if that also gives null.
        if (fragment == null) {
            setContentView(R.layout.activity_normal_fragment_layout);
            onCreateFragment();
        } else {
            // Only a title-bar view cache gets the layout with tv_title and btn_back; these views
            // stay null otherwise, which setTitle and initListener rely on.
            if (viewCache != null && viewCache instanceof SCTitleBarViewCache) {
                setContentView(R.layout.activity_titlebar_fragment_layout);
                tv_title = (TextView) findViewById(R.id.tv_title);
                btn_back = (ImageButton) findViewById(R.id.btn_back);
                btn_back.setVisibility(View.VISIBLE);
                SCTitleBarViewCache titleView = (SCTitleBarViewCache) viewCache;
                setTitle(titleView.tiitle);
                btn_back.setImageResource(titleView.backres);
                tv_title.setTextColor(titleView.textColor);
                findViewById(R.id.layout_common_titlebar).setBackgroundResource(titleView.backgroundColor);
            } else {
                setContentView(R.layout.activity_normal_fragment_layout);
            }
			replaceFragment();
		}

	}

    /**
     * 设置标题名字
     *
     * @param title
     */
    public void setTitle(String title) {
        // Ignored without the title-bar layout or for an empty title.
        if (tv_title != null && !HPStrUtil.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * 创建fragment<br>
     * 
     * @param name
     *            <br>
     */
    public void createFragment(String name) {
        try {
            // Any failure, including a class that is not an SCFragment, is printed and leaves
            // fragment as it was, so initView falls back to onCreateFragment.
            this.fragment = (SCFragment) Class.forName(name).newInstance();
            SCFragment.setArgument(this.fragment, viewCache, initBundle);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if (btn_back != null) {
            btn_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The fragment decides how to leave, then the reverse slide animation is
                    // requested.
                    fragment.onActivityBackClicked();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            });
        }
	}

	@Override
	protected void initData() {
		super.initData();

	}

	/**
	 * 创建fragment并放到布局上<br>
	 */
	protected void onCreateFragment() {
		fragment = initFragment();
		if (fragment == null) {
			finish();
			return;
		}
		replaceFragment();
	}

	/**
	 * 创建fragment<br>
	 * 
	 */
	protected SCFragment initFragment() {
		return fragment;
	}

	/**
	 * fragment替换布局<br>
	 */
	protected void replaceFragment() {
		// The fragment's simple class name serves as its tag.
		HPFragmentHelper.replaceFragment(getSupportFragmentManager(), this.fragment, R.id.fl_content, fragment
				.getClass().getSimpleName());
	}

	@Override
	public void onBackPressed() {
		if (fragment.onBackPressed() == false) {
			// 只有fragment不消费该事件的时候才finish activity
			super.onBackPressed();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the fragment returns true, the event is not passed to the window's views and false
		// is returned.
		if (!fragment.dispatchTouchEvent(ev)) {
			return super.dispatchTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result the fragment asked for itself (request code above 0xffff) was already handed to it by super.
		if (fragment != null && (requestCode >> 16) == 0) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to the fragment with the reverse animation, and super.onKeyDown is
			// not called for it; other keys take the normal path.
			fragment.onActivityBackClicked();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
