/*
 * Fragment counterpart of ActivityContainer: keeps the support-library Fragment given at
 * construction and returns that same reference from getContext.
 */
package com.alrilin.core.common.dal.imageloader;

import android.support.v4.app.Fragment;

/**
 * Description : 持有Fragment的上下文容器
 * PackageName : com.alrilin.core.common.dal.imageloader
 */
public class FragmentContainer implements ContextContainer<Fragment> {

    private Fragment fragment;

    public FragmentContainer(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Fragment getContext() {
        return fragment;
    }
}
