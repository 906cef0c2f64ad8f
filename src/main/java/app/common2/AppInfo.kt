package app.common2

import channel.ChannelReader
import com.base.common.BuildConfig_

/** Channel and version values the shell app sends with its account requests. */
object AppInfo {
    /** The manifest channel, or the channel read from the APK when the manifest has none. */
    val channel: String
        get() = BuildConfig_.metaChannel.ifEmpty { ChannelReader.channel }

    fun getSource(): String = ChannelReader.source

    fun getMediumSuffix(): String = ChannelReader.group

    fun getVersionName(): String = BuildConfig_.getVersionName()
}
