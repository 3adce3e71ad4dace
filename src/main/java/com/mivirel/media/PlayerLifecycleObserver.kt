/*
 * Ties an AndroidPlayer to an Android Lifecycle. Calling registerLifecycle adds this object as an
 * observer, and only after that do the annotated handlers receive the create, start and destroy
 * events.
 */
package com.mivirel.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import unnamed.AndroidPlayer

class PlayerLifecycleObserver (private val player: AndroidPlayer) : LifecycleObserver {

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }
}
