/*
 * Tests FighterSprite's hit geometry on hand-built fighters. fighter() makes a sprite from six
 * blank 10x40 parts and gives frame 0 a chosen width and a height of 40. It then fills the body
 * boxes and adds one attack box. The tests call rectsOverlap, attackHits, hitsTarget and isInRange
 * with positions one pixel on either side of each edge, so every boundary of the overlap and range
 * rules is pinned.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class FighterSpriteTest {

    /**
     * Starts the emulated host once for the whole class.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        // images need the emulator's device
        Game.start();
    }

    /** A fighter whose six parts are 10x40 images at offset (0, 0), so each body box is 10x40. */
    private static FighterSprite fighter(boolean mirrored, int x, int width) {
        // Frame data row 0 sets only entries 12 and 13, the frame's width and height; the part
        // offsets stay 0.
        int[][] frameData = new int[1][15];
        frameData[0][12] = width;
        frameData[0][13] = 40;
        Image[] parts = new Image[6];
        for (int i = 0; i < 6; i++) {
            parts[i] = Image.createImage(10, 40);
        }
        // 176 and 208 are the canvas size.
        FighterSprite fighter = new FighterSprite(parts, new int[6][2], 176, 208, frameData, mirrored);
        fighter.setStandFrames(0, parts, 0);
        fighter.fillBodyBoxes(fighter);
        fighter.setPosition(x, 200);
        // one attack box: offsets 10 and 5 forward, none up, 20 wide and 30 high
        fighter.attackBoxes = new int[][] {{0, 10, 0, 5, 0, 20, 30}};
        return fighter;
    }

    @Test
    public void rectsOverlapCountsTouchingEdgesAndContainmentButNotAGap() {
        FighterSprite f = fighter(true, 0, 10);
        // attacker covers x 10..30, y 20..50
        assertTrue("touching at x 30", f.rectsOverlap(10, 50, 30, 40, 20, 30, 10, 10));
        // At 31 a one-pixel gap opens after the attacker's right edge at 30.
        assertFalse("one pixel apart", f.rectsOverlap(10, 50, 31, 40, 20, 30, 10, 10));
        // The target's bottom at 19 ends one row above the attacker's top at 20, which is bottom
        // 50 minus height 30.
        assertFalse("above the attacker", f.rectsOverlap(10, 50, 15, 19, 20, 30, 10, 10));
        // Containment counts in both directions.
        assertTrue("target inside attacker", f.rectsOverlap(0, 100, 40, 60, 100, 100, 10, 10));
        assertTrue("attacker inside target", f.rectsOverlap(40, 60, 0, 100, 10, 10, 100, 100));
    }

    @Test
    public void attackHitsReachesForwardForEitherFacing() {
        // mirrored at 100: the box covers x 115..135; the target's parts end at its x
        FighterSprite right = fighter(true, 100, 10);
        // An unmirrored target at 145 spans 135..145 and touches the box's end at 135. At 146 it
        // starts at 136.
        assertTrue(right.attackHits(right, fighter(false, 145, 10), 0));
        assertFalse(right.attackHits(right, fighter(false, 146, 10), 0));
        // unmirrored at 100: the box covers x 65..85; the target's parts start at its x
        FighterSprite left = fighter(false, 100, 10);
        // A mirrored target at 75 spans 75..85 inside the box. At 54 it spans 54..64, short of 65.
        assertTrue(left.attackHits(left, fighter(true, 75, 10), 0));
        assertFalse(left.attackHits(left, fighter(true, 54, 10), 0));
    }

    @Test
    public void hitsTargetTestsA54By75BoxOnTheFacingSide() {
        FighterSprite right = fighter(true, 0, 10);
        // box x 100..154; target parts at target.x - 10 .. target.x
        assertTrue(right.hitsTarget(100, 200, fighter(false, 164, 10)));
        assertFalse(right.hitsTarget(100, 200, fighter(false, 165, 10)));
        // At y 84 the box spans 9..84, while the target's 40-high parts above 200 span 160..200,
        // so nothing overlaps.
        assertFalse("75 high above y", right.hitsTarget(100, 84, fighter(false, 120, 10)));
        FighterSprite left = fighter(false, 0, 10);
        // box x 46..100; target parts at target.x .. target.x + 10
        assertTrue(left.hitsTarget(100, 200, fighter(true, 36, 10)));
        assertFalse(left.hitsTarget(100, 200, fighter(true, 35, 10)));
    }

    @Test
    public void theLastMidKnockbackStepIsHitWhereItsRowPlacesTheParts() {
        // knockback steps 1 to 3 draw row n; row n+1 moves every part 60 further along
        FighterSprite target = fighter(true, 50, 10);
        target.frameData = new int[][] {target.frameData[0], {60, 0, 60, 0, 60, 0, 60, 0, 60, 0, 60, 0, 10, 40, 0}};
        // Step 3 is the last mid knockback step, so the body boxes must come from row 0 and the
        // hit must land at 50..60.
        target.setKnockbackFrames(0, target.frames, 3);
        target.fillBodyBoxes(target);
        // box x 46..100; row 0 puts the target's parts at 50..60, row 1 at 110..120
        assertTrue(fighter(false, 0, 10).hitsTarget(100, 200, target));
    }

    @Test
    public void isInRangeIsAnOpenBandBesideTheOther() {
        // The other fighter is unmirrored at 200 and all fighters are 60 wide. At 130, 130 + 30 =
        // 160 is excluded; at 131, 161 is inside; at 140, 170 is excluded again.
        FighterSprite other = fighter(false, 200, 60);
        // mirrored: x + 30 strictly between 160 and 170
        assertFalse(other.isInRange(fighter(true, 130, 60), other));
        assertTrue(other.isInRange(fighter(true, 131, 60), other));
        assertTrue(other.isInRange(fighter(true, 139, 60), other));
        assertFalse(other.isInRange(fighter(true, 140, 60), other));
        // unmirrored: x - 30 strictly between 230 and 240
        assertFalse(other.isInRange(fighter(false, 260, 60), other));
        assertTrue(other.isInRange(fighter(false, 261, 60), other));
        assertFalse(other.isInRange(fighter(false, 270, 60), other));
    }
}
