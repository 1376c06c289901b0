/*
 * Pairs a screen that shows a statistics order list with a source that fetches it page by page;
 * StasticRepository calls these view methods with each parsed OrderListResponse2.
 */
package com.dorrorel.dinner_distribution.stastic;

import com.dorrorel.dinner_distribution.model.OrderListResponse2;

public interface StasticContract {

	public interface StasticView {

		void showData(OrderListResponse2 response);

		void showError(String msg);

		void showLoadFailure(String msg);

		void showEmpty();

		void appendData(OrderListResponse2 response);

	}

	public interface StasticDataSource {

		void loadFirstPage(int stateType,int consumeType,String dayStatus,String dateStart,String dateEnd,int currentPage);
		void loadNextPage(int stateType,int consumeType,String dayStatus,String dateStart,String dateEnd,int currentPage);
	}
}
