// Stand-in for the ads SDK, which no registry here serves: an ad service is not rebuilt.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
