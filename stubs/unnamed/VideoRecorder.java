// Stand-in for WeCamera's video recording: records until stopped or finished (no file is written here).
package unnamed;

public class VideoRecorder {
    public final String path;
    private boolean recording = true;

    public VideoRecorder(String path) {
        this.path = path;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        recording = false;
    }

    public void finish() {
        recording = false;
    }
}
