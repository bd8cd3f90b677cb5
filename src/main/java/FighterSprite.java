/*
 * Animates a fighter drawn as six part images and tests whether its attacks touch another fighter.
 * Each frame method picks one row of frameData from a base row n and a step, and passes the six
 * images to setFrame. It then sets each part's x and y offsets from that row, caches the images'
 * widths and heights in sizes and stores the row index in frame. fillBodyBoxes turns frame and
 * sizes into six body boxes, which attackHits and hitsTarget test through rectsOverlap, so a frame
 * method must run before fillBodyBoxes, and fillBodyBoxes before a hit test. The step comes either
 * from a caller's argument or from the state counter, which the cycle methods advance and wrap
 * themselves.
 */
import javax.microedition.lcdui.Image;

/**
 * Every frame method needs frames to hold at least six images and each frameData row it reads to
 * hold at least twelve ints, an x then a y offset per part. With less,
 * ArrayIndexOutOfBoundsException is thrown partway through the part loop, after the earlier parts
 * have already been changed.
 */
public class FighterSprite extends Sprite {

    /**
     * Step counter read and advanced by the cycle and advance methods. Methods that take their own
     * state argument hide this field and leave it untouched, so switching between the two kinds
     * keeps whatever count was reached.
     */
    private int state = 0;
    private int pose = 0;
    /**
     * Index of the frameData row applied last, not a step number. It is 0 until a frame method
     * runs, and fillBodyBoxes and isInRange read it through getFrame.
     */
    private int frame = 0;
    /**
     * Width then height of each of the six part images, in the same pair order as a frameData row:
     * index 2i holds part i's width and 2i+1 its height.
     */
    private int[] sizes = new int[12];
    /**
     * One row per part: x offset, y offset, width, height. Until fillBodyBoxes runs, every entry
     * is 0, so each body box is a single point at the target's own x and y, and that point can
     * still register a hit because rectsOverlap counts touching as overlap.
     */
    private int[][] bodyBoxes = new int[6][4];
    /**
     * Attack tables with seven columns per row; attackHits reads columns 1 to 6 of one row from
     * attackBoxes. Nothing in this class assigns attackBoxes, so it must refer to a table before
     * attackHits runs, or the access throws NullPointerException.
     */
    int[][] attackBoxes, wolfAttackBoxes, fighterAttackBoxes, mummyAttackBoxes, wrestleAttackBoxes;

    /**
     * Passes every argument to Sprite unchanged, so frameData and the facing flag come from the
     * caller. It then fills the four named attack tables from a new ResourceLoader.
     */
    public FighterSprite(Image[] frames, int[][] offsets, int mapWidth, int mapHeight, int[][] frameData, boolean mirrored) {
        super(frames, offsets, mapWidth, mapHeight, frameData, mirrored);

        ResourceLoader loader = new ResourceLoader();
        // Each table ends up as the array getValues2D returns for its id (7 for wolfAttackBoxes, 8
        // fighter, 9 mummy, 10 wrestle), so its row count is whatever the loader returns for that
        // id.
        wolfAttackBoxes = new int[14][7];
        wolfAttackBoxes = loader.getValues2D(7);
        fighterAttackBoxes = new int[12][7];
        fighterAttackBoxes = loader.getValues2D(8);
        mummyAttackBoxes = new int[21][7];
        mummyAttackBoxes = loader.getValues2D(9);
        wrestleAttackBoxes = new int[15][7];
        wrestleAttackBoxes = loader.getValues2D(10);
    }

    /**
     * A negative value makes the wrapping cycle methods draw nothing on their next call while
     * still counting up toward 0. A value at or above a cycle's length restarts that cycle at row
     * n. cycleHitFrames never wraps. advanceBlockFrame wraps only after its switch.
     */
    public void setState(int n) {
        state = n;
    }

    /**
     * After a cycle method that increments, the value is one past the step just shown, e.g. 3
     * after cycleThreeFrames showed its step 2. The wrap back to 0 happens only at the start of
     * the next call.
     */
    public int getState() {
        return state;
    }

    /**
     * Returns a frameData row index rather than a step: setWalkFrames(20, frames, 3) leaves 23
     * here.
     */
    public int getFrame() {
        return frame;
    }

    // Copies the current frame's part offsets and sizes into the body hit boxes
    public void fillBodyBoxes(FighterSprite p) {
        // Reads p's frame and sizes and writes p's bodyBoxes, ignoring this instance entirely.
        // Called on a p that has had no frame method yet, it uses row 0 and zero sizes. Example:
        // with frame 4, part 2 gets {frameData[4][4], frameData[4][5], sizes[4], sizes[5]}.
        for ( int i = 0 ; i < 6 ; i++ ) {
            p.bodyBoxes[i][0] = p.frameData[p.getFrame()][i*2];
            p.bodyBoxes[i][1] = p.frameData[p.getFrame()][i*2+1];
            // Widths and heights come from the images of the last frame method, which also set
            // frame, so offsets and sizes always describe the same row as long as no frame call
            // failed midway.
            p.bodyBoxes[i][2] = p.sizes[i*2];
            p.bodyBoxes[i][3] = p.sizes[i*2+1];
        }
    }

    // Overlap test of two boxes whose y is the bottom edge
    public boolean rectsOverlap(int attackerX, int attackerY, int targetX, int targetY, int attackerWidth, int attackerHeight, int targetWidth, int targetHeight) {
        // Each box spans x to x+width across and y-height to y down to its bottom, and every
        // comparison is inclusive, so boxes sharing only an edge count as overlapping. Taken
        // together, the five clauses cover every overlap: a target side edge inside the attacker's
        // x span, the attacker wholly inside the target, or the target's top or bottom inside the
        // attacker's y span while the x spans meet. Example: attacker (10, 50, 20, 10) spans x
        // 10..30, y 40..50; target (25, 45, 10, 10) spans x 25..35, y 35..45; the first clause
        // holds because 10<=25<=30, 35<=50 and 40<=45.
        if ( attackerX <= targetX && targetX <= attackerX + attackerWidth && targetY - targetHeight <= attackerY && attackerY - attackerHeight <= targetY
                || attackerX <= targetX + targetWidth && targetX + targetWidth <= attackerX + attackerWidth && targetY - targetHeight <= attackerY && attackerY - attackerHeight <= targetY
                || targetX <= attackerX && attackerX + attackerWidth <= targetX + targetWidth && targetY - targetHeight <= attackerY - attackerHeight && attackerY <= targetY
                || targetX <= attackerX + attackerWidth && attackerX <= targetX + targetWidth && targetY - targetHeight <= attackerY && attackerY - attackerHeight <= targetY - targetHeight
                || targetX <= attackerX + attackerWidth && attackerX <= targetX + targetWidth && attackerY - attackerHeight <= targetY && targetY <= attackerY )
            return true;
        // Reached only when the boxes are apart on x or on y. For example, an attacker spanning x
        // 10..30 and a target starting at x 31 fail every clause.
        return false;
    }

    // Tests attack box i of the attacker against every body box of the target
    public boolean attackHits(FighterSprite attacker, FighterSprite target, int i) {
        // Counts overlapping body boxes, but only whether the count is nonzero reaches the caller,
        // so one touching part is enough for a hit.
        int hits = 0;
        
        // The same attack box is tested against all six of the target's body boxes. Those boxes
        // must have been refreshed by fillBodyBoxes for the target's current frame, or the boxes
        // of an older frame are tested.
        for ( int j = 0 ; j < 6 ; j++ ) {
            // Facing is read from the instance the method is called on, not from attacker, and it
            // sets the layout of both boxes. Mirrored: the attack box starts attackBoxes[i][1]+[3]
            // to the right of the attacker's x and grows rightward, while each body box is flipped
            // so that it ends bodyBoxes[j][0] to the left of the target's x. Vertically, both
            // bottoms sit above their owner's y by the summed offsets.
            if ( this.isMirrored() ) {
                if ( rectsOverlap( attacker.getX() + attacker.attackBoxes[i][1] + attacker.attackBoxes[i][3],
                        attacker.getY() - attacker.attackBoxes[i][2] - attacker.attackBoxes[i][4],
                        target.getX() - target.bodyBoxes[j][0] - target.bodyBoxes[j][2],
                        target.getY() - target.bodyBoxes[j][1],
                        attacker.attackBoxes[i][5],
                        attacker.attackBoxes[i][6],
                        target.bodyBoxes[j][2],
                        target.bodyBoxes[j][3] ) )
                    hits++;
            }
            else {
                // Unmirrored: here the attack box is the one flipped. Its left edge is the
                // attacker's x minus both offsets and its width, so it ends at x-[1]-[3], and the
                // body box starts bodyBoxes[j][0] to the right of the target's x. Example:
                // attacker x 100, offsets 10 and 5, width 20 give an attack span of 65..85.
                if ( rectsOverlap( attacker.getX() - attacker.attackBoxes[i][1] - attacker.attackBoxes[i][3] - attacker.attackBoxes[i][5],
                        attacker.getY() - attacker.attackBoxes[i][2] - attacker.attackBoxes[i][4],
                        target.getX() + target.bodyBoxes[j][0],
                        target.getY() - target.bodyBoxes[j][1],
                        attacker.attackBoxes[i][5],
                        attacker.attackBoxes[i][6],
                        target.bodyBoxes[j][2],
                        target.bodyBoxes[j][3] ) )
                    hits++;
            }
        }
        
        if ( hits != 0)
            return true;
        else
            return false;
    }

    // Tests a 54x75 box at (x, y) against every body box of the target
    public boolean hitsTarget( int x, int y, FighterSprite target) {
        // Applies the same any-of-six rule as attackHits, but with a fixed 54 by 75 box in place
        // of a table row. Body boxes come from target, while facing comes from this instance, so
        // target's bodyBoxes must be current.
        int hits = 0;
        
        for ( int i = 0 ; i < 6 ; i++ ) {
            // Mirrored: the box runs from x to x+54 with its bottom at y, and body boxes are
            // flipped to the left of the target's x, as in attackHits.
            if ( isMirrored() ) {
                if ( rectsOverlap( x, y, target.getX() - target.bodyBoxes[i][0] - target.bodyBoxes[i][2], target.getY() - target.bodyBoxes[i][1], 54, 75, target.bodyBoxes[i][2], target.bodyBoxes[i][3]))
                    hits++;
            }
            else {
                // Unmirrored: subtracting 54 makes the box end at x instead of starting there,
                // e.g. x 200 gives the span 146..200. Body boxes extend to the right of the
                // target's x.
                if ( rectsOverlap( x - 54, y, target.getX() + target.bodyBoxes[i][0], target.getY() - target.bodyBoxes[i][1], 54, 75, target.bodyBoxes[i][2], target.bodyBoxes[i][3]))
                    hits++;
            }
        }
        if ( hits != 0 )
            return true;
        else
            return false;
    }

    /**
     * Uses only its arguments, not this instance, and each width comes from getFrameWidth of that
     * sprite's current frame. Mirrored p1: p1.x + w1/2 must lie strictly between p2.x - 2*w2/3 and
     * p2.x - w2/2. Example: p1.x 100 and w1 40 give an edge of 120; with p2.x 151 and w2 60 the
     * bounds are 111 and 121, so the result is true. With p2.x 150 the edge equals the upper bound
     * 120 and the test fails.
     */
    public boolean isInRange( FighterSprite p1, FighterSprite p2) {
        if ( p1.isMirrored() ) {
            // Integer division truncates, and 2*w2 is formed before dividing by 3. When 2*w2/3 and
            // w2/2 differ by one or less, no integer edge passes both strict tests, e.g. w2 10
            // gives 6 and 5.
            if ( p1.getX() + p1.getFrameWidth(p1.getFrame())/2 < p2.getX() - p2.getFrameWidth(p2.getFrame())/2 && p1.getX() + p1.getFrameWidth(p1.getFrame())/2 > p2.getX() - 2*p2.getFrameWidth(p2.getFrame())/3)
                return true;
        }
        else {
            // Unmirrored p1: its edge p1.x - w1/2 must lie strictly between p2.x + w2/2 and p2.x +
            // 2*w2/3, the same band placed on p2's other side.
            if ( p1.getX() - p1.getFrameWidth(p1.getFrame())/2 < p2.getX() + 2*p2.getFrameWidth(p2.getFrame())/3 && p1.getX() - p1.getFrameWidth(p1.getFrame())/2 > p2.getX() + p2.getFrameWidth(p2.getFrame())/2 )
                return true;
        }
        return false;
    }

    /**
     * Step 0 applies row n and step 1 row n+1. Any other step changes nothing, leaving frame,
     * sizes and the part images as they were.
     */
    public void setStandFrames(int n, Image[] frames, int state) {
        // This switch reads the state parameter, which hides the field of the same name, so the
        // counter used by the cycle methods is neither read nor advanced. The same holds for every
        // method below that takes a state argument.
        switch ( state ) {
            case 0:
                // For part i, the image goes to setFrame, columns 2i and 2i+1 of the chosen row
                // become its x and y offsets, and the image's size is cached in sizes for
                // fillBodyBoxes.
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    // Box sizes come from the images passed in, not from frameData, so a part's
                    // hit box follows whatever image the caller supplies.
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                // frame is assigned after the loop, so if the loop throws, frame still names the
                // previous row while some parts already show new images.
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
        }
    }

    /**
     * Four-step walk: step k from 0 to 3 applies row n+k, e.g. n 20 and step 3 give row 23. Steps
     * outside 0..3 change nothing, so the caller must keep the step in range itself.
     */
    public void setWalkFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            // Step 3 is the last walk row; a caller passing 4 gets no change at all rather than
            // row n+4.
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
        }
    }

    /**
     * Three steps: step k from 0 to 2 applies row n+k, so rows n to n+2 must exist; any other step
     * is ignored.
     */
    public void setAttackFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
    }

    /**
     * Same three-step layout as setAttackFrames: rows n, n+1 and n+2 for steps 0, 1 and 2, and no
     * change for other values.
     */
    public void setKickFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
    }

    /**
     * Caller-driven three-step sequence over rows n to n+2. Unlike cycleHitFrames, it never moves
     * the sprite and never touches the counter.
     */
    public void setHitFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
    }

    /**
     * Steps 0, 1 and 2 apply rows n, n+1 and n+2. A step of 3 or more, or a negative step, leaves
     * the previous pose in place.
     */
    public void setGuardFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
    }

    /**
     * Single-row pose: always applies row n and needs no step, so repeated calls give the same
     * result.
     */
    public void setCrouchFrames(int n, Image[] frames) {
        for ( int i = 0 ; i < 6 ; i++ ) {
            setFrame( i, frames[i] );
            setOffset( i, 0, frameData[n][i*2] );
            setOffset( i, 1, frameData[n][i*2+1] );
            sizes[i*2] = frames[i].getWidth();
            sizes[i*2+1] = frames[i].getHeight();
        }
        frame = n;
    }

    /**
     * Rows n to n+2 for steps 0 to 2, with the same per-part work as the other three-step methods;
     * other steps change nothing.
     */
    public void setCrouchAttackFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
    }

    /**
     * Three-step sequence: e.g. n 30 with step 2 sets frame to 32. Steps other than 0, 1 and 2 do
     * nothing.
     */
    public void setCrouchKickFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
    }

    /**
     * Driven by the field counter: it wraps to 0 once it reaches 2, a row is applied, then the
     * counter is incremented, so successive calls see 0, 1, 0, 1. Both steps apply row n+1 and row
     * n is not read, so each call gives the same images and offsets.
     */
    public void cycleTwoFrames(int n, Image[] frames) {
        if ( state >= 2 ) 
            state = 0;
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n + 1;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
        }
        // Incremented after the switch, so getState reports the next step, and the wrap happens at
        // the start of the following call.
        state++;
    }

    /**
     * Eleven caller-given steps over three rows: steps 0 and 1 use row n, steps 2 to 5 row n+1,
     * and steps 6 to 10 row n+2, so the rows last 2, 4 and 5 steps. A step of 11 or more, or a
     * negative one, changes nothing and leaves whatever row was shown last.
     */
    public void setJumpFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            // Four consecutive steps share row n+1; the case labels fall through to one body.
            case 2:
            case 3:
            case 4:
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n + 1;
                break;
            // Steps 6 to 10 all hold row n+2, the longest stretch of the sequence.
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n + 2;
                break;
        }
    }

    /**
     * Six steps: step k from 0 to 5 applies row n+k, so frameData needs rows n to n+5; other steps
     * are ignored.
     */
    public void setSuperFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+5][i*2] );
                    setOffset( i, 1, frameData[n+5][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+5;
                break;
        }
    }

    /**
     * Nine steps: step k from 0 to 8 applies row n+k, e.g. n 40 and step 8 give frame 48. Steps
     * outside 0..8 change nothing.
     */
    public void setWrestleSuperFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+5][i*2] );
                    setOffset( i, 1, frameData[n+5][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+5;
                break;
            case 6:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+6][i*2] );
                    setOffset( i, 1, frameData[n+6][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+6;
                break;
            case 7:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+7][i*2] );
                    setOffset( i, 1, frameData[n+7][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+7;
                break;
            case 8:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+8][i*2] );
                    setOffset( i, 1, frameData[n+8][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+8;
                break;
        }
    }

    /**
     * Counter 0 shows row n+1 in place, while counters 1 and 2 show the same row and also move the
     * sprite 3 pixels. From 3 on, no case matches and only the increment runs, so a full run
     * shifts the sprite 6 pixels in total, and replaying it needs setState(0).
     */
    public void cycleHitFrames(int n, Image[] frames) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n + 1;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                // The sign follows this sprite's own facing: mirrored moves toward lower x,
                // unmirrored toward higher x.
                if ( isMirrored() )
                    move( -3, 0);
                else
                    move( 3, 0);
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                if ( isMirrored() )
                    move( -3, 0);
                else
                    move( 3, 0);
                break;
        }
        // Counts past 2 as well, so later calls stay idle until the counter is set again.
        state++;
    }

    /**
     * Loops over rows n, n+1 and n+2: the counter wraps to 0 when it reaches 3, the matching row
     * is applied and the counter is incremented. For example, counter 2 shows row n+2 and leaves
     * 3, which the next call turns into 0 and row n.
     */
    public void cycleThreeFrames(int n, Image[] frames) {
        if ( state >= 3) 
            state = 0;
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
        }
        // After this the counter names the step the next call will show, unless that step is 3 and
        // wraps.
        state++;
    }

    /**
     * Four-row loop on the counter, wrapping at 4: rows n to n+3 in turn, then back to row n.
     */
    public void cycleFourFrames(int n, Image[] frames) {
        if ( state >= 4) state = 0;
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
        }
        state++;
    }

    /**
     * Five-row loop, wrapping at 5; with n 10, successive calls from counter 0 show rows 10, 11,
     * 12, 13, 14, then 10 again.
     */
    public void cycleFiveFrames(int n, Image[] frames) {
        if ( state >= 5) state = 0;
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
        }
        state++;
    }

    /**
     * Holds row n+1 for counter 0, 1 or 2 and does not change the counter, so repeated calls show
     * the same row until setState changes the counter. At 3 or more, no case matches and the check
     * after the switch resets the counter to 0, so that call applies nothing and the next one
     * shows row n+1.
     */
    public void advanceBlockFrame(int n, Image[] frames) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
        }
        // Because the reset follows the switch, a counter of 3 or more costs one call with no
        // visible update.
        if ( state >= 3 )
            state = 0;
    }

    /**
     * Two-step loop wrapping at 2, as in cycleTwoFrames: both steps apply row n+1, and the counter
     * alternates 0, 1 across calls.
     */
    public void advanceTieFrame(int n, Image[] frames) {
        if ( state >= 2 )
            state = 0;
        switch ( state ) {
            case 0:
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
        }
        state++;
    }

    /**
     * Applies row n unconditionally and leaves the counter untouched, like setCrouchFrames.
     */
    public void setWinFrame(int n, Image[] frames) {
        for ( int i = 0 ; i < 6 ; i++ ) {
            setFrame( i, frames[i] );
            setOffset( i, 0, frameData[n][i*2] );
            setOffset( i, 1, frameData[n][i*2+1] );
            sizes[i*2] = frames[i].getWidth();
            sizes[i*2+1] = frames[i].getHeight();
        }
        frame = n;
    }

    /**
     * Seven-row loop on the counter, wrapping at 7: rows n to n+6 in order, one row per call.
     */
    public void cycleSevenFrames(int n, Image[] frames) {
        if ( state >= 7) state = 0;
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+5][i*2] );
                    setOffset( i, 1, frameData[n+5][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+5;
                break;
            case 6:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+6][i*2] );
                    setOffset( i, 1, frameData[n+6][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+6;
                break;
        }
        state++;
    }

    /**
     * Four-row loop wrapping at 4 that also moves the sprite 10 pixels on steps 1 and 3, so one
     * full loop shifts it 20 pixels in the direction given by its own facing. Steps 0 and 2 only
     * change the images.
     */
    public void cycleShotFrames(int n, Image[] frames) {
        if ( state >= 4) state = 0;
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                // First shift of the loop; the sign follows isMirrored as in cycleHitFrames, but
                // with a 10-pixel step.
                if ( isMirrored() )
                    move( -10, 0);
                else
                    move( 10, 0);
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                // Second shift of the loop. Afterwards the counter is 4, which the next call wraps
                // to 0 and row n.
                if ( isMirrored() )
                    move( -10, 0);
                else
                    move( 10, 0);
                frame = n+3;
                break;
        }
        state++;
    }

    /**
     * Seven steps, 0 to 6, mapped to rows n to n+6; other steps leave parts, sizes and frame as
     * they were.
     */
    public void setSpecialFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+5][i*2] );
                    setOffset( i, 1, frameData[n+5][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+5;
                break;
            case 6:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+6][i*2] );
                    setOffset( i, 1, frameData[n+6][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+6;
                break;
        }
    }

    /**
     * Eight steps, 0 to 7, mapped to rows n to n+7; step 7 sets frame to n+7.
     */
    public void setWolfSpecialFrames(int n, Image[] frames, int state) {
        switch ( state ) {
             case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+5][i*2] );
                    setOffset( i, 1, frameData[n+5][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+5;
                break;
            case 6:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+6][i*2] );
                    setOffset( i, 1, frameData[n+6][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+6;
                break;
            case 7:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+7][i*2] );
                    setOffset( i, 1, frameData[n+7][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+7;
                break;
        }
    }

    /**
     * Nine steps, 0 to 8, mapped to rows n to n+8, the same layout as setWrestleSuperFrames.
     */
    public void setFighterSpecialFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setFrame( i, frames[i] );
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+3][i*2] );
                    setOffset( i, 1, frameData[n+3][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+3;
                break;
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+4][i*2] );
                    setOffset( i, 1, frameData[n+4][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+4;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+5][i*2] );
                    setOffset( i, 1, frameData[n+5][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+5;
                break;
            case 6:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+6][i*2] );
                    setOffset( i, 1, frameData[n+6][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+6;
                break;
            case 7:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+7][i*2] );
                    setOffset( i, 1, frameData[n+7][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+7;
                break;
            case 8:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+8][i*2] );
                    setOffset( i, 1, frameData[n+8][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+8;
                break;
        }
    }

    /**
     * Eleven steps over three rows in their own order: step 0 applies row n+2, and steps 4 to 10
     * hold row n+1 for seven calls. Steps outside 0..10 change nothing.
     */
    public void setKnockbackFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+2][i*2] );
                    setOffset( i, 1, frameData[n+2][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+2;
                break;
            // States 1 to 3 apply row n.
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 2:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 3:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            // From this step through step 10, every case applies row n+1.
            case 4:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 5:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 6:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 7:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 8:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 9:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
            case 10:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
        }
    }

    /**
     * Two steps: 0 applies row n and 1 applies row n+1; other steps change nothing.
     */
    public void setGetUpFrames(int n, Image[] frames, int state) {
        switch ( state ) {
            case 0:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n][i*2] );
                    setOffset( i, 1, frameData[n][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n;
                break;
            case 1:
                for ( int i = 0 ; i < 6 ; i++ ) {
                    setOffset( i, 0, frameData[n+1][i*2] );
                    setOffset( i, 1, frameData[n+1][i*2+1] );
                    setFrame( i, frames[i] );
                    sizes[i*2] = frames[i].getWidth();
                    sizes[i*2+1] = frames[i].getHeight();
                }
                frame = n+1;
                break;
        }
    }
}
