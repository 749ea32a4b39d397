// Stand-in for the Unity Ads SDK's VolumeSettingsChange (the ads mediation SDKs are not served).
package com.unity3d.ads.core.data.datasource

sealed class VolumeSettingsChange {
    data class MuteChange(val isMuted: Boolean) : VolumeSettingsChange()
    data class VolumeChange(val volume: Double) : VolumeSettingsChange()
}
