/*
 * Lets the user type a tag and pick either the typed text or a server suggestion, then hands the
 * choice back to the calling activity. Every text change is stored in SearchTagViewCache. When the
 * text is non-empty, TagController is asked for suggestions, and its success callback refills
 * SearchTagAdapter from viewCache.tagName and viewCache.datas. The adapter's first row stands for
 * the typed text and the later rows for suggestions. Choosing a row returns tagName together with
 * the caller's x and y under RESULT_OK, while cancel finishes without setting a result.
 */
package com.alrilin.core.module.tag.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.RecyclerViewItemClickListener;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.utils.KeyBoardUtils;
import com.alrilin.core.module.tag.bll.controller.TagController;
import com.alrilin.core.module.tag.ui.adapter.SearchTagAdapter;
import com.alrilin.core.module.tag.ui.viewcache.SearchTagViewCache;
import com.alrilin.statistics.StatisticsUtils;

public class SearchTagActivity extends SCActivity {
    /**
     * This is the transition name given to the input field in initView, so a shared-element pair
     * passed to startActivity under this name can match that field.
     */
    public static final String STR_SHARE_ADDTAG = "SearchTagActivity:ADDTAG";
    // FragmentActivity takes request codes of 16 bits only (0x1b207 was refused).
    public static final int REQUEST_CODE = 0xb207;
    /**
     * Narrowed from the superclass's cache in initView. It holds the typed tagName, the suggestion
     * list datas, and the x and y values returned to the caller.
     */
    private SearchTagViewCache viewCache;
    private TagController controller = new TagController();

    private EditText et_addtag;
    private ImageButton btn_delete;
    private Button btn_cancel;
    private RecyclerView recycler_view;

    private TextWatcher textWatcher;
    private SearchTagAdapter adapter;

    private RecyclerViewItemClickListener listener = new RecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Row 0 is the typed text, so tagName stays as it is. Row n maps to suggestion n-1;
            // for example, position 3 selects datas.get(2).
            if (postion == 0) {
                viewCache.tagName = viewCache.tagName;
            } else {
                viewCache.tagName = viewCache.datas.get(postion - 1);
            }

            // finishAndResult reads viewCache.tagName, so tagName has to be set before this call.
            finishAndResult();
        }
    };

    /**
     * Starts with a new cache whose x and y are left unset, and whatever they hold is returned
     * unchanged in the result.
     */
    public static void startActivity(SCActivity activity, Pair<View, String>... pairs) {
        SearchTagViewCache viewCache = new SearchTagViewCache();

        activity.goNextActivityWithShareTransition(viewCache, null, SearchTagActivity.class.getName(), REQUEST_CODE,
                pairs);
    }

    public static void startActivity(SCActivity activity, float x, float y, Pair<View, String>... pairs) {
        SearchTagViewCache viewCache = new SearchTagViewCache();
        // This screen uses the coordinates only to echo them back to the caller in
        // finishAndResult.
        viewCache.x = x;
        viewCache.y = y;
        activity.goNextActivityWithShareTransition(viewCache, null, SearchTagActivity.class.getName(), REQUEST_CODE,
                pairs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The cast narrows the superclass's cache; a cache of any other type would throw
        // ClassCastException here.
        this.viewCache = (SearchTagViewCache) super.viewCache;

        setContentView(R.layout.activity_tag_searchtag_layout);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_delete = (ImageButton) findViewById(R.id.btn_delete);
        et_addtag = (EditText) findViewById(R.id.et_addtag);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        adapter = new SearchTagAdapter();
        adapter.setOnItemClickListener(listener);
        // Earlier text and suggestions are restored only when a tag name already exists; otherwise
        // the adapter starts without data.
        if (!HPStrUtil.isEmpty(viewCache.tagName)) {
            et_addtag.setText(viewCache.tagName);
            adapter.setData(viewCache.tagName, viewCache.datas);
        }
        recycler_view.setAdapter(adapter);

        ViewCompat.setTransitionName(et_addtag, STR_SHARE_ADDTAG);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "cancel");
                // Finishes without calling setResult, so no tagName reaches the caller.
                ActivityCompat.finishAfterTransition(SearchTagActivity.this);
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged, whose empty branch hides this button
                // and drops the suggestions.
                et_addtag.setText("");
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, is mirrored into viewCache.tagName, so
                // a later row click returns the latest text.
                String tag = et_addtag.getText().toString();
                viewCache.tagName = tag;
                // Non-empty text updates the adapter's first row and fetches suggestions on each
                // change. Empty text clears the suggestions and hides the delete button.
                if (!HPStrUtil.isEmpty(tag)) {
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_delete.setEnabled(true);
                    adapter.notifyTagName(viewCache.tagName);
                    toGetFillTag();
                } else {
                    adapter.setData(viewCache.tagName, null);
                    btn_delete.setEnabled(false);
                    btn_delete.setVisibility(View.INVISIBLE);
                }
            }
        };

        et_addtag.addTextChangedListener(textWatcher);
    }

    /**
     * 联想获取标签
     * 
     * @return : boolean
     */
    private boolean toGetFillTag() {
        // The controller's boolean result is returned as is. On success, the adapter is refilled
        // from the current viewCache.tagName and viewCache.datas.
        boolean isExec = controller.getFillTagList(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int resultCode) {
                super.onSuccess(resultCode);
                adapter.setData(viewCache.tagName, viewCache.datas);
            }
        });
        return isExec;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard opens on every resume and closes in onPause, so it does not stay up after
        // the screen is left.
        KeyBoardUtils.openKeybord(et_addtag, getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardUtils.closeKeybord(et_addtag, getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher added in initListener, so later edits no longer reach the adapter or
        // the controller.
        et_addtag.removeTextChangedListener(textWatcher);
    }

    /**
     * Packs tagName, x and y into the result under RESULT_OK. setResult runs before the finish so
     * that the caller receives the result.
     */
    private void finishAndResult() {
        Intent intent = new Intent();
        intent.putExtra("tagName", viewCache.tagName);
        intent.putExtra("x", viewCache.x);
        intent.putExtra("y", viewCache.y);
        setResult(RESULT_OK, intent);

        ActivityCompat.finishAfterTransition(this);
    }
}
