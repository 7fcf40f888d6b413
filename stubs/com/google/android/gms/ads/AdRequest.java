// Stand-in for Google Mobile Ads' AdRequest and its Builder, which no registry serves: a request
// that carries nothing, for the AdView stand-in.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
