/*
 * Test driver shared by all the test classes. start launches the MIDlet and polls until the
 * display has a current screen, which becomes the GameCanvas every later call acts on. atMainMenu,
 * inFight and fight build on start by pressing keys and waiting with await, which polls a canvas
 * field every 20 ms up to a deadline. get, set and call reach the canvas's private fields and
 * methods by reflection. pixel paints one frame offscreen.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Ch_MIDlet in MicroEmulator's Headless host and drives its canvas as a player does: keys go
 * through keyPressed and keyReleased, the outcome is read from the canvas's fields or its paint.
 */
final class Game {
    /**
     * Key codes sent for the arrows, select and soft keys. They are negative, unlike
     * Canvas.KEY_NUM0 to KEY_NUM9.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    final MIDlet midlet;
    final GameCanvas canvas;

    private Game(MIDlet midlet, GameCanvas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
    }

    static Game start() throws Exception {
        // Record stores are kept in memory instead of files. The system class loader loads the
        // MIDlet's classes as the same classes the tests cast to.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Ch_MIDlet"});
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Displayable current = null;
        // Up to 200 polls of 50 ms, 10 s in all. If no screen appears, the canvas is null and
        // later calls fail.
        for (int i = 0; i < 200 && current == null; i++) {
            Thread.sleep(50);
            current = Display.getDisplay(midlet).getCurrent();
        }
        return new Game(midlet, (GameCanvas) current);
    }

    /** Starts the MIDlet and waits for the title's key to open the main menu. */
    static Game atMainMenu() throws Exception {
        Game game = start();
        game.await("canAdvance", Boolean.TRUE);
        game.press(Canvas.KEY_NUM5);
        game.await("menuScreen", 1);
        return game;
    }

    /** Starts a fight in a game mode with fighter select's first fighter and waits for it to begin. */
    static Game inFight(int mode) throws Exception {
        Game game = atMainMenu();
        game.fight(mode);
        return game;
    }

    /** From the main menu, starts a fight in a game mode and waits for it to begin. */
    void fight(int mode) throws Exception {
        // the main menu's cursor is left where the last screen left menuIndex
        while (getInt("menuIndex") != 0) {
            press(UP);
        }
        press(SELECT);
        for (int i = 0; i < mode; i++) {
            press(DOWN);
        }
        press(SELECT);
        if (mode == 0) {
            // any key goes on from the story
            press(Canvas.KEY_NUM5);
        }
        // the game thread picks the mode's opponents on its next frame in the menus
        Thread.sleep(300);
        // Confirms fighter select with its first fighter.
        press(SELECT);
        await("gameState", 4);
    }

    FighterSprite player() throws Exception {
        return (FighterSprite) get("player");
    }

    FighterSprite opponent() throws Exception {
        return (FighterSprite) get("opponent");
    }

    /**
     * Both calls run directly on the test thread, so key handlers have acted by the time press
     * returns.
     */
    void press(int key) {
        canvas.keyPressed(key);
        canvas.keyReleased(key);
    }

    void press(int... keys) {
        for (int key : keys) {
            press(key);
        }
    }

    Object get(String name) throws Exception {
        return field(name).get(canvas);
    }

    int getInt(String name) throws Exception {
        // Going through Number reads int, short and byte fields alike.
        return ((Number) get(name)).intValue();
    }

    void set(String name, Object value) throws Exception {
        field(name).set(canvas, value);
    }

    /**
     * types must match the declared parameter types exactly for getDeclaredMethod. invoke boxes
     * and unboxes the arguments and the result.
     */
    Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method method = GameCanvas.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(canvas, args);
    }

    /** Waits up to 20 s for a field to reach a value. */
    void await(String name, Object value) throws Exception {
        await(name, value, 20000);
    }

    void await(String name, Object value, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        Object now = get(name);
        // The comparison uses equals, so the expected value must be boxed as the field's own type;
        // an Integer never equals a Short or Byte field.
        while (!value.equals(now) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            now = get(name);
        }
        // On timeout the message shows the last value read.
        if (!value.equals(now)) {
            throw new AssertionError(name + " stayed " + now + ", expected " + value);
        }
    }

    /** Paints the canvas into an offscreen image and returns the colour of one pixel. */
    int pixel(int x, int y) {
        Image image = Image.createImage(176, 208);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[1];
        // One pixel is read; the scan length is the image width.
        image.getRGB(rgb, 0, 176, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    private static Field field(String name) throws Exception {
        // Only fields declared by GameCanvas itself are found, not inherited ones.
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
