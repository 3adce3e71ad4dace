// Stand-in for the player that PlayerLifecycleObserver watches, whose code is not here: the app only names the type.
package unnamed

class AndroidPlayer
