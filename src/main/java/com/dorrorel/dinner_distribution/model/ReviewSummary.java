/*
 * Groups review-related parts into one object tagged by an int type. From ReviewDetail it holds
 * star data, type data and one item. From CommentListBean it holds counts, shipper data, a shipper
 * comment and a reply. Only type is set in the constructor, and every other field stays null until
 * its setter runs.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class ReviewSummary {
    /**
     * type has no setter, so it is fixed once the object is built.
     */
    private int type;

    private ReviewDetail.DataBean.StarBean starBean;
    private List<ReviewDetail.DataBean.TypeBean> typeBean;
    private ReviewDetail.DataBean.ItemsBean itemsBean;
    /**
     * Only typeBean and countsBean are lists; the other fields each hold a single object.
     */
    private List<CommentListBean.DataBean.CountsBean> countsBean;
    private CommentListBean.DataBean.ShipperBean shipperBean;
    private CommentListBean.DataBean.ItemsBean shipperCommentBean;
    private CommentListBean.DataBean.ItemsBean.RepliesBean repliesBean;

    /**
     * This is the only constructor, so every instance must be given a type, and there is no
     * no-argument form.
     */
    public ReviewSummary(int type) {
        this.type = type;
    }

    public List<CommentListBean.DataBean.CountsBean> getCountsBean() {
        return countsBean;
    }

    public ReviewDetail.DataBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public CommentListBean.DataBean.ItemsBean.RepliesBean getRepliesBean() {
        return repliesBean;
    }

    public CommentListBean.DataBean.ShipperBean getShipperBean() {
        return shipperBean;
    }

    public CommentListBean.DataBean.ItemsBean getShipperCommentBean() {
        return shipperCommentBean;
    }

    public ReviewDetail.DataBean.StarBean getStarBean() {
        return starBean;
    }

    /**
     * Nothing in this class links type to which fields are filled, so a reader must check each
     * field for null.
     */
    public int getType() {
        return type;
    }

    public List<ReviewDetail.DataBean.TypeBean> getTypeBean() {
        return typeBean;
    }

    public void setCountsBean(List<CommentListBean.DataBean.CountsBean> countsBean) {
        this.countsBean = countsBean;
    }

    public void setItemsBean(ReviewDetail.DataBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public void setRepliesBean(CommentListBean.DataBean.ItemsBean.RepliesBean repliesBean) {
        this.repliesBean = repliesBean;
    }

    public void setShipperBean(CommentListBean.DataBean.ShipperBean shipperBean) {
        this.shipperBean = shipperBean;
    }

    public void setShipperCommentBean(CommentListBean.DataBean.ItemsBean shipperCommentBean) {
        this.shipperCommentBean = shipperCommentBean;
    }

    public void setStarBean(ReviewDetail.DataBean.StarBean starBean) {
        this.starBean = starBean;
    }

    public void setTypeBean(List<ReviewDetail.DataBean.TypeBean> typeBean) {
        this.typeBean = typeBean;
    }
}
