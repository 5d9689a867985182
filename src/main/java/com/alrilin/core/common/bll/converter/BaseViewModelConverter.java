/*
 * Turns model objects into view models: changeToViewModel creates an empty view model by
 * reflection on the subclass's type arguments, then lets the subclass's convert fill it when both
 * objects exist; convertList repeats this for each non-null element of a list.
 */
package com.alrilin.core.common.bll.converter;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : Model到ViewModel转换器的基类
 * PackageName : com.alrilin.core.common.bll.converter
 */
public abstract class BaseViewModelConverter<MODEL, VIEWMODEL> implements ViewModelConverter<MODEL, VIEWMODEL> {
    @Override
    public VIEWMODEL changeToViewModel(MODEL model) {
        VIEWMODEL viewModel = createViewModel();
        // A null model still yields the newly created, unfilled view model; the result is null
        // only when reflection failed.
        if (model != null && viewModel != null) {
            convert(model, viewModel);
        }
        return viewModel;
    }

    /**
     * 通过泛型的第二个类型参数反射创建ViewModel，失败时返回null
     */
    protected VIEWMODEL createViewModel() {
        // Works only when the runtime class directly extends this class with concrete type
        // arguments; index 1 picks VIEWMODEL.
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        Class<VIEWMODEL> classes = (Class<VIEWMODEL>) pt.getActualTypeArguments()[1];
        VIEWMODEL viewModel = null;
        try {
            viewModel = classes.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return viewModel;
    }

    /**
     * 转换为一个需要的列表
     */
    public List<VIEWMODEL> convertList(List<MODEL> modelList) {
        List<VIEWMODEL> viewModelList = null;
        // A null or empty input returns null rather than an empty list; null elements are skipped,
        // so [a, null, b] gives two view models.
        if (null != modelList && modelList.size() > 0) {
            viewModelList = new ArrayList<>();
            for (int i = 0; i <= modelList.size() - 1; i++) {
                MODEL model = modelList.get(i);
                if (null != model) {
                    VIEWMODEL viewModel = changeToViewModel(model);
                    viewModelList.add(viewModel);
                }


            }
        }
        return viewModelList;
    }

    protected abstract void convert(MODEL model, VIEWMODEL viewModel);

}
