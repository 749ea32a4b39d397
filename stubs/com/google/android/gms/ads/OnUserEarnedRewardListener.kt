/*
 * Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (Play Services Ads is not served).
 */
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
