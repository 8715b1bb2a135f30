/*
 * Screen-based tests of ad start-up and of the rewarded new-word path, driving the real activity
 * through start and idle.
 */
package com.welnorix.game.squardle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.ads.AdsInitializer;
import app.ads.ConsentManager;
import app.ads.GameState;
import app.ads.RewardAdClickListener;

public class AdsTest extends Screen {

    @Test
    public void consentIsAskedAdsStartOnceAndTheBannerIsNonPersonalised() {
        start();
        assertTrue(ConsentManager.consentInformation.canRequestAds());
        assertEquals(1, MobileAds.initializations);
        // Dismissing the consent form again and asking for consent once more must not add a second
        // ads initialisation.
        new AdsInitializer(activity).onDismissed(null);
        ConsentManager.requestConsent(activity);
        idle(0);
        assertEquals(1, MobileAds.initializations);
        AdView banner = activity.findViewById(R.id.adView);
        // The banner's request must carry npa set to 1 in the AdMob adapter extras, marking it
        // non-personalised.
        assertEquals("1", banner.request.networkExtras.get(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void aRewardedAdThatFailsToLoadIsLoggedAndStillGivesTheNewWord() {
        start();
        // With the initialisation count reset to 0, the test expects the rewarded ad to be refused
        // and logged under AppAdvertiser.
        MobileAds.initializations = 0;
        new RewardAdClickListener(activity).onClick(null, 0);
        idle(0);
        assertTrue(ShadowLog.getLogsForTag("AppAdvertiser").stream().anyMatch(log -> "Ads are not initialised".equals(log.msg)));
        // Even without the ad, the player gets new words, one played game is counted and the game
        // is not over.
        assertNotEquals(String.join("", WORDS), String.join("", GameState.wordsToday));
        assertEquals(1, GameState.playedCount);
        assertTrue(!GameState.gameOver);
    }
}
