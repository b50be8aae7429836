/*
 * Checks pure rules without starting a game: the relation labels on both sides of each band edge,
 * the raid tier climbing with the number of raids a nation has made, wave sizes growing with tier
 * and stopping at tier 4, which nations send a lord, and Turkish–English phrase conversion.
 * NationWar.addRaid changes the count that RaidManager.tierOf reads, which is how the tier test
 * steps through raids.
 */
package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.combat.RaidManager;
import com.veldevia.bannerlordcraft.i18n.Phrases;

import org.junit.jupiter.api.Test;

/** The rules the nation jobs rest on: relation bands, raid tiers and waves, phrase conversion. */
class NationRulesTest {

    @Test
    void relationLabelsChangeAtTheirThresholds() {
        // Each pair straddles an edge: 60 is Ally but 59 Friendly, 5 is Good but 4 Neutral, and
        // -59 is Suspicious but -60 Enemy.
        int[] at = {100, 60, 59, 25, 24, 5, 4, -4, -5, -24, -25, -59, -60, -100};
        String[] label = {"Ally", "Ally", "Friendly", "Friendly", "Good", "Good", "Neutral", "Neutral",
                "Cold", "Cold", "Suspicious", "Suspicious", "Enemy", "Enemy"};
        for (int i = 0; i < at.length; i++) {
            // The first two characters of the label are dropped before it is compared.
            assertEquals(label[i], NationRelations.label(at[i]).substring(2), "relation " + at[i]);
        }
    }

    @Test
    void raidsStepUpATierEveryTwoRaidsUpToFourWithEverBiggerWaves() {
        int[] tiers = new int[9];
        for (int raids = 0; raids < tiers.length; raids++) {
            // The tier is read before each raid is added, so tiers[k] holds the tier after k
            // raids: 0 or 1 raids give 1, 2 or 3 give 2, and 6, 7 or 8 give 4.
            tiers[raids] = RaidManager.tierOf(Nation.KHUZGAR);
            NationWar.addRaid(Nation.KHUZGAR);
        }
        assertArrayEquals(new int[] {1, 1, 2, 2, 3, 3, 4, 4, 4}, tiers);
        for (Nation n : Nation.values()) {
            for (int tier = 2; tier <= 4; tier++) {
                assertTrue(RaidManager.waveOf(n, tier).length > RaidManager.waveOf(n, tier - 1).length, n + " tier " + tier);
            }
            // A tier above 4, here 9, gets the same number of soldiers as tier 4.
            assertEquals(RaidManager.waveOf(n, 4).length, RaidManager.waveOf(n, 9).length);
        }
        // A null nation gets no lord.
        assertTrue(RaidManager.sendsLord(Nation.EMPIRA) && !RaidManager.sendsLord(Nation.STURGARD)
                && !RaidManager.sendsLord(null));
    }

    @Test
    void turkishTextTurnsEnglishLongestPhraseFirstAndAsciiTurkishGetsItsLetters() {
        assertEquals("Scroll with the mouse wheel (2/5)", Phrases.toEnglish("Tekerlek ile kaydır (2/5)"));
        assertEquals("§7< Back", Phrases.toEnglish("§7< Geri"));
        // Turkish typed with plain ASCII letters is still found and converted.
        assertEquals("Everyone to work", Phrases.toEnglish("Hepsi calissin"));

        // Only whole words get their Turkish letters, in the case they were written: "Koy" becomes
        // "Köy", "KOY" becomes "KÖY", and "koy" right after the "§a" code becomes "köy".
        assertEquals("Köy muhafızı, KÖY ilişki §aköy", Phrases.toTurkish("Koy muhafizi, KOY iliski §akoy"));
        // Whole words only: "koyunlar" and "akoy" are other words.
        assertEquals("koyunlar akoy köyün", Phrases.toTurkish("koyunlar akoy koyun"));
    }
}
