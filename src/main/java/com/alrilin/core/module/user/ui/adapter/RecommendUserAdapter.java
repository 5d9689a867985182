/*
 * Binds recommended users into a list adapter; each row shows an avatar, a name, a remark, up to
 * four images and a follow check box. The caller hands in a list of uid strings through
 * setCheckList. The adapter keeps that same list object in step with each model's isChecked flag
 * as rows are bound and boxes toggled, so the caller sees the chosen uids in its own reference.
 * setCheckList must run before any row is bound, because addAndRemoveCheckedList dereferences the
 * list.
 */
package com.alrilin.core.module.user.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.user.ui.viewmodel.RecommendViewModel;

import java.util.List;

public class RecommendUserAdapter extends SCBaseAdapter<RecommendViewModel> {

    /**
     * Stored as the caller's own reference rather than a copy; it holds uids as decimal strings.
     */
    private List<String> checkedList;

    public RecommendUserAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public void setCheckList(List<String> checkList) {
        this.checkedList = checkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A ViewHolder is inflated and cached only for a fresh row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_user_recommenduser_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RecommendViewModel viewModel = getItem(position);

        //用户头像
        ImageLoader.loadImage(viewModel.userInfo.icon, viewHolder.iv_userhead);
        //用户昵称
        viewHolder.tv_username.setText(viewModel.userInfo.userName);
        //内容介绍
        viewHolder.tv_desc.setText(viewModel.remark);
        //图片
        setImages(viewModel.images, viewHolder);
        //是否关注
        final CheckBox checkBox = viewHolder.cb_isfollow;
        // a recycled view still holds the previous item's listener
        viewHolder.cb_isfollow.setOnCheckedChangeListener(null);
        // Runs while no listener is attached, so setting the box to the model's state here
        // notifies nobody and only syncs the list.
        addAndRemoveCheckedList(checkBox, viewModel);
        // On a user toggle the model is updated first and the list second. The setChecked call
        // inside finds the box already in that state, so it does not fire this listener again.
        viewHolder.cb_isfollow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.isChecked = isChecked;
                addAndRemoveCheckedList(checkBox, viewModel);
            }
        });

        return convertView;
    }

    /**
     * Shows the first min(size, 4) images in the leftmost slots; for example, six images take the
     * default branch and only the first four appear. Unused slots become INVISIBLE so they keep
     * their width, while a null or empty list hides the whole image strip with GONE.
     */
    private void setImages(List<ImageViewModel> images, ViewHolder viewHolder) {
        if (images != null && images.size() > 0) {
            viewHolder.ll_imgs.setVisibility(View.VISIBLE);
            switch (images.size()) {
                case 1:
                    viewHolder.iv_img1.setVisibility(View.VISIBLE);
                    viewHolder.iv_img2.setVisibility(View.INVISIBLE);
                    viewHolder.iv_img3.setVisibility(View.INVISIBLE);
                    viewHolder.iv_img4.setVisibility(View.INVISIBLE);
                    ImageLoader.loadImage(images.get(0).url, viewHolder.iv_img1);
                    break;
                case 2:
                    viewHolder.iv_img1.setVisibility(View.VISIBLE);
                    viewHolder.iv_img2.setVisibility(View.VISIBLE);
                    viewHolder.iv_img3.setVisibility(View.INVISIBLE);
                    viewHolder.iv_img4.setVisibility(View.INVISIBLE);
                    ImageLoader.loadImage(images.get(0).url, viewHolder.iv_img1);
                    ImageLoader.loadImage(images.get(1).url, viewHolder.iv_img2);
                    break;
                case 3:
                    viewHolder.iv_img1.setVisibility(View.VISIBLE);
                    viewHolder.iv_img2.setVisibility(View.VISIBLE);
                    viewHolder.iv_img3.setVisibility(View.VISIBLE);
                    viewHolder.iv_img4.setVisibility(View.INVISIBLE);
                    ImageLoader.loadImage(images.get(0).url, viewHolder.iv_img1);
                    ImageLoader.loadImage(images.get(1).url, viewHolder.iv_img2);
                    ImageLoader.loadImage(images.get(2).url, viewHolder.iv_img3);
                    break;
                default:
                    viewHolder.iv_img1.setVisibility(View.VISIBLE);
                    viewHolder.iv_img2.setVisibility(View.VISIBLE);
                    viewHolder.iv_img3.setVisibility(View.VISIBLE);
                    viewHolder.iv_img4.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(images.get(0).url, viewHolder.iv_img1);
                    ImageLoader.loadImage(images.get(1).url, viewHolder.iv_img2);
                    ImageLoader.loadImage(images.get(2).url, viewHolder.iv_img3);
                    ImageLoader.loadImage(images.get(3).url, viewHolder.iv_img4);
                    break;
            }
        } else {
            viewHolder.ll_imgs.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the uid when the model is checked and removes it when it is not; the contains checks
     * mean this method never adds the same uid twice. The box is then set to match the model.
     */
    private void addAndRemoveCheckedList(CheckBox checkBox, RecommendViewModel viewModel) {
        if (viewModel.isChecked) {
            if (!checkedList.contains(String.valueOf(viewModel.userInfo.uid)))
                checkedList.add(String.valueOf(viewModel.userInfo.uid));
        } else {
            if (checkedList.contains(String.valueOf(viewModel.userInfo.uid)))
                checkedList.remove(String.valueOf(viewModel.userInfo.uid));
        }
        checkBox.setChecked(viewModel.isChecked);
    }

    /**
     * A plain holder kept in the row's tag, so the nine view lookups happen once per inflated row.
     */
    public static class ViewHolder {
        public TextView tv_username;
        public SimpleDraweeView iv_userhead;
        public TextView tv_desc;
        public CheckBox cb_isfollow;
        public SimpleDraweeView iv_img1;
        public SimpleDraweeView iv_img2;
        public SimpleDraweeView iv_img3;
        public SimpleDraweeView iv_img4;
        public LinearLayout ll_imgs;

        public ViewHolder(View convertView) {
            iv_userhead = (SimpleDraweeView) convertView.findViewById(R.id.iv_userhead);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            cb_isfollow = (CheckBox) convertView.findViewById(R.id.cb_isfollow);
            iv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img1);
            iv_img2 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img2);
            iv_img3 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img3);
            iv_img4 = (SimpleDraweeView) convertView.findViewById(R.id.iv_img4);
            ll_imgs = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
        }
    }
}
