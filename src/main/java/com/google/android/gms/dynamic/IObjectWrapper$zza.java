/*
 * Binder stub for the IObjectWrapper interface: the constructor registers itself under the
 * interface descriptor, and the static method turns a raw IBinder into an IObjectWrapper,
 * returning null when the binder is null.
 */
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.zzef;

public class IObjectWrapper$zza extends zzef implements IObjectWrapper {
   public IObjectWrapper$zza() {
      // Registering with the same descriptor that a() queries lets queryLocalInterface hand back
      // this object in-process.
      this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
   }

   // Returns the local implementation if the binder lives in this process, otherwise a proxy.
   public static IObjectWrapper a(IBinder binder) {
      Object wrapper;
      if(binder == null) {
         wrapper = null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
         if(localInterface instanceof IObjectWrapper) {
            wrapper = (IObjectWrapper)localInterface;
         } else {
            wrapper = new zzm(binder);
         }
      }

      return (IObjectWrapper)wrapper;
   }
}
