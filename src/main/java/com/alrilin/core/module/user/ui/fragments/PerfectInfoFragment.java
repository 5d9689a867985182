/*
 * Second registration step: the user sets a username and password, picks a sex, and may choose and
 * crop an avatar before registration is submitted through the shared RegController. An avatar pick
 * goes through a picture selector and then the system crop activity, and the cropped file's path
 * replaces the first upload entry. On submit the fields are validated, the avatar is uploaded only
 * if a crop was accepted, and then toRegist runs. After a successful toRegist, the social view
 * model is passed to the next page through changePageCallback. The crop target uri is saved and
 * restored across recreation.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.view.SCEditTextView;
import com.alrilin.core.common.utils.BitmapCropUtil;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.user.ui.viewcache.PerfectInfoViewCache;
import com.alrilin.core.module.user.ui.viewmodel.SocialViewModel;
import com.alrilin.statistics.StatisticsUtils;

import java.io.File;
import java.util.List;

/**
 * 输入完基本信息后，下一步完善信息
 */
public class PerfectInfoFragment extends RegistFragment {
    private PerfectInfoViewCache viewCache;
    private ImageView iv_userhead;
    private EditText et_password;
    private EditText et_username;
    private Button btn_toregist;
    private TextView tv_error;

    /**
     * The first file picked in the selector.
     */
    private FileViewModel fileViewModel;
    /**
     * Where the crop output is written. It is saved under "cropUri" so it survives recreation of
     * the fragment.
     */
    private Uri uri = null;
    private LinearLayout ll_sex;
    private LinearLayout ll_sex_man;
    private LinearLayout ll_sex_woman;

    /**
     * Becomes true only after a crop result is accepted, and it decides whether checkRegist
     * uploads the avatar before registering.
     */
    private boolean isModifyAvatar = false;

    public static PerfectInfoFragment newInstance(String mobile, String code) {
        // The overload without a social model stores null in its place.
        return newInstance(mobile, code, null);
    }

    public static PerfectInfoFragment newInstance(String mobile, String code, SocialViewModel socialViewModel) {
        PerfectInfoFragment fragment = new PerfectInfoFragment();
        PerfectInfoViewCache viewCache = new PerfectInfoViewCache();

        Bundle initBundle = new Bundle();
        initBundle.putString("mobile", mobile);
        initBundle.putString("code", code);
        initBundle.putSerializable("socialViewModel", socialViewModel);
        setArgument(fragment, viewCache, initBundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCache = (PerfectInfoViewCache) super.viewCache;

        View view = inflater.inflate(R.layout.fragment_user_regist_perfectinfo_layout, null);

        iv_userhead = (ImageView) view.findViewById(R.id.iv_userhead);
        et_password = ((SCEditTextView) view.findViewById(R.id.et_password)).getEditTextView();
        et_username = ((SCEditTextView) view.findViewById(R.id.et_username)).getEditTextView();

        btn_toregist = (Button) view.findViewById(R.id.btn_toregist);

        ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
        ll_sex_man = (LinearLayout) view.findViewById(R.id.ll_sex_man);
        ll_sex_woman = (LinearLayout) view.findViewById(R.id.ll_sex_woman);

        tv_error = (TextView) view.findViewById(R.id.tv_error);

        // Applies the selected state from viewCache.sex before any click can change it.
        toggle();

        // Prefills the avatar and username from the cache.
        ImageLoader.loadUserHead(viewCache.icon, iv_userhead);
        et_username.setText(viewCache.userName);
        return view;
    }

    private void toggle() {
        // A value of 1 selects male and 2 selects female. Any other value leaves both views as
        // they were.
        switch (viewCache.sex) {
            case 1:
                ll_sex_man.setSelected(true);
                ll_sex_woman.setSelected(false);
                break;
            case 2:
                ll_sex_man.setSelected(false);
                ll_sex_woman.setSelected(true);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores only when uri is not already set, using the key that onSaveInstanceState
        // writes.
        if (savedInstanceState != null && uri == null) {
            uri = savedInstanceState.getParcelable("cropUri");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the crop target survives if the fragment is recreated while the crop activity
        // is open.
        outState.putParcelable("cropUri", uri);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_toregist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkRegist();

            }
        });
        iv_userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(activity, "login_1", "complement", "avatar");
                // The selection result is handled in onActivityResult.
                PicturesSelectActivity.startActivity(activity, null, 3);
            }
        });
        ll_sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "complement", "male");
                // The view's tag must be a String holding an integer. For example, tag "1" sets
                // sex to 1, and toggle then selects male.
                viewCache.sex = Integer.parseInt((String) v.getTag());
                toggle();
            }
        });
        ll_sex_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "complement", "female");
                viewCache.sex = Integer.parseInt((String) v.getTag());
                toggle();
            }
        });
    }

    private void checkRegist() {
        String password = et_password.getText().toString();
        String userName = et_username.getText().toString();
        // The checks run in order: empty username, empty password, then a password shorter than 6
        // characters. Each error is shown in tv_error with a 700 ms Tada animation. For example,
        // "12345" (length 5) is rejected and "123456" passes.
        if (HPStrUtil.isEmpty(userName)) {
            YoYo.with(Techniques.Tada).duration(700).playOn(et_username);
            tv_error.setText("用户名不能为空");

        } else if (HPStrUtil.isEmpty(password)) {
            YoYo.with(Techniques.Tada).duration(700).playOn(et_password);
            tv_error.setText("密码不能为空");

        } else if (password.length() < 6) {
            YoYo.with(Techniques.Tada).duration(700).playOn(et_password);
            tv_error.setText("密码不能小于6位");
        } else {
            // The password is stored in both password and loginPassword.
            viewCache.password = password;
            viewCache.userName = userName;
            viewCache.loginPassword = password;
            // The avatar upload runs only when a crop result was accepted.
            if(isModifyAvatar){
                uploadUserIconAndSetUserInfo();
            }else {
                toRegist();
            }
        }
    }

    /**
     * 可改名字、密码和头像信息
     */
    private void uploadUserIconAndSetUserInfo() {
        // Both success and failure continue to toRegist, so a failed avatar upload does not block
        // registration.
        controller.uploadUserIconAndSetUserInfo(viewCache, null, new SCUICallback() {

            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                toRegist();
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                toRegist();
            }
        });

    }

    /**
     * 完善信息
     */
    public void toRegist() {
        // Only success is overridden, and failure is left to the SCUICallback defaults. On success
        // the social model moves to the next page through changePageCallback, which must be set
        // before this runs.
        controller.toRegist(viewCache, new SCUICallback() {

            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                Bundle bundle = new Bundle();
                bundle.putSerializable("socialViewModel",viewCache.socialViewModel);
                changePageCallback.changeToNextPage(bundle);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored. For example, a cancelled crop leaves isModifyAvatar
        // false.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9999://处理从相册获得图片，进行裁剪
                    List<FileViewModel> userList = PicturesSelectActivity.onResult(requestCode, resultCode, data);
                    if (userList != null && userList.size() > 0) {
                        fileViewModel = userList.get(0);
                        if (fileViewModel != null) {
                            // The whole list is stored here, and case 4 later rewrites the first
                            // entry's path.
                            viewCache.uploadViewModel.setUploadFiles(userList);
                            // Creates a new output target before the crop starts.
                            uri = BitmapCropUtil.savePicture(SCApplication.getInstance());
                            // Opens the system crop with a 1:1 aspect, a 300x300 JPEG output and
                            // no face detection. The image is written to uri instead of being
                            // returned in the intent, and the result comes back with request code
                            // 4.
                            startActivityForResult(new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(new File(fileViewModel.filePath)), "image/*").
                                    putExtra("crop", "true").
                                    putExtra("scale", false).
                                    putExtra("aspectX", 1).
                                    putExtra("aspectY", 1).
                                    putExtra("outputX", 300).
                                    putExtra("outputY", 300)
                                    .putExtra("return-data", false)
                                    .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
                                    .putExtra("noFaceDetection", true)
                                    .putExtra("scaleUpIfNeeded", true)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, uri), 4);
                        }
                    }
                    break;
                case 4:
                    // Replaces the first upload file's path with the cropped file. It needs uri and
                    // the upload list from case 9999, and ignores the result when either is missing.
                    List uploadFiles = viewCache.uploadViewModel.getUploadFiles();
                    if (uri == null || uploadFiles == null || uploadFiles.isEmpty()) {
                        break;
                    }
                    // This makes the next submit upload the avatar first.
                    isModifyAvatar = true;
                    ((FileViewModel) uploadFiles.get(0)).filePath = uri.getPath();
                    ImageLoader.loadImageDetailsFromSD("file://"+uri.getPath(), iv_userhead, new SCImageloaderListener() {
                        @Override
                        public void onLoadSuccess(ImageView imageView, Bitmap loadedBitmap, String url, boolean fromCache) {

                        }

                        @Override
                        public void onLoadProgress(long progress, long total) {

                        }

                        @Override
                        public void onLoadFailue(ImageView imageView, Bitmap loadedBitmap, String url, String failReason) {

                        }
                    });

                    break;
            }
        }
    }

}
