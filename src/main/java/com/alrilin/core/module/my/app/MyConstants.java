/*
 * Integer codes shared by the "my" module: TYPE_ITEM_* pick how a list row is drawn, and
 * TYPE_MODIFY_* say which profile field an edit screen changed, as
 * UserDetailController.onMotifyActivityResult reads them.
 */
package com.alrilin.core.module.my.app;

public class MyConstants {

    //普通展示
    public static final int TYPE_ITEM_NORMAL = 0;
    //图片展示
    public static final int TYPE_ITEM_IMAGE = 1;
    //可勾选
    public static final int TYPE_ITEM_CHECKBOX = 2;
    //点击按钮的
    public static final int TYPE_ITEM_BUTTON = 3;
    //纯按钮
    public static final int TYPE_ITEM_PURE_BUTTON = 4;
    //纯文字
    public static final int TYPE_ITEM_PURE_TEXT = 5;
    //用户基本信息
    public static final int TYPE_ITEM_MY_INFO = 6;

    /**
     * These reuse the values 0 to 3 from the row types, so a code means something only together
     * with its group.
     */
    public static final int TYPE_MODIFY_USERNAME = 0;
    public static final int TYPE_MODIFY_SEX = 1;
    public static final int TYPE_MODIFY_JIANJIE = 2;
    public static final int TYPE_MODIFY_USERHEAD = 3;
}
