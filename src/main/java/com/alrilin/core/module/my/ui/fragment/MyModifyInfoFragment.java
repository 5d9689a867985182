/*
 * Lets the logged-in user edit one profile field per screen: nickname, sex, avatar or intro,
 * chosen by the type stored in the view cache. initView reads that type, shows only the matching
 * widgets, and attaches a text watcher or sex listeners that write edits back into the cache and
 * enable Save only when the value differs from the current user info. Save either sends the cache
 * through the controller or, for the avatar, uploads the cropped picture first. The avatar path
 * runs picker, then crop, then preview through onActivityResult, sharing the crop uri between
 * steps. On success the cache goes back to the caller as the activity result.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.photoview.PhotoViewAttacher;
import com.alrilin.core.common.utils.BitmapCropUtil;
import com.alrilin.core.module.my.bll.controller.MyUserModifyInfoController;
import com.alrilin.core.module.my.ui.viewCache.MyModifyInfoViewCache;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.io.File;
import java.util.List;

/**
 * 修改用户信息
 */

public class MyModifyInfoFragment extends SCFragment {

    /**
     * Supplied by the caller via the base class; holds the edit type plus the edited values, and
     * is returned whole as the result extra.
     */
    private MyModifyInfoViewCache viewCache;

    /**
     * Current user info, used only as the baseline that decides whether Save is enabled.
     */
    private UsersViewModel userInfo;

    private LinearLayout ll_sex;

    private LinearLayout ll_sex_man;

    private LinearLayout ll_sex_woman;

    private Button btn_save;

    private ImageButton btn_back;

    private TextView tv_title;

    private EditText edittext;

    /**
     * Kept so onDestroy can detach it; stays null on the sex and avatar screens, which never add
     * one.
     */
    private TextWatcher textWatcher;

    private RelativeLayout ll_user_head;

    private ImageView iv_user_head;

    /**
     * Created on the first successful preview load and reused afterwards.
     */
    private PhotoViewAttacher photoViewAttacher;

    private TextView tv_user_head;

    private MyUserModifyInfoController controller;

    /**
     * Type 0 is nickname, 1 sex, 2 intro and 3 avatar; any other value also falls to the intro
     * screen in initView.
     */
    public static MyModifyInfoViewCache createViewCache(int type) {
        MyModifyInfoViewCache viewCache = new MyModifyInfoViewCache();
        viewCache.type = type;

        return viewCache;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        controller = new MyUserModifyInfoController();
        // Narrows the base-class cache; a cache of another class here would throw
        // ClassCastException.
        viewCache = (MyModifyInfoViewCache) super.viewCache;
        userInfo = LoginUserStates.getInstance().getUserInfo();
        // Inflated without a parent, so the root's layout params are not applied against a
        // container.
        View view = inflater.inflate(R.layout.fragment_my_modify_layout, null);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_back = (ImageButton) view.findViewById(R.id.btn_back);
        edittext = (EditText) view.findViewById(R.id.edittext);
        ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
        ll_sex_man = (LinearLayout) view.findViewById(R.id.ll_sex_man);
        ll_sex_woman = (LinearLayout) view.findViewById(R.id.ll_sex_woman);
        ll_user_head = (RelativeLayout) view.findViewById(R.id.ll_user_head);
        iv_user_head = (ImageView) view.findViewById(R.id.iv_user_head);
        tv_user_head = (TextView) view.findViewById(R.id.tv_user_head);

        // 0 昵称, 1 性别, 3 头像, 其余为简介
        switch (viewCache.type) {
            case 0:
                showModifyUserName();
                break;
            case 1:
                showModifySex();
                break;
            case 3:
                showModifyUserHead();
                break;
            default:
                showModifyJianJie();
                break;
        }


        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityBackClicked();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar needs an upload before the profile update, so it takes a separate
                // controller call.
                if (viewCache.type == 3) {
                    //修改头像
                    uploadImageAndSetUserInfo();
                }else {
                   //设置用户信息
                    setUserInfo();
                }

            }

        });
    }


    /**
     * 添加文本修改监听
     */
    private void addTextWatcher() {
        // Reads the full EditText text on every change rather than the edited span, so each
        // keystroke re-evaluates the whole value.
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edittext.getText().toString();
                String originalText = "";
                // Only type 2 writes the intro; every other type reaching here writes the username
                // and compares with userName.
                if (viewCache.type == 2) {
                    viewCache.jianjie = text;
                    originalText = userInfo.idiograph;
                } else {
                    viewCache.username = text;
                    originalText = userInfo.userName;
                }
                // Save stays enabled only for a changed non-empty value: if the nickname is "Tom",
                // typing "Tom" or clearing the field disables it, "Tom2" enables it.
                if(!HPStrUtil.isEmpty(text) && !text.equals(originalText)){
                    btn_save.setEnabled(true);
                }else{
                    btn_save.setEnabled(false);
                }


            }
        };

        edittext.addTextChangedListener(textWatcher);
    }

    /**
     * 添加性别选择监听
     */
    private void addSexLinsener() {
        ll_sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 is male and 2 female; toggleSex treats any other value as no selection.
                viewCache.sex = 1;
                toggleSex();
            }
        });
        ll_sex_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewCache.sex = 2;
                toggleSex();
            }
        });
    }

    /**
     * 显示修改用户名页面
     */
    private void showModifyUserName() {
        tv_title.setText("修改昵称");
        ll_sex.setVisibility(View.GONE);
        ll_user_head.setVisibility(View.GONE);

        ViewGroup.LayoutParams mParams = edittext.getLayoutParams();
        // 50dp converted to pixels for a single-line nickname box; the intro screen uses 80dp.
        mParams.height = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 50.0F);
        edittext.setLayoutParams(mParams);
        edittext.setHint("输入昵称");
        edittext.setText(viewCache.username);
        // Puts the cursor after the prefilled text.
        edittext.setSelection(edittext.getText().length());

        addTextWatcher();
    }

    /**
     * 显示设置头像
     */
    private void showModifyUserHead() {
        tv_title.setText("修改头像");
        edittext.setVisibility(View.GONE);
        ll_sex.setVisibility(View.GONE);
        ImageLoader.loadUserHead(viewCache.icon, iv_user_head);
        // Tapping the prompt opens the picture picker; its result arrives in onActivityResult.
        tv_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转相册
                PicturesSelectActivity.startActivity(activity, null, 3);
            }
        });
    }

    /**
     * 显示性别修改
     */
    private void showModifySex() {
        tv_title.setText("修改性别");
        edittext.setVisibility(View.GONE);
        ll_user_head.setVisibility(View.GONE);

        // Shows the cache's starting sex and sets Save's initial state before any tap.
        toggleSex();

        addSexLinsener();
    }

    /**
     * 修改性别图标
     */
    private void toggleSex() {
        switch (viewCache.sex) {
            case 1:
                ll_sex_man.setSelected(true);
                ll_sex_woman.setSelected(false);
                break;
            case 2:
                ll_sex_man.setSelected(false);
                ll_sex_woman.setSelected(true);
                break;
            default:
                ll_sex_man.setSelected(false);
                ll_sex_woman.setSelected(false);
                break;
        }

        // Save is enabled only when the selection differs from the stored sex: with user sex 1,
        // tapping male disables it and tapping female enables it.
        btn_save.setEnabled(viewCache.sex == userInfo.sex ? false : true);
    }


    /**
     * 修改简介
     */
    private void showModifyJianJie() {
        tv_title.setText("修改简介");
        ll_sex.setVisibility(View.GONE);
        ll_user_head.setVisibility(View.GONE);

        ViewGroup.LayoutParams mParams = edittext.getLayoutParams();
        mParams.height = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 80.0F);
        edittext.setLayoutParams(mParams);
        edittext.setHint("输入简介");
        // An empty intro is not written, so the hint stays visible.
        if (!HPStrUtil.isEmpty(viewCache.jianjie))
            edittext.setText(viewCache.jianjie);
        edittext.setSelection(edittext.getText().length());

        addTextWatcher();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks guard screens where no watcher was added or the view was never built.
        if (textWatcher != null && edittext != null)
            edittext.removeTextChangedListener(textWatcher);

        // Stops pending requests so no callback reaches this destroyed fragment.
        controller.cancelAllRequest();
    }

    /**
     * 设置结果
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        // MyUserDetailFragment's controller reads this result to refresh the edited row.
        intent.putExtra("viewcache", viewCache);
        activity.setResult(HPBaseActivity.RESULT_OK, intent);
        onActivityBackClicked();
    }

    /**
     * 请求服务端数据修改
     */
    private void setUserInfo() {
        // Intros over 30 characters are refused with a toast and no request: 31 characters are
        // blocked, 30 are sent.
        if(2 == viewCache.type && viewCache.jianjie.length()>30){
            showToast(activity.getString(R.string.brief_introduction));
        }else{
            controller.setUserInfo(viewCache, uiCallback);
        }
    }

    /**
     * 上传头像
     */
    private void uploadImageAndSetUserInfo() {
        // The cache's uploadViewModel holds the cropped file set in onActivityResult.
        controller.uploadUserIconAndSetUserInfo(viewCache, null, uiCallback);
    }

    /**
     * onReqSuccess shows the progress dialog, and both success and failure remove it; only success
     * closes the screen with a result.
     */
    private SCUICallback uiCallback = new SCUICallback() {
        @Override
        public void onSuccess(int flag) {
            super.onSuccess(flag);
            removeProgressDialog();
            setResultAndFinish();
        }

        @Override
        public void onReqSuccess() {
            super.onReqSuccess();
            showProgressDialog("正在修改用户信息...");
        }

        @Override
        public void onFailue(int flag, Object obj, Throwable error) {
            super.onFailue(flag,obj,error);
            removeProgressDialog();
        }


    };

    /**
     * Crop output location, set before launching the crop and read back when request 4 returns.
     */
    private Uri uri;

    /**
     * First picture from the picker; its path is the crop input.
     */
    private FileViewModel fileViewModel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker or crop results are ignored, leaving the current avatar.
        if (resultCode == HPBaseActivity.RESULT_OK) {
            switch (requestCode) {
                case 9999:
                    // 相册返回
                    List<FileViewModel> fileViewModels = PicturesSelectActivity
                            .onResult(requestCode, resultCode, data);
                    // An empty selection ends here with no crop launched.
                    if (fileViewModels == null || fileViewModels.size() <= 0) {
                        break;
                    }

                    // 取第一张图
                    fileViewModel = fileViewModels.get(0);
                    if (fileViewModel == null) {
                        break;
                    }

                    // The whole selected list is stored, but only its first entry is cropped and
                    // later repointed to the crop output.
                    viewCache.uploadViewModel.setUploadFiles(fileViewModels);

                    // 跳转到裁切界面
                    uri = BitmapCropUtil.savePicture(SCApplication.getInstance());

                    // Asks for a square 1:1 crop scaled to 300 by 300 pixels as JPEG, written to
                    // uri instead of returned as data.
                    Intent intent = new Intent("com.android.camera.action.CROP")
                            .setDataAndType(
                                    Uri.fromFile(new File(fileViewModel.filePath)),
                                    "image/*")
                            .putExtra("crop", "true")
                            .putExtra("scale", false)
                            .putExtra("aspectX", 1).putExtra("aspectY", 1)
                            .putExtra("outputX", 300).putExtra("outputY", 300)
                            .putExtra("return-data", false)
                            .putExtra("outputFormat",
                                    Bitmap.CompressFormat.JPEG.toString())
                            .putExtra("noFaceDetection", true)
                            .putExtra("scaleUpIfNeeded", true)
                            .putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    // Request code 4 brings the crop result back to the case below.
                    startActivityForResult(intent, 4);
                    break;
                // Repoints the upload file to the cropped image, then previews it from local
                // storage.
                case 4:
                    ((FileViewModel) viewCache.uploadViewModel.getUploadFiles().get(0)).filePath = uri.getPath();
                    ImageLoader.loadImageDetailsFromSD("file://" + uri.getPath(), iv_user_head, new SCImageloaderListener() {
                        @Override
                        public void onLoadProgress(long current, long total) {

                        }

                        @Override
                        public void onLoadSuccess(ImageView view, Bitmap loadedBitmap, String imageUrl, boolean isCache2Mem) {
                            // The first load wraps the image in a zoomable attacher; later loads
                            // only refresh it after the bitmap changes.
                            if (photoViewAttacher == null) {
                                photoViewAttacher = new PhotoViewAttacher(iv_user_head);
                                photoViewAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                photoViewAttacher.setOnViewTapListener(onViewTapListener);
                            } else {
                                photoViewAttacher.update();
                            }
                            // Save becomes available once a cropped preview shows, and the text
                            // prompt is hidden.
                            btn_save.setEnabled(true);
                            tv_user_head.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailue(ImageView view, Bitmap loadedBitmap, String imageUrl, String failReason) {

                        }
                    });
                    break;


            }
        }
    }

    /**
     * After a preview exists, tapping the image reopens the picker in place of the hidden prompt.
     */
    private PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            //跳转相册
            PicturesSelectActivity.startActivity(activity, null, 3);
        }
    };

}
