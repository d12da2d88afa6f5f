/*
 * Presents another luminance source with every brightness value inverted, so dark-on-light images
 * read as light-on-dark. Pixel reads pull bytes from the wrapped source and flip each one to 255
 * minus its value. Crop and rotate first transform the wrapped source and then wrap the result
 * again, so the inversion survives those steps.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

public final class InvertedImageBuffer extends LuminanceSource {

  private final LuminanceSource source;

  public InvertedImageBuffer(LuminanceSource source) {
    super(source.getWidth(), source.getHeight());
    this.source = source;
  }

  @Override
  public LuminanceSource crop(int left, int top, int width, int height) {
    return new InvertedImageBuffer(source.crop(left, top, width, height));
  }

  @Override
  public byte[] getMatrix() {
    byte[] original = source.getMatrix();
    int length = getWidth() * getHeight();
    byte[] result = new byte[length];
    for (int i = 0; i < length; i++) {
      // The mask reads the byte as 0 to 255 before subtracting, so a stored 16 becomes 239 and a
      // stored -1 (that is, 255) becomes 0.
      result[i] = (byte) (255 - (original[i] & 0xFF));
    }
    return result;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    // The row the source returns is inverted in place, and that same array goes back to the
    // caller.
    row = source.getRow(y, row);
    int width = getWidth();
    for (int i = 0; i < width; i++) {
      row[i] = (byte) (255 - (row[i] & 0xFF));
    }
    return row;
  }

  // Inverting an inverted source gives back the original source.
  @Override
  public LuminanceSource invert() {
    return source;
  }

  @Override
  public boolean isCropSupported() {
    return source.isCropSupported();
  }

  @Override
  public boolean isRotateSupported() {
    return source.isRotateSupported();
  }

  @Override
  public LuminanceSource rotateCounterClockwise() {
    return new InvertedImageBuffer(source.rotateCounterClockwise());
  }

  @Override
  public LuminanceSource rotateCounterClockwise45() {
    return new InvertedImageBuffer(source.rotateCounterClockwise45());
  }
}
