/*
 * Stand-in for the Baidu location service's listener type (see LocationClient in this folder).
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
