// Stand-in for WeCamera's camera facing (front or back).
package com.webank.mbank.wecamera.config.feature;

public enum CameraFacing {
    FRONT, BACK;

    public boolean isFront() {
        return this == FRONT;
    }
}
