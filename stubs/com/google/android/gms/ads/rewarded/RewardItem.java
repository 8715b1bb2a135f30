// Stand-in for the ads SDK's reward.
package com.google.android.gms.ads.rewarded;

/**
 * The SDK's RewardItem is an interface giving amount and type.
 */
public final class RewardItem {
}
