import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas that draws entries of vecSprites either as stored or flipped
 * horizontally, and picks the opponent's moves into actionCode and actionCodeB. The draw methods
 * index vecSprites directly, so it must hold at least 26 images before any of them is called.
 */
public class GameCanvas extends FullCanvas implements Runnable {
    Random random;
    private Player player;
    private Player opponent;
    /**
     * hits selects the band in chooseShotType: up to 10, 11 to 39, or 40 to 51. From 52 on, that
     * method changes nothing.
     */
    private int hits;
    /**
     * delay3 selects the band in chooseShotPower: up to 10, 11 to 40, or 40 to 51. The value 40
     * lies in two bands.
     */
    private int delay3;
    private int combo;
    private int fallStart;
    private Image[] vecSprites;
    Image[] vecBG;
    private int tickCounter;
    private int hitCount;
    private int blocked;
    private boolean autoAttack;
    private int chargePower;
    private int actionCode;
    private int actionCodeB;

    // With optrs set the sprite is drawn as is, otherwise mirrored horizontally.
    public void drawTopMarker(int x, int y, Graphics g, boolean optrs) {
        if (optrs == true)
        {g.drawImage(vecSprites[16], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        // The flipped draw anchors at BOTTOM|RIGHT, so x becomes the sprite's right edge and the
        // image extends to the left of it. The plain draw treats x as the left edge. Keep the two
        // anchors paired, or flipped sprites shift by their own width.
        dgr.drawImage(vecSprites[16], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
        }
    /**
     * Index 0 draws one sprite, and 1 and 2 draw a pair on either side of x. Any other index draws
     * nothing.
     */
    public void drawSpreadPair(int x, int y, Graphics g, int index, boolean optrs) {
    if (optrs == true)
        {
        switch (index)
        {
            case 0:
                g.drawImage(vecSprites[0], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
        
            case 1:
            g.drawImage(vecSprites[1], x - 18, y, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(vecSprites[2], (x + 12), y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 2:
            g.drawImage(vecSprites[3], x - 28, y, Graphics.BOTTOM | Graphics.LEFT);        
            g.drawImage(vecSprites[4], (x + 16), y, Graphics.BOTTOM | Graphics.LEFT);    
                break;   
        }
       }
        else
        {DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        switch (index)
        {
            case 0:
                dgr.drawImage(vecSprites[0], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
        
            case 1:
            // The offsets are swapped against the plain branch, so the two sprites trade sides
            // along with the flip.
            dgr.drawImage(vecSprites[1], x + 12, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dgr.drawImage(vecSprites[2], x - 18, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
            dgr.drawImage(vecSprites[3], x + 16, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dgr.drawImage(vecSprites[4], x - 28, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL); 
            break;
        }
    }
}
    public void drawCenterIcon(int x, int y, Graphics g, boolean optrs) {
        if (optrs == true)
        {g.drawImage(vecSprites[15], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(vecSprites[15], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
       }
    /**
     * Draws vecSprites[5 + index]. Index 2 reaches sprite 7, which drawBubbles also uses.
     */
    public void drawIndexedIcon(int x, int y, int index, Graphics g, boolean optrs) {
     if (optrs == true)
        {g.drawImage(vecSprites[5 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(vecSprites[5 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
      }
    public void drawBadge(int x, int y, Graphics g, boolean optrs) {
          if (optrs == true)
    {
        g.drawImage(vecSprites[13], x, y, Graphics.BOTTOM | Graphics.LEFT);
    } else {
        
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(vecSprites[13], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
    }
    }
    /**
     * Cases 0 and 1 draw two sprites, and 2 and 3 draw one. Other index values draw nothing.
     * Sprites are raised 20 or 10 pixels above y.
     */
    public void drawBubbles(int x, int y, int index, Graphics g, boolean optrs) {
        if (optrs == true)
            
            
        {
        switch (index) {
            case 0:
                // Sprite 9 is drawn first, so sprite 7 paints over any overlap.
                g.drawImage(vecSprites[9], x + 10, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(vecSprites[7], x, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 1:
                g.drawImage(vecSprites[8], x, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                g.drawImage(vecSprites[10], x - 20, y - 20, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 2:
                g.drawImage(vecSprites[11], x, y - 10, Graphics.BOTTOM | Graphics.LEFT);
                break;

            case 3:
                g.drawImage(vecSprites[12], x, y - 10, Graphics.BOTTOM | Graphics.LEFT);
                break;
        }
        
       } else {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);

        switch (index) {
            case 0:
                dgr.drawImage(vecSprites[7], x, y - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                dgr.drawImage(vecSprites[9], x + 10, y + 50, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;

            case 1:
                dgr.drawImage(vecSprites[8], x, y - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                dgr.drawImage(vecSprites[10], x - 20, y + 50, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;

            case 2:
                dgr.drawImage(vecSprites[11], x, y - 10, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;

            case 3:
                dgr.drawImage(vecSprites[12], x, y - 10, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
        }
    }
}
    /**
     * Draws vecSprites[13 + index]. Index 0 matches drawBadge, 2 drawCenterIcon, 3 drawTopMarker,
     * 4 drawIcon17 and 5 drawIcon18.
     */
    public void drawSequenceIcon(int x, int y, int index, Graphics g, boolean optrs) {
      if (optrs == true) {
        g.drawImage(vecSprites[13 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);
    } else {
       
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(vecSprites[13 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
    }
   }

    public void drawIcon17(int x, int y, Graphics g, boolean optrs) {
        if (optrs == true) {
        g.drawImage(vecSprites[17], x, y, Graphics.BOTTOM | Graphics.LEFT);
    } else {
        
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(vecSprites[17], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
    }
   }

    public void drawIcon18(int x, int y, Graphics g, boolean optrs) {
         if (optrs == true)
        {g.drawImage(vecSprites[18], x, y, Graphics.BOTTOM | Graphics.LEFT);
        }
         else     
        {
        DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        dgr.drawImage(vecSprites[18], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
       }
        }
    /**
     * Index 0 draws sprite 22, 1 draws 20 and 2 draws 21. Other values draw nothing.
     */
    public void drawStateIcon(int x, int y, int index, Graphics g, boolean optrs)
   {
     if (optrs == true)
    {
        switch (index)
        {
            case 0:
                g.drawImage(vecSprites[22], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
        
            case 1:
            g.drawImage(vecSprites[19 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);
            break;
            case 2:
            g.drawImage(vecSprites[19 + index], x, y, Graphics.BOTTOM | Graphics.LEFT);       
            break;   
        }
       }
        else
        {DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        switch (index)
        {
            case 0:
                dgr.drawImage(vecSprites[22], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
        
            case 1:
            dgr.drawImage(vecSprites[19 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
            dgr.drawImage(vecSprites[19 + index], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL); 
        }
    }
   }
    /**
     * Index 0 to 5 map to sprites 21 to 25, with 4 and 5 both drawing 25. Other values draw
     * nothing.
     */
    public void drawPhaseIcon(int x, int y, int index, Graphics g, boolean optrs) {
    
     if (optrs == true)
    {
         
        switch (index)
        {
            case 0:
                g.drawImage(vecSprites[21], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 1:
            g.drawImage(vecSprites[22], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 2:
            g.drawImage(vecSprites[23], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 3:
            g.drawImage(vecSprites[24], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 4:
            g.drawImage(vecSprites[25], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 5:
            g.drawImage(vecSprites[25], x, y, Graphics.BOTTOM | Graphics.LEFT);
                break; 
        }
       }
        else
        {DirectGraphics dgr = DirectUtils.getDirectGraphics(g);
        switch (index)
        {
            case 0:
                dgr.drawImage(vecSprites[21], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 1:
                dgr.drawImage(vecSprites[22], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 2:
                dgr.drawImage(vecSprites[23], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 3:
                dgr.drawImage(vecSprites[24], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 4:
                dgr.drawImage(vecSprites[25], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;
            case 5:
                dgr.drawImage(vecSprites[25], x, y, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
                break;   
        }
        }
   }

    /**
     * Returns a value from min to max, both inclusive, and builds a new Random on every call. For
     * example, randomBetween(0, 11) takes nextInt modulo 12, so a draw of 25 gives 25 % 12 + 0 =
     * 1.
     */
    public int randomBetween(int min, int max) {
        Random r = new Random();
        int number = r.nextInt();
        if (number < 0) {
            number *= -1;
        }

        // max must be at least min. With max equal to min - 1 the modulus is zero and % throws
        // ArithmeticException.
        return number % (max - min + 1) + min;
    }

    /**
     * Same computation as randomBetween. chooseShotType uses this one and chooseShotPower uses the
     * other.
     */
    public int nextRandomRange(int min, int max) {
        Random rand = new Random();
        int randint = rand.nextInt();
        if (randint < 0) {
            randint *= -1;
        }
        int r = randint % (max - min + 1) + min;
        return r;
    }

    // Picks the opponent's next action from the hit count and the distance between the fighters.
    public void chooseShotType() {
        // Bands by hits first, then by distance, then by a roll. With hits of 52 or more nothing
        // below runs, and actionCode keeps its previous value.
        random = new Random();
        int rand = 0;
        boolean firePowerCTRL = false;
        
        if (hits <= 10) {
            // This is a signed difference. With the opponent left of the player it is negative, so
            // that case always takes the close-range branch below. 110 pixels splits far from
            // close.
            if ((opponent.getX() - player.getX()) > 110) {
                rand = nextRandomRange(0, 130);
                if (firePowerCTRL == false) {
                    if (rand < 20) {
                        actionCode = 0;
                    }
                    // Far-range branches do not clear actionCode first, so a roll that matches no
                    // range leaves the previous action in place.
                    if (rand >= 10 && rand <= 40) {
                        actionCode = 60;
                    } else if (rand > 40 && rand <= 60) {
                        if (blocked == 0)
                        {
                            actionCode = 10;
                        } else {
                            if (rand > 65 && combo > 26) {
                                actionCode = 51;
                            } else {
                                if (rand > 70) {
                                    actionCode = 80;
                                } else {
                                    if (rand > 100) {
                                        actionCode = 40;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ((opponent.getX() - player.getX()) <= 110) {
                // Cleared before the roll, so a roll matching no range yields 0. These checks are
                // separate ifs, so a later match replaces an earlier one. A roll of 110 with combo
                // 10 passes through 40 and 4 and ends at 55, and a roll of 55 with blocked 0 ends
                // at 30, not 90.
                actionCode = 0;
                rand = nextRandomRange(0, 130);
                if (firePowerCTRL == false) {
                    if (rand < 20) {
                        actionCode = 0;
                    }
                    if (rand >= 20 && rand <= 30) {
                        actionCode = 50;
                    }
                    if (rand > 30 && rand <= 60) {
                        actionCode = 90;
                    }
                    if (rand > 50 && rand <= 70) {
                        if (blocked == 0) {
                            actionCode = 30;
                        }
                    }
                    if (rand > 70) {
                        actionCode = 40;
                    }
                    if (rand > 80) {
                        actionCode = 4;
                    }
                    if (rand > 100 && combo >= 10) {
                        actionCode = 55;
                    }
                    if (rand > 120 && combo >= 27) {
                        actionCode = 100;
                    }

                }
            }
        }

        if (hits >= 11 && hits < 40) {
            if ((opponent.getX() - player.getX()) > 110) {
                rand = nextRandomRange(0, 100);
                if (firePowerCTRL == false) {
                    if (rand < 20) {
                        actionCode = 0;
                    }
                    if (rand >= 20 && rand <= 40) {
                        actionCode = 60;
                    } else if (rand > 40 && rand <= 60) {
                        if (blocked == 0) {
                            actionCode = 4;
                        }
                    } else {
                        if (rand > 70 && combo >= 10) {
                            actionCode = 55;
                        } else if (rand > 90 && combo >= 27) {
                            actionCode = 100;
                        }
                    }
                }
            } else if ((opponent.getX() - player.getX()) <= 110) {
                actionCode = 0;
                // Rolls of 61 to 80 match no range and leave the 0 set above.
                rand = nextRandomRange(0, 140);
                if (firePowerCTRL == false) {
                    if (rand >= 0 && rand <= 30) {
                        actionCode = 50;
                    }
                    if (rand > 30 && rand <= 60) {
                        actionCode = 90;
                    }
                    if (rand > 80 && rand <= 90) {
                        actionCode = 85;
                    }
                    if (rand > 90 && rand <= 100) {
                        actionCode = 89;
                    }
                    if (rand > 100 && rand <= 120) {
                        actionCode = 60;
                    }
                    if (rand > 120) {
                        actionCode = 70;
                    }
                }
            }
        }

        if (hits >= 40 && hits < 52) {
            if ((opponent.getX() - player.getX()) > 110) {
                // Rolls of 91 to 100 leave actionCode unchanged, as does a roll of 11 to 40 while
                // blocked is nonzero.
                rand = nextRandomRange(0, 100);
                if (firePowerCTRL == false) {
                    if (rand >= 0 && rand <= 10) {
                        // no action in this range
                    } else if (rand > 10 && rand <= 40) {
                        if (blocked == 0) {
                            actionCode = 10;
                        }
                    } else if (rand > 40 && rand <= 70) {
                        actionCode = 70;
                    } else if (rand > 70 && rand <= 90) {
                        actionCode = 60;
                    }
                }
            } else if ((opponent.getX() - player.getX()) <= 110) {
                actionCode = 0;
                // Rolls of 61 to 80 and 141 to 150, and 151 to 160 with combo below 27, leave the
                // 0 set above. A roll under 10 is replaced by 50 at the next check.
                rand = nextRandomRange(0, 160);
                if (firePowerCTRL == false) {
                    if (rand < 10) {
                        actionCode = 0;
                    }
                    if (rand >= 0 && rand <= 30) {
                        actionCode = 50;
                    }
                    if (rand > 30 && rand <= 60) {
                        actionCode = 90;
                    }

                    if (rand > 80 && rand <= 90) {
                        actionCode = 85;
                    }
                    if (rand > 90 && rand <= 100) {
                        actionCode = 89;
                    }
                    if (rand > 100 && rand <= 120) {
                        actionCode = 40;
                    }
                    if (rand > 120 && rand <= 140) {
                        actionCode = 70;
                    }
                    if (rand > 150 && combo >= 27) {
                        actionCode = 100;
                    }
                }
            }
        }

    }

    // Picks the opponent's reaction (actionCodeB) in the given mode.
    public void chooseShotPower(int val) {
        // Modes 0 and 1 each fill actionCodeB, and any other val leaves it alone. Distances here
        // use Math.abs, so the far/close split does not depend on side. Facing only swaps codes 40
        // and 60.
        random = new Random();
        // Distance to a point 50 pixels plus 6 per charge level ahead of the player. With the
        // player at 20, chargePower 5 and the opponent at 120, it is |120 - (20 + 50 + 30)| = 20.
        // Only mode 1 reads it.
        int distance = Math.abs(opponent.getX() - ((player.getX() + 50) + (chargePower * 6)));
        switch (val) {
            case 0:
                // This choice is not final. The delay3 bands below are separate ifs and still run
                // for delay3 from 11 to 51, replacing it on a matching roll.
                if (actionCode == 7) {
                    if (opponent.isMirrored() == false) {
                        actionCodeB = 60;
                    } else {
                        actionCodeB = 40;
                    }
                } else if (delay3 <= 10) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 11);
                        // With blocked nonzero none of the rolls apply, and actionCodeB keeps its
                        // previous value. The same gate guards every roll below.
                        if (blocked == 0) {
                            if (rand < 2) {
                                actionCodeB = 0;
                            } else if (rand >= 2 && rand <= 4) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 40;
                                } else {
                                    actionCodeB = 60;
                                }
                            } else if (rand > 10) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(1, 15);
                        if (blocked == 0) {
                            if (rand <= 1) {
                                actionCodeB = 0;
                            } else if (rand >= 2 && rand <= 7) {
                                actionCodeB = 90;
                            } else if (rand > 10 && rand <= 15) {
                                actionCodeB = 50;
                            }
                        }
                    }
                }

                // A delay3 of exactly 40 also matches the next band. That block runs after this
                // one, and its far-range pick wins.
                if (delay3 >= 11 && delay3 <= 40) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 90);
                        if (blocked == 0) {
                            if (rand < 10) {
                                actionCodeB = 0;
                            } else if (rand > 25 && rand <= 50) {
                                actionCodeB = 70;
                            } else if (rand > 60 && rand < 80) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 40;
                                } else {
                                    actionCodeB = 60;
                                }
                            } else if (rand > 80) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(0, 20);
                        if (blocked == 0) {
                            if (rand >= 0 && rand <= 2) {
                                actionCodeB = 70;
                            } else if (rand > 2 && rand <= 7) {
                                actionCodeB = 90;
                            } else if (rand > 7 && rand <= 10) {
                                actionCodeB = 4;
                            } else if (rand > 10 && rand <= 13) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            } else if (rand > 13 && rand < 20) {
                                actionCodeB = 50;
                            }
                        }
                    }
                }
                
                
                
                if (delay3 >= 40 && delay3 < 52) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 110);
                        if (blocked == 0) {
                            if (rand >= 0 && rand <= 10) {
                                actionCodeB = 0;
                            } else if (rand > 10 && rand <= 40) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            } else if (rand > 40 && rand <= 70) {
                                actionCodeB = 70;
                            } else if (rand > 90) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 40;
                                } else {
                                    actionCodeB = 60;
                                }
                            }
                        }
                    }
                    // Leaving the switch here skips the close-range fallback below. For delay3 41
                    // to 51 at close range, mode 0 changes nothing.
                    break;
                }
                // Reached whenever delay3 is outside 40..51.
                if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                    // For delay3 up to 39 this runs after the band above. At close range, a fresh
                    // roll here can replace that band's pick, and only rolls of 13 to 15 keep it.
                    int rand = randomBetween(0, 15);
                    if (blocked == 0) {
                        if (rand < 1) {
                            actionCodeB = 0;
                        } else if (rand >= 1 && rand <= 5) {
                            actionCodeB = 50;
                        } else if (rand > 5 && rand <= 9) {
                            actionCodeB = 4;
                        } else if (rand > 9 && rand <= 10) {

                            if (blocked == 0) {
                                actionCodeB = 90;
                            }
                        } else if (rand > 10 && rand <= 12) {
                            if (opponent.isMirrored() == false) {
                                actionCodeB = 60;
                            } else {
                                actionCodeB = 40;
                            }
                        }
                    }
                }
                break;

            case 1:
                // The checks below are separate ifs run in order, so a later match replaces an
                // earlier one. For example, actionCode 7 overrides the autoAttack roll. 90 is the
                // cutoff on the charged distance from above.
                if (distance <= 90 && autoAttack == true) {
                    int rand = randomBetween(0, 100);
                    if (rand < 40) {
                        actionCodeB = 4;
                    }
                    if (rand > 40 && rand < 70) {
                        actionCodeB = 20;
                    }
                }
                if (actionCode == 7) {
                    if (opponent.isMirrored() == false) {
                        actionCodeB = 60;
                    } else {
                        actionCodeB = 40;
                    }
                }
                if (actionCode == 100 && hitCount == 3) {

                    int rand = randomBetween(0, 100);
                    if (rand < 40) {
                        actionCodeB = 4;
                    }
                    if (rand < 40 && rand > 80) {
                        actionCodeB = 20;
                    }

                }
                // This pairs with the else-if below. While actionCode is 55 and hitCount is 1, the
                // roll for delay3 up to 10 is skipped.
                if (actionCode == 55 && hitCount == 1) {
                    int rand = randomBetween(0, 100);
                    if (rand < 40) {
                        actionCodeB = 4;
                    }
                    if (rand > 40 && rand < 80) {
                        if (opponent.isMirrored() == false) {
                            actionCodeB = 40;
                        } else {
                            actionCodeB = 60;
                        }
                    }
                }
                else if (delay3 <= 10 && autoAttack == false) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 11);
                        if (blocked == 0) {
                            if (rand < 2) {
                                actionCodeB = 0;
                            } else if (rand >= 2 && rand <= 4) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 40;
                                } else {
                                    actionCodeB = 40;
                                }
                            } else if (rand > 4 && rand <= 6) {
                                if (blocked == 0) {
                                    if (opponent.isMirrored() == false) {
                                        actionCodeB = 10;
                                    } else {
                                        actionCodeB = 30;
                                    }
                                } else if (rand > 6 && combo > 20 && rand <= 8) {
                                    actionCodeB = 51;

                                } else if (rand > 8 && rand <= 10) {
                                    actionCodeB = 4;
                                } else if (rand > 10) {
                                    if (opponent.isMirrored() == false) {
                                        actionCodeB = 60;
                                    } else {
                                        actionCodeB = 40;
                                    }
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(1, 15);
                        if (blocked == 0) {
                            if (rand < 1) {
                                actionCodeB = 0;
                            } else if (rand >= 2 && rand <= 5) {
                                actionCodeB = 90;
                            } else if (rand > 5 && rand <= 7) {
                                if (blocked == 0) {
                                    if (opponent.isMirrored() == false) {
                                        actionCodeB = 30;
                                    } else {
                                        actionCodeB = 10;
                                    }
                                }
                            } else if (rand > 7 && rand <= 9) {
                                actionCodeB = 50;
                            } else if (rand > 9 && rand <= 12 && fallStart >= 20) {
                                actionCodeB = 55;
                            } else if (rand > 10 && rand <= 12) {
                                actionCodeB = 89;
                            } else if (rand > 12 && rand <= 14) {
                                actionCodeB = 85;
                            }

                        }
                    }
                }

                // The autoAttack gates on this band and the next one make them roll only while
                // autoAttack is false.
                if (delay3 >= 11 && delay3 <= 40 && autoAttack == false) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 90);
                        if (blocked == 0) {
                            if (rand < 10) {
                                actionCodeB = 0;
                            } else if (rand >= 10 && rand <= 25 && fallStart >= 20) {
                                actionCodeB = 51;
                            } else if (rand > 25 && rand <= 50) {
                                actionCodeB = 70;
                            } else if (rand > 60 && rand < 80) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 40;
                                } else {
                                    actionCodeB = 60;
                                }
                            } else if (rand > 80) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            }
                        }
                    } else if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                        int rand = randomBetween(0, 20);
                        if (blocked == 0) {
                            if (rand >= 0 && rand <= 2) {
                                actionCodeB = 70;
                            } else if (rand > 2 && rand <= 4) {
                                actionCodeB = 90;
                            } else if (rand > 4 && rand <= 7) {
                                actionCode = 89;
                            } else if (rand > 7 && rand <= 9 && fallStart >= 10) {
                                actionCodeB = 55;
                            } else if (rand > 9 && rand <= 11) {
                                actionCodeB = 85;
                            } else if (rand > 11 && rand <= 13) {
                                actionCodeB = 4;
                            } else if (rand > 13 && rand <= 16) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            } else if (rand > 16) {
                                actionCodeB = 50;
                            }
                        }
                    }
                    // This leaves the switch unconditionally, skipping both the next band and the
                    // fallback. Unlike mode 0, a delay3 of 40 never reaches the next band here.
                    break;
                }

                if (delay3 >= 40 && delay3 < 52 && autoAttack == false) {
                    if (Math.abs(opponent.getX() - player.getX()) > 110) {
                        int rand = randomBetween(0, 110);
                        if (blocked == 0) {
                            if (rand >= 0 && rand <= 10) {
                                actionCodeB = 0;
                            } else if (rand > 10 && rand <= 40) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 60;
                                } else {
                                    actionCodeB = 40;
                                }
                            } else if (rand > 40 && rand <= 70) {
                                actionCodeB = 70;
                            } else if (rand > 70 && rand <= 90 && fallStart >= 10) {
                                actionCodeB = 51;
                            } else if (rand > 90) {
                                if (opponent.isMirrored() == false) {
                                    actionCodeB = 40;
                                } else {
                                    actionCodeB = 60;
                                }
                            }
                        }
                    }
                    // For delay3 40 to 51 this break skips the fallback, even at close range.
                    break;
                }
                // Reached whenever the two range blocks above were not taken.
                if (Math.abs(opponent.getX() - player.getX()) <= 110) {
                    // There is no autoAttack check here, so with autoAttack true this roll runs on
                    // every close-range call and can replace the picks made above. It also runs
                    // after the roll for delay3 up to 10.
                    int rand = randomBetween(0, 18);
                    if (blocked == 0) {
                        if (rand < 1) {
                            actionCodeB = 0;
                        } else if (rand >= 1 && rand <= 3) {
                            if (blocked == 0) {
                                actionCodeB = 50;
                            }
                        } else if (rand > 3 && rand <= 6) {
                            actionCodeB = 4;
                        } else if (rand > 6 && rand <= 9) {
                            actionCodeB = 85;
                        } else if (rand > 9 && rand <= 10) {
                            actionCodeB = 90;
                        } else if (rand > 10 && rand <= 12) {
                            if (opponent.isMirrored() == false) {
                                actionCodeB = 60;
                            } else {
                                actionCodeB = 40;
                            }
                        } else if (rand > 12 && rand <= 14) {
                            actionCodeB = 70;
                        } else if (rand > 14 && rand <= 16 && fallStart > 20) {
                            actionCodeB = 51;
                        } else if (rand > 16 && fallStart >= 27) {
                            actionCodeB = 100;
                        }
                    }
                }
                break;

            default:
                break;
        }

    }
}
