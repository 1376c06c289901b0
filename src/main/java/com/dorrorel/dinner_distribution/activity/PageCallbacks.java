/*
 * Pairs a page request by page number and type with success and error callbacks; PageLoader
 * implements the request side and calls the result side.
 */
package com.dorrorel.dinner_distribution.activity;

import com.dorrorel.dinner_distribution.model.CommentListBean;

public interface PageCallbacks {
    /**
     * 按页码和类型请求数据的接口
     */
    interface PageChangeListener {
        void onPageChanged(int pageCode, int typeID);
    }

    /**
     * 页面数据处理回调接口（成功、失败）
     */
    interface PageResultListener {
        void onSuccess(CommentListBean data);  // 成功回调（处理数据）
        void onError(String errorMsg);          // 失败回调（传递错误信息）
    }
}
