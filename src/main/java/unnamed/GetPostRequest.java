/*
 * Sends GET and POST requests through BaseRequest.send, picking the method constant from
 * com.chuanglan.shanyan_sdk.d.f. GET always sends no parameters, with the flag set to false and an
 * empty key.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class GetPostRequest extends BaseRequest{
    public GetPostRequest(String url, Context context) {
        super(url, context);
    }


    @Override
    public void requestGet(RequestCallback requestCallback) {
        send(com.chuanglan.shanyan_sdk.d.f.GET, null,requestCallback,Boolean.FALSE,"");
    }

    /**
     * @param params 网络请求参数
     */
    @Override
    public void requestPost(Map<String, String> params, RequestCallback requestCallback,Boolean ifjson,String key) {
        send(com.chuanglan.shanyan_sdk.d.f.POST,params, requestCallback,ifjson,key);
    }

}
