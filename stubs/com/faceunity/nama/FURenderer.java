// Stand-in for FaceUnity's beauty renderer: keeps the device orientation and camera it is told about (no rendering here).
package com.faceunity.nama;

public class FURenderer {
    public int deviceOrientation;
    public int cameraFacing = 1;
    public int cameraOrientation = 270;

    public void onDeviceOrientationChanged(int deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public void onCameraChanged(int cameraFacing, int cameraOrientation) {
        this.cameraFacing = cameraFacing;
        this.cameraOrientation = cameraOrientation;
    }
}
