// Stand-in for the Tencent IM SDK's message element: elements of one message are chained.
package com.tencent.imsdk.v2;

public class V2TIMElem {
    V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    public void appendElem(V2TIMElem elem) {
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }
}
