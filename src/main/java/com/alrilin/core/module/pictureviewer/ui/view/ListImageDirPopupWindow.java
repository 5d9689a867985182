/*
 * Shows the scanned image folders in a focusable popup list, each row with a cover thumbnail, a
 * name and a count, and reports a tapped folder through OnImageDirSelected. The folder list and
 * the view cache are held by reference. show swaps in the current cache, refreshes the adapter,
 * scrolls to viewCache.currentDirPosition and opens the popup. DirAdapter reads the same list and
 * marks the row at currentDirPosition as selected.
 */
package com.alrilin.core.module.pictureviewer.ui.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PicturesSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.DirViewModel;

import java.util.List;

/**
 * 相册文件夹选择弹窗
 */
public class ListImageDirPopupWindow extends PopupWindow {

    private List<DirViewModel> dirViewModels;
    private PicturesSelectViewCache viewCache;
    private ListView lv_dir;
    private DirAdapter adapter;
    private OnImageDirSelected onImageDirSelected;

    public ListImageDirPopupWindow(int width, int height, List<DirViewModel> dirViewModels, View contentView, PicturesSelectViewCache viewCache) {
        // The true flag makes the popup focusable, so it receives key events such as Back.
        super(contentView, width, height, true);
        this.dirViewModels = dirViewModels;
        this.viewCache = viewCache;
        // 有背景时点击弹窗外部才会消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);

        // The content view must contain a ListView with id id_list_dir; if it is missing,
        // setAdapter fails with a NullPointerException.
        lv_dir = (ListView) contentView.findViewById(R.id.id_list_dir);
        adapter = new DirAdapter(LayoutInflater.from(contentView.getContext()));
        lv_dir.setAdapter(adapter);
        lv_dir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onImageDirSelected != null) {
                    // Reads the list held by the popup, the same object the adapter shows, so the
                    // position maps directly to that row's folder. The popup does not dismiss
                    // itself here.
                    onImageDirSelected.selected(ListImageDirPopupWindow.this.dirViewModels.get(position));
                }
            }
        });
    }

    /**
     * 在底部栏上方显示，并定位到当前文件夹
     */
    public void show(PicturesSelectViewCache viewCache, View anchor) {
        this.viewCache = viewCache;
        adapter.notifyDataSetChanged();
        // The range check skips scrolling when no folder is current, for example at position -1 or
        // past the end of the list.
        if (viewCache.currentDirPosition >= 0 && viewCache.currentDirPosition < dirViewModels.size()) {
            lv_dir.setSelection(viewCache.currentDirPosition);
        }
        // With Gravity.BOTTOM the y offset is measured up from the bottom edge, so the popup sits
        // just above a bottom bar as tall as the anchor.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, anchor.getHeight());
    }

    public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected) {
        this.onImageDirSelected = onImageDirSelected;
    }

    public interface OnImageDirSelected {
        void selected(DirViewModel floder);
    }

    private class DirAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        DirAdapter(LayoutInflater mInflater) {
            this.mInflater = mInflater;
        }

        @Override
        public int getCount() {
            // A null list shows as empty instead of throwing.
            return dirViewModels == null ? 0 : dirViewModels.size();
        }

        @Override
        public DirViewModel getItem(int position) {
            return dirViewModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, and every field is rebound below so a reused row never shows
            // the previous folder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_common_photo_select_dir_layout, parent, false);
            }
            DirViewModel dirViewModel = getItem(position);
            ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            ImageLoader.loadImageFromSD(dirViewModel.firstImagePath, iv_image);
            tv_name.setText(dirViewModel.dirName);
            // The count is the number of matching files found when the folder was scanned.
            tv_count.setText(dirViewModel.count + "张");
            // 当前文件夹处于选中状态
            convertView.setSelected(position == viewCache.currentDirPosition);
            return convertView;
        }
    }
}
