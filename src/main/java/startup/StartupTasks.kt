package startup

import app.config.RemoteConfigs
import com.bramerel.resizer.RemoteConfigFetchHandler

/**
 * Work done once at start, off the main thread: fetch the remote config and apply it.
 */
object StartupTasks {
    fun run() {
        // RemoteConfigFetchHandler handles the fetched result; tests call this directly.
        RemoteConfigs.fetch(RemoteConfigFetchHandler)
    }
}
