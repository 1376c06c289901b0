/*
 * Fills a pull-to-refresh expandable list with ten generated sample groups and keeps every group
 * expanded. Tapping a child at the position equal to its group's size switches that group between
 * one entry and five entries. The inflated root view is kept in a field, so the list and its data
 * are built once per fragment instance and reused when the view is requested again. The adapter
 * reads displayedGroups directly, so the click handler edits that list in place and then notifies
 * the adapter.
 */
package com.dorrorel.dinner_distribution.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.search.adapter.SearchResultAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultFragment extends Fragment {
    private boolean inflated = false;
    private View rootView;
    private View placeholderView;
    private boolean loaded;
    private int position;
    /**
     * Index-aligned with childItems. Each group here is a one-entry list, while the matching
     * childItems list has five entries.
     */
    ArrayList<List<HashMap<Integer, String>>> groupItems;
    ArrayList<List<HashMap<Integer, String>>> childItems;
    PullToRefreshExpandableListView listView;
    ArrayList<List<HashMap<Integer, String>>> cachedItems;
    /**
     * Backing list of the adapter. Any change to it becomes visible only after
     * notifyDataSetChanged.
     */
    ArrayList<List<HashMap<Integer, String>>> displayedGroups;
    SearchResultAdapter adapter;


    private void setupList(View view) {
        childItems = new ArrayList<>();
        groupItems = new ArrayList<>();
        cachedItems = new ArrayList<>();
        displayedGroups = new ArrayList<>();

        // Builds ten groups, i from 0 to 9, each with a five-entry child list and a one-entry
        // group list.
        for (int i = 0; i < 10; i++) {
            List<HashMap<Integer, String>> childStringList = new ArrayList<>();
            List<HashMap<Integer, String>> parentStringList = new ArrayList<>();

            for (int j = 0; j < 5; j++) {
                HashMap<Integer, String> oneChildItem = new HashMap<>();
                // For j=0 the keys 0, 0*10 and 0*100 are all 0, so that map ends with one entry
                // "stringData100". For j=1 the keys 1, 10 and 100 give three entries.
                oneChildItem.put(j, "stringData" + i);
                oneChildItem.put(j * 10, "stringData10");
                oneChildItem.put(j * 100, "stringData100");
                childStringList.add(oneChildItem);
            }
            childItems.add(childStringList);

            HashMap<Integer, String> oneParentItem = new HashMap<>();
            oneParentItem.put(i, "stringData" + i);
            parentStringList.add(oneParentItem);
            groupItems.add(parentStringList);
        }
        // Makes displayedGroups the same object as groupItems. The empty list created above is
        // dropped.
        displayedGroups = groupItems;

        listView = (PullToRefreshExpandableListView) view.findViewById(R.id.pull_list_view);
        // A null indicator removes the expand arrow, since groups stay open anyway.
        listView.getRefreshableView().setGroupIndicator(null);
        listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so a group can never be collapsed or
                // re-expanded by tapping it.
                return true;
            }
        });
        listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Acts only when childPosition equals the group's current size. For example, that
                // is position 1 for a one-entry group and position 5 for a five-entry one.
                if (displayedGroups.get(groupPosition).size() == childPosition) {
                    // A one-entry group is replaced by its own freshly built five-entry child
                    // list. groupItems and childItems get new lists, no longer shared with
                    // displayedGroups.
                    if (displayedGroups.get(groupPosition).size() == 1) {
                        groupItems = new ArrayList<>();
                        childItems = new ArrayList<>();
                        List<HashMap<Integer, String>> childStringList = null;
                        for (int i = 0; i < 10; i++) {
                            childStringList = new ArrayList<>();
                            List<HashMap<Integer, String>> parentStringList = new ArrayList<>();


                            for (int j = 0; j < 5; j++) {
                                HashMap<Integer, String> oneChildItem = new HashMap<>();
                                oneChildItem.put(j, "stringData" + i);
                                oneChildItem.put(j * 10, "stringData10");
                                oneChildItem.put(j * 100, "stringData100");
                                childStringList.add(oneChildItem);
                            }
                            childItems.add(childStringList);

                            HashMap<Integer, String> oneParentItem = new HashMap<>();
                            oneParentItem.put(i, "stringData" + i);
                            parentStringList.add(oneParentItem);
                            groupItems.add(parentStringList);
                        }
                        // set() swaps the element inside the list the adapter already holds, so no
                        // new adapter is needed.
                        displayedGroups.set(groupPosition, childItems.get(groupPosition));
                    } else {
                        // Removing the first four of five entries leaves one, so repeated taps
                        // alternate a group between one and five entries.
                        cachedItems.clear();
                        for (int k = 0; k < 4; k++) {
                            displayedGroups.get(groupPosition).remove(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        // Group clicks are consumed above, so every group is opened once here.
        adapter = new SearchResultAdapter(view.getContext(), displayedGroups);
        listView.getRefreshableView().setAdapter(adapter);
        for (int i = 0; i < displayedGroups.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }
    }

    /**
     * The text is stored under "hello" in the arguments bundle, which stays with the fragment if
     * it is recreated.
     */
    public static SearchResultFragment newInstance(String text) {

        SearchResultFragment f = new SearchResultFragment();
        Bundle b = new Bundle();
        b.putString("hello", text);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a repeat call the cached view is returned as is, so setupList does not run again and
        // the list keeps its current state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            inflated = true;
            setupList(rootView);
        }
        position = 0;
        return rootView;
    }
}
