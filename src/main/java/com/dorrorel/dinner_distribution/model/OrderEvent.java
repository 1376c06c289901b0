/*
 * Names seven order events, each carrying a fixed Chinese display label; getName returns that
 * label, whereas the built-in name() still returns the constant identifier, such as
 * CUSTOMER_CANCELED_ORDER.
 */
package com.dorrorel.dinner_distribution.model;

public enum OrderEvent {
    ADMIN_ASSIGNED_ORDER_TO_SHIPPER("管理员分配"),
    ADMIN_CANCELED_ORDER("管理员取消订单了"),
    RESTAURANT_CANCELED_ORDER("餐厅取消订单了"),
    CUSTOMER_CANCELED_ORDER("客户取消订单了"),
    FOOD_IS_READY_BY_RESTAURANT("餐厅准备好美食了"),
    FOOD_TAKED_BY_SHIPPER_FROM_RESTAURANT("配送员已从餐馆取餐"),
    FOOD_HURRIED_BY_CUSTOMER("客户催单"),
    ;
    private final String name;

    OrderEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
