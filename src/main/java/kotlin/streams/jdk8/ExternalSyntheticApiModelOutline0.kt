/*
 * Thin forwarding wrappers: one reads a per-class cache entry, one builds an Android
 * DelegateLastClassLoader, and one does nothing.
 */
package kotlin.streams.jdk8

import dalvik.system.DelegateLastClassLoader
import kotlinx.coroutines.internal.`ClassValueCtorCache$cache$1`

/* synthetic */ fun noOp() {
  // Intentionally empty
}

/* synthetic */ fun getCachedValue(o: `ClassValueCtorCache$cache$1`, c: Class<*>): Any? {
  return o.get(c)
}

/* synthetic */ fun createDelegateLastClassLoader(s: String, loader: ClassLoader): DelegateLastClassLoader {
  // This loader searches its own path before asking the parent loader.
  return DelegateLastClassLoader(s, loader)
}
