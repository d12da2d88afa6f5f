// Stand-in for the Alipay SDK's JS-bridge call of its auth page (obfuscated name kept).
package com.alipay.sdk.authjs;

public class a_2 {
}
