// Stand-in for RxAndroidAudio's AudioRecorder, which no registry here serves: the app only names the type.
package com.github.piasy.rxandroidaudio

class AudioRecorder
