/*
 * Two-way choice callback; WarningDialog2 sends confirm to onFirst and cancel to onSecond.
 */
package com.dorrorel.dinner_distribution.callback;

public interface ChoiceListener {
    void onFirst();
    void onSecond();
}
