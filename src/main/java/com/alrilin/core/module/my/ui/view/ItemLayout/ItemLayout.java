/*
 * Renders one settings-style list row inside a frame: a fixed inflated layout whose name,
 * description, icon, arrow, image, switch and button are shown or hidden by a numeric row type.
 * State comes either from XML attributes at construction or from an ItemViewModel through
 * setItemViewModel. Both paths copy values into fields and then call notifyData, which rebuilds
 * visibility, line margin, top margin and click handling from those fields. User actions go out
 * through the single ItemLayoutListener, and switch changes are also written back into the bound
 * model. Click and long-click listeners are attached to the inflated child, not to the frame
 * itself.
 */
package com.alrilin.core.module.my.ui.view.ItemLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.view.checkBox.SwitchButton;

public class ItemLayout extends FrameLayout {

    private View itemView;

    /**
     * Left inset in pixels for the bottom divider of a row without an icon; init sets it to 15dp.
     */
    private int lineLeftMargin = 0;

    private TextView tv_name;

    private TextView tv_des;

    private ImageView iv_img;

    private ImageView iv_item_icon;

    private ImageView iv_arrow;

    private SwitchButton checkBox;

    private View bottomLine;

    private int itemTopMargin;

    private View topLine;

    private ItemViewModel itemViewModel;

    private int itemLayoutType;

    private boolean isChecked;

    private String nameText;

    private String desText;

    private int iconResId;

    private String imageUrl;

    private String buttonText;

    private boolean lineMargin;

    /**
     * Row height in pixels, 50dp by default. setItemTopMargin applies it to the inflated child,
     * and each bind replaces it with the model's height.
     */
    private int height = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 50);

    /**
     * Side length in pixels of the image on image rows. Only setItemViewModel computes it, as
     * height minus 20dp, so it stays 0 for rows configured only from XML. For a 50dp row at
     * density 2 that is 100 - 40 = 60 px.
     */
    private int imageSize;

    private TextView btn_button;

    private OnClickListener onClickListener;

    public void setItemLayoutListener(ItemLayoutListener itemLayoutListener) {
        this.itemLayoutListener = itemLayoutListener;
    }

    /**
     * The one receiver for row clicks, switch changes and button clicks. Every callback site
     * checks it for null, so a row without a listener ignores input.
     */
    private ItemLayoutListener itemLayoutListener;

    public interface ItemLayoutListener {

        void onItemClicked(View view, ItemViewModel itemViewModel);

        void onCheckBoxChanged(ItemLayout itemLayout, SwitchButton checkBox, ItemViewModel itemViewModel);

        void onButtonClicked(ItemLayout itemLayout, View view, ItemViewModel itemViewModel);

        void onItemClicked(ItemLayout itemLayout, ItemViewModel itemViewModel);
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLayout(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        lineLeftMargin = HPDisplayUtil.convertDIP2PX(context, 15);
        // Inflated without a parent, so the child has no layout params until addView below gives
        // it FrameLayout defaults. setItemTopMargin casts those params and depends on this order.
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_layout, null);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_des = (TextView) itemView.findViewById(R.id.tv_des);
        btn_button = (TextView) itemView.findViewById(R.id.btn_button);
        iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
        iv_item_icon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
        iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        checkBox = (SwitchButton) itemView.findViewById(R.id.checkBox);
        bottomLine = itemView.findViewById(R.id.bottomLine);
        topLine = itemView.findViewById(R.id.topLine);

        this.addView(itemView);

        // Rows built in code stop here with nothing configured, and nothing type-specific is shown
        // until setItemViewModel runs notifyData.
        if (attrs == null) {
            return;
        }

        // indices into R.styleable.ItemLayout
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        lineMargin = typedArray.getBoolean(5, false);
        nameText = typedArray.getString(2);
        desText = typedArray.getString(1);
        itemLayoutType = typedArray.getInt(0, 0);
        // Read as a plain integer and used directly as pixels, unlike
        // ItemViewModel.setItemTopMargin, which converts from dp.
        itemTopMargin = typedArray.getInt(3, 0);
        iconResId = typedArray.getInt(4, 0);

        typedArray.recycle();

        notifyData();
    }

    /**
     * Copies every display field from the model, then redraws. The model is kept by reference, so
     * later switch toggles write into this same object. A null model fails on the first read.
     */
    public void setItemViewModel(ItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        this.itemLayoutType = itemViewModel.type;
        this.lineMargin = itemViewModel.marginLine;
        this.nameText = itemViewModel.name;
        this.desText = itemViewModel.des;
        this.itemTopMargin = itemViewModel.itemTopMargin;
        this.imageUrl = itemViewModel.imageUrl;
        this.height = itemViewModel.height;
        this.imageSize = height - HPDisplayUtil.convertDIP2PX(getContext(), 20F);
        this.iconResId = itemViewModel.iconResId;
        this.buttonText = itemViewModel.buttonText;
        this.isChecked = itemViewModel.isChecked;
        notifyData();
    }

    /**
     * Order matters here. checkType sets visibility and text first, setLineMargin then reads the
     * icon id already assigned, and setItemTopMargin applies the current height. The row click
     * listener is reinstalled on every call through the overridden setOnClickListener, which
     * replaces any listener set from outside.
     */
    private void notifyData() {
        checkType();
        setLineMargin(lineMargin);
        setItemTopMargin(itemTopMargin);
        ItemLayout.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemLayoutListener != null) {
                    itemLayoutListener.onItemClicked(ItemLayout.this, itemViewModel);
                }
            }
        });
    }

    /**
     * Types 4, 5 and 6 from ItemViewModel have no case here and fall to the default, so they
     * render as normal rows with an arrow. Name and icon are applied after the branch for every
     * type.
     */
    public void checkType() {
        // 0 normal, 1 image, 2 checkbox, 3 button
        switch (this.itemLayoutType) {
            case 0:
                setShowNormal();
                break;
            case 1:
                setShowImage();
                break;
            case 2:
                setShowCheckBox();
                break;
            case 3:
                setShowButton();
                break;
            default:
                setShowNormal();
                break;

        }
        setName(nameText);
        setIcon(iconResId);
    }

    /**
     * Any id of 0 or below hides the icon. The resource is still set, so the drawable follows the
     * current id.
     */
    public void setIcon(int resId) {
        if (resId > 0) {
            iv_item_icon.setVisibility(View.VISIBLE);
        } else {
            iv_item_icon.setVisibility(View.GONE);
        }
        iv_item_icon.setImageResource(resId);
    }

    public void setName(String text) {
        // Null or empty text clears the view, so a rebound row shows nothing of the row before.
        tv_name.setText(text);
    }

    public void setDes(String text) {
        tv_des.setText(text);
    }

    public void setButtonText(String text) {    //设置按键文本
        // Null or empty text leaves the previous label in place, so a rebound button row keeps the
        // earlier row's text unless the new model supplies its own.
        if (!HPStrUtil.isEmpty(text)) {
            btn_button.setText(text);
        }
    }

    public void setLineMargin(boolean isMargin) {
        // The cast requires the divider to sit in a RelativeLayout within the inflated layout.
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
        // Reads the icon field, not a parameter, so that field must be set before this runs, as
        // notifyData ensures.
        if (iconResId <= 0) {
            mParams.leftMargin = isMargin ? lineLeftMargin : 0;
        } else {
            if (isMargin) {
                // With an icon, the divider starts to the right of it with a raw 20 px gap rather
                // than a dp value. A later call with false does not remove the RIGHT_OF rule; only
                // the margin returns to 0.
                mParams.leftMargin = 20;
                mParams.addRule(RelativeLayout.RIGHT_OF, iv_item_icon.getId());
            } else {
                mParams.leftMargin = 0;
            }
        }
        bottomLine.setLayoutParams(mParams);
    }

    public void setShowCheckBox() {
        checkBox.setVisibility(View.VISIBLE);
        iv_img.setVisibility(View.GONE);
        iv_arrow.setVisibility(View.GONE);
        tv_des.setVisibility(View.GONE);
        btn_button.setVisibility(View.GONE);
        setDes(nameText);
        // The listener from an earlier bind is detached first, so restoring the state does not
        // fire onCheckBoxChanged for the newly bound model.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is written to the model and to this row before the listener is
                // told, so onCheckBoxChanged sees the updated value.
                if (itemViewModel != null) {
                    itemViewModel.isChecked = isChecked;
                }
                ItemLayout.this.isChecked = isChecked;
                if (itemLayoutListener != null) {
                    itemLayoutListener.onCheckBoxChanged(ItemLayout.this, checkBox, itemViewModel);
                }
            }
        });
    }

    public void setShowButton() {
        btn_button.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        iv_img.setVisibility(View.GONE);
        iv_arrow.setVisibility(View.GONE);
        tv_des.setVisibility(View.GONE);
        setDes(nameText);
        setButtonText(buttonText);
        // The selected state mirrors isChecked. A click only reports through onButtonClicked and
        // does not change it here.
        btn_button.setSelected(isChecked);
        btn_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemLayoutListener != null) {
                    itemLayoutListener.onButtonClicked(ItemLayout.this, v, itemViewModel);
                }
            }
        });
    }

    public void setShowNormal() {
        checkBox.setVisibility(View.GONE);
        iv_img.setVisibility(View.GONE);
        iv_arrow.setVisibility(View.VISIBLE);
        tv_des.setVisibility(View.VISIBLE);
        btn_button.setVisibility(View.GONE);
        // Normal rows are the only type that shows the description view.
        setDes(desText);
    }

    public void setShowImage() {
        iv_arrow.setVisibility(View.VISIBLE);
        iv_img.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        tv_des.setVisibility(View.GONE);
        btn_button.setVisibility(View.GONE);
        // imageSize is still 0 here when no model has been bound.
        loadImage(imageUrl);
    }

    public void loadImage(String url) {
        // Entering image mode first calls setShowImage, which makes the image visible and loads
        // the stored imageUrl. The nested loadImage then skips this branch, so there is no loop.
        // On a normal row, loadImage(url) loads imageUrl first and then url, and url is the one
        // requested last.
        if (iv_img.getVisibility() != View.VISIBLE) {
            setShowImage();
        }

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
        mParams.height = imageSize;
        mParams.width = imageSize;
        iv_img.setLayoutParams(mParams);

        ImageLoader.loadImage(url, iv_img);
    }

    public void setItemTopMargin(int margin) {
        // The cast holds because addView in init gave the child FrameLayout params.
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        mParams.topMargin = margin;
        mParams.height = height;
        itemView.setLayoutParams(mParams);
        // The top divider appears only when the row is pushed down; a margin of 0 hides it.
        topLine.setVisibility(margin == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.onClickListener = l;
        itemView.setOnClickListener(l);
    }

    /**
     * Requires a bound model, since it flips the model's flag directly. Model and field are
     * updated before setChecked, so if the listener from setShowCheckBox fires, it writes back the
     * same value and then reports onCheckBoxChanged.
     */
    public void toggleCheckBox() {
        itemViewModel.isChecked = !itemViewModel.isChecked;
        isChecked = itemViewModel.isChecked;
        checkBox.setChecked(isChecked);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        itemView.setOnLongClickListener(l);
    }

    /**
     * Exposes inner views directly. Text and the visibility of the type-specific views are
     * replaced on the next bind.
     */
    public TextView getTv_name() {
        return tv_name;
    }

    public TextView getTv_des() {
        return tv_des;
    }

    public ImageView getIv_img() {
        return iv_img;
    }

    public ImageView getIv_item_icon() {
        return iv_item_icon;
    }

    public SwitchButton getCheckBox() {
        return checkBox;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getBtn_button() {
        return btn_button;
    }
}
