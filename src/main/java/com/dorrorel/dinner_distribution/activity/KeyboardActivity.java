/*
 * Search input screen that shows five suggestions built from the typed text and opens
 * SearchResultActivity when a suggestion is chosen or Enter is pressed. inputMode selects the
 * input path: 0 uses the system EditText with textWatcher, and 1 uses a UyEditText driven by
 * KeyboardUtil. Both paths refill the shared suggestions list, hand it to StringListAdapter, and
 * toggle the clear button and the list. Tapping betweenView or the soso button closes the screen.
 */
package com.dorrorel.dinner_distribution.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.adapter.StringListAdapter;
import com.dorrorel.dinner_distribution.search.SearchResultActivity;
import com.dorrorel.dinner_distribution.tools.ActivityNavigator;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.keyboard.KeyboardUtil;
import com.dorrorel.keyboard.UyghurKeyboardView;
import com.dorrorel.tools.OnKeyboardClickedListener;
import com.dorrorel.view.UyEditText;

import java.util.ArrayList;
import java.util.List;

public class KeyboardActivity extends Activity {
    /**
     * Shared by both input paths and the adapter; it is cleared and refilled in place, then passed
     * to setItems on each change.
     */
    List<String> suggestions;
    StringListAdapter suggestionAdapter;
    private TextView titleView;
    ListView promptListView;
    private UyEditText topSearchInput;
    private EditText searchInput;
    private Button sosoButton;
    RelativeLayout topLayout;
    RelativeLayout searchingLayout;
    View betweenView;
    private ImageButton searchButton;
    private ImageButton clearButton;
    /**
     * Starts at 0, which selects searchInput with textWatcher. A value of 1 selects topSearchInput
     * with KeyboardUtil; the fields used only by mode 1 stay null in mode 0.
     */
    private int inputMode = 0;
    KeyboardUtil keyboardUtil;
    UyghurKeyboardView keyboardView;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // For non-empty text, each entry joins the text, the loop index and the current list
            // size, so typing "ab" gives "ab00", "ab11", "ab22", "ab33" and "ab44". Empty text
            // hides the clear button and the list instead.
            if (searchInput.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                suggestions.clear();
                String prefix = searchInput.getText().toString();
                for (int i = 0; i < 5; i++) {
                    suggestions.add(prefix + i + suggestions.size());
                }
                DebugLog.logEvent(suggestions.get(0) + "\u7b2c\u4e00\u4e2a\u6570\u636e");
                promptListView.setVisibility(View.VISIBLE);
                // The same list object is handed back before notifyDataSetChanged redraws the
                // rows.
                suggestionAdapter.setItems(suggestions);
                suggestionAdapter.notifyDataSetChanged();
                DebugLog.logEvent("\u6570\u636e");


            } else {
                clearButton.setVisibility(View.GONE);
                promptListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            DebugLog.logEvent("after");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keyboard);

        promptListView = (ListView) findViewById(R.id.prompt_listview);
        topLayout = (RelativeLayout) findViewById(R.id.relative_search_after);
        searchingLayout = (RelativeLayout) findViewById(R.id.relative_searching);
        searchingLayout.setVisibility(View.GONE);
        betweenView = (View) findViewById(R.id.bitwen_view);
        betweenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton = (ImageButton) findViewById(R.id.clear_btn);
        clearButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.topbar_title_tv);
        searchButton = (ImageButton) findViewById(R.id.soso_ibt);
        searchInput = (EditText) findViewById(R.id.edittext);
        // In mode 1 the custom keyboard is attached to topSearchInput and shown at once.
        // topSearchInput has to be assigned here, because the suggestion loop below reads it.
        if (inputMode == 1) {
            topSearchInput = (UyEditText) findViewById(R.id.topbar_search_et);
            keyboardView = (UyghurKeyboardView) findViewById(R.id.keyboard_view);
            keyboardUtil = new KeyboardUtil(this, topSearchInput, keyboardView);
            keyboardUtil.setEnterText(getString(R.string.search));
            keyboardUtil.showKeyboard();

        }
        // These lines set the final layout state: the after-search bar hidden and the searching
        // bar shown, overriding the hide done just after lookup.
        topLayout.setVisibility(View.GONE);
        searchingLayout.setVisibility(View.VISIBLE);
        suggestions = new ArrayList<String>();
        // The field is still empty at this point, so the first suggestions are "0" to "4". The
        // list stays hidden until text is typed.
        for (int i = 0; i < 5; i++) {
            if (inputMode == 1) {
                suggestions.add(topSearchInput.getText().toString() + i);
            } else {
                DebugLog.logEvent("dates");
                suggestions.add(searchInput.getText().toString() + i);
            }
        }
        suggestionAdapter = new StringListAdapter(this, suggestions);
        promptListView.setAdapter(suggestionAdapter);
        promptListView.setVisibility(View.GONE);
        // Choosing a suggestion opens the results without passing the chosen text, then closes
        // this screen.
        promptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(KeyboardActivity.this, SearchResultActivity.class);
                startActivity(intent);
                finish();
            }
        });
        sosoButton = (Button) findViewById(R.id.soso_btn);
        sosoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom keyboard is hidden before finishing. overridePendingTransition is
                // called right after finish so the zoom animation applies to this exit.
                if (inputMode == 1) {
                    keyboardUtil.hideKeyboard();
                }
                finish();
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        if (inputMode == 1) {
            // Mirrors textWatcher for the custom keyboard, reading topSearchInput, so the
            // suggestions follow the same "ab00" … "ab44" pattern.
            topSearchInput.setOnKeyboardClickedListener(new OnKeyboardClickedListener() {

                @Override
                public void onEnterClicked() {
                    // Pressing Enter on the custom keyboard opens the results and finishes this
                    // screen.
                    Intent intent = new Intent(KeyboardActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onTextChanged() {
                    if (topSearchInput.getText().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                        suggestions.clear();
                        String prefix = topSearchInput.getText().toString();
                        for (int i = 0; i < 5; i++) {
                            suggestions.add(prefix + i + suggestions.size());
                        }
                        promptListView.setVisibility(View.VISIBLE);
                        suggestionAdapter.setItems(suggestions);
                        suggestionAdapter.notifyDataSetChanged();
                        DebugLog.logError("\u66f4\u65b0\u6570\u636e\u4e86");

                    } else {
                        clearButton.setVisibility(View.GONE);
                        promptListView.setVisibility(View.GONE);
                    }
                }

            });
        } else {
            searchInput.addTextChangedListener(textWatcher);
            searchInput.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key up opens the results, so one press opens them once. Returning
                    // false leaves the key to the EditText's own handling.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        DebugLog.logEvent("enter");
                        // Unlike the suggestion click and the custom keyboard's Enter, this path
                        // does not call finish, so this screen stays open beneath the results.
                        ActivityNavigator.open(KeyboardActivity.this, SearchResultActivity.class);
                    }
                    return false;
                }
            });
        }


        // In mode 0, setText("") also reaches textWatcher with empty text, which hides the same
        // views again.
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearButton.setVisibility(View.GONE);
                if (inputMode == 1) {
                    topSearchInput.setText("");
                } else {
                    searchInput.setText("");
                }
                promptListView.setVisibility(View.GONE);


            }
        });
    }
}
