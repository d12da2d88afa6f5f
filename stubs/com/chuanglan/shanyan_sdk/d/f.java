// Stand-in for the ShanYan SDK's HTTP method enum (obfuscated name kept).
package com.chuanglan.shanyan_sdk.d;

public enum f {
    GET, POST
}
