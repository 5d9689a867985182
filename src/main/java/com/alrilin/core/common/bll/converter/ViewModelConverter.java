/*
 * Contract for turning one model object into its view model counterpart.
 */
package com.alrilin.core.common.bll.converter;

/**
 * Description : Model到ViewModel的转换接口
 * PackageName : com.alrilin.core.common.bll.converter
 */
public interface ViewModelConverter<MODEL, VIEWMODEL> {
    public VIEWMODEL changeToViewModel(MODEL model);
}
