/*
 * A text-input row built from an inflated layout holding an EditText, a clear button and a
 * show/hide-password button. initView reads styled attributes or defaults, applies colours and
 * hint, and then settles the input type. Types 0 and 1 select phone or number input and switch
 * password mode off; otherwise setPassword chooses between masked and visible text. setIsCanDelete
 * and the text watcher, which is registered only while the view is attached, switch the clear
 * button between INVISIBLE and VISIBLE as the text empties or fills. The type field picks which
 * statistics events the two buttons record before they act.
 */
package com.alrilin.core.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.statistics.StatisticsUtils;

public class SCEditTextView extends LinearLayout {
    /**
     * 编辑框
     */
    private EditText editText;
    /**
     * 是否密码显示框
     */
    private boolean isPassword;
    /**
     * 是否显示删除按钮
     */
    private boolean isShowDeletd;
    /**
     * Clears the text; it is VISIBLE only while deletion is enabled and the text is non-empty.
     */
    private ImageButton btn_delete;
    /**
     * Shown only in password mode; each click toggles masked and visible text.
     */
    private ImageButton btn_changeShowpsd;
    /**
     * 是否正在显示密码
     */
    private boolean isPsdShowing = false;

    /**
     * 0 selects phone input, 1 selects number input, and any other value (default -1) leaves the
     * choice to setPassword.
     */
    private int inputType;
    private String hint;
    private int background;
    private int textColor;
    private int hintColor;
    /**
     * Statistics mode read by both click listeners: 1 and 2 record events before acting, and any
     * other value records nothing.
     */
    private int type;
    public SCEditTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public SCEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @SuppressLint("NewApi")
    public SCEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @SuppressLint("NewApi")
    public SCEditTextView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context, AttributeSet attrs) {
        // With no attrs, the styled fields take the same defaults as an empty attribute set, and
        // type 0 records no statistics.
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.SCEditTextView);
            // TypedArray indexes are positions in the R.styleable.SCEditTextView array, so these
            // numbers must follow that array's attribute order.
            isPassword = ta.getBoolean(0, false);
            isShowDeletd = ta.getBoolean(2, false);
            inputType = ta.getInt(1, -1);
            hint = ta.getString(3);

            // Resources.getColor(int) is deprecated, which the @SuppressWarnings on initView
            // covers.
            background = ta.getColor(5, context.getResources().getColor(R.color.white));
            textColor = ta.getColor(6, context.getResources().getColor(R.color.color_black));
            hintColor = ta.getColor(7, context.getResources().getColor(R.color.color_hint_gray));

            type = ta.getInt(8, 0);

            ta.recycle();
        } else {
            inputType = -1;
            background = context.getResources().getColor(R.color.white);
            textColor = context.getResources().getColor(R.color.color_black);
            hintColor = context.getResources().getColor(R.color.color_hint_gray);
        }
        // Inflated with a null parent and added later with addView, so the layout root's own
        // layout_ attributes are not applied.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_sc_edittextview, null);
        contentView.setBackgroundColor(background);
        editText = (EditText) contentView.findViewById(R.id.edittext);
        editText.setBackgroundColor(background);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);

        btn_delete = (ImageButton) contentView.findViewById(R.id.btn_delete);
        btn_changeShowpsd = (ImageButton) contentView
                .findViewById(R.id.btn_changeShowpsd);
        editText.setHint(hint);

        // A phone or number type wins over the password flag: for example, inputType 1 sets
        // TYPE_CLASS_NUMBER, isPassword becomes false, and setPassword(false, 1) keeps the number
        // type and hides the toggle.
        if (setInputType(inputType)) {
            isPassword = false;
        }
        setPassword(isPassword, inputType);
        setIsCanDelete(isShowDeletd);

        // isPsdShowing starts false, so the toggle first shows the hidden-password icon.
        updateChangeButton();

        addView(contentView);
        initLisener();
    }

    /**
     * Returns true only when 0 or 1 was applied to the EditText; other values leave it unchanged.
     */
    private boolean setInputType(int inputType) {
        boolean ispass = true;
        switch (inputType) {
            case 0:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                ispass = false;
                break;
        }
        return ispass;
    }

    private void updateChangeButton() {
        if (isPsdShowing) {
            btn_changeShowpsd.setImageResource(R.drawable.ic_password_show);
        } else {
            btn_changeShowpsd.setImageResource(R.drawable.ic_password_hide);
        }
    }

    /**
     * 是否显示密码
     */
    private void togglePsdShowing() {
        // The flag flips first because both the input type below and updateChangeButton read it.
        isPsdShowing = !isPsdShowing;
        if (isPsdShowing) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // 切换后将光标移到文本末尾
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
        updateChangeButton();
    }

    /**
     * 初始化事件
     */
    private void initLisener() {
        btn_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 records an event under the first label and then leaves the switch, so it
                // also records the second event below. Type 2 records only the second event. Any
                // other type just clears the text and returns.
                switch (type) {
                    case 1:
                        if (isPassword) {
                            StatisticsUtils.onEvent(getContext(), "login_1", "generalLogin", "emptyPassword");
                        } else {
                            StatisticsUtils.onEvent(getContext(), "login_1", "generalLogin", "emptyMoblie");
                        }
                        break;
                    case 2:
                        break;
                    default:
                        editText.setText("");
                        return;
                }
                if (isPassword) {
                    StatisticsUtils.onEvent(getContext(), "login_1", "hupuLogin", "emptyPassword");
                } else {
                    StatisticsUtils.onEvent(getContext(), "login_1", "hupuLogin", "emptyMoblie");
                }
                editText.setText("");
            }
        });

        btn_changeShowpsd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case 1 has no break and falls through to case 2, so type 1 records both display
                // events and type 2 records one.
                switch (type) {
                    case 1:
                        StatisticsUtils.onEvent(getContext(), "login_1", "generalLogin", "display");
                    case 2:
                        StatisticsUtils.onEvent(getContext(), "login_1", "hupuLogin", "display");
                        break;
                    default:
                        break;
                }
                togglePsdShowing();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with onAttachedToWindow, so the watcher is registered at most once however often
        // the view is re-attached.
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Field initialisers run before the constructor body, so textWatcher already exists here;
        // the null check guards only the EditText.
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 设置是否显示密码或是显示
     *
     * @param isPassword
     */
    public void setPassword(boolean isPassword, int inputType) {
        this.isPassword = isPassword;
        // inputType matters only when isPassword is false: a negative value switches to
        // visible-password text, so nothing is masked, and a value of 0 or more keeps the current
        // type.
        if (isPassword) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            btn_changeShowpsd.setVisibility(View.VISIBLE);
        } else {
            if (inputType < 0) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            btn_changeShowpsd.setVisibility(View.GONE);
        }
        // 修改编辑框输入的是密文还是明文后，
        // 光标会默认移动到首部，需要将光标移动到尾巴下
        if (editText.getText().length() > 0) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 设置是否能删除
     *
     * @param isCanDelete
     */
    public void setIsCanDelete(boolean isCanDelete) {
        // The flag is stored for afterTextChanged, which updates the button only while it is true.
        this.isShowDeletd = isCanDelete;
        if (isCanDelete) {
            String string = editText.getText().toString();
            if (HPStrUtil.isEmpty(string)) {
                // INVISIBLE keeps the button's space, while the disabled case below uses GONE and
                // removes it.
                btn_delete.setVisibility(View.INVISIBLE);
            } else {
                btn_delete.setVisibility(View.VISIBLE);
            }
        } else {
            btn_delete.setVisibility(View.GONE);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies the same rule as setIsCanDelete after every edit. When deletion is disabled,
            // the button stays GONE.
            if (isShowDeletd) {
                String string = editText.getText().toString();
                if (HPStrUtil.isEmpty(string)) {
                    btn_delete.setVisibility(View.INVISIBLE);
                } else {
                    btn_delete.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Exposes the inner EditText so callers can read its text or attach their own listeners.
     */
    public EditText getEditTextView() {
        return editText;
    }

}
