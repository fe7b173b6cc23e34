/*
 * Carries an order-menu request's outcome, which is a result code, a message and the parsed
 * response, all set together by the constructor.
 */
package com.selnerex.pages.order.event;

import com.selnerex.pages.order.model.OrderDataResp;

public class GetOrderMenuEvent {
    public int code;
    public String message;
    public OrderDataResp data;

    public GetOrderMenuEvent(int code,String message,OrderDataResp data){
        this.code=code;
        this.message=message;
        this.data=data;
    }
}
