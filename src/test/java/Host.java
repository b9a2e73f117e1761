import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

// MicroEmulator's headless host in this JVM: its device, fonts and in-memory record stores, and the
// game's MIDlet Main started in it as the README starts it, with the JAD's properties.
final class Host {
    private static Common emulator;
    // the classes that register with the shell's Static to have their statics reset on a new start
    private static final String[] SHELL_CLASSES = {"GameCanvas", "GameScreen", "Camera", "ScriptQueue", "GameTexts", "ImageCache", "PurchaseManager"};

    static synchronized Common start() throws Exception {
        if (emulator == null) {
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            emulator = (Common) field.get(new Headless());
            List args = new ArrayList();
            args.add("--rms");
            args.add("memory");
            // the MIDlet's classes are this JVM's, so that a test sees the game's statics
            args.add("--appclassloader");
            args.add("system");
            args.add("--resizableDevice");
            args.add("240");
            args.add("320");
            args.add("Main");
            args.add("--propertiesjad");
            args.add("game.jad");
            emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        }
        return emulator;
    }

    // Starts Main, as on a phone: a host of its own each time, the record stores kept from the last start.
    static synchronized GameCanvas startGame() throws Exception {
        RecordStoreManager records = emulator == null ? null : emulator.getRecordStoreManager();
        if (records != null) {
            // a new start is a new VM on a phone: the classes' statics begin again, as the shell reset them
            for (int i = 0; i < SHELL_CLASSES.length; i++) {
                Class type = Class.forName(SHELL_CLASSES[i]);
                type.getMethod("clears").invoke(null);
                try {
                    type.getMethod("initStatics").invoke(null);
                } catch (NoSuchMethodException e) {
                    type.getMethod("cinitclone").invoke(null);
                }
            }
        }
        emulator = null;
        start();
        if (records != null) {
            emulator.setRecordStoreManager(records);
        }
        emulator.initMIDlet(true);
        for (int i = 0; i < 100; i++) {
            Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
            if (current instanceof GameCanvas) {
                return (GameCanvas) current;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Main showed no GameCanvas");
    }
}
