/*
 * Holds the data for one ItemLayout row and offers factory methods that preset the numeric type
 * and the fields that type uses. Fields are public, and ItemLayout reads them only when
 * setItemViewModel runs, so changes made later through the fluent setters show only after the row
 * is bound again. The exception is isChecked, which ItemLayout writes back when its switch is
 * toggled.
 */
package com.alrilin.core.module.my.ui.view.ItemLayout;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

public class ItemViewModel extends SCViewModel {

    public int position = -1;
    public int id;
    public String name;
    // 0 normal, 1 image, 2 checkbox, 3 button, 4 pure button, 5 pure text, 6 user info
    public int type = 0;
    public String des;
    public String imageUrl;
    public int iconResId;
    public String buttonText;
    public boolean marginLine;
    /**
     * Holds pixels when set through setItemTopMargin, which converts from dp.
     */
    public int itemTopMargin;

    /**
     * Pixels, 50dp at construction. setHeight replaces it with a converted dp value, and
     * ItemLayout subtracts 20dp from it to size images.
     */
    public int height = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 50);

    public UsersViewModel userInfo;

    public boolean isChecked;

    public ItemViewModel(int id, String name, int type) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    /**
     * 仅仅只有 一个按键
     */
    public static ItemViewModel createPureButtonViewModel(int id, String buttonText) {
        ItemViewModel itemViewModel = new ItemViewModel(id, buttonText, 4);
        return itemViewModel;
    }

    /**
     * Types 4 and 5 keep their only text in name.
     */
    public static ItemViewModel createPureTextViewModel(int id, String text) {
        ItemViewModel itemViewModel = new ItemViewModel(id, text, 5);
        return itemViewModel;
    }

    public static ItemViewModel createButtonViewModel(int id, String name, String buttonText, boolean isChecked) {
        ItemViewModel itemViewModel = new ItemViewModel(id, name, 3);
        itemViewModel.isChecked = isChecked;
        itemViewModel.buttonText = buttonText;
        return itemViewModel;
    }

    public static ItemViewModel createNormalViewModel(int id, String name, String des) {
        ItemViewModel itemViewModel = new ItemViewModel(id, name, 0);
        itemViewModel.des = des;
        return itemViewModel;
    }

    public static ItemViewModel createCheckBoxViewModel(int id, String name, boolean isChecked) {
        ItemViewModel itemViewModel = new ItemViewModel(id, name, 2);
        itemViewModel.isChecked = isChecked;
        return itemViewModel;
    }

    public static ItemViewModel createImageViewModel(int id, String name, String imageUrl) {
        ItemViewModel itemViewModel = new ItemViewModel(id, name, 1);
        itemViewModel.imageUrl = imageUrl;
        return itemViewModel;
    }

    public static ItemViewModel createUserInfoModel(int id) {
        // Uses the two-argument constructor, so name stays null. The logged-in user's info is read
        // once, when the model is created.
        ItemViewModel itemViewModel = new ItemViewModel(id, 6);
        itemViewModel.userInfo = LoginUserStates.getInstance().getUserInfo();
        return itemViewModel;
    }

    /**
     * Leaves name and every other field at its default.
     */
    public ItemViewModel (int id,int type){
        this.type =type;
        this.id = id;
    }

    /**
     * Setters return this so a factory result can be adjusted in one chained expression, e.g.
     * createNormalViewModel(...).setMarginLine(true).
     */
    public ItemViewModel setName(String name) {
        this.name = name;
        return this;
    }

    public ItemViewModel setDes(String des) {
        this.des = des;
        return this;
    }

    public ItemViewModel setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    /**
     * Changing the type does not fill the fields that type needs; switching to 1 leaves imageUrl
     * as it was.
     */
    public ItemViewModel setType(int type) {
        this.type = type;
        return this;
    }

    public ItemViewModel setMarginLine(boolean margin) {
        this.marginLine = margin;
        return this;
    }

    /**
     * Takes dp and stores pixels: 8 at density 2 becomes 16 px.
     */
    public ItemViewModel setItemTopMargin(int topMargin) {
        this.itemTopMargin = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), topMargin);
        return this;
    }

    public ItemViewModel setHeight(int height) {
        // Also converts dp to pixels: 60 at density 3 becomes 180 px, which makes ItemLayout's
        // image 180 - 60 = 120 px.
        this.height = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), height);
        return this;
    }

    public ItemViewModel setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }

    public ItemViewModel setIconResId(int resId) {
        this.iconResId = resId;
        return this;
    }

    public ItemViewModel setId(int id) {
        this.id = id;
        return this;
    }
}
