/*
 * Shows the admin's streets grouped by their first letter in an expandable list with a letter side
 * bar, and opens a street's detail page on tap. A ListPresenter, given this fragment as its
 * callback, loads the store list. onLoaded turns the list into letter groups through buildGroups,
 * orders them by the letters array, then rebuilds the side bar and adapter and shows the content.
 * onError and onEmpty choose between the error page and a toast over the old list. While the
 * fragment is resumed, a Timer posts to the handler every 30 seconds, and the handler reloads only
 * when the list or the no-new-data error page is showing.
 */
package com.dorrorel.dinner_distribution.admin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model2.BodyItem;
import com.dorrorel.dinner_distribution.model2.MessageBody;
import com.dorrorel.dinner_distribution.index.adapter.SideBarAdapter;
import com.dorrorel.dinner_distribution.index.activity.StreetDetailedActivity;
import com.dorrorel.dinner_distribution.model.StoreListResponse;
import com.dorrorel.dinner_distribution.toast.ToastUtil;
import com.dorrorel.dinner_distribution.tools.StringUtils;
import com.dorrorel.dinner_distribution.view.ActionCallback;
import com.dorrorel.dinner_distribution.view.ErrorView;
import com.dorrorel.dinner_distribution.view.LoadingView;
import com.dorrorel.dinner_distribution.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdminByRoadFragment extends Fragment implements ListCallbacks.ListCallback{

    private PullToRefreshExpandableListView listView;
    private SideBar sideBar;
    private SideBarAdapter adapter;
    /**
     * Groups in the order their letters first appear in the response; sortedGroups holds the same
     * groups in alphabet order, and the adapter, side bar and child clicks all index sortedGroups.
     */
    private List<MessageBody> groups;
    private List<MessageBody> sortedGroups;
    private LoadingView loadingView;
    private ErrorView errorView;
    private LinearLayout rootLayout;
    private ListPresenter presenter;

    private View rootView;
    Timer refreshTimer = new Timer();
    /**
     * The last successful response; onError reads it to decide between the error page and a toast
     * over the old list.
     */
    StoreListResponse streetResponse;

    //分组首字母按此字母表顺序排列
    private String[] letters =
            {"ئا", "ئە", "ب", "پ", "ت", "ج", "چ", "خ", "د", "ر", "ز", "ژ", "س", "ش", "غ", "ف", "ق", "ك", "گ",
                    "ڭ", "ل", "م", "ن", "ھ", "ئو", "ئۇ", "ئۆ", "ئۈ", "ۋ", "ئې", "ئى", "ي","#"};
    /**
     * Timer tasks run on the Timer's own thread, so they only post message 1 here, and
     * handleMessage runs on the looper of the thread that created this Handler. An error page
     * showing any text other than no_new_data stops the polling until a retry or onResume reloads.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1 ){
                if(errorView.getVisibility() == View.GONE){
                    presenter.load();
                }else if(errorView.getVisibility() == View.VISIBLE
                        && errorView.getErrorText().equals(getResources().getString(R.string.no_new_data))){
                    presenter.load();
                }
            }
        }
    };

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public AdminByRoadFragment() {

    }

    /**
     * Puts param1 into the arguments Bundle under the key "hello"; the framework keeps fragment
     * arguments across re-creation.
     */
    public static AdminByRoadFragment newInstance(String param1) {
        AdminByRoadFragment fragment = new AdminByRoadFragment();
        Bundle args = new Bundle();
        args.putString("hello", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and initViews runs only once per fragment instance, so later calls
        // reuse the same view and the list already loaded in it.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.fragment_by_road, null);
            initViews(rootView);
        }
        // The cached view may still be attached to the parent from an earlier call; a view can
        // have only one parent, and adding it again without removing it throws
        // IllegalStateException.
        ViewGroup group= (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels both the timer and the task, so no refresh is posted while paused; onResume
        // builds new ones.
        stopRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An error page left from before is reloaded at once on return, without waiting for the
        // first timer tick.
        if(errorView.getVisibility() == View.VISIBLE){
            presenter.load();
        }
        // After stopRefreshTimer both fields are null, and a cancelled Timer or TimerTask cannot
        // be scheduled again, so fresh ones are made here; the first resume uses the
        // field-initialised ones.
        if(refreshTimer == null){
            refreshTimer = new Timer();
        }
        if(refreshTask == null){
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        if(refreshTimer != null && refreshTask != null){
            // The first tick comes after 30 000 ms, then one every 30 000 ms until onPause cancels
            // the timer.
            refreshTimer.schedule(refreshTask,30 * 1000 , 30 *1000);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View view){
        listView = (PullToRefreshExpandableListView) view.findViewById(R.id.indexable_listview);
        // A null indicator removes the default expand arrow from the group headers.
        listView.getRefreshableView().setGroupIndicator(null);
        sideBar = (SideBar) view.findViewById(R.id.sidebar);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                showLoading();
                presenter.load();
            }
        });

        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        errorView = (ErrorView) view.findViewById(R.id.error_view);
        rootLayout = (LinearLayout) view.findViewById(R.id.root_linear);
        errorView.setOnClickRetryButton(new ActionCallback() {
            @Override
            public void onAction() {
                showLoading();
                presenter.load();
            }
        });
        // The presenter is created before the first load; its results come back to this fragment
        // through onLoaded, onError and onEmpty.
        presenter = new ListPresenter(this,new Handler());
        showLoading();
        presenter.load();
        listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), StreetDetailedActivity.class);
                // groupPosition and childPosition index sortedGroups, the same list that onLoaded
                // hands to the adapter, so they point at the tapped street.
                intent.putExtra("street_id",sortedGroups.get(groupPosition).getBodyString().get(childPosition).getId());
                String data = sortedGroups.get(groupPosition).getBodyString().get(childPosition).getName();
                // Strips the "(count)" suffix that buildGroups appended, cutting at the last "(".
                // For example, "Main(3)" becomes "Main".
                intent.putExtra("title",data.substring(0,data.lastIndexOf("(")));
                intent.putExtra("isAdmin", true);
                startActivity(intent);
                return true;
            }
        });
    }
    private void showContent() {
        rootLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showLoading() {
        rootLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void showErrorView(){
        rootLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showErrorWithText(String error) {
        rootLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setTextTile(error);
    }

    @Override
    public void onLoaded(StoreListResponse response) {
        streetResponse = response;
        listView.onRefreshComplete();
        groups = buildGroups(response);
        // The outer loop walks the alphabet and the inner loop walks the groups. buildGroups makes
        // at most one group per letter, and every header is in letters, so each group is added
        // exactly once. For example, groups built as [ت, ب, #] come out as [ب, ت, #].
        sortedGroups = new ArrayList<>();
        for(int i=0;i<letters.length;i++){
            for (int j=0;j < groups.size();j++){
                if(groups.get(j).getHeaderStr().equals(letters[i])){
                    sortedGroups.add(groups.get(j));
                }
            }
        }
        // Only the headers that have streets go to the side bar, in display order.
        String[] temp = new String[sortedGroups.size()];
        for (int i=0;i < sortedGroups.size();i++){
            temp[i] = sortedGroups.get(i).getHeaderStr();
        }
        sideBar.setB(temp);
        ViewGroup.LayoutParams layoutParams = sideBar.getLayoutParams();
        // Heights are in pixels. For example, 8 letters give 8*56 = 448 with text size 40, 15
        // letters give 690 with size 30, and 25 letters give 900 with size 20.
        if(temp.length <= 10){
            layoutParams.height = temp.length * 56;
            sideBar.setTextSize(40);
        }else if(temp.length <=20){
            layoutParams.height = temp.length * 46;
            sideBar.setTextSize(30);
        }else {
            layoutParams.height = temp.length * 36;
            sideBar.setTextSize(20);
        }
        sideBar.setLayoutParams(layoutParams);
        sideBar.invalidate();
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Headers are unique, so at most one group matches the touched letter and gets
                // selected.
                for(int i=0;i<sortedGroups.size();i++){
                    if(s.equals(sortedGroups.get(i).getHeaderStr())){
                        listView.getRefreshableView().setSelectedGroup(i);
                    }
                }
            }
        });
        adapter = new SideBarAdapter(getActivity(),sortedGroups);
        listView.getRefreshableView().setAdapter(adapter);
        // Each group is expanded, so every street is listed without tapping its header.
        int groupCount = listView.getRefreshableView().getCount();
        for (int i=0; i<groupCount; i++) {
            listView.getRefreshableView().expandGroup(i);
        }
        showContent();
    }

    @Override
    public void onError(String message) {
        listView.onRefreshComplete();
        // On the first load, or when the last list was empty, the error page is shown. Otherwise
        // the old list is shown again with a toast of the message.
        if(streetResponse == null
                || streetResponse.getData().size() <= 0){
            showErrorWithText(message);
        }else {
            ToastUtil.showTextToast(getActivity(),message);
            showContent();
        }
    }

    @Override
    public void onEmpty() {
        listView.onRefreshComplete();
        // Goes through onError with the no_new_data text. With no earlier list, the error page
        // shows that text, which the handler still treats as a state to keep polling from.
        onError(getResources().getString(R.string.no_new_data));
    }

    /**
     * The task scheduled by the first onResume; onPause cancels it and clears it, and onResume
     * replaces it.
     */
    TimerTask refreshTask =new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Cancelling the Timer drops its scheduled tasks and ends its thread; the fields are set to
     * null so onResume knows to make new ones.
     */
    private void stopRefreshTimer(){
        if(refreshTimer != null){
            refreshTimer.cancel();;
            refreshTimer = null;
        }
        if(refreshTask != null){
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Builds one MessageBody per distinct first letter, in order of first appearance. Each group
     * holds BodyItems with the store id and a "name(order_count)" label.
     */
    private List<MessageBody> buildGroups(StoreListResponse response) {
        List<MessageBody> group = new ArrayList<>();
        for(int i=0;i<response.getData().size();i++){
            MessageBody messageBody =new MessageBody();
            String letter = StringUtils.getFirstLetter(response.getData().get(i).getName());
            // a first letter off the alphabet (a digit, a Latin letter) is listed under "#"
            if (!Arrays.asList(letters).contains(letter)) {
                letter = "#";
            }
            // The count suffix is shown in the list; the child click cuts it off again at the last
            // "(".
            String name = response.getData().get(i).getName()
                    +"("+response.getData().get(i).getOrder_count()+")";
            int id = response.getData().get(i).getId();
            boolean andRoad = false;

            // Looks for an existing group with the same letter. andRoad records a match, so no
            // second group is made. For example, two roads sharing a first letter end up as two
            // items in one group, and a third road starting with a digit starts the "#" group.
            for(int j=0;j<group.size();j++){
                if(group.get(j).getHeaderStr().equals(letter)){
                    BodyItem bodyItem = new BodyItem();
                    bodyItem.setId(id);
                    bodyItem.setName(name);
                    group.get(j).getBodyString().add(bodyItem);
                    andRoad = true;
                }
            }
            if(!andRoad){
                messageBody.setHeaderStr(letter);
                List<BodyItem> bodyItemList = new ArrayList<>();
                BodyItem bodyItem = new BodyItem();
                bodyItem.setId(id);
                bodyItem.setName(name);
                bodyItemList.add(bodyItem);
                messageBody.setBodyString(bodyItemList);
                group.add(messageBody);
            }
        }

        return group;
    }
}
