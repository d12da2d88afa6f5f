// Stand-in for FaceUnity's camera helper: the sensor orientation of a phone's front (1) and back (0) camera.
package com.faceunity.nama.utils;

public class CameraUtils {
    public static int getCameraOrientation(int cameraFacing) {
        return cameraFacing == 1 ? 270 : 90;
    }
}
