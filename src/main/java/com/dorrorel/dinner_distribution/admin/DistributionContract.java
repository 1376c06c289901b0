/*
 * Contract between the distribution screen and its presenter: the loader lists an admin's dispatch
 * orders or confirms one order, and the callback reports list outcomes and action outcomes through
 * separate methods.
 */
package com.dorrorel.dinner_distribution.admin;

import com.dorrorel.dinner_distribution.model.OrderDispatchResponse;

public interface DistributionContract {

    interface DistributionLoader{
        void loadDistributions(int adminId);
        void confirmDistribution(int orderId);
    }

    interface DistributionCallback{
        void onLoaded(OrderDispatchResponse result);
        void onEmpty();
        void onLoadError(String msg);
        void onActionDone();
        void onActionError(String msg);
    }
}
