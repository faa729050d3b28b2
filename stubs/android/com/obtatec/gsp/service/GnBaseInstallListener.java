/*
 * Stand-in for the pay plug-in host's install callback.
 */
package com.obtatec.gsp.service;

public abstract class GnBaseInstallListener {

    public abstract void onComplete();

    public abstract void onError(Exception e);
}
