/*
 * Carries a ViewCache and a Bundle of start-up values between screens as a Parcelable, so both can
 * travel inside fragment arguments, Intent extras or saved instance state. The cache is written as
 * a Serializable and the bundle as a nested Bundle, and they are read back in that same order.
 */
package com.welrozo.android.ui.exchangeModel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.welrozo.android.ui.cache.ViewCache;

import java.io.Serializable;

public class PageExchangeModel implements Parcelable {
	private static final String TAG = PageExchangeModel.class.getSimpleName();
	private  ViewCache viewCache;
	private  Bundle initBundle;

	public PageExchangeModel(){};

	/**
	 * Reads the fields in the order writeToParcel writes them. A payload that is not a ViewCache
	 * leaves viewCache null.
	 */
	public  PageExchangeModel(Parcel source){
		Serializable tempObj = source.readSerializable();
		if (tempObj instanceof ViewCache) {
			viewCache = (ViewCache) tempObj;
		}
		initBundle = source.readBundle();
	};

	public void setViewCache(ViewCache viewCache){
		// A null argument is ignored, so a cache that is already set is kept.
		if(viewCache!=null){
			this.viewCache = viewCache;
		}
	}
	public ViewCache getViewCache(){
		return this.viewCache;
	}

	public void setInitBundle(Bundle bundle){
		this.initBundle = bundle;
	}
	public Bundle getInitBundle(){
		return this.initBundle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(viewCache);
		dest.writeBundle(initBundle);
	}
	public static final Creator<PageExchangeModel> CREATOR = new Creator<PageExchangeModel>() {
		@Override
		public PageExchangeModel[] newArray(int size) {
			return new PageExchangeModel[size];
		}

		@Override
		public PageExchangeModel createFromParcel(Parcel source) {
			return new PageExchangeModel(source);
		}
	};


}
