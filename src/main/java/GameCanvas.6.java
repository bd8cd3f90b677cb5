import com.alcatelonetouchx.CanvasPlus;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Runnable
{

ResourceLoader listener;

    /**
     * Chooses which character's frame tables are used. The per-set switches only handle 0 to 3.
     */
    private int currentSet = 0;
    private int backgroundStyle;

    //player variables
    private FighterSprite player;
    private FighterSprite opponent;
    private int gameState;
    private int combo;
    private byte difficulty;

    //image arrays
    Image []images;
    private int gridState;
    /**
     * Shared frame counter for the current action, used as a row index into the frame tables. Each
     * action ends by setting it back to 0, so an action entered with a leftover value starts
     * partway through its sequence.
     */
    private int hitCount;
    private boolean gameOver1;
    /**
     * Selects the scroll speeds that updateScroll applies on its following call.
     */
    private int holdCount;
    private Image[] backgrounds;

    /**
     * Indexed as [currentSet][row]. Rows 0 to 38 are read by the generic actions below.
     */
    private int[][][] animFrames;

    //frame tables, one per character set
    private int[][] runFrames0;
    private int[][] powerFrames0;
    private int[] knockbackMidFrames0;
    private int[] knockbackEndFrames0;
    private int[] knockbackStartFrames0;
    private int[][] spellFrames0;
    private int[] idleFrames0;
    private int[][] specialMoveFrames0;
    private int[][] exitFrames0;

    private int[][] runFrames1;
    private int[][] powerFrames1;
    private int[] knockbackMidFrames1;
    private int[] knockbackEndFrames1;
    private int[] knockbackStartFrames1;
    private int[][] spellFrames1;
    private int[] idleFrames1;
    private int[][] specialMoveFrames1;
    private int[] exitFrames1;

    private int[][] runFrames2;
    private int[][] powerFrames2;
    private int[] knockbackMidFrames2;
    private int[] knockbackEndFrames2;
    private int[] knockbackStartFrames2;
    private int[][] spellFrames2;
    private int[] idleFrames2;
    private int[][] specialMoveFrames2;
    private int[] exitFrames2;

    private int[][] fallFrames3;
    private int[][] powerFrames3;
    private int[] knockbackMidFrames3;
    private int[] knockbackEndFrames3;
    private int[] knockbackStartFrames3;
    private int[][] spellFrames3;
    private int[] idleFrames3;
    private int[][] specialMoveFrames3;
    private int[] exitFrames3;

    //Game switch
    private boolean finished;
    private boolean gameOver2;
    private boolean moveQueued;
private int lives;
    private boolean finished2;
    private int actionCode;
    private int comboStep;
    private int bottomTileOffsetX;
    private int comboLimit;
    private int comboCount2;
    private int standCount;

    /**
     * Per-tick vertical offsets for queued kicks, read with lives as the index, 0 to 9.
     */
    private int[] jumpTable;
    /**
     * Vertical step per frame of action 7, indexed by hitCount 0 to 10, so it needs 11 entries.
     */
    int[] kickTable;
    /**
     * Horizontal step per frame of action 7 despite the name. The sign is flipped when the player
     * is not mirrored, and it needs 11 entries.
     */
    int[] moveY2;
    
    /**
     * Advances the current action by one animation frame. The vertical offset for a queued kick is
     * applied before the action switch, so a kick case that sets moveQueued is lifted starting on
     * the next call. Most actions clear gameOver2 on every tick, so only the cases that leave it
     * alone (50, 80, 90) can react to it being set.
     */
    public void tick()
    {
        // queued kick moves apply a vertical offset per frame
        if (actionCode == 10| actionCode == 30 | actionCode == 20){
            // The bound check runs before jumpTable is indexed, so lives only ever reads entries 0
            // to 9. A queued kick therefore lifts the player over 10 ticks, and jumpTable needs at
            // least 10 entries.
            if (lives >= 10){
                    lives = 0;
                    moveQueued = false;
                }
            if (moveQueued){
            player.move(0, jumpTable[lives]);
             lives++;
            }
        }else{
            // Any action other than 10, 20 or 30 drops a pending kick offset, so it cannot resume
            // partway through later.
            lives = 0;
            moveQueued = false;
        }
        switch (actionCode)
        {
            //draw player standing
            case 0:
                gameOver2 = false;
                player.setStandFrames(0, buildTiles(animFrames[currentSet][standCount], currentSet), standCount);
               
                standCount ++;
                if (standCount >= 2)
                {
                    standCount = 0;
                    actionCode = 0;

                }

                break;

            case 1:
                gameOver2 = false;
                player.cycleJumpFrames(2, buildTiles(animFrames[currentSet][3], currentSet));
                hitCount ++;
                if (hitCount >= 3)
                {
                    player.setState(0) ;
                    hitCount = 0;
                    actionCode = 0;
                    

                }

                break;

            case 2:
                switch (currentSet){
                    case 0:
                        // hitCount is not advanced in this case, so the power frame shown is
                        // whichever row the counter was left on.
                        player.cycleThreeFrames(60, buildTiles(powerFrames0[hitCount], currentSet));
                        break;
                        case 1:
                            player.cycleFiveFrames(56, buildTiles(powerFrames1[hitCount], currentSet));
                            break;
                        case 2:
                        player.cycleFourFrames(54, buildTiles(powerFrames2[hitCount], currentSet));
                        break;
                        case 3:
                            player.cycleFourFrames(53, buildTiles(powerFrames3[hitCount], currentSet));
                            break;
                }
           
                break;

            case 4:
                gameOver2 = false;
                player.advanceWalkFrame(14, buildTiles(animFrames[currentSet][15], currentSet));
                
 // On an opponent win the two fighters are pushed apart: the opponent moves 15 pixels and the
 // player moves 5 pixels back. Mirroring decides the direction.
 if (opponentWins()){
       
    if (player.isMirrored()){
            opponent.move(15, 0);
                player.move(-5,0);
    } else {
         opponent.move(-15, 0);
                player.move(5,0);
    }
                }
                hitCount ++;
                if (hitCount >= 3)
                {hitCount = 0;
                    // Only the sprite state is reset here; actionCode stays 4, so the sequence
                    // starts over on the next tick.
                    player.setState(0);
               }
                

                break;

            //show idle stance
            case 5:
                switch (currentSet){
                    case 0:
                            //idle animation
                            player.advanceIdleFrame(43, buildTiles(idleFrames0, currentSet));
                        
                        break;
                        case 1:
                            //idle animation
                             player.advanceIdleFrame(43, buildTiles(idleFrames1, currentSet));
                        
                            break;
                        case 2:
                         player.advanceIdleFrame(44, buildTiles(idleFrames2, currentSet));
                        break;
                       case 3:
                            player.advanceIdleFrame(43, buildTiles(idleFrames3, currentSet));
                            break;
               }
               
                break;

            case 6:
                switch (currentSet){
                    case 0:
                            // Rows past 6 reuse row 6, so exitFrames0 needs only 7 rows however
                            // long this action runs.
                            if (hitCount <= 5){
                                player.cycleSevenFrames(53, buildTiles(exitFrames0[hitCount], currentSet));
                            }
                            if (hitCount >= 6){
                                player.cycleSevenFrames(53, buildTiles(exitFrames0[6], currentSet));
                            }
                            
                        
                        break;
                        case 1:
                              player.setIdleFrame(55, buildTiles(exitFrames1, currentSet));
                            break;
                        case 2:
                            player.setIdleFrame(53, buildTiles(exitFrames2, currentSet));
                        break;
                       case 3:
                            player.setIdleFrame(52, buildTiles(exitFrames3, currentSet));
                            break;
               }
                
                break;

            case 7:
                if (hitCount == 0){
                // The knockback always starts from a fixed height, and kickTable then moves the
                // player from there.
                player.setY(208);}
                gameOver2 = false;
                switch (currentSet){
                    case 0:
                         switch (hitCount)
                                            {
                                                 case 0:
                                             // Knockback frames run as follows: row 0 is the start
                                             // frame, 1 to 3 are mid frames and 4 to 10 are end
                                             // frames.
                                             player.setKnockbackFrames(39, buildTiles(knockbackStartFrames0,currentSet),hitCount);
                                             break;
                                                    
                                                case 1:
                                                case 2:
                                                case 3:
                                             player.setKnockbackFrames(39, buildTiles(knockbackMidFrames0, currentSet), hitCount);
                                             break;
                                                 case 4:
                                                 case 5:
                                                 case 6:
                                                 case 7:
                                                 case 8:
                                                 case 9:
                                                 case 10:
                                             player.setKnockbackFrames(39, buildTiles(knockbackEndFrames0, currentSet), hitCount);
                                             break;
                                            }
                        break;
                        case 1:
                             switch (hitCount)
                                            {
                                                case 0:
                                             player.setKnockbackFrames(39, buildTiles(knockbackStartFrames1, currentSet), hitCount);
                                             break;
                                                    
                                                case 1:
                                                case 2:
                                                case 3:
                                             player.setKnockbackFrames(39, buildTiles(knockbackMidFrames1, currentSet), hitCount);
                                             break;
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                             player.setKnockbackFrames(39, buildTiles(knockbackEndFrames1, currentSet), hitCount);
                                             break;
                                                
                                            }
                            break;
                            case 2:
                                 switch (hitCount)
                                            {
                                                 case 0:
                                             player.setKnockbackFrames(40, buildTiles(knockbackStartFrames2,currentSet), hitCount);
                                             break;
                                                    
                                                case 1:
                                                case 2:
                                                 case 3:
                                             player.setKnockbackFrames(40, buildTiles(knockbackMidFrames2, currentSet), hitCount);
                                             break;
                                                 case 4:
                                                 case 5:
                                                 case 6:
                                                 case 7:
                                                 case 8:
                                                 case 9:
                                                 case 10:
                                             player.setKnockbackFrames(40, buildTiles(knockbackEndFrames2, currentSet), hitCount);
                                             break;
                                            }
                         break;
                            case 3:
                            switch (hitCount)
                                            {
                                                case 0:
                                             player.setKnockbackFrames(39, buildTiles(knockbackStartFrames3, currentSet), hitCount);
                                             break;
                                                case 1:
                                                case 2:
                                                case 3:
                                             player.setKnockbackFrames(39, buildTiles(knockbackMidFrames3, currentSet), hitCount);
                                             break;
                                                case 4:
                                                case 5:
                                                case 6:
                                                case 7:
                                                case 8:
                                                case 9:
                                                case 10:
                                             player.setKnockbackFrames(39, buildTiles(knockbackEndFrames3, currentSet), hitCount);
                                             break;   
                                            }
                }
                
                if (player.isMirrored())
                    player.move(moveY2[hitCount], kickTable[hitCount]);
                else
                    player.move(-moveY2[hitCount], kickTable[hitCount]);
                // While finished is set, hitCount does not advance, so the same knockback frame
                // and step repeat every tick.
                if (!finished)
                {
                    hitCount ++;
                }
               
               
                // After 11 knockback frames (0 to 10) the action continues into action 8 with the
                // counter reset to 0.
                if (hitCount >= 11)
                {  
                    hitCount = 0;
                    if (!finished)
                        actionCode = 8;
                    else
                        gridState = 9;
                    player.setState(0)  ;
                }

                break;

            case 8:
                gameOver2 = false;
                switch (currentSet){
                    case 0:
                        player.setLongFrames(41, buildTiles(spellFrames0[hitCount], currentSet), hitCount);
                        break;
                        case 1:
                           player.setLongFrames(41, buildTiles(spellFrames1[hitCount], currentSet), hitCount);
                            break;
                        case 2:
                        player.setLongFrames(42, buildTiles(spellFrames2[hitCount], currentSet), hitCount);
                        break;
                        case 3:
                            player.setLongFrames(41, buildTiles(spellFrames3[hitCount], currentSet), hitCount);
                            break;
                }
               
                hitCount ++;
                // Action 8 shows spell rows 0 and 1 only, so each spell table needs 2 rows.
                if (hitCount >= 2)
                {
                    hitCount = 0;
                    actionCode = 0;
                    player.setState(0);
                }
                

                break;

            case 10:
                gameOver2 = false;
                // Setting moveQueued on the first two ticks starts the vertical kick offset that
                // tick() applies before this switch.
                if ( hitCount <=1)
                moveQueued = true;
                // From tick 2 to tick 9 the player slides 8 pixels left each tick, 64 pixels in
                // all.
                if (hitCount >= 2){
                player.move(-8, 0);}
                switch (hitCount)
                {
                    case 0:
                    case 1:
                        player.setSpecialFrames(22, buildTiles(animFrames[currentSet][22], currentSet), hitCount);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:

                        player.setSpecialFrames(22, buildTiles(animFrames[currentSet][23], currentSet), hitCount);

                        break;

                    case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            player.setSpecialFrames(22, buildTiles(animFrames[currentSet][24], currentSet), hitCount);
                            break;
            }
                 // holdCount 1 makes the next scroll updates move the top layer by -1 and the
                 // bottom layer by +5 per call.
                 holdCount = 1;

                hitCount ++;
                // The sequence ends after 10 ticks, so the case 10 label in the frame switch above
                // is never reached.
                if (hitCount >= 10)
                {
                    // swap sides once the player has passed the opponent, else push out of the overlap
                    if (!player.isMirrored() & player.getX() - (player.getFrameWidth(player.getFrame()) / 2)
                            <= opponent.getX() + (opponent.getFrameWidth(opponent.getFrame()) / 2) & opponent.getX() > 10
                            )
                    {
                        // The player's left edge has reached the opponent's right edge, so the two
                        // swap facing and each moves by its own frame width. The positions are
                        // treated as centres, since half a width is subtracted or added.
                        player.setMirrored(true);
                        opponent.setMirrored(false);
                        player.move(-player.getFrameWidth(player.getFrame()),0);
                        opponent.move(opponent.getFrameWidth(opponent.getFrame()),0);
                    }
                    else if (player.isMirrored() == false){
                        if  (player.isInRange(player,opponent)){
                                // If no swap happens, the player is moved out of the overlap
                                // between the inner thirds plus one pixel. With X 100 and width 30
                                // for the player, and X 110 and width 30 for the opponent, the
                                // move is (100+10)-(110-10)+1 = 11.
                                player.move(((player.getX() + player.getFrameWidth(player.getFrame()) / 3) - ((opponent.getX() - opponent.getFrameWidth(opponent.getFrame()) / 3))) + 1, 0);
                        }
                    }
                    hitCount = 0;
                    
                    // While gameOver1 is set, actionCode and holdCount stay as they are, so the
                    // dash replays with the counter at 0.
                    if (!gameOver1){
                     holdCount = 0;
                    actionCode = 0;
                    player.setState(0);
                }
                }

                break;
            case 20:
                // Same 10-tick frame sequence as action 10, but with no horizontal slide, no side
                // check and no change to holdCount.
                gameOver2 = false;
                if ( hitCount <=1)
                moveQueued = true;
                switch (hitCount)
                {
                    case 0:
                    case 1:
                        player.setSpecialFrames(22, buildTiles(animFrames[currentSet][22], currentSet), hitCount);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:

                        player.setSpecialFrames(22, buildTiles(animFrames[currentSet][23], currentSet), hitCount);

                        break;

                    case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            player.setSpecialFrames(22, buildTiles(animFrames[currentSet][24], currentSet), hitCount);
                            break;
            }

                hitCount ++;
                if (hitCount >= 10)
                {hitCount = 0;
                if (!gameOver1){
                    player.setState(0);
                     actionCode = 0;
                }
                }

                

                break;
            case 30:
                gameOver2 = false;
                if ( hitCount <=1)
                moveQueued = true;
                if (hitCount >= 2){
                player.move(8, 0);}
                switch (hitCount)
                {
                    case 0:
                    case 1:
                        player.setSpecialFrames(22, buildTiles(animFrames[currentSet][22], currentSet), hitCount);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:

                        player.setSpecialFrames(22, buildTiles(animFrames[currentSet][23], currentSet), hitCount);

                        break;

                    case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            player.setSpecialFrames(22, buildTiles(animFrames[currentSet][24], currentSet), hitCount);
                            break;
            }

                // holdCount 3 makes the next scroll updates move the top layer by +1 and the
                // bottom layer by -5 per call.
                holdCount = 3;
                hitCount ++;
                if (hitCount >= 10)
                {
                    // swap sides once the player has passed the opponent, else push out of the overlap
                    if (player.isMirrored() & player.getX() + (player.getFrameWidth(player.getFrame()) / 2)
                            >= opponent.getX() - (opponent.getFrameWidth(opponent.getFrame()) / 2)
                            & opponent.getX() < 166)
                    {
                        // Mirror of the swap in action 10, for a player facing the other way.
                        player.setMirrored(false);
                        opponent.setMirrored(true);
                        player.move(player.getFrameWidth(player.getFrame()),0);
                        opponent.move(-opponent.getFrameWidth(opponent.getFrame()),0);
                    } else{
                        if (player.isMirrored() == true){
                            if (player.isInRange(player,opponent))
                        player.move( -((opponent.getX() - opponent.getFrameWidth(opponent.getFrame()) / 3) - (player.getX() + player.getFrameWidth(player.getFrame()) / 3)) + 1, 0);
                }
                    }
                    hitCount = 0;
                    if (!gameOver1){
                    actionCode = 0;
                    holdCount = 0;
                    player.setState(0);
                }
                }

                break;

            case 40:
                gameOver2 = false;
                    // If the gap to the opponent is wide enough, only the player steps back. If it
                    // is not and the player is unmirrored, both fighters step back 3 pixels
                    // together.
                    if (player.getX() - player.getFrameWidth(player.getFrame())>= opponent.getX() + 2 * opponent.getFrameWidth(opponent.getFrame()) / 3){
                player.move(-3, 0);
                holdCount = 4;
                }
                else if (player.isMirrored() == false){
                     player.move(-3, 0);
                opponent.move(-3, 0);
            }
                // This check is independent of the one above, so a mirrored player who also passed
                // the gap check moves 6 pixels this tick.
                if (player.isMirrored()){
                player.move(-3, 0);
                holdCount = 4;}
                
                // Walk frames are rows 4 to 7. The sprite state is reset after 4 ticks but
                // actionCode stays 40, so walking continues.
                player.setWalkFrames(4, buildTiles(animFrames[currentSet][4+ hitCount], currentSet), hitCount);
                hitCount ++;
                if (hitCount >= 4)
                {
                    hitCount = 0;
                    player.setState(0);
                }

                break;
            //player jump
            case 50:
                // The jump is held back while a kick offset is still queued or gameOver2 is set.
                // Rows 16 to 18 are shown over 3 ticks.
                if (!gameOver2 && !moveQueued){
                player.setJumpFrames(16, buildTiles(animFrames[currentSet][16+ hitCount], currentSet), hitCount);
                if (playerWins()){
                            if (player.isMirrored()){
                                player.move(-5,0);
                            } else{
                                player.move(5,0);
                            }
                        }

                hitCount ++;
                if (hitCount >= 3)
                {
                    player.setState(0) ;
                    hitCount = 0;
                    if (!gameOver1){
                        actionCode = 0;
                    }

                }}
                // When gameOver2 is set, rows 33 to 35 play instead, and then the action switches
                // to 80, which keeps showing row 13 for as long as gameOver2 stays set.
                if (gameOver2){
                    player.setCrouchFrames(33,buildTiles(animFrames[currentSet][33 + hitCount], currentSet),hitCount);
                    hitCount ++;
                    if (hitCount >= 3){
                        actionCode = 80;
                        hitCount = 0;
                        player.setState(0);
                    }
                }
                break;

            case 51:
                gameOver2 = false;
            player.cycleSpecialFrames(8, buildTiles(animFrames[currentSet][8+hitCount], currentSet));
            hitCount ++;
            if (hitCount >= 4)
            {player.setState(0) ;
            hitCount = 0;
            // Only at difficulty 7 does this move reduce combo, by 10.
            if (difficulty == 7){combo = combo - 10;}
            actionCode = 0;
            }

            break;

            case 55:
                gameOver2 = false;
                switch (currentSet)
                {
                    case 0:
                        player.setDefendFrames(45,buildTiles(specialMoveFrames0[hitCount], currentSet),hitCount);
                        
                        // hitCount is checked before it is advanced, so the steps land on frames
                        // 3, 5 and 7: 18 pixels over 8 ticks.
                        if (player.isMirrored())
                        switch (hitCount){
                            case 3:
                                player.move(6, 0);
                        break;
                            case 5:
                        player.move(6,0);
                        break;
                                case 7:
                        player.move(6,0);
                        break;
                        }else
                            switch (hitCount){
                            case 3:
                                player.move(-6, 0);
                        break;
                            case 5:
                        player.move(-6,0);
                        break;
                                case 7:
                        player.move(-6,0);
                        break;}
                        hitCount ++;

                        if (hitCount >= 8)
                        {
                            hitCount = 0;
                            actionCode = 0;
                            combo = combo - 10;
                            player.setState(0);
                        }
                        break;

                    case 1:
                        
                        player.setHeavyFrames(45, buildTiles(specialMoveFrames1[hitCount], currentSet),hitCount);
                        // The steps land on frames 4, 6 and 8: 5+6+7 = 18 pixels over 9 ticks.
                        if (player.isMirrored())
                        switch (hitCount){
                            case 4:
                                 player.move(5, 0);
                                 break;
                            case 6:
                        player.move(6,0);
                        break;
                        case 8:
                        player.move(7,0);
                        break;
                        }else
                            switch (hitCount){
                            case 4:
                                player.move(-5, 0);
                                break;
                            case 6:
                        player.move(-6,0);
                        break;
                        case 8:
                        player.move(-7,0);
                        break;
                        }
                        hitCount++;
                        if (hitCount >= 9)
                        {
                            hitCount = 0;
                            actionCode = 0;
                            combo = combo - 10;
                            player.setState(0);
                        }
                        break;

                    case 2:
                        player.setBlockFrames(46, buildTiles(specialMoveFrames2[hitCount], currentSet),hitCount);
                        hitCount ++;
                          // The counter is advanced before the step check, so the steps fall after
                          // frames 1, 3 and 5: 18 pixels over 7 ticks.
                          if (player.isMirrored())
                        switch (hitCount){
                            case 2:
                                 player.move(6, 0);
                                 break;
                            case 4:
                        player.move(6,0);
                        break;
                        case 6:
                        player.move(6,0);
                        break;
                        }else
                            switch (hitCount){
                            case 2:
                                player.move(-6, 0);
                                break;
                            case 4:
                        player.move(-6,0);
                        break;
                        case 6:
                        player.move(-6,0);
                        break;
                        }
                        if (hitCount >= 7)
                        {
                            hitCount = 0;
                            actionCode = 0;
                            combo = combo - 10;
                            player.setState(0);
                        }
                        break;

                    case 3:
                         player.setBlockFrames(45, buildTiles(specialMoveFrames3[hitCount], currentSet), hitCount);
                         hitCount ++;
                           // Same timing as set 2, but the steps are 7+7+5 = 19 pixels.
                           if (player.isMirrored())
                        switch (hitCount){
                            case 2:
                                 player.move(7, 0);
                                 break;
                            case 4:
                        player.move(7,0);
                        break;
                        case 6:
                        player.move(5,0);
                        break;
                        }else
                            switch (hitCount){
                            case 2:
                                player.move(-7, 0);
                                break;
                            case 4:
                        player.move(-7,0);
                        break;
                        case 6:
                        player.move(-5,0);
                        break;
                        }
                        if (hitCount >= 7)
                        {
                            hitCount = 0;
                            actionCode = 0;
                            combo = combo - 10;
                            player.setState(0);
                        }
                        break;
                }

               

            break;

            //player walk
            case 60:
                gameOver2 = false;
                    if (player.getX() + player.getFrameWidth(player.getFrame()) <=opponent.getX() - 2 * opponent.getFrameWidth(opponent.getFrame()) / 3){
                player.move(3, 0);
                holdCount = 4;
                }
                else if (player.isMirrored() == true){
                     player.move(3, 0);
                opponent.move(3, 0);
            }
                // This check is independent of the one above, so an unmirrored player who also
                // passed the gap check moves 6 pixels this tick.
                if (player.isMirrored() == false){
                player.move(3, 0);
                holdCount = 4;}
                
                player.setWalkFrames(4, buildTiles(animFrames[currentSet][4+ hitCount], currentSet), hitCount);
                hitCount ++;
                if (hitCount >= 4)
                {
                    hitCount = 0;
                    player.setState(0);
                }

                break;

            case 70:
               // Row 32 plays with the pushback only while gameOver1 is set. Once it is cleared,
               // the action returns to 0.
               if (gameOver1){ 
                   player.cycleTwoFrames(31, buildTiles(animFrames[currentSet][32], currentSet));
                 gameOver2 = false;
                if (opponentWins())
                {
                    if (player.isMirrored()){
                        opponent.move(15, 0);
                        player.move( -5,0);}
                    else{opponent.move(-15, 0);
                        player.move(5,0);}
                }
               }
               else{
                        hitCount = 0;
                    actionCode = 0;
               }

                break;

            case 80:
                if (gameOver2){
                player.resetFrames(13, buildTiles(animFrames[currentSet][13], currentSet));
                }
                else{
                    actionCode = 0;
                    hitCount = 0;
                }

                break;

            case 90:
                // Same gating as action 50, with attack rows 19 to 21. The break inside this block
                // skips the gameOver2 branch below.
                if (!gameOver2 && !moveQueued){
                player.setAttackFrames(19, buildTiles(animFrames[currentSet][19+ hitCount], currentSet), hitCount);
                if (playerWins()){
                            if (player.isMirrored()){
                                player.move(-5,0);
                            } else{
                                player.move(5,0);
                            }
                        }

                hitCount ++;
                if (hitCount >= 3)
                {
                    hitCount = 0;
                    
                    player.setState(0);
                    if (!gameOver1){
                        actionCode = 0;
                    }
                }
                break;
                }
                // When gameOver2 is set, dash rows 36 to 38 play and then the action hands over to
                // 80.
                if (gameOver2){
                    player.setDashFrames(36,buildTiles(animFrames[currentSet][36 + hitCount], currentSet),hitCount);
                    hitCount ++;
                    if (hitCount >= 3){
                        actionCode = 80;
                        hitCount = 0;
                        player.setState(0);
                    }
                }
                break;

            case 100:
                gameOver2 = false;
                switch(currentSet){
                    case 0:
                        player.setRunFrames(63, buildTiles(runFrames0[hitCount], currentSet), hitCount);
                        break;
                        case 1:
                            player.setRunFrames(61, buildTiles(runFrames1[hitCount], currentSet), hitCount);
                            break;
                        case 2:
                            player.setRunFrames(58, buildTiles(runFrames2[hitCount], currentSet), hitCount);
                            break;
                            case 3:
                            player.setFallFrames(57, buildTiles(fallFrames3[hitCount],currentSet),hitCount);
                            break;
                }
               switch (currentSet){
                   case 0:
                   case 1:
                   case 2:
           hitCount ++;
                // After the increment, hitCount 3 to 5 push both fighters 4 pixels each, 12 pixels
                // in all. The push is skipped on any tick where the opponent's X equals exactly
                // 146.
                if (hitCount >= 3 && hitCount < 7 && opponent.getX() != 146){   player.move(4, 0);
                    opponent.move(4, 0);}
                if (hitCount >= 6)
                {
                    hitCount = 0;
                    // Finishing a run clears combo completely. setState is not called here.
                    combo = 0;
                    actionCode = 0;
                }
                break;
                   case 3:
                       hitCount ++;
                       // Set 3 runs for 8 ticks, and hitCount 3 to 7 push both fighters 8 pixels
                       // each, 40 pixels in all. fallFrames3 therefore needs 8 rows.
                       if (hitCount >= 3 && hitCount < 9 && opponent.getX() != 146){
                           player.move(8, 0);
                           opponent.move(8, 0);
                       }
                       if (hitCount >= 8){
                           hitCount = 0;
                           combo = 0;
                           actionCode = 0;
                       }
                       break;
               }
     
                break;
        }
    }
    /**
     * Scrolls the two background layers. comboStep is the top layer offset and bottomTileOffsetX
     * is the bottom layer offset, and both are kept between a negative limit and 0.
     */
    public void updateScroll()
    { // tile scroll.
        
        // The speeds added here were chosen from holdCount on the previous call, so a change to
        // holdCount shows up one call later.
        comboStep += comboLimit;
        bottomTileOffsetX += comboCount2;

        //horizontal move
       if (0 <= (int) (comboStep)){
            // An offset is never positive, so a layer's left edge never moves right of the
            // screen's left edge.
            comboStep = 0;
       }
       if (0 <= (int) (bottomTileOffsetX)){
           bottomTileOffsetX = 0;}
       switch (backgroundStyle){
           case 0:
               // The lower bound keeps the layer's right edge on the screen. For example, a
               // 64-pixel tile repeated 4 times gives 176 - 256 = -80.
               if ((int) (comboStep) <= 176 - backgrounds[0].getWidth() * 4){
            comboStep = (176 - backgrounds[0].getWidth() * 4);
//Top stripe of background
       }
       if ((int) (bottomTileOffsetX) <= ((CanvasPlus) this).getWidth() - backgrounds[1].getWidth()){
           bottomTileOffsetX = ((CanvasPlus) this).getWidth() - backgrounds[1].getWidth();
       }
               break;
               case 1:
                   if ((int) (comboStep) <= 176 - backgrounds[0].getWidth() * 6){
            comboStep = 176 - backgrounds[0].getWidth() * 6;
//Top stripe of background
       }
       // Style 1 bounds the bottom layer with 176 and six tiles, while the other styles use the
       // canvas width.
       if ((int) (bottomTileOffsetX) <= 176 - backgrounds[1].getWidth() * 6){
           bottomTileOffsetX = 176 - backgrounds[1].getWidth() * 6;
       }
                   break;
               case 2:
                   if ((int) (comboStep) <= 176 - backgrounds[0].getWidth() * 4){
            comboStep = 176 - backgrounds[0].getWidth() * 4;
//Top stripe of background
       }
       if ((int) (bottomTileOffsetX) <= ((CanvasPlus) this).getWidth() - backgrounds[1].getWidth()){
           bottomTileOffsetX = ((CanvasPlus) this).getWidth() - backgrounds[1].getWidth();
       }
                   break;
               case 3:
                   if ((int) (comboStep) <= 176 - backgrounds[0].getWidth() * 6){
            comboStep = 176 - backgrounds[0].getWidth() * 6;
//Top stripe of background
       }
                   // Style 3 treats the bottom layer as eight tiles wide.
                   if ((int) (bottomTileOffsetX) <= ((CanvasPlus) this).getWidth() - backgrounds[1].getWidth() * 8){
           bottomTileOffsetX =  ((CanvasPlus) this).getWidth() - backgrounds[1].getWidth() * 8;
       }
                   break;
       }

        // holdCount values not listed here leave both speeds as they were, so scrolling continues
        // at the last chosen rate.
        switch (holdCount){
            case 0:
                comboLimit=0;
        comboCount2=0;

            break;

            case 1:
                comboLimit=-1;
        comboCount2=5;
            break;

            case 3:
                comboLimit =  1;
        comboCount2 =  -5;
            break;

            case 4:
                comboLimit=-1;
        comboCount2=2;
            break;

            case 6:
                comboLimit =  1;
        comboCount2 =  -2;
            break;
        }
        
    }
    
}
