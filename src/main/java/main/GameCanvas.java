/*
 * Full-screen canvas that runs the game loop, routes input and draws every frame. Key and pointer
 * callbacks on the event thread record their state in static arrays and fields. Key presses also
 * go to the topmost layer: the active dialog first, then the overlay, then the open chat bar, then
 * the current scene. run() updates the topmost layer, eases scrolling and updates effects about
 * every 50 ms, then repaints synchronously into a back buffer. Static helpers open the shared
 * message box or list dialog by setting activeDialog, which then takes all key input until it is
 * cleared. initLayout must run before input or painting, since it creates touchTrail, the screens
 * and the layout sizes.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Action;
import unnamed.Effect;
import unnamed.RoomChatBar;
import unnamed.LoginScreen;
import unnamed.BaseScreen;
import unnamed.FarmScreen;
import unnamed.MessageDialog;
import unnamed.MenuItem;
import unnamed.MenuScreen;
import unnamed.MessageBox;
import unnamed.Point;
import unnamed.QuestCompleteDialog;
import unnamed.ScrollController;
import unnamed.ScrollList;

public final class GameCanvas extends Canvas implements Runnable, CommandListener {

    /**
     * Edge flags set on key press. One slot per logical key, laid out like the keypad digits (2
     * up, 8 down, 4 left, 6 right, 5 fire), plus 10 for '*', 11 for '#', 12 for the left soft key
     * and 13 for the right soft key; a flag stays true until clearPressedKeys runs.
     */
    public static boolean[] pressedKeys = new boolean[14];
    /**
     * Set when fire, a soft key, '#' or '*' is released; this class never clears them.
     */
    public static boolean[] releasedKeys = new boolean[14];
    /**
     * Level flags: true between the press and the release of the key in that slot.
     */
    public static boolean[] heldKeys = new boolean[14];
    /**
     * True when the device maps the fire game action to key code -20; presses are then matched by
     * game action first.
     */
    private static boolean gameActionMode;
    private static boolean inputLocked = false;
    /**
     * Time of the last key press or pointer press, read by the idle-exit check in run.
     */
    private long lastInputTime = 0L;
    /**
     * Frames left before the vibration is stopped.
     */
    private int vibrateTimer;
    public static ScrollController scrollState = new ScrollController();
    public static GameCanvas instance;
    private static boolean running;
    /**
     * Press feedback: a cross at the pointer that grows every other frame and hides once its
     * radius passes 3.
     */
    private boolean cursorVisible = false;
    private int cursorRadius = 1;
    public static boolean pointerDown;
    /**
     * True only during the frame in which a pointer release was latched, so game code reacts to a
     * tap once.
     */
    public static boolean releaseFlag;
    /**
     * Set by pointerReleased on the event thread and moved into releaseFlag at the start of the
     * next frame.
     */
    private static boolean releasePending;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the current press began; drags move pointerX and pointerY but not these.
     */
    public static int pressX;
    public static int pressY;
    private static int frameCounter;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    public static int twoThirdsWidth;
    public static int threeQuartersWidth;
    public static int footerHeight;
    /**
     * Fading marks left by drags, with z counting how many times each mark has been painted;
     * created in initLayout.
     */
    public static Vector touchTrail;
    /**
     * Each frame is drawn here first and copied to the screen in one call, so it is shown whole.
     */
    private Image backBuffer;
    public static MessageDialog inputDialog = new MessageDialog();
    public static BaseScreen currentScene;
    private static MessageBox dialogScreen = new MessageBox();
    private static QuestCompleteDialog listScreen = new QuestCompleteDialog();
    public static FarmScreen farmScreen;
    public static ScrollList overlayScreen = new ScrollList();
    public static LoginScreen loginScreen;
    /**
     * Topmost layer: when set, it gets all key input and is the only layer the loop updates.
     */
    public static MenuScreen activeDialog;
    public static Vector effects = new Vector();
    /**
     * Shared cancel item for confirm dialogs; its action closes the dialog.
     */
    private static MenuItem cancelButton = new MenuItem("Không", new ClearGameDialogAction());

    public GameCanvas() {
        // Full-screen mode is set before the size is read, so the back buffer covers the whole
        // display.
        this.setFullScreenMode(true);
        instance = this;
        screenWidth = this.getWidth();
        screenHeight = instance.getHeight();
        this.backBuffer = Image.createImage(screenWidth, screenHeight);
    }

    public final void keyPressed(int k) {
        this.lastInputTime = System.currentTimeMillis();

        // In game-action mode the four directions and fire only set their slot and return before
        // any layer sees the key. Other keys fall through, with -21 and -22 rewritten to -6 and -7
        // so they reach the soft-key cases below.
        if (gameActionMode) {
            switch (this.getGameAction(k)) {
                case 1:
                    heldKeys[2] = true;
                    pressedKeys[2] = true;
                    return;
                case 2:
                    heldKeys[4] = true;
                    pressedKeys[4] = true;
                    return;
                case 5:
                    heldKeys[6] = true;
                    pressedKeys[6] = true;
                    return;
                case 6:
                    heldKeys[8] = true;
                    pressedKeys[8] = true;
                    return;
                case 8:
                    heldKeys[5] = true;
                    pressedKeys[5] = true;
                    return;
                default:
                    if (k == -21) {
                        k = -6;
                    } else if (k == -22) {
                        k = -7;
                    }
                    break;
            }
        }

        // Forwarded before the flags are set. While the overlay shows and no dialog is open, no
        // layer gets the key.
        if (activeDialog != null) {
            activeDialog.onKeyPressed(k);
        } else if (!overlayScreen.refresh) {
            if (RoomChatBar.getInstance().chatOpen) {
                RoomChatBar chatBar = RoomChatBar.getInstance();
                if (chatBar.chatOpen) {
                    chatBar.scrollBox.onKeyPressed(k);
                }
                // an emptied chat line closes the chat box
                if (chatBar.scrollBox.getText().equals("")) {
                    chatBar.chatOpen = false;
                }
            } else {
                currentScene.onKeyPressed(k);
            }
        }

        // raw key codes: arrows, soft keys, fire, '#' and '*'
        switch (k) {
            case -39:
            case -2:
                heldKeys[8] = true;
                pressedKeys[8] = true;
                return;
            case -38:
            case -1:
                heldKeys[2] = true;
                pressedKeys[2] = true;
                return;
            case -22:
            case -7:
                heldKeys[13] = true;
                pressedKeys[13] = true;
                return;
            case -21:
            case -6:
                heldKeys[12] = true;
                pressedKeys[12] = true;
                return;
            case -5:
            case 10:
                heldKeys[5] = true;
                pressedKeys[5] = true;
                return;
            case -4:
                heldKeys[6] = true;
                pressedKeys[6] = true;
                return;
            case -3:
                heldKeys[4] = true;
                pressedKeys[4] = true;
                return;
            case 35:
                heldKeys[11] = true;
                pressedKeys[11] = true;
                return;
            case 42:
                heldKeys[10] = true;
                pressedKeys[10] = true;
                return;
            default:
                break;
        }
    }

    /**
     * Uses the same mapping as keyPressed. Directions only clear their held slot, while fire, the
     * soft keys, '#' and '*' also set releasedKeys; releases are not forwarded to any layer.
     */
    public final void keyReleased(int keyCode) {
        if (gameActionMode) {
            switch (this.getGameAction(keyCode)) {
                case 1:
                    heldKeys[2] = false;
                    return;
                case 2:
                    heldKeys[4] = false;
                    return;
                case 5:
                    heldKeys[6] = false;
                    return;
                case 6:
                    heldKeys[8] = false;
                    return;
                case 8:
                    heldKeys[5] = false;
                    return;
                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        }

        switch (keyCode) {
            case -39:
            case -2:
                heldKeys[8] = false;
                return;
            case -38:
            case -1:
                heldKeys[2] = false;
                return;
            case -22:
            case -7:
                heldKeys[13] = false;
                releasedKeys[13] = true;
                return;
            case -21:
            case -6:
                heldKeys[12] = false;
                releasedKeys[12] = true;
                return;
            case -5:
            case 10:
                heldKeys[5] = false;
                releasedKeys[5] = true;
                return;
            case -4:
                heldKeys[6] = false;
                return;
            case -3:
                heldKeys[4] = false;
                return;
            case 35:
                heldKeys[11] = false;
                releasedKeys[11] = true;
                return;
            case 42:
                heldKeys[10] = false;
                releasedKeys[10] = true;
                return;
            default:
                break;
        }
    }

    /**
     * Hit test against the pointer, valid only while it is pressed or during a release frame.
     * Edges are inclusive: x = 10 with width 20 accepts pointerX from 10 through 30.
     */
    public static boolean isPointerInRect(int x, int y, int width, int height) {
        if (!pointerDown && !releaseFlag) {
            return false;
        } else if (pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ends the one-shot press and release states; heldKeys and releasedKeys are left as they are.
     */
    public static void clearPressedKeys() {
        releaseFlag = false;

        for (int i = 0; i < 14; ++i) {
            pressedKeys[i] = false;
        }

    }

    /**
     * Layers from bottom to top: scene, effects, chat line, then the dialog or overlay, then the
     * cursor and touch trail.
     */
    protected final void paint(Graphics realGraphics) {
        Graphics buffer = this.backBuffer.getGraphics();

        if (currentScene != null) {
            currentScene.paint(buffer);
            // The scene may leave the graphics translated; resetting the origin makes effects draw
            // in screen coordinates.
            buffer.translate(-buffer.getTranslateX(), -buffer.getTranslateY());

            for (int i = 0; i < effects.size(); ++i) {
                ((Effect) effects.elementAt(i)).paint(buffer);
            }

            RoomChatBar cs = RoomChatBar.getInstance();
            if (cs.chatOpen) {
                cs.scrollBox.y = screenHeight - footerHeight - 22;
                cs.scrollBox.paint(buffer);
            }

            buffer.setClip(0, 0, screenWidth, screenHeight);
        }

        // The origin and clip are reset again, also when there is no scene, so dialogs draw
        // against the full screen.
        buffer.translate(-buffer.getTranslateX(), -buffer.getTranslateY());
        buffer.setClip(0, 0, screenWidth, screenHeight);
		if (activeDialog != null) {
            activeDialog.paint(buffer);
        } else if (overlayScreen.refresh) {
            overlayScreen.paint(buffer);
        }
        buffer.setColor(15269122);

        if (this.cursorVisible) {
            // Cross centred on the pointer: (r<<1)/2 is r, so with r = 2 the vertical bar sits at
            // pointerX, starts at pointerY - 2 and is five pixels tall.
            buffer.fillRect(pointerX - this.cursorRadius + (this.cursorRadius << 1) / 2, pointerY - this.cursorRadius, 1, (this.cursorRadius << 1) + 1);
            buffer.fillRect(pointerX - this.cursorRadius, pointerY - this.cursorRadius + (this.cursorRadius << 1) / 2, (this.cursorRadius << 1) + 1, 1);
            // Grows only on even frame counts, so the cross expands at about half the frame rate.
            if (frameCounter % 2 == 0) {
                ++this.cursorRadius;
            }

            // Past radius 3 the cross hides, and the radius restarts at 0 for the next press.
            if (this.cursorRadius > 3) {
                this.cursorVisible = false;
                this.cursorRadius = 0;
            }
        }

        if (hasPointerEvents() && touchTrail.size() > 0) {
            for (int i = 0; i < touchTrail.size(); ++i) {
                Point point;
                // z is incremented before drawing, so each mark grows by one pixel per paint.
                buffer.fillRect((point = (Point) touchTrail.elementAt(i)).x + ++point.z / 2, point.y, 1, point.z);
                buffer.fillRect(point.x, point.y + point.z / 2, point.z, 1);
                // Once z passes 2 the mark is removed, and i is stepped back so the element that
                // shifts into this slot is not skipped.
                if (point.z > 2) {
                    touchTrail.removeElement(point);
                    --i;
                }
            }
        }

        realGraphics.drawImage(this.backBuffer, 0, 0, 0);
    }

    /**
     * Each drag sample adds a trail mark; the press origin is kept.
     */
    protected final void pointerDragged(int x, int y) {
        touchTrail.addElement(new Point(x, y));
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        // Pointer presses count as input for the idle timer; drags and releases do not.
        this.lastInputTime = System.currentTimeMillis();
        this.cursorVisible = true;
        pointerDown = true;
        pressX = x;
        pressY = y;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerDown = false;
        // Left for run to latch. pointerX and pointerY keep the release point, so isPointerInRect
        // tests where the finger lifted.
        releasePending = true;
        pointerX = x;
        pointerY = y;
    }

    public final void commandAction(Command command, Displayable displayable) {
    }

    protected final void sizeChanged(int width, int height) {
    }

    /**
     * One pass per frame: stop the vibration when its countdown ends, latch any release, check
     * idle time, update, repaint, then sleep out the rest of the 50 ms frame.
     */
    public final void run() {
        running = true;

        while (running) {
            try {
                if (this.vibrateTimer > 0) {
                    --this.vibrateTimer;
                    if (this.vibrateTimer == 0) {
                        // vibrate(0) ends the running vibration when the countdown reaches zero.
                        Display.getDisplay(WonderZooMidlet.instance).vibrate(0);
                    }
                }

                long frameStart = System.currentTimeMillis();
                // a release from the event thread counts from the start of a frame to its end
                releaseFlag = releasePending;
                releasePending = false;
                // quit after five minutes without key or pointer input
                if (++frameCounter > 10000) {
                    if (System.currentTimeMillis() - this.lastInputTime > 300000L) {
                        WonderZooMidlet.instance.notifyDestroyed();
                    }
                    frameCounter = 0;
                }

                int delta;
                if (currentScene != null) {
                    RoomChatBar cs = RoomChatBar.getInstance();
                    if (cs.chatOpen) {
                        cs.scrollBox.animate();
                    }

                    // onUpdate runs every frame even under a dialog or overlay; update below runs
                    // only when the scene is topmost.
                    currentScene.onUpdate();
                    if (scrollState.active) {
                        ScrollController scroller = scrollState;
                        // Scrolling stays frozen while a dialog or overlay is shown.
                        if (!overlayScreen.refresh && activeDialog == null) {
                            // ease the scroll position towards its target in 1/16 steps
                            if (ScrollController.scrollPosX != ScrollController.targetX) {
                                delta = ScrollController.targetX - ScrollController.scrollPosX;
                                // Each frame covers a quarter of the gap in 1/16 fixed point, with
                                // the low four bits kept in velocity as carry. For example, a gap
                                // of 75 gives 300, so the position moves 18 and 12 is carried.
                                // Because >> 4 rounds down, & 15 leaves a non-negative carry for
                                // negative gaps too.
                                delta <<= 2;
                                scroller.accelX = delta;
                                scroller.velocityX += scroller.accelX;
                                ScrollController.scrollPosX += scroller.velocityX >> 4;
                                scroller.velocityX &= 15;
                            }

                            if (ScrollController.scrollPosY != ScrollController.targetY) {
                                delta = ScrollController.targetY - ScrollController.scrollPosY;
                                delta <<= 2;
                                scroller.accelY = delta;
                                scroller.velocityY += scroller.accelY;
                                ScrollController.scrollPosY += scroller.velocityY >> 4;
                                scroller.velocityY &= 15;
                            }

                            // When easing nearly reaches a target past an edge (within 15 below 0,
                            // or within 10 above the maximum), the target snaps to that edge, so
                            // over-scroll springs back.
                            if (Math.abs(ScrollController.targetX - ScrollController.scrollPosX) < 15 && ScrollController.scrollPosX < 0) {
                                ScrollController.targetX = 0;
                            }

                            if (Math.abs(ScrollController.targetX - ScrollController.scrollPosX) < 10 && ScrollController.scrollPosX > scroller.maxScrollX) {
                                ScrollController.targetX = scroller.maxScrollX;
                            }

                            if (Math.abs(ScrollController.targetY - ScrollController.scrollPosY) < 15 && ScrollController.scrollPosY < 0) {
                                ScrollController.targetY = 0;
                            }

                            if (Math.abs(ScrollController.targetY - ScrollController.scrollPosY) < 10 && ScrollController.scrollPosY > scroller.maxScrollY) {
                                ScrollController.targetY = scroller.maxScrollY;
                            }
                        }
                    }

                    // Only the topmost layer updates and reads its input.
                    if (activeDialog != null) {
                        activeDialog.update();
                    } else if (overlayScreen.refresh) {
                        overlayScreen.animate();
                        overlayScreen.handleInput();
                    } else {
                        currentScene.update();
                        if (scrollState.active) {
                            scrollState.handleInput();
                        }
                    }

                    for (int i = 0; i < effects.size(); ++i) {
                        ((Effect) effects.elementAt(i)).update();
                    }
                }

                // Cleared before painting, so only update code sees a release.
                releaseFlag = false;

                this.repaint();
                // serviceRepaints waits for paint to finish, so drawing time counts toward the
                // frame time.
                this.serviceRepaints();

                long elapsed = System.currentTimeMillis() - frameStart;

                try {
                    // Caps the loop at about 20 frames per second; a slow frame still sleeps 1 ms
                    // to yield.
                    if (elapsed < 50L) {
                        Thread.sleep(50L - elapsed);
                    } else {
                        Thread.sleep(1L);
                    }
                } catch (InterruptedException ignored) {
                }
            } catch (Exception e) {
                // An exception ends only the current frame; the loop goes on.
                e.printStackTrace();
            }
        }
    }

    /**
     * The new thread repaints from the start but updates nothing until currentScene is set.
     */
    public final void startGameThread() {
        (new Thread(this)).start();
    }

    /**
     * Sets gameActionMode and the layout sizes and creates touchTrail and the screens. With a
     * width of 240: half is 120, two thirds is 160 and three quarters is 180.
     */
    public final void initLayout() {
        gameActionMode = getKeyCode(8) == -20;
        screenWidth = instance.getWidth();
        screenHeight = instance.getHeight();
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        twoThirdsWidth = 2 * screenWidth / 3;
        threeQuartersWidth = 3 * screenWidth / 4;
        footerHeight = 20;

        loginScreen = new LoginScreen();
        farmScreen = FarmScreen.getInstance();
        touchTrail = new Vector();
    }

    /**
     * Gives the visible item range for a list scrolled by offset: x is the first index and y is
     * one past the last, capped at itemCount. For example, offset 45, itemHeight 20, listHeight
     * 100 and 10 items give x = 2 and y = 2 + 5 + 1 = 8; the extra one covers a partly shown row.
     */
    public static Point computeScrollPoint(int offset, int itemHeight, int itemCount, int listY, int listHeight) {
        Point result = new Point(0, itemCount);
        if (offset > 0) {
            result.x = offset / itemHeight;
        }

        // When all items fit with a row to spare, y stays itemCount and the whole list shows.
        if (result.y * itemHeight > listHeight - itemHeight) {
            result.y = result.x + listHeight / itemHeight + 1;
            if (result.y > itemCount) {
                result.y = itemCount;
            }
        }

        return result;
    }

    public static void closeDialog() {
        // The message box is shared, so the arrow that showBlockingMessage turns on is turned off
        // here.
        dialogScreen.showArrow = false;
        activeDialog = null;
    }

    /**
     * Replaces any open dialog with the text and an OK item that dismisses it.
     */
    public static void showMessage(String s) {
        closeDialog();
        dialogScreen.show(s, new MenuItem("OK", new DismissDialogAction()), null);
        activeDialog = dialogScreen;
    }

    public static void showChoiceDialog(String message, Vector choices) {
        closeDialog();
        // The choices are shown together with an unlabelled dismiss item.
        dialogScreen.show(message, new MenuItem("", new DismissDialogAction()), choices);
        activeDialog = dialogScreen;
    }

    /**
     * The first item runs action; the shared cancel item closes the dialog.
     */
    public static void showConfirmDialog(String s, Action action) {
        Vector choices = new Vector();
        choices.addElement(new MenuItem("Có", action));
        choices.addElement(cancelButton);
        showChoiceDialog(s, choices);
    }

    public static void showOkDialog(String s, Action action) {
        Vector choices = new Vector();
        choices.addElement(new MenuItem("OK", action));
        showChoiceDialog(s, choices);
    }

    public static void showDialogWithCallback(String message, Action callback, byte style) {
        Vector choices = new Vector();
        choices.addElement(new MenuItem("OK", callback));
        closeDialog();
        // Uses the message box's four-argument show with the value 1, with the callback item in
        // the choices.
        dialogScreen.show(message, new MenuItem("OK", new DismissDialogAction()), choices, (byte) 1);
        activeDialog = dialogScreen;
    }

    /**
     * Shows the arrow and offers no item; the message stays until code replaces it or calls
     * closeDialog.
     */
    public static void showBlockingMessage(String message) {
        closeDialog();
        dialogScreen.showArrow = true;
        dialogScreen.show(message, null, null);
        activeDialog = dialogScreen;
    }

    /**
     * Uses the separate list dialog; the callback is set before the area and the items.
     */
    public static void showListDialog(int x, int y, int width, int height, Vector items, MenuItem callback) {
        closeDialog();
        listScreen.setCallback(callback);
        listScreen.setReward(x, y, width, height, items);
        activeDialog = listScreen;
    }
}
