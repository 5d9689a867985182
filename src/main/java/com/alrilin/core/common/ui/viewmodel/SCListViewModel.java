/*
 * Generic list view model holding items in a list that starts empty, plus a lastId string; clear
 * does nothing.
 */
package com.alrilin.core.common.ui.viewmodel;

import com.welrozo.android.ui.model.ViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class SCListViewModel<T> extends ViewModel{
	public List<T> listData = new ArrayList<T>();
	
	public String lastId;
	
	@Override
	public void clear() {
	}
}
