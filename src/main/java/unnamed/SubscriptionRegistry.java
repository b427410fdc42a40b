/*
 * Keeps, per class key, a concurrent map from handler to the executor it runs on; register adds
 * one fixed handler under AppHelpers.class with a shared ExecutorDelegate.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class SubscriptionRegistry implements Subscriber, Publisher {
   public final HashMap handlersByType;
   public final Executor executor;
   public ArrayDeque pending;

   public SubscriptionRegistry(Executor executor) {
      this.executor = executor;
      this.handlersByType = new HashMap<>();
      this.pending = new ArrayDeque<>();
   }

   public final void register() {
      ExecutorDelegate executorDelegate = ExecutorDelegate.instance;
      AdsViewFactory handler = AdsViewFactory.type;
      // The lock guards the plain outer HashMap; the inner map is created on first use, and a
      // repeat call replaces the same entry.
      synchronized (this) {
         if (!this.handlersByType.containsKey(AppHelpers.class)) {
            this.handlersByType.put(AppHelpers.class, new ConcurrentHashMap<>());
         }

         ((ConcurrentHashMap) this.handlersByType.get(AppHelpers.class)).put(handler, executorDelegate);
      }
   }
}
