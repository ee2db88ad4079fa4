/*
 * Stand-in for the Baidu location service's options (see LocationClient in this folder). The
 * platform's fix has one coordinate type and no device direction, so only the priority and the
 * address flag change what LocationClient does.
 */
package com.baidu.location;

public class LocationClientOption {
    public static final int NetWorkFirst = 2;

    public enum LocationMode {
        Battery_Saving
    }

    int priority;
    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * The coordinate type is ignored, so coordinates stay as the platform reports them instead of
     * being converted as the SDK does.
     */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
