/*
 * Process-wide singleton that keeps order items in two lists, pending and read, plus the latest
 * MyOrderListResponse. addPendingOrders lets an order into pending only when its id is in neither
 * list and its state is 4. markAsRead or flushPendingToRead move orders to the read list,
 * removeOrder drops them from both lists, and reset starts over. Lists are matched by getId(). The
 * getters return the live lists, so a caller that changes them changes the manager's state.
 */
package com.dorrorel.dinner_distribution.g;

import com.dorrorel.dinner_distribution.model.MyOrderListResponse;
import com.dorrorel.dinner_distribution.tools.DebugLog;

import java.util.ArrayList;

public class OrderQueueManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static OrderQueueManager instance = new OrderQueueManager();

    private ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> readList = new ArrayList<>();
    private ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> pendingList = new ArrayList<>();

    private OrderQueueManager(){}

    public static OrderQueueManager getInstance(){
        return instance;
    }

    private  MyOrderListResponse currentData;

    /**
     * Merges a batch into the read list. An item is skipped when its id matches one of the rSize
     * entries held before the call. If the read list starts empty, the whole batch is added as is.
     */
    public void addReadList( ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> readList) {
        int rSize = this.readList.size();
        if(rSize > 0){
            int oSize = readList.size();
            for(int i = 0 ; i < oSize ; i++){


                int find = -1;
                for(int j = 0 ; j< rSize ; j++){
                    if(readList.get(i).getId()==this.readList.get(j).getId()){
                        find=i;
                    }

                }
                if(find == -1){
                    this.readList.add(readList.get(i));
                }
            }

        }else{
            this.readList.addAll(readList);
        }
    }

    public void addPendingOrders(ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> pendingOrders){
        for(MyOrderListResponse.MyOrderListData.MyOrderItem order : pendingOrders){
            // Example: with read ids {5} and pending ids {7}, a batch with ids 5, 7 and 9, all in
            // state 4, adds only 9.
            if( !containsOrder(readList,order)
                    && !containsOrder(pendingList ,order)
                    && order.getOrder_state()==4
                    ){
                pendingList.add(order);
            }
        }

    }

    public MyOrderListResponse getCurrentData() {
        return currentData;
    }

    public  MyOrderListResponse.MyOrderListData.MyOrderItem getFirstPending(){
        if(pendingList.size() > 0){
            return pendingList.get(0);
        }
        return null;
    }

    public ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> getReadList() {
        return readList;
    }

    public ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> getPendingList() {
        return pendingList;
    }

    /**
     * Appends the given object to the read list, then removes the first pending item with the same
     * id, which may be a different object from the one passed in.
     */
    public void markAsRead(MyOrderListResponse.MyOrderListData.MyOrderItem order) {
        if(null==order){
            return;
        }
        readList.add(order);
        MyOrderListResponse.MyOrderListData.MyOrderItem found = null;
        for( MyOrderListResponse.MyOrderListData.MyOrderItem item : pendingList){
            if(item.getId() == order.getId()){
                found = item;
                break;
            }
        }
        if(found != null){
            DebugLog.logEvent("moveToReadListAfterPlay");
            pendingList.remove(found);
        }
    }

    /**
     * Scans the whole list even after a match, and returns false for an empty list.
     */
    public boolean containsOrder(ArrayList<MyOrderListResponse.MyOrderListData.MyOrderItem> list, MyOrderListResponse.MyOrderListData.MyOrderItem one){
        boolean result = false;
        for(int i = 0 ; i < list.size() ; i++){
            if(list.get(i).getId() == one.getId()){
                result =  true;
            }
        }
        return result;
    }

    /**
     * Removal from the read list uses List.remove(Object), which relies on equals, while the
     * pending list is matched by id.
     */
    public void removeOrder(MyOrderListResponse.MyOrderListData.MyOrderItem order){
        if (null == order) {
            return;
        }
        this.readList.remove(order);
        MyOrderListResponse.MyOrderListData.MyOrderItem found = null;
        for (MyOrderListResponse.MyOrderListData.MyOrderItem item : pendingList) {
            if (item.getId() == order.getId()) {
                found = item;
                break;
            }
        }
        if (found != null) {
            DebugLog.logEvent("moveToReadListAfterPlay");
            pendingList.remove(found);
        }
    }

    /**
     * Afterwards currentData is a new empty MyOrderListResponse rather than null; before any
     * setCurrentData call it is null.
     */
    public void reset(){
        currentData = new MyOrderListResponse();
        pendingList = new ArrayList<>();
        readList = new ArrayList<>();
        pendingList = new ArrayList<>();
    }

    /**
     * Copies each pending item into the read list unless its id matches one of the oSize entries
     * held before the flush. The pending list is then emptied in every case.
     */
    public void flushPendingToRead() {
        int rSize = pendingList.size();
        int oSize = readList.size();
        if( rSize > 0){

            for (MyOrderListResponse.MyOrderListData.MyOrderItem order :pendingList) {
                int find = -1;
                for(int i = 0 ; i < oSize ; i++){
                    if(order.getId()==readList.get(i).getId()){
                        find = i;
                    }
                }
                if(find == -1){
                    readList.add(order);
                }
            }
        }
        pendingList.clear();
    }

    public void setCurrentData(MyOrderListResponse data) {
        this.currentData = data;
    }

}
