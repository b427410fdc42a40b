/*
 * An abstract adapter whose single wrapped object changes meaning with the constructor used: a
 * weakly held View, a ViewTransitionHost, a zzgi instance or any object. Each method casts wrapped
 * to the type it needs: ViewTransitionHost for isStateMatching, zzgi for flushAnalytics and
 * MemoryCache for the lifecycle callbacks. A method may therefore be called only on an instance
 * built around that type, or a ClassCastException follows. buildMessage relies on the subclass's
 * fillRequest to populate the protobuf builder before encoding it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzey;
import com.google.android.gms.measurement.internal.zzgf;
import com.google.android.gms.measurement.internal.zzgi;

import java.lang.ref.WeakReference;

public abstract class ViewBridge implements MeasurementScope, TaskOwner {
   public Object wrapped;

   /**
    * The view is held through a WeakReference, so the bridge does not keep it from being
    * collected.
    */
   public ViewBridge(View view) {
      this.wrapped = new WeakReference<>(view);
   }

   /**
    * Maps the fragment view to a state code: 0 with no view, 2 for VISIBLE, 3 for GONE, and 4 for
    * INVISIBLE or for a VISIBLE view with alpha 0. Any other visibility is reported and yields
    * false.
    */
   public boolean isStateMatching() {
      ViewTransitionHost host = (ViewTransitionHost)this.wrapped;
      View view = host.fragment.view;
      int state;
      if (view != null) {
         if (view.getAlpha() == 0.0F && view.getVisibility() == View.VISIBLE) {
            state = 4;
         } else {
            int visibility = view.getVisibility();
            if (visibility == 0) {
               state = 2;
            } else if (visibility != 4) {
               if (visibility != 8) {
                  StringBuilder message = new StringBuilder();
                  message.append("Unknown visibility ");
                  message.append(visibility);
                  ErrorLogger.report(message.toString());
                  return false;
               }

               state = 3;
            } else {
               state = 4;
            }
         }
      } else {
         state = 0;
      }

      int expected = host.finalState;
      // The states match when they are equal, and also when neither side is 2. GONE (3) against an
      // expected 4 passes, but VISIBLE (2) against 4 fails.
      return state == expected ? true : state != 2 && expected != 2;
   }

   public EncodedKeyBuilder buildMessage(ProtoMessage message, String typeUrl, KeyParams params) {
      ProtoBuilder builder = message.toBuilder();
      this.fillRequest(builder, params);
      EncodedKeyBuilder keyBuilder = (EncodedKeyBuilder)EncodedKey.DEFAULT_INSTANCE.toBuilder();
      // The built message is serialised, and the whole byte array, from offset 0 to its length,
      // becomes the key's value alongside typeUrl.
      byte[] bytes = builder.build().toByteArray();
      int length = bytes.length;
      ByteSequence value = new ByteSequence(ByteSequence.COPIER.copy(0, length, bytes));
      keyBuilder.copyOnWrite();
      EncodedKey key = (EncodedKey)keyBuilder.instance;
      key.bitField |= 4;
      key.value = value;
      keyBuilder.copyOnWrite();
      EncodedKey typedKey = (EncodedKey)keyBuilder.instance;
      typedKey.bitField |= 2;
      typedKey.typeUrl = typeUrl;
      return keyBuilder;
   }

   public abstract void fillRequest(ProtoBuilder builder, KeyParams params);

   public abstract void handleEvent(EventRecord event);

   /**
    * throw null raises NullPointerException. This getter and the four after it work only if a
    * subclass overrides them.
    */
   @Override
   public Context getContext() {
      throw null;
   }

   @Override
   public Clock getClock() {
      throw null;
   }

   @Override
   public zzaa getAppMeasurement() {
      throw null;
   }

   @Override
   public zzey getLogger() {
      throw null;
   }

   @Override
   public zzgf getMeasurementService() {
      throw null;
   }

   public String getStyleClassName() {
      return "androidx.core.app.NotificationCompat$BigPictureStyle";
   }

   public void flushAnalytics() {
      zzgf service = ((zzgi)this.wrapped).A;
      zzgi.i(service);
      service.i();
   }

   @Override
   public void onCreate(Bundle bundle) {
      ((MemoryCache)this.wrapped).onCreate(bundle);
   }

   @Override
   public void onStart(Bundle bundle) {
      ((MemoryCache)this.wrapped).onStart(bundle);
   }

   @Override
   public void onSaveInstanceState(Bundle bundle) {
      ((MemoryCache)this.wrapped).onSaveInstanceState(bundle);
   }

   public ViewBridge() {
   }

   public ViewBridge(ViewTransitionHost host) {
      host.getClass();
      this.wrapped = host;
   }

   public ViewBridge(zzgi measurement) {
      Preconditions.h(measurement);
      this.wrapped = measurement;
   }

   public ViewBridge(Object wrapped) {
      this.wrapped = wrapped;
   }
}
