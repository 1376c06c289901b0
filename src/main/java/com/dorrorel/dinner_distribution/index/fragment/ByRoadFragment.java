package com.dorrorel.dinner_distribution.index.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model2.BodyItem;
import com.dorrorel.dinner_distribution.model2.MessageBody;
import com.dorrorel.dinner_distribution.index.activity.StreetDetailedActivity;
import com.dorrorel.dinner_distribution.index.adapter.SideBarAdapter;
import com.dorrorel.dinner_distribution.model.StoreListResponse;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.ScreenUtil;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.dorrorel.dinner_distribution.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment for displaying streets with their order counts.
 * Features a sidebar for quick index navigation similar to a contact list.
 * Displays the streets grouped by first letter in expandable list format.
 */
public class ByRoadFragment extends Fragment implements NewOrdersContract.LoadCallback {
    
    private LinearLayout contentLayout;
    private PullToRefreshExpandableListView listView;
    private LoadingView loadingView;
    private ErrorView errorView;

    private SideBar sideBar;
    private TextView dialogText;
    private SideBarAdapter adapter;
    private List<MessageBody> allGroups; // All groups
    private List<MessageBody> filteredGroups; // Filtered groups
    
    LocalBroadcastManager localBroadcastManager;

    private NewOrdersPresenterImpl presenter;
    
    /**
     * Sidebar index letters for quick navigation.
     * Contains Arabic-script letters in alphabetical order plus '#' for others.
     */
    private String[] indexLetters = {"\u0626\u0627", "\u0626\u06d5", "\u0628", "\u067e", "\u062a", "\u062c", "\u0686", "\u062e", "\u062f",
            "\u0631", "\u0632", "\u0698", "\u0633", "\u0634", "\u063a", "\u0641", "\u0642", "\u0643", "\u06af",
            "\u06ad", "\u0644", "\u0645", "\u0646", "\u06be", "\u0626\u0648", "\u0626\u06c7", "\u0626\u06c6",
            "\u0626\u06c8", "\u06cb", "\u0626\u06d0", "\u0626\u0649", "\u064a", "#"};

    /**
     * Broadcast receiver for refreshing order data.
     * Listens for refresh events from other parts of the app.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleDataRefresh();
        }
    };
    
    /**
     * Schedules a data refresh after a delay of 300 ms.
     * Used by the broadcast receiver.
     */
    private void scheduleDataRefresh() {
        // The Handler binds to the calling thread's looper, and a receiver registered through
        // LocalBroadcastManager is called on the main thread, so the request runs there after 300
        // ms. The presenter null check covers a broadcast that arrives before initViews has
        // created it.
        new Handler().postDelayed(() -> {
            try {
                if (presenter != null) {
                    presenter.request(); // Request new data
                    DebugLog.logError("onResume getData");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 300);
    }

    /**
     * This holds the last successful response so onError can tell whether any data has been loaded
     * yet.
     */
    StoreListResponse response;

    public static ByRoadFragment newInstance(String str) {
        ByRoadFragment sampleFragment = new ByRoadFragment();
        Bundle args = new Bundle();
        args.putString("hello", str);
        sampleFragment.setArguments(args);
        return sampleFragment;
    }
    
    /**
     * Shows the error view and hides other UI elements.
     */
    private void showErrorView() {
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Shows the loading view and hides other UI elements.
     */
    private void showLoadingView() {
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Shows the content view and hides loading/error views.
     */
    private void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initialize view to reuse when reloading
        if (rootView == null) {
            // The view is inflated and initialised only once per fragment instance, so the
            // receiver registration and the first request also happen only once.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_by_road, null);
            initViews(rootView);
        }
        // This runs on every onCreateView, and onDestroy clears it again.
        MulazimApplication.getInstance().setByRoadFragment(this);
        // The cached view may still be attached to the container it was returned into last time.
        // Adding a view that already has a parent throws IllegalStateException, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (localBroadcastManager != null) {
                // This matches the single registration made in initViews.
                localBroadcastManager.unregisterReceiver(refreshReceiver);
            }
            MulazimApplication.getInstance().setByRoadFragment(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called when the fragment is starting.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    
    /**
     * Called immediately after onCreateView has returned.
     * 
     * @param view The View returned by onCreateView
     * @param savedInstanceState If non-null, this fragment is being re-created from a previous saved state
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Base class implementation only, detailed initialization happens in initViews()
    }
    
    /**
     * Called when the street list data is successfully loaded.
     * 
     * @param response Response containing list of streets with order counts
     */
    @Override
    public void onOrdersLoaded(StoreListResponse response) {
        try {
            String[] strs;
            // Stored before anything else so that onError sees it even if a later step throws.
            this.response = response;
            listView.onRefreshComplete();
            allGroups = buildGroups(response);
            // First filter groups
            filteredGroups = new ArrayList<>();
            // The result follows the order of indexLetters, not the order of the response. Every
            // header is one of its entries (buildGroups puts the others under "#"). Because
            // buildGroups merges equal headers, each letter adds at most one group.
            for(int i=0;i<indexLetters.length;i++){
                for(int j=0;j<allGroups.size();j++){
                    if(allGroups.get(j).getHeaderStr().equals(indexLetters[i])){
                        filteredGroups.add(allGroups.get(j));
                    }
                }
            }

            // Then set the filtered letters
            strs = new String[filteredGroups.size()];
            // strs is parallel to filteredGroups: strs[i] is the header of group position i. The
            // touch listener relies on this.
            for(int h = 0; h< filteredGroups.size(); h++){
                strs[h] = filteredGroups.get(h).getHeaderStr();
            }
            sideBar.setB(strs);

            ViewGroup.LayoutParams params = sideBar.getLayoutParams();
            // Sidebar size depends on how many letters it shows. Up to 10 letters: a third of the
            // screen height and 29dp text. 11 to 20 letters: half the screen height and 27dp text.
            // More than 20: full height minus 50dp, with 24dp text. For example, on a 1920px-high
            // screen, 12 letters give a 960px sidebar.
            if(strs.length<=10){
                params.height = ScreenUtil.getScreenHeight(getActivity()) / 3;
                int TextSize= DensityUtil2.pxToSp( DensityUtil2.dpToPx(getActivity(), 29), getActivity());
                sideBar.setTextSize(TextSize);
            }else if(strs.length<=20){
                params.height = ScreenUtil.getScreenHeight(getActivity()) / 2;
                int TextSize= DensityUtil2.pxToSp( DensityUtil2.dpToPx(getActivity(), 27), getActivity());
                sideBar.setTextSize(TextSize);
            }else{
                params.height = ScreenUtil.getScreenHeight(getActivity()) - DensityUtil2.dpToPx(getActivity(), 50);
                int TextSize= DensityUtil2.pxToSp( DensityUtil2.dpToPx(getActivity(), 24), getActivity());
                sideBar.setTextSize(TextSize);
            }
            sideBar.setLayoutParams(params);
            sideBar.invalidate();
            // The listener is replaced on every load. Headers in filteredGroups are unique, so a
            // touched letter selects at most one group.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                
                @Override
                public void onTouchingLetterChanged(String s) {
                    // Select the group whose header matches the touched letter
                    for(int i=0;i<filteredGroups.size();i++){
                        if(s.equals(filteredGroups.get(i).getHeaderStr())){
                            ExpandableListView expandableListView = listView.getRefreshableView();
                            expandableListView.setSelectedGroup(i);
                        }
                    }
                }
            });
            // A new adapter is built on each load over filteredGroups. The child click handler
            // indexes the same list, so both must keep referring to it.
            adapter = new SideBarAdapter(getActivity(), filteredGroups);
            listView.getRefreshableView().setAdapter(adapter);

            // Expand all groups by default
            for (int i = 0, count = listView.getRefreshableView().getCount(); i < count; i++)
            {
                listView.getRefreshableView().expandGroup(i);
            }
            showContentView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when an error occurs while loading orders.
     * Shows error toast if data exists, or the error view if no response was received yet.
     * 
     * @param message Error message to display
     */
    @Override
    public void onError(String message) {
        try {
            // If an earlier response held no items, no toast is shown. A loading view left by a
            // refresh or retry is replaced; otherwise the current view stays.
            if (response != null) {
                if (response.getData() != null && response.getData().size() > 0) {
                    // There's already data, show error toast and bring back the loaded list
                    ToastUtil.showTextToast(getActivity(), message);
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        showContentView();
                    }
                } else if (loadingView.getVisibility() == View.VISIBLE) {
                    showErrorMessage(message);
                }
            } else {
                // No data, show error message in the error view
                showErrorMessage(message);
            }
            listView.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called when no orders are found.
     * Shows the no-new-data message in the error view.
     */
    @Override
    public void onEmpty() {
        try {
            listView.onRefreshComplete();
            // getActivity() is null once the fragment is detached, and resources cannot be read
            // then. onError then either shows the error view again, when no response has arrived
            // yet, or shows a toast, when an earlier response had items. Any exception here is
            // ignored.
            if (getActivity() != null) {
                showErrorMessage(getActivity().getResources().getString(R.string.no_new_data));
                onError(getActivity().getResources().getString(R.string.no_new_data));
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Reloads the order data through the presenter.
     */
    public void reloadData() {
        // presenter is created in initViews, so this must not be called before the first
        // onCreateView.
        presenter.request();
    }

    /**
     * Shows an error message in the error view.
     * 
     * @param msg Error message to display
     */
    private void showErrorMessage(String msg) {
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(msg);
    }
    
    /**
     * Registers a broadcast receiver for refresh events.
     * Allows other components to trigger a refresh of the order data.
     */
    private void registerRefreshReceiver() {
        // Register broadcast receiver
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // A broadcast refreshes this list only if the sender uses exactly this action string.
        intentFilter.addAction("com.dorrorel.dinner_distribution.click.refresh.fragment_home");
        localBroadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Builds a list of grouped items from the street data.
     * Organizes streets by first letter of their name.
     * 
     * @param response Response containing street data
     * @return List of groups for display in the expandable list
     */
    private List<MessageBody> buildGroups(StoreListResponse response) {
        // Groups appear in the order their first letter is first seen in the response. Each item
        // name is stored as "name(count)", e.g. "Bazar(3)". The child click handler strips this
        // back to the text before the first "(".
        List<MessageBody> groups = new ArrayList<>();
        String name, firstWord;
        int id;
        
        for (int i = 0; i < response.getData().size(); i++) {
            MessageBody group = new MessageBody();
            firstWord = StringUtils.getFirstLetter(response.getData().get(i).getName());
            // a first letter off the index (a digit, a Latin letter, پ) is listed under "#"
            if (!Arrays.asList(indexLetters).contains(firstWord)) {
                firstWord = "#";
            }
            name = response.getData().get(i).getName() + "(" + response.getData().get(i).getOrder_count() + ")";
            id = response.getData().get(i).getId();

            // Check if group with this first letter already exists
            boolean exists = false;
            // Headers in groups are unique, so at most one group matches and an item is never
            // added twice.
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).getHeaderStr().equals(firstWord)) {
                    // Add to existing group
                    BodyItem item = new BodyItem();
                    item.setId(id);
                    item.setName(name);
                    groups.get(j).getBodyString().add(item);
                    exists = true;
                }
            }
            
            // Create new group if it doesn't exist
            if (!exists) {
                group.setHeaderStr(firstWord);
                List<BodyItem> bodies = new ArrayList<>();
                BodyItem item = new BodyItem();
                item.setId(id);
                item.setName(name);
                bodies.add(item);
                group.setBodyString(bodies);
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Initializes all views and components.
     * Sets up the expandable list, sidebar, and event listeners.
     * 
     * @param view The inflated fragment view
     */
    private void initViews(View view) {
        try {
            // The receiver is registered before the presenter exists. The null check in
            // scheduleDataRefresh covers that gap.
            registerRefreshReceiver();

            listView = (PullToRefreshExpandableListView) view.findViewById(R.id.indexable_listview);
            listView.getRefreshableView().setGroupIndicator(null); // Remove default indicator
            
            // Set pull-to-refresh listener
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                    // Show loading view
                    showLoadingView();
                    // Reload data
                    presenter.request();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                }
            });
            
            loadingView = (LoadingView) view.findViewById(R.id.loading_view);
            errorView = (ErrorView) view.findViewById(R.id.error_view);
            contentLayout = (LinearLayout) view.findViewById(R.id.root_linear);
            
            errorView.setOnClickRetryButton(new ActionCallback() {
                @Override
                public void onAction() {
                    showLoadingView();
                    presenter.request();
                }
            });
            
            // onCreateView runs on the main thread, so this Handler is bound to the UI looper. The
            // presenter must exist before reloadData below. The listeners set earlier only fire
            // later, on user action.
            presenter = new NewOrdersPresenterImpl(this, new Handler());

            sideBar = (SideBar) view.findViewById(R.id.sidebar);
            dialogText = (TextView) view.findViewById(R.id.dialog_text);
            sideBar.setTextView(dialogText);

            // Initial load for this view; the result arrives through onOrdersLoaded, onEmpty or
            // onError.
            showLoadingView();
            reloadData();

            listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    try {
                        Intent intent = new Intent(getActivity(), StreetDetailedActivity.class);
                        // Group and child positions index filteredGroups, the same list the
                        // adapter shows.
                        intent.putExtra("street_id", filteredGroups.get(groupPosition).getBodyString().get(childPosition).getId());
                        DebugLog.logError("indexable_listview.setOnChildClickListener>>title="+filteredGroups.get(groupPosition).getBodyString().get(childPosition).getName());
                        String name = filteredGroups.get(groupPosition).getBodyString().get(childPosition).getName();
                        // The title is the text before the last "(", so "Bazar(3)" becomes
                        // "Bazar".
                        String detaildTitle = name.substring(0, name.lastIndexOf("("));
                        DebugLog.logError("detaildTitle=>>"+detaildTitle);
                        intent.putExtra("title", detaildTitle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
