import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// ---  Main MIDLet code ---
public class Ch_MIDlet extends MIDlet {
    //Game canvas object: the game code runs within this canvas
    GameCanvas screen = new GameCanvas(this); 

    // ---  Constructor ---
    public Ch_MIDlet () {
        // Prepare the game
        screen.startThread();
    }

    // ---  MIDlet life-cycle methods ---

    protected void startApp() {
        // Hand over control to the game canvas from now on
        Display.getDisplay(this).setCurrent(screen);

    }
    
    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    // Ends the MIDlet
    public void quit() {
        // notifyDestroyed does not call destroyApp itself, so the cleanup hook runs first, then
        // the application manager learns the MIDlet has ended.
        destroyApp(false);
        notifyDestroyed();
    }
}
