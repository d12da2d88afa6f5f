// Stand-in for the Tencent IM SDK's internal custom element: the bytes of one custom element.
package com.tencent.imsdk.message;

public class CustomElement {
    private final byte[] data;

    public CustomElement(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
