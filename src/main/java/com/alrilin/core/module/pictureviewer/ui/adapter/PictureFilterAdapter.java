/*
 * A RecyclerView adapter that lists one item per Carmera360 value. Each item shows the filter's
 * description and a thumbnail of the current url rendered with that effect through
 * ImageLoader.loadFilterImage and the PGImageSDK. The list stays empty until setPGImageSDK
 * supplies the SDK and url. A highlight stroke marks the selected index: binding draws it, and
 * changeSelection moves it on visible views directly by looking them up through their effect tag.
 */
package com.alrilin.core.module.pictureviewer.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller.Carmera360;

import us.pinguo.androidsdk.PGImageSDK;

public class PictureFilterAdapter extends SCBaseRecyclerAdapter<String,PictureFilterAdapter.ViewHolder> {
    /**
     * Index of the highlighted filter; it starts at 0, so the first filter is marked until
     * changeSelection runs.
     */
    private int selected;

    private PGImageSDK mPGImageSdk;

    private String url;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            notifyItemChanged(position);
        }
    };

    public PictureFilterAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public int getItemCount() {
        // A count of zero without an SDK keeps onBindViewHolder from running with a null SDK.
        return mPGImageSdk == null ? 0 : Carmera360.values().length;
    }

    public void setPGImageSDK(PGImageSDK mPGImageSdk,String url){
        this.mPGImageSdk = mPGImageSdk;
        // The SDK is always replaced, but a full rebind happens only when url changes; the first
        // call always rebinds because the stored url starts as null.
        if(!url.equals(this.url)){
            this.url = url;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(selected == position){
            holder.stroke.setVisibility(View.VISIBLE);
        }else{
            holder.stroke.setVisibility(View.INVISIBLE);
        }
        Carmera360 carmera360 = Carmera360.values()[position];
        holder.tv_filter.setText(carmera360.getDes());
        ImageLoader.loadFilterImage(mPGImageSdk, url, holder.iv_filter, carmera360.getEffect());
        // The effect string is the lookup key that changeSelection uses to find this item's view,
        // so effects need to be distinct.
        holder.itemView.setTag(carmera360.getEffect());
        setOnItemClickListener(holder,position);
    }

    public void changeSelection(RecyclerView recyclerView,int position){
        // Example: moving from 0 to 3 hides the stroke on the view tagged with effect 0 and shows
        // it on the view tagged with effect 3. Both positions must be valid enum indexes.
        int last_position = selected;
        selected = position;
        String lastEffect = Carmera360.values()[last_position].getEffect();
        String currentEffect = Carmera360.values()[selected].getEffect();

        // A view that is off screen or recycled is not found here; it picks up the right stroke
        // when it is rebound, because selected is already updated.
        View lastView = recyclerView.findViewWithTag(lastEffect);
        if(lastView != null){
            lastView.findViewById(R.id.stroke).setVisibility(View.INVISIBLE);
        }
        View currentView = recyclerView.findViewWithTag(currentEffect);
        if(currentView != null){
            currentView.findViewById(R.id.stroke).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_picturemodify_filter_layout,null);
        return new ViewHolder(view);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{


        public TextView tv_filter;
        public ImageView iv_filter;
        public View stroke;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_filter = (TextView) itemView.findViewById(R.id.tv_filter);
            stroke = itemView.findViewById(R.id.stroke);
            iv_filter = (ImageView) itemView.findViewById(R.id.iv_filter);

        }

    }
}
