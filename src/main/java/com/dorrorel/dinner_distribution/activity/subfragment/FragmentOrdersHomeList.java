package com.dorrorel.dinner_distribution.activity.subfragment;

import com.dorrorel.dinner_distribution.activity.fragment.FragmentBase;

/**
 * One page of FragmentOrdersHome's order-status pager. Nothing in the app shows that pager, so
 * the page holds no list of its own and shows FragmentBase's frame only.
 */
public class FragmentOrdersHomeList extends FragmentBase {
}
