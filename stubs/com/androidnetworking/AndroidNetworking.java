// Stand-in for Fast Android Networking (not served here): the calls that the app makes,
// doing real HTTP with HttpURLConnection (see common/ANRequest).
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }
}
