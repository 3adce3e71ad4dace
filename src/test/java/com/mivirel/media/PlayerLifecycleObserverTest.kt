/*
 * Checks that a PlayerLifecycleObserver built around an AndroidPlayer adds exactly one observer to
 * the lifecycle passed to registerLifecycle. A hand-made LifecycleOwner exposes its own registry
 * so the test can count observers on it.
 */
package com.mivirel.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AndroidPlayer

@RunWith(RobolectricTestRunner::class)
class PlayerLifecycleObserverTest {

    @Test
    fun registerLifecycleObservesThatLifecycle() {
        val owner = object : LifecycleOwner {
            // LifecycleRegistry(this) belongs to this owner and starts with zero observers, so a
            // count of 1 comes from registerLifecycle alone.
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        PlayerLifecycleObserver(AndroidPlayer()).registerLifecycle(owner.lifecycle)
        assertEquals(1, owner.registry.observerCount)
    }
}
