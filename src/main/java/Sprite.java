import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A figure made of six frames drawn together, each at its own offset, facing either way.
 */
public class Sprite {

    public Image[] frames;
    private int[][] offsets;
    private boolean mirrored;
    private int ticks = 0;

    // frame data, columns 12 and 13 hold a frame's width and height
    protected int[][] frameData;

    // how many images
    protected int imageCount;
    private int marginX;
    private int marginY;
    protected int x, y;

    private int dx, dy; // current velocity;
    int mapWidth,mapHeight; // bounds of the playing field
    FighterSprite model;

    public Sprite() {
        frames = new Image[6];
        offsets = new int[6][2];
        imageCount = 6;
        marginX = 20;
        marginY = 20;
        x = 40;
        y = 40;
    }

    public Sprite(Image [] frames, int[][] offsets, int mapWidth, int mapHeight, int[][] frameData, boolean mirrored) {
        this.mirrored = mirrored;
        // how many images
        this.imageCount = 6;
        // coordinate representation
        this.x = 40;
        this.y = 40;
        // image data: the caller's arrays, not copies, so its later changes show up here
        this.frames = frames;
        this.offsets = offsets;
        this.frameData = frameData;
        // The horizontal and vertical margins come from columns 12 and 13 of frame 0.
        this.marginX = frameData[0][12];
        this.marginY = frameData[0][13];
        // more properties
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
    }

    //attach frame to sprite
    public void setFrame(int i, Image frame) {
            frames[i] = frame;
    }

    // attach offset to sprite frames
    public void setOffset(int frame, int axis, int pixels) {
        offsets[frame][axis] = pixels;

    }

    // vary number of frames to check
    public void setImageCount(int count) {
            this.imageCount = count;

    }
    
    public int getImageCount() {
        return imageCount;
    }

    // return width of a frame
    public int getFrameWidth(int frame) {
        return frameData[frame][12];
    }

    // return height of a frame
    public int getFrameHeight(int frame) {
        return frameData[frame][13];
    }

    // configure position
    public void setY(int y) {        
        this.y = y;
    }

    // configure position
    public void setX(int x) {
        this.x = x;
    }

    // configure position
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // change position
    public void move(int dx, int dy) {
    	
        // The velocity is stored even when the horizontal step is rejected.
        this.dx = dx;
        this.dy = dy;
        // simple collision detection for playing field
      if (mirrored) {
          // In the mirrored case x is the left edge. The step is taken only if x stays above 0 and
          // x plus the margin stays below mapWidth; otherwise it is dropped rather than clamped.
          if (x + dx > 0 && x + dx + marginX < mapWidth) 
              x += dx;
      }
      else {
          // In the other case x is the right edge, since frames are anchored right. It must stay
          // between marginX and mapWidth.
          if (x + dx < mapWidth && x + dx > marginX)
              x += dx;
      }
            // Vertical movement has no bounds check.
            y += dy;
        
    }

    // Relative x,y movement in the opposite direction
    public void moveBackward(int dx, int dy) {
        // Goes through move, so the same bounds checks apply.
        move(-dx, -dy);
    }

    // return x position
    public int getX() {
        return x;
    }

    // return y position
    public int getY() {
        return y;
    }

    // Store the direction of sprite
    public void setMirrored(boolean flag) {
        mirrored = flag;
    }

    // get the mirrored flag
    public boolean isMirrored() {
        return mirrored;
    }

    // draw the sprite frames
    public void draw(Graphics g) {

        // The draw order decides the overlap: later frames cover earlier ones. The two branches
        // use different orders.
        if (mirrored) {
            // draw the frames unflipped
            g.drawImage(frames[2], x + offsets[2][0], y - offsets[2][1] - 20, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(frames[3], x + offsets[3][0], y - offsets[3][1] - 20, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(frames[5], x + offsets[5][0], y - offsets[5][1] - 20, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(frames[0], x + offsets[0][0], y - offsets[0][1] - 20, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(frames[1], x + offsets[1][0], y - offsets[1][1] - 20, Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(frames[4], x + offsets[4][0], y - offsets[4][1] - 20, Graphics.BOTTOM | Graphics.LEFT);

        } else {
            
            // use the (direct) graphics to draw the frames flipped horizontally
            DirectGraphics dg = DirectUtils.getDirectGraphics(g);
            // Flipped frames are anchored at the right and their x offsets are subtracted. This
            // mirrors the left-anchored layout around x.
            dg.drawImage(frames[4], (x - offsets[4][0]), (y - offsets[4][1]) - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dg.drawImage(frames[5], (x - offsets[5][0]), (y - offsets[5][1]) - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dg.drawImage(frames[3], (x - offsets[3][0]), (y - offsets[3][1]) - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dg.drawImage(frames[0], (x - offsets[0][0]), (y - offsets[0][1]) - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dg.drawImage(frames[1], (x - offsets[1][0]), (y - offsets[1][1]) - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
            dg.drawImage(frames[2], (x - offsets[2][0]), (y - offsets[2][1]) - 20, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
        }
    }
}
