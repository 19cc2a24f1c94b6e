// Stand-in for the AdMob SDK's InitializationStatus: the type the init listener receives.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
