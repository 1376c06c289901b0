/*
 * Pairs the checkout screen's two result callbacks with the presenter call that loads one date.
 */
package com.dorrorel.dinner_distribution.checkout;

import com.dorrorel.dinner_distribution.model.CheckoutResponse;

public interface CheckoutContract {

    interface CheckoutView {

        void showCheckout(CheckoutResponse checkoutResponse);

        void showError(String message);

    }

    interface CheckoutPresenter {

        void loadCheckout(String dateString);

    }

}
