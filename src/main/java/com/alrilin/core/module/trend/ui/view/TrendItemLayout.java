/*
 * A feed-entry view that inflates layout_trend_item into itself and binds one TrendViewModel to
 * it: author row, time, text, comment count, like state and the post's images. The images appear
 * in a horizontal paging slider and, when there are two or more, in a thumbnail strip below it.
 * Both stay in step through viewModel.imageSelectPosition, which page changes and thumbnail taps
 * write and each rebind reads. Callers must supply a model through setData before anything reads
 * viewModel, and must set the share and delete listeners before those icons are tapped. A like tap
 * redraws the icon and count at once, then asks TrendController, with a busy flag blocking further
 * taps until the request is done.
 */
package com.alrilin.core.module.trend.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPStrUtil;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.RecyclerViewItemClickListener;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesViewerActivity;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.trend.bll.controller.TrendController;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.view.animator.ZanAnimator;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;
import com.alrilin.statistics.StatisticsUtils;

public class TrendItemLayout extends LinearLayout implements RecyclerViewPager.OnPageChangedListener, TrendSliderRecyclerAdapter.OnSliderItemClickListener{

    /**
     * Side length for slider pages: screen width less 15dp on each side. It sizes the slider's
     * height and is passed to the slider adapter. Example: a 1080px screen at density 3 gives 1080
     * - 45*2 = 990.
     */
    private int height;
    /**
     * Screen width less 5dp on each side (1050 on the example screen above). It gives the
     * thumbnail strip its width, and one sixth of it gives the strip its height.
     */
    private int width;
    private boolean isAdded;

    //左右外边距
    private int padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10 + 5);

    /**
     * Set by setData. Every binding and the like toggle read it, and OnPageChanged writes the
     * selected image index back into it so the selection survives a rebind.
     */
    private TrendViewModel viewModel;
    private LayoutInflater mInflater;

    public TrendHorizonImageAdapter imageAdapter;
    private TrendSliderRecyclerAdapter sliderRecyclerAdapter;
    private TrendSliderRecyclerAdapter.OnSliderItemClickListener onSliderItemClickListener;

    private TrendController controller;

    /**
     * True while a like or unlike request is outstanding. toggleFav ignores taps while it is set,
     * and it is cleared by onFavChangeCallback or by a true return from the controller.
     */
    private boolean isOnFavService;
    private OnClickListener shareClickListener;
    private OnClickListener deleteDynamicClickListener;

    private View rl_top_user;
    private View rl_zan;

    public RecyclerViewPager recyclerviewpager;
    public RecyclerView recycler_view;
    public RoundedImageView iv_user_head;
    private  TagImageViewClickListener tagImageViewClickListener;

    public TextView tv_user_name,tv_des,tv_time,tv_fav,tv_replyCount;
    public BottomListDialog deleteDialog;
    public ImageView ic_trash,iv_fav,iv_share;
    public LinearLayout trend_tem;

    /**
     * Chooses what a slider tap does: false opens the picture viewer here, true hands the tap to
     * the outside slider listener.
     */
    private boolean isList;

    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    public void setOnSliderItemClickListener(TrendSliderRecyclerAdapter.OnSliderItemClickListener onSliderItemClickListener){
        this.onSliderItemClickListener = onSliderItemClickListener;
    }
    public void setOnShareClickListener(OnClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }
    public void setOnDeleteDynamicClickListener(OnClickListener deleteDynamicClickListener) {
        this.deleteDynamicClickListener = deleteDynamicClickListener;
    }

    public TrendItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TrendItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    @SuppressLint("NewApi")
    public TrendItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @SuppressLint("NewApi")
    public TrendItemLayout(Context context, AttributeSet attrs, int defStyle,int defStyleRes) {
        super(context, attrs, defStyle,defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by all constructors. It computes the sizes, inflates the item layout, finds its
     * views, wires both RecyclerViews and the click handlers, and only then attaches the inflated
     * tree with addView.
     */
    private void init(Context context, AttributeSet attrs) {

        controller = new TrendController();
        height = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(),10+5)*2;
        width = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(),5)*2;
        // 下面是添加自定义布局, 如果不添加,view将不可见
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.layout_trend_item, null);

        trend_tem = (LinearLayout)view.findViewById(R.id.trend_tem);
        trend_tem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the entry's body reports position 0 to the outside listener, whatever
                // page is showing.
                if (null != onSliderItemClickListener) onSliderItemClickListener.onSliderItemClicked(v, 0);
            }
        });
        rl_top_user = view.findViewById(R.id.rl_top_user);
        iv_user_head = (RoundedImageView) view.findViewById(R.id.iv_user_head);
        iv_user_head.setCornerRadius(15f);
        ic_trash = (ImageView) view.findViewById(R.id.iv_delete_trend);
        ic_trash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the listener from setOnDeleteDynamicClickListener, which must
                // be set before the icon can be tapped.
                deleteDynamicClickListener.onClick(v);
            }
        });
        recyclerviewpager = (RecyclerViewPager) view.findViewById(R.id.recyclerviewpager);
        LinearLayoutManager viewpagerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerviewpager.setLayoutManager(viewpagerLayoutManager);
        recyclerviewpager.setHasFixedSize(true);
        // The cast requires the slider's parent in the layout to be a LinearLayout. Its height is
        // set to the same value as the height field, so pages match the size given to the slider
        // adapter.
        LayoutParams mParams = (LayoutParams) recyclerviewpager.getLayoutParams();
        mParams.height = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(),10+5)*2;
        recyclerviewpager.setLayoutParams(mParams);

        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(layoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);

        imageAdapter = new TrendHorizonImageAdapter(LayoutInflater.from(view.getContext()));
        recycler_view.setAdapter(imageAdapter);

        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        iv_fav = (ImageView) view.findViewById(R.id.iv_fav);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        rl_zan = view.findViewById(R.id.rl_zan);
        tv_fav = (TextView) view.findViewById(R.id.tv_fav);
        tv_replyCount = (TextView) view.findViewById(R.id.tv_replyCount);

        sliderRecyclerAdapter = new TrendSliderRecyclerAdapter(mInflater,height);
        // This view registers itself as the adapter's click listener, so onSliderItemClicked below
        // decides where each page tap goes.
        sliderRecyclerAdapter.setOnSliderItemClickListener(this);
        recyclerviewpager.setAdapter(sliderRecyclerAdapter);
        rl_zan.setOnClickListener(favClickListener);

        iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getContext(),"trend_1","trendHome","share");
                // Delegates to the listener from setOnShareClickListener, which must be set before
                // the icon is tapped. The statistics event is sent first.
                shareClickListener.onClick(v);
            }
        });

        imageAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The slider is scrolled, and OnPageChanged is called directly with the old and
                // new index. This updates the selection, the highlight and the strip right away
                // rather than waiting for the pager to report.
                recyclerviewpager.smoothScrollToPosition(postion);
                OnPageChanged(viewModel.imageSelectPosition, postion);
            }
        });

        addView(view);

    }

    /**
     * The page-change listener is held only while attached: it is removed on each detach and added
     * again on each attach, so a detached view gets no page events.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(recyclerviewpager != null){
            recyclerviewpager.removeOnPageChangedListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(recyclerviewpager != null){
            recyclerviewpager.addOnPageChangedListener(this);
        }
    }

    public void setData(TrendViewModel viewModel){
        setData(viewModel,true);
    }

    /**
     * With isNotifyData false the model is only stored. The views keep showing the old content
     * until notifyDataSetChanged is called.
     */
    public void setData(TrendViewModel viewModel,boolean isNotifyData){
        this.viewModel = viewModel;
        if(isNotifyData){
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds every view from viewModel, so the model, its userInfo and its images must be
     * non-null. The avatar handler reads TrendItemLayout.this.viewModel when tapped, so it opens
     * the current model's user. It opens the profile only when TrendDetailActvity.isLogin is true,
     * and the context must be an SCActivity.
     */
    public void notifyDataSetChanged(){
        rl_top_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getContext(),"trend_1","trendHome","avatar");
                if (TrendDetailActvity.isLogin) {
                    UserPageActivity.startActivity((SCActivity)getContext(),TrendItemLayout.this.viewModel.userInfo);
                }
            }
        });
        ImageLoader.loadUserHead(viewModel.userInfo.icon, iv_user_head);
        tv_user_name.setText(viewModel.userInfo.userName);
        tv_time.setText(viewModel.formatTime);

        updateCommentCount();
        updateFav();

        if(!HPStrUtil.isEmpty(viewModel.content)){
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(viewModel.content);
        }else{
            tv_des.setVisibility(View.GONE);
        }


        // Example: no images hides the slider and the strip, one image shows only the slider, and
        // three show both.
        int size = viewModel.images.size();
        if(size > 0){
            showSlider();
            if(size > 1){
                showImageList();
            }else{
                hideImageList();
            }
        }else{
            hideImageList();
            hideSlider();
        }
    }


    public void updateCommentCount() {
        // Concatenating with "" builds a String, so the CharSequence form of setText is used.
        tv_replyCount.setText("" + viewModel.reply);
    }




    /**
     * The strip is one sixth of the width tall: 1050 / 6 = 175px on the example screen. The full
     * width is passed to the image adapter, and the current selection is handed over so the right
     * thumbnail is marked.
     */
    private void showImageList(){
        recycler_view.setVisibility(View.VISIBLE);
        int size = (int) (width / 6f);
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) recycler_view.getLayoutParams();
        mParams.height = size;
        mParams.width = width;
        recycler_view.setLayoutParams(mParams);
        imageAdapter.setHeight(width);
        imageAdapter.setData(viewModel.images, viewModel.imageSelectPosition);
    }

    private void hideImageList(){
        recycler_view.setVisibility(View.GONE);
    }

    /**
     * Called only when there is at least one image. Jumping through the layout manager without
     * animation reopens a rebound entry on the page last shown.
     */
    private void showSlider(){
        recyclerviewpager.setVisibility(View.VISIBLE);
        ImageViewModel model = viewModel.images.get(0);
        sliderRecyclerAdapter.setData(viewModel.images);
        recyclerviewpager.getLayoutManager().scrollToPosition(viewModel.imageSelectPosition);
    }

    private void hideSlider(){
        recyclerviewpager.setVisibility(View.GONE);
    }

    /**
     * Outside list mode it opens the picture viewer with all images, starting at the tapped one.
     * In list mode it forwards the tap when a listener is set.
     */
    @Override
    public void onSliderItemClicked(View view,int position) {
        if(!isList){
            PicturesViewerActivity.startActivity((SCActivity) getContext(),viewModel.images,position);
        }else{
            if (null != onSliderItemClickListener) onSliderItemClickListener.onSliderItemClicked(view, position);
        }

    }

    /**
     * Redraws before the server answers, showing fav + 1 or fav - 1 without changing
     * viewModel.fav. Example: fav = 1 and already liked turns the icon off, hides the count and
     * sets it to "0". A true return from the controller clears the busy flag at once. Otherwise
     * the flag stays set until onFavChangeCallback runs.
     */
    private void toggleFav() {
        if(!isOnFavService){
            isOnFavService = true;
            //点击关注
            if(viewModel.isFav == 0){
                iv_fav.setImageResource(R.drawable.ic_faved);
                tv_fav.setVisibility(View.VISIBLE);
                tv_fav.setText("" + (viewModel.fav + 1));
                YoYo.with(new ZanAnimator()).duration(400).playOn(iv_fav);
                if(toAddFav()){
                    isOnFavService = false;
                }
            }else{
                iv_fav.setImageResource(R.drawable.ic_fav);
                if(viewModel.fav-1 == 0){
                    tv_fav.setVisibility(View.INVISIBLE);
                }
                tv_fav.setText("" + (viewModel.fav-1));
                YoYo.with(new ZanAnimator()).duration(400).playOn(iv_fav);
                if(toDelFav()){
                    isOnFavService = false;
                }
            }
        }

    }

    private boolean toAddFav() {
        return controller.toAddFav(viewModel, onFavChangeCallback);
    }

    private boolean toDelFav() {
        return controller.toDelFav(viewModel, onFavChangeCallback);
    }

    /**
     * Redraws purely from the model. A zero count is hidden with INVISIBLE, so the space it takes
     * stays reserved.
     */
    public void updateFav() {
        if(viewModel.isFav == 0){
            iv_fav.setImageResource(R.drawable.ic_fav);
        }else{
            iv_fav.setImageResource(R.drawable.ic_faved);
        }
        if(viewModel.fav == 0){
            tv_fav.setVisibility(View.INVISIBLE);
        }else{
            tv_fav.setVisibility(View.VISIBLE);
        }
        tv_fav.setText("" + viewModel.fav);
    }

    /**
     * On success the view is redrawn from the model and the busy flag is freed. On failure only
     * the flag is freed.
     */
    private SCUICallback onFavChangeCallback = new SCUICallback(){
        @Override
        public void onSuccess(int flag) {
            super.onSuccess(flag);
            updateFav();
            isOnFavService = false;
        }

        @Override
        public void onFailue(int flag, Object obj, Throwable error) {
            super.onFailue(flag, obj, error);
            isOnFavService = false;
        }
    };

    /**
     * The statistics event is sent on every tap, but the like toggles only when LoginUserStates
     * has a user.
     */
    private OnClickListener favClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            StatisticsUtils.onEvent(getContext(),"trend_1","trendHome","favour");
            if(LoginUserStates.getInstance().getUserInfo()!=null){
                toggleFav();
            }

        }
    };

    /**
     * Stores the new index in the model, highlights that thumbnail and scrolls the strip so it is
     * in view.
     */
    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        viewModel.imageSelectPosition = newPosition;
        imageAdapter.changeSelected(newPosition);
        recycler_view.smoothScrollToPosition(newPosition);
    }

    /**
     * Passed straight to the slider adapter, which forwards taps on an image's tags.
     */
    public void setTagsImageListener(TagImageViewClickListener tagImageViewClickListener){
        sliderRecyclerAdapter.setTagsImageListener(tagImageViewClickListener);
    }

    /**
     * Receives the tag's view model when a tag on a slider image is tapped.
     */
    public interface TagImageViewClickListener{
        void onImgTagViewClicked(TagViewModel viewModel);
    }
}
