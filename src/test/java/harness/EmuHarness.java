package harness;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs one MIDlet in-process and headless on MicroEmulator 2.0.4, the way org.microemu.app.Headless does
 * (org.microemu.app.Common + NoUiDisplayComponent + J2SEDevice), for JUnit tests.
 * One emulated MIDlet at a time per JVM: MicroEmulator keeps its device, current MIDlet and RMS manager in statics.
 */
public final class EmuHarness {

    /** MIDP key codes of MicroEmulator's default/resizable device (org.microemu.device.impl.ButtonDetaultDeviceKeyCodes). */
    public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4,
            BACKSPACE = -8;

    /** One RMS for every start in this JVM (memory, as in Headless): survives restarts, like a phone; see clearRms(). */
    private static final MemoryRecordStoreManager RMS = new MemoryRecordStoreManager();

    /**
     * Synchronized because platformRequest runs on MIDlet threads while tests read the list.
     */
    private final List<String> platformRequests = Collections.synchronizedList(new ArrayList<String>());
    private final NoUiDisplayComponent displayComponent = new NoUiDisplayComponent();
    /**
     * Volatile because it is set on the event thread by notifyDestroyed and polled by the test
     * thread in sync and keyUp.
     */
    private volatile boolean destroyed;
    private Common common;
    private MIDlet midlet;

    private EmuHarness() {
    }

    /** Starts midletClassName from the class path in its own MIDletClassLoader, as the emulator does. */
    public static EmuHarness start(String midletClassName, int width, int height, Properties appProps) {
        return start(midletClassName, width, height, appProps, false);
    }

    /**
     * @param systemClassLoader true: load the MIDlet with the test's own class loader ("--appclassloader system"),
     *        so a test can read the game's statics directly; false: the emulator's MIDletClassLoader (fresh statics
     *        at each start, threads made MIDletThreads, System.out to the emulator log) - read statics with getStatic().
     */
    public static EmuHarness start(String midletClassName, int width, int height, final Properties appProps,
            boolean systemClassLoader) {
        // Set first, before any emulator display or font class is created.
        System.setProperty("java.awt.headless", "true");
        final EmuHarness h = new EmuHarness();
        EmulatorContext context = new EmulatorContext() {
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return h.displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                // Resources are looked up through the current MIDlet's class, so its own class
                // loader finds them.
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                h.platformRequests.add(url);
                return false; // "no need to exit first"; nothing is opened
            }
        };
        h.common = new Common(context) {
            public String getAppProperty(String key) {
                // A test-supplied property wins; keys absent from appProps, or a null appProps,
                // fall through to the emulator's own lookup.
                if (appProps != null && appProps.getProperty(key) != null) {
                    return appProps.getProperty(key);
                }
                return super.getAppProperty(key);
            }

            public void notifyDestroyed(MIDletContext midletContext) {
                h.destroyed = true;
                super.notifyDestroyed(midletContext); // destroys the MIDlet and shows the launcher; no System.exit
            }
        };
        // Set before initMIDlet, so the MIDlet's first record store access already uses the shared
        // store.
        h.common.setRecordStoreManager(RMS);
        List<String> params = new ArrayList<String>();
        // Exactly 240x320 uses the bundled device file; any other size gets a resizable device.
        if (width == 240 && height == 320) {
            params.add("--device");
            params.add("harness/device240x320.xml");
        } else {
            params.add("--resizableDevice");
            params.add(String.valueOf(width));
            params.add(String.valueOf(height));
        }
        if (systemClassLoader) {
            params.add("--appclassloader");
            params.add("system");
        }
        params.add(midletClassName);
        DeviceEntry defaultDevice = new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml",
                true, false);
        h.common.initParams(params, defaultDevice, J2SEDevice.class);
        h.common.initMIDlet(true);
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        // If the MIDlet does not come up, the emulator's current MIDlet is null or its Launcher;
        // both count as failure.
        if (m == null || m instanceof Launcher) {
            throw new IllegalStateException("MIDlet " + midletClassName + " did not start");
        }
        h.midlet = m;
        // Lets the start-up events, such as the first setCurrent, finish before the harness is
        // returned.
        h.sync();
        return h;
    }


    public DisplayAccess displayAccess() {
        MIDletContext c = MIDletBridge.getMIDletContext(midlet);
        // Any missing link means the MIDlet was destroyed or never got a display.
        if (c == null || c.getMIDletAccess() == null || c.getMIDletAccess().getDisplayAccess() == null) {
            throw new IllegalStateException("MIDlet has no display (destroyed?)");
        }
        return c.getMIDletAccess().getDisplayAccess();
    }

    public Display display() {
        return displayAccess().getDisplay();
    }

    /** Waits until the MIDP event thread has handled every event queued so far (setCurrent, keys, paints). */
    public void sync() {
        if (destroyed) {
            return; // notifyDestroyed() or stop(): the Display and its event thread are gone
        }
        // callSerially runs after every event queued before it, so the latch opening proves they
        // were handled.
        final CountDownLatch done = new CountDownLatch(1);
        display().callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        try {
            // 100 waits of 100 ms give the 10 s limit, checking destroyed between waits.
            for (int i = 0; i < 100 && !done.await(100, TimeUnit.MILLISECONDS); i++) {
                if (destroyed) {
                    return; // an event made the MIDlet call notifyDestroyed(): the event thread stopped
                }
            }
            if (done.getCount() > 0) {
                throw new IllegalStateException("event thread busy for 10 s");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Displayable the MIDlet shows now (Display.setCurrent takes effect on the event thread: synced first). */
    public Displayable currentDisplayable() {
        sync();
        return displayAccess().getCurrent();
    }

    /** A key press and release as the emulator delivers a keyboard/skin key: see keyDown. */
    public void pressKey(int keyCode) {
        keyDown(keyCode);
        keyUp(keyCode);
    }

    /**
     * Presses the device button whose MIDP key code is keyCode through J2SEInputMethod.buttonPressed, as a key on
     * the PC keyboard or a click on the skin does: soft keys fire the soft button's Command on a Screen or a
     * non-full-screen Canvas, a full-screen Canvas gets keyPressed(-6/-7); a TextBox gets the key as text input.
     * Key codes with no device button (e.g. -21) go straight to Canvas.keyPressed.
     */
    public void keyDown(int keyCode) {
        // Keys with a device button go through the input method, as real input does; other codes
        // go straight to the display.
        J2SEButton b = button(keyCode);
        if (b != null) {
            ((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).buttonPressed(b, '\0');
        } else {
            displayAccess().keyPressed(keyCode);
        }
        sync();
    }

    public void keyUp(int keyCode) {
        if (destroyed) {
            return; // the key press made the MIDlet call notifyDestroyed()
        }
        J2SEButton b = button(keyCode);
        if (b != null) {
            ((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).buttonReleased(b, '\0');
            sleep(80); // the device has repeat events: the release reaches the MIDlet 50 ms later, from a Timer
        } else {
            displayAccess().keyReleased(keyCode);
        }
        sync();
    }

    /**
     * Linear search. Returns null when the device has no button with this code.
     */
    private static J2SEButton button(int keyCode) {
        Vector<?> buttons = DeviceFactory.getDevice().getButtons();
        for (int i = 0; i < buttons.size(); i++) {
            J2SEButton b = (J2SEButton) buttons.elementAt(i);
            if (b.getKeyCode() == keyCode) {
                return b;
            }
        }
        return null;
    }


    /** The TextBox shown now; fails if the current Displayable is something else. */
    public TextBox textBox() {
        Displayable d = currentDisplayable();
        if (!(d instanceof TextBox)) {
            throw new IllegalStateException("current Displayable is " + (d == null ? null : d.getClass().getName()));
        }
        return (TextBox) d;
    }

    /** Replaces the text of the current TextBox, as if the user had typed it. */
    public void typeIntoTextBox(final String text) {
        final TextBox box = textBox();
        // The TextBox is fetched on the test thread after a sync; setString itself runs on the
        // event thread.
        runOnEventThread(new Runnable() {
            public void run() {
                box.setString(text);
            }
        });
    }








    private void runOnEventThread(final Runnable r) {
        // The array carries a Throwable out of the inner Runnable, and it is rethrown wrapped on
        // the caller's thread.
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        display().callSerially(new Runnable() {
            public void run() {
                try {
                    r.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("event thread busy for 10 s");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
    }

    /** URLs the MIDlet passed to platformRequest (nothing is opened; platformRequest returns false). */
    public List<String> platformRequests() {
        // Returns a copy, so callers never iterate the live list while the MIDlet adds to it.
        return new ArrayList<String>(platformRequests);
    }

    /** True once the MIDlet called notifyDestroyed(). */
    public boolean isDestroyed() {
        return destroyed;
    }


    /** Value of a static field of a MIDlet class, read through the MIDlet's own class loader. */
    public Object getStatic(String className, String field) {
        try {
            // Passing true runs the class's static initializers if they have not run yet.
            Class<?> c = Class.forName(className, true, midlet.getClass().getClassLoader());
            Field f = c.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Polls condition every 50 ms until it is true or timeoutMs passes; returns its last value. */
    public static boolean waitFor(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            try {
                // A null result counts as not yet, as does an exception.
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception e) {
                // not yet
            }
            // Checked after the attempt, so the condition is called at least once even with
            // timeout 0.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(50);
        }
    }

    /** Destroys the MIDlet (destroyApp(true), then the emulator drops its Display and stops its event thread). */
    public void stop() {
        if (destroyed) {
            return;
        }
        MIDletContext c = MIDletBridge.getMIDletContext(midlet);
        MIDletAccess access = c == null ? null : c.getMIDletAccess();
        if (access != null) {
            try {
                access.destroyApp(true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Set before the bridge is cleared, so later sync and keyUp calls return at once.
        destroyed = true;
        MIDletBridge.setCurrentMIDlet(null);
        DeviceFactory.getDevice().getInputMethod().dispose(); // ends this start's InputMethodThread
    }

    /** Empties the RMS shared by every start in this JVM. */
    public static void clearRms() {
        RMS.deleteStores();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since sleep returns early without rethrowing.
            Thread.currentThread().interrupt();
        }
    }
}
