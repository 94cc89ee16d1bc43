/*
 * Search screen where a text box drives searches that switch the container from the history
 * fragment to the result fragment, save the term in stored history and broadcast a search event.
 * Three paths lead to search(): the keyboard's search or enter action, the search icon, and a term
 * picked in the history fragment through onSearchSelected. search() enforces a two-character
 * minimum, then shows results, saves history, posts the event and finally hides the keyboard.
 */
package com.valnofen.wankegame.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnofen.wankegame.R;
import com.valnofen.wankegame.util.KeyboardUtils;
import com.valnofen.wankegame.manager.SearchHistoryManager;
import com.valnofen.wankegame.manager.event.EventManager;
import com.valnofen.wankegame.manager.event.object.SearchEvent;
import com.valnofen.wankegame.ui.act.base.BaseFragmentActivity;
import com.valnofen.wankegame.ui.frg.maintab.search.SearchHistoryFragment;
import com.valnofen.wankegame.ui.frg.maintab.search.SearchResultFragment;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.List;

public class SearchActivity extends BaseFragmentActivity implements SearchHistoryFragment.OnSearchListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * 跳转
     *
     * @param activity Activity
     */
    public static void start(Activity activity) {

        activity.startActivity(new Intent(activity, SearchActivity.class));

        // The fade is applied right after startActivity so it governs this transition; finish()
        // uses the same fade on the way out.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    protected void initView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon is visible only while there is text, so clearing through iv_clear
                // also hides the icon again through this watcher.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Some editor actions arrive without a KeyEvent, so the key code is read only when an
            // event is present.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String searchText = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    // Returning false for blank input leaves the action unhandled, so the
                    // keyboard's default behaviour continues.
                    return false;
                }
                search(searchText);
                return true;
            }
            return false;
        });
        // History is the first fragment shown, and it stays added in the container behind later
        // result fragments.
        showFragmentByName(SearchHistoryFragment.class.getName());
    }

    /**
     * 搜索
     */
    private void search(String searchText) {
        // The length is counted on the string as passed: the keyboard and icon paths trim it
        // first, and onSearchSelected passes the history text unchanged. For example, "a  " trims
        // to "a", length 1, which produces the toast.
        if (searchText.length() < 2) {
            showToast("搜索关键字至少要两个字符");
            return;
        }

        // On the first search this creates the result fragment with these arguments; on later
        // searches BaseFragmentActivity finds it by tag and only shows it, so these arguments go
        // unused and the term arrives through the event posted below.
        showFragment(SearchResultFragment.class.getName(), SearchResultFragment.newArguments(searchText));

        saveSearchHistory(searchText);

        postSearchEvent(searchText);

        KeyboardUtils.hideSoftInput(this, etSearch);
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(String searchText) {
        LogUtil.e("searchText", "searchText:" + searchText);
        List<String> list = SearchHistoryManager.getSearchHistory();

        // Earlier entries equal to the term are removed before the term is inserted at index 0, so
        // the newest search heads the list.
        for (int i = 0; i < list.size(); i++) {
            if (searchText.equals(list.get(i))) {
                list.remove(i);
            }
        }
        list.add(0, searchText);
        // The whole list is written back; no size limit is applied here.
        SearchHistoryManager.saveSearchHistory(list);
    }

    /**
     * 发送搜索事件
     *
     */
    private void postSearchEvent(String searchText) {
        EventManager.sendSearchEvent(new SearchEvent(searchText));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.iv_search:
                // Empty input gets its own message here, so search() is reached only with text,
                // and search() then repeats the two-character check.
                String searchText = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchText)) {
                    showToast("请输入要搜索的内容");
                    return;
                }
                if (searchText.length() < 2) {
                    showToast("搜索关键字至少要两个字符");
                    return;
                }
                search(searchText);
                break;
        }
    }

    @Override
    public void onSearchSelected(String content) {
        etSearch.setText(content);
        // Moves the cursor to the end of the filled-in text before searching.
        etSearch.setSelection(etSearch.length());
        search(content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
