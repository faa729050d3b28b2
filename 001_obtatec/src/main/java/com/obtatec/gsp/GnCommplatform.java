/*
 * Abstract entry point combining the pay, account and promotion interfaces. Callers obtain the
 * concrete object with getInstance, which loads com.obtatec.gsp.service.GnCommplatformImpl by
 * reflection and calls its static getInstance(Context).
 */
package com.obtatec.gsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.pay.IPay;
import com.obtatec.gsp.service.promotion.IPromotion;
import com.obtatec.gsp.util.GnReflectionTools;

public abstract class GnCommplatform implements IPay, IAccount, IPromotion {

    /**
     * Synchronized on the class, so concurrent callers go through the reflective lookup one at a
     * time.
     */
    public static synchronized GnCommplatform getInstance(Context ctx) {
        String className = "com.obtatec.gsp.service.GnCommplatformImpl";
        String methodName = "getInstance";
        Class<?>[] parameterTypes = new Class<?>[] {
                Context.class
        };
        Object[] args = new Object[] {
                ctx
        };
        // Any reflection failure is printed and rethrown as an unchecked RuntimeException naming
        // the class and method, so callers never receive null from this path.
        try {
            return (GnCommplatform)GnReflectionTools.invokeStaticMethod(className, methodName,
                parameterTypes, args);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("找不到类或者方法" + className + "." + methodName + "(context)");
        }
    }

    public abstract void init(Context context, GnEType type,
            String appId);

    @Deprecated
    public abstract boolean checkLocalEnvironment(Activity act, GnBaseInstallListener listener);

    public abstract void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel model);

    @Deprecated
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
