/*
 * Renders news list rows in one of three layouts, chosen from each item's type. Type 1 shows up to
 * three thumbnails, type 2 shows one image widened to nearly the full screen, and any other value
 * shows a single image. getView maps the position to a view type and inflates the matching layout
 * and a ViewHolder only when no recycled view is given. setDataToView then fills the text fields,
 * and setImgs loads images through ImageLoader and hides unused image views. Reusing the holder
 * from a recycled view depends on getItemViewType and getViewTypeCount, which let the list hand
 * back only views inflated for the same type.
 */
package com.alrilin.core.module.news.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

public class NewsListAdapter extends SCBaseAdapter<NewsViewModel> {

    /**
     * Pixel width for the big-image layout: screen width less 10dp on each side. For example, with
     * a 1080px screenW and 30px returned for 10dp, this is 1080 - 60 = 1020px. It is evaluated
     * once, when the class is initialized, using screenW as it stands then.
     */
    private final static int bigWidth = HPDisplayUtil.screenW
            - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10) * 2;

    public NewsListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public int getItemViewType(int position) {
        NewsViewModel model = getItem(position);
        // Null items and types outside 0 to 2 fall back to 0, so a value from the data can never
        // exceed the three view types the list allocates; for example, type 5 renders with the
        // single-image layout.
        return model != null && model.type >= 0 && model.type < getViewTypeCount() ? model.type : 0;
    }

    @Override
    public int getViewTypeCount() {
        // This count must match the cases handled in getView, setImgs and ViewHolder. Any larger
        // type passed through getItemViewType would fall to their single-image default branches.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HPLog.i(TAG, "position=" + position);

        int type = getItemViewType(position);
        int layoutId = 0;
        // The same type-to-layout mapping appears in createViewHolder, and the two switches must
        // agree.
        switch (type) {
            case 1:
                layoutId = R.layout.item_news_newslist_moreimgs_layout;
                break;
            case 2:
                layoutId = R.layout.item_news_newslist_bigimg_layout;
                break;
            default:
                layoutId = R.layout.item_news_newslist_singleimg_layout;
                break;
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, null);
            viewHolder = new ViewHolder(type, convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries the holder made when it was inflated, and since the list
            // recycles per view type, that holder's image fields match this type.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The same type that chose the layout is passed on, so setImgs only touches the image
        // views this holder looked up.
        setDataToView(type, convertView, viewHolder, getItem(position));

        return convertView;
    }


    public void setDataToView(int type, View convertView, ViewHolder viewHolder,
                              NewsViewModel viewModel) {
        viewHolder.tv_title.setText(viewModel.title);
        viewHolder.tv_desc.setText(viewModel.desc);
        // The counts are turned into strings first, because passing a bare int to setText would be
        // read as a string resource id.
        viewHolder.tv_readCount.setText(viewModel.readCount + "");
        viewHolder.tv_replyCount.setText(viewModel.replyCount + "");
        viewHolder.tv_time.setText(viewModel.formatTime);
        setImgs(type, viewModel, viewHolder);
    }

    /**
     * For type 1, a null or empty image list hides all three slots. One image fills iv_img1, two
     * fill iv_img1 and iv_img2, and three or more fill the first three. INVISIBLE is used rather
     * than GONE, so hidden slots keep their space in the row.
     */
    public void setImgs(int type, NewsViewModel viewModel, ViewHolder viewHolder) {
        switch (type) {
            case 1:
                if (viewModel.images != null && viewModel.images.size() > 0) {
                    int count = viewModel.images.size();
                    if (count == 1) {
                        ImageViewModel imgModel = viewModel.images.get(0);
                        ImageLoader.loadImage(imgModel.url, viewHolder.iv_img1);
                        viewHolder.iv_img1.setVisibility(View.VISIBLE);
                        viewHolder.iv_img2.setVisibility(View.INVISIBLE);
                        viewHolder.iv_img3.setVisibility(View.INVISIBLE);
                    } else if (count == 2) {
                        ImageViewModel imgModel = viewModel.images.get(0);
                        ImageLoader.loadImage(imgModel.url, viewHolder.iv_img1);
                        ImageViewModel imgModel1 = viewModel.images.get(1);
                        ImageLoader.loadImage(imgModel1.url, viewHolder.iv_img2);
                        viewHolder.iv_img1.setVisibility(View.VISIBLE);
                        viewHolder.iv_img2.setVisibility(View.VISIBLE);
                        viewHolder.iv_img3.setVisibility(View.INVISIBLE);
                    } else {
                        ImageViewModel imgModel = viewModel.images.get(0);
                        ImageLoader.loadImage(imgModel.url, viewHolder.iv_img1);
                        ImageViewModel imgModel1 = viewModel.images.get(1);
                        ImageLoader.loadImage(imgModel1.url, viewHolder.iv_img2);
                        ImageViewModel imgModel2 = viewModel.images.get(2);
                        ImageLoader.loadImage(imgModel2.url, viewHolder.iv_img3);
                        viewHolder.iv_img1.setVisibility(View.VISIBLE);
                        viewHolder.iv_img2.setVisibility(View.VISIBLE);
                        viewHolder.iv_img3.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.iv_img1.setVisibility(View.INVISIBLE);
                    viewHolder.iv_img2.setVisibility(View.INVISIBLE);
                    viewHolder.iv_img3.setVisibility(View.INVISIBLE);
                }
                break;
            // Types 0 and 2 both use the single iv_img view; only its width differs, and that is
            // set once in ViewHolder.
            default:
                if (viewModel.images != null && viewModel.images.size() > 0) {
                    ImageViewModel imgModel = viewModel.images.get(0);
                    ImageLoader.loadImage(imgModel.url, viewHolder.iv_img);
                    viewHolder.iv_img.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_img.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public void createViewHolder(int type, View convertView, ViewHolder viewHolder) {
        int layoutId = 0;
        switch (type) {
            case 1:
                layoutId = R.layout.item_news_newslist_moreimgs_layout;
                break;
            case 2:
                layoutId = R.layout.item_news_newslist_bigimg_layout;
                break;
            default:
                layoutId = R.layout.item_news_newslist_singleimg_layout;
                break;
        }

        if (convertView == null) {
            convertView = mInflater.inflate(layoutId, null);
            viewHolder = new ViewHolder(type, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    }


    /**
     * Caches one row's child views so binding does not call findViewById each time. Only the image
     * fields for its type are set: type 1 fills iv_img1 to iv_img3 and leaves iv_img null, while
     * other types fill iv_img and leave the three null. Callers must therefore pass setImgs the
     * same type the holder was built with.
     */
    public static class ViewHolder {
        public TextView tv_title;
        public TextView tv_desc;
        public TextView tv_readCount;
        public TextView tv_replyCount;
        public TextView tv_time;

        public SCImageView iv_img;
        public SCImageView iv_img1;
        public SCImageView iv_img2;
        public SCImageView iv_img3;

        public ViewHolder(int type, View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            tv_readCount = (TextView) convertView.findViewById(R.id.tv_readCount);
            tv_replyCount = (TextView) convertView.findViewById(R.id.tv_replyCount);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            switch (type) {
                case 1:
                    iv_img1 = (SCImageView) convertView.findViewById(R.id.iv_img1);
                    iv_img2 = (SCImageView) convertView.findViewById(R.id.iv_img2);
                    iv_img3 = (SCImageView) convertView.findViewById(R.id.iv_img3);
                    break;
                default:
                    iv_img = (SCImageView) convertView.findViewById(R.id.iv_img);
                    // The big-image layout widens its image to bigWidth; the image's parent must
                    // be a RelativeLayout, or the cast throws.
                    if (type == 2) {
                        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                        mParams.width = bigWidth;
                        iv_img.setLayoutParams(mParams);
                    }
                    break;
            }
        }
    }

}
