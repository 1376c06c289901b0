/*
 * Shows stores grouped under header letters in an expandable list with a letter side bar, loaded
 * through NewOrdersPresenterImpl when the view is first built. initViews finds the views, shows
 * the loading panel and fires the request, and the presenter answers through onOrdersLoaded,
 * onEmpty or onError. onOrdersLoaded groups the stores by first letter with groupByHeader, orders
 * the groups by indexLetters, sizes the side bar to the number of headers, and makes side bar
 * touches jump to the matching group. The root layout, loading view and error view are switched so
 * that exactly one of them is visible.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.BodyItem;
import com.dorrorel.dinner_distribution.model2.MessageBody;
import com.dorrorel.dinner_distribution.index.adapter.SideBarAdapter;
import com.dorrorel.dinner_distribution.model.StoreListResponse;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.dorrorel.dinner_distribution.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AdminByRoadFragment extends Fragment implements NewOrdersContract.LoadCallback {
    /**
     * Every group built from the last response, in the order each header first appears in it.
     */
    private List<MessageBody> allGroups;
    /**
     * The groups actually shown: those of allGroups whose header is in indexLetters, in
     * indexLetters order. The adapter and the side bar listener both index into this list.
     */
    private List<MessageBody> groups;
    private SideBarAdapter adapter;
    private ExpandableListView listView;
    private SideBar sideBar;
    private TextView dialogText;
    private LoadingView loadingView;
    private ErrorView errorView;
    private View rootView;
    private NewOrdersPresenterImpl presenter;


    private LinearLayout rootLayout;
    /**
     * Ordered header letters, 32 entries ending with "#". A group is displayed only if its header
     * equals one of these, and its position here sets its position in the list.
     */
    private String[] indexLetters = {"ئا", "ئە", "ب", "ت", "ج", "چ", "خ", "د", "ر", "ز", "ژ", "س", "ش", "غ", "ف", "ق",
            "ك", "گ", "ڭ", "ل", "م", "ن", "ھ", "ئو", "ئۇ", "ئۆ", "ئۈ", "ۋ", "ئې", "ئى", "ي", "#"};


    private void showErrorView() {
        rootLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        rootLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showContent() {
        rootLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    public static AdminByRoadFragment newInstance(String param1) {
        AdminByRoadFragment fragment = new AdminByRoadFragment();
        Bundle args = new Bundle();
        args.putString("hello", param1);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as showErrorView, but also sets the text shown by the error view. Both onError and
     * onEmpty end here.
     */
    private void showErrorMessage(String msg) {
        rootLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(msg);
    }

    @Override
    public void onEmpty() {
        // An empty result is shown as the error panel carrying the no-new-data string, not as an
        // empty list.
        onError(getResources().getString(R.string.no_new_data));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so initViews and the first request run only
        // once per fragment instance, not on every view recreation.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_by_road, null);
            initViews(rootView);
        }
        // reuse the cached view: detach it from its previous parent
        ViewGroup rootParent = (ViewGroup) rootView.getParent();
        if (rootParent != null) {
            rootParent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onOrdersLoaded(StoreListResponse response) {

        allGroups = groupByHeader(response);
        groups = new ArrayList<>();

        /*Add sorted items*/
        for (int l = 0; l < indexLetters.length; l++) {
            // For each letter in turn, append every group with that header, so headers [ب, #, ئا]
            // come out as [ئا, ب, #]. Since groupByHeader makes headers unique, each letter adds
            // at most one group.
            for (int j = 0; j < allGroups.size(); j++) {
                if (allGroups.get(j).getHeaderStr().equals(indexLetters[l])) {
                    groups.add(allGroups.get(j));
                }
            }
        }


        //group headers array
        String[] countries = new String[groups.size()];

        // countries[q] holds the header of groups[q], so a side bar index and a list group
        // position refer to the same group.
        for (int q = 0; q < groups.size(); q++) {
            countries[q] = groups.get(q).getHeaderStr();
        }
        sideBar.setB(countries);
        ViewGroup.LayoutParams layoutParams = sideBar.getLayoutParams();
        // The bar height is the header count times a per-row height in pixels, and the row height
        // shrinks as headers grow. For example 8 headers give 8*56 = 448, 15 give 15*46 = 690 and
        // 25 give 25*36 = 900, while the text size drops from 40 to 30 to 20.
        if (countries.length <= 10) {
            layoutParams.height = countries.length * 56;
            sideBar.setTextSize(40);
        } else if (countries.length <= 20) {
            layoutParams.height = countries.length * 46;
            sideBar.setTextSize(30);
        } else {
            layoutParams.height = countries.length * 36;
            sideBar.setTextSize(20);
        }
        // The changed params are set back and the bar is redrawn so that the new letters and
        // height take effect.
        sideBar.setLayoutParams(layoutParams);
        sideBar.invalidate();

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Finds the group whose header equals the touched letter and selects it in the
                // list. With unique headers, at most one group matches.
                for (int i = 0; i < groups.size(); i++) {
                    if (s.equals(groups.get(i).getHeaderStr())) {
                        listView.setSelectedGroup(i);
                    }
                }
            }
        });

        // A new adapter is built on each load, replacing any previous one.
        adapter = new SideBarAdapter(getActivity(), groups);
        listView.setAdapter(adapter);

        /*Expand all elements*/
        int count = listView.getCount();
        // count is read once before the loop, so rows that appear as groups expand do not extend
        // it.
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }


        showContent();
    }

    @Override
    public void onError(String msg) {
        showErrorMessage(msg);
    }

    /**
     * Builds one MessageBody per distinct header returned by StringUtils.getFirstLetter. Each
     * holds one BodyItem per store, with the store id and a label of name plus order count: a
     * store named X with order_count 4 becomes "X(4)". Groups keep the order in which their header
     * first appears, and stores within a group keep response order.
     */
    private List<MessageBody> groupByHeader(StoreListResponse response) {
        List<MessageBody> itemList = new ArrayList<>();
        /*Iterate through fetched response */
        for (int i = 0; i < response.getData().size(); i++) {
            MessageBody item = new MessageBody();
            String headerStr = StringUtils.getFirstLetter(response.getData().get(i).getName());
            String valueStr = response.getData().get(i).getName() + "(" + response.getData().get(i).getOrder_count() + ")";
            int id = response.getData().get(i).getId();
            Boolean isAdded = false;

            /*Check if header group is already added*/
            for (int j = 0; j < itemList.size(); j++) {
                // Linear scan of the groups built so far. A group with a matching header gets this
                // store appended to its existing body list.
                if (itemList.get(j).getHeaderStr().equals(headerStr)) {
                    BodyItem bodyItem = new BodyItem();
                    bodyItem.setId(id);
                    bodyItem.setName(valueStr);
                    itemList.get(j).getBodyString().add(bodyItem);
                    isAdded = true;
                }
            }

            /*Add header group and its first value */
            if (isAdded == false) {
                //Add header
                item.setHeaderStr(headerStr);
                // No group with this header exists yet, so a new one is started with this store as
                // the first item of its body list.
                List<BodyItem> valuesList = new ArrayList<>();

                //Add header's values to the list
                BodyItem bodyItem = new BodyItem();
                bodyItem.setId(id);
                bodyItem.setName(valueStr);
                valuesList.add(bodyItem);

                item.setBodyString(valuesList);
                itemList.add(item);
            }
        }
        return itemList;
    }

    private void initViews(View view) {
        // The pull-to-refresh wrapper is unwrapped to its inner ExpandableListView. No refresh
        // listener is attached here.
        listView = ((PullToRefreshExpandableListView) view.findViewById(R.id.indexable_listview)).getRefreshableView();
        sideBar = (SideBar) view.findViewById(R.id.sidebar);
        dialogText = (TextView) view.findViewById(R.id.dialog_text);
        sideBar.setTextView(dialogText);

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        rootLayout = (LinearLayout) view.findViewById(R.id.root_linear);
        // The Handler is created on the thread running onCreateView, the UI thread, and is passed
        // to the presenter together with this fragment as its callback.
        presenter = new NewOrdersPresenterImpl(this, new Handler());

        // The loading panel goes up before the request and stays until one of the callbacks
        // switches panels.
        showLoading();
        presenter.request();
    }

}
