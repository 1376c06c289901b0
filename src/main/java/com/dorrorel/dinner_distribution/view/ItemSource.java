/*
 * Read-only access to a counted list of strings and its selected index.
 */
package com.dorrorel.dinner_distribution.view;

public interface ItemSource {
    int getCount();

    String getItem(int position);

    int getSelectedPosition();
}
