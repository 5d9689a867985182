/*
 * Holds six integer counters for a user, each zero until assigned.
 */
package com.alrilin.core.module.my.ui.viewModel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

public class MyTotalViewModel extends SCViewModel {
    public int followNum;
    public int fansNum;
    public int trendsNum;
    public int collectNum;
    public int favNum;
    public int tagNum;

    /**
     * toString gives each counter by name, for example "MyTotalViewModel [followNum=0, fansNum=0,
     * …, tagNum=0]".
     */
    @Override
    public String toString() {
        return "MyTotalViewModel [followNum=" + followNum + ", fansNum=" + fansNum + ", trendsNum=" + trendsNum
                + ", collectNum=" + collectNum + ", favNum=" + favNum + ", tagNum=" + tagNum + "]";
    }
}
