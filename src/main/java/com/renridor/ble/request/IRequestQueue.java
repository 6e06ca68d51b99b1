/*
 * Generic store whose values are set and fetched by device address.
 */
package com.renridor.ble.request;

/**
 * Request 队列，按地址存取。
 */

public interface IRequestQueue<T> {

    void set(String address, T t);

    T get(String address);
}
