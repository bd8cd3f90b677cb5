/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: draws images as they
 * are or mirrored left to right, through MIDP 2.0 Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {

    public static final int FLIP_HORIZONTAL = 8192;

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    // Anchor 0 means TOP|LEFT, as it does for Graphics.drawImage
    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        // Nokia's DirectGraphics also flips vertically and rotates, but this stub honours only
        // FLIP_HORIZONTAL.
        int transform = (manipulation & FLIP_HORIZONTAL) != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
        graphics.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
                anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }
}
