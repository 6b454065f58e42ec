// Stand-in for the vivo ad SDK's splash listener, as the containers pass it along.
package com.vivo.mobilead.splash;

public interface SplashAdListener {
}
