/*
 * Checks the horizontal limits of Sprite.move in a field 176 wide, with a margin of 24 taken from
 * frame data entry 12. A step that would cross a limit leaves x unchanged, while y still moves.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteTest {

    private static Sprite sprite(boolean mirrored, int x) {
        int[][] frameData = new int[1][15];
        frameData[0][12] = 24;
        frameData[0][13] = 70;
        Sprite sprite = new Sprite(null, new int[6][2], 176, 208, frameData, mirrored);
        sprite.setPosition(x, 100);
        return sprite;
    }

    @Test
    public void aMirroredSpriteKeepsItsLeftEdgeAboveZeroAndItsMarginInsideTheField() {
        // When mirrored, x + dx must exceed 0 and x + dx + 24 must stay under 176, so 3 - 3 = 0 is
        // refused but 3 - 2 = 1 passes.
        Sprite sprite = sprite(true, 3);
        sprite.move(-3, 5);
        assertEquals("x + dx must stay above 0", 3, sprite.getX());
        assertEquals("y moves even when the step is rejected", 105, sprite.getY());
        sprite.move(-2, 0);
        assertEquals(1, sprite.getX());

        sprite = sprite(true, 150);
        sprite.move(2, -5);
        assertEquals("x + dx + margin must stay below the width", 150, sprite.getX());
        assertEquals(95, sprite.getY());
        sprite.move(1, 0);
        assertEquals(151, sprite.getX());
    }

    @Test
    public void anUnmirroredSpriteKeepsItsRightEdgeBetweenTheMarginAndTheWidth() {
        // When not mirrored, 173 + 3 = 176 is refused, 27 - 3 = 24 fails the margin, and 25
        // passes.
        Sprite sprite = sprite(false, 173);
        sprite.move(3, 0);
        assertEquals("x + dx must stay below the width", 173, sprite.getX());
        sprite.move(2, 0);
        assertEquals(175, sprite.getX());

        sprite = sprite(false, 27);
        sprite.move(-3, 7);
        assertEquals("x + dx must stay above the margin", 27, sprite.getX());
        assertEquals(107, sprite.getY());
        sprite.move(-2, 0);
        assertEquals(25, sprite.getX());
    }
}
