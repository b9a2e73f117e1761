import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

// Brings up MicroEmulator's headless host once per test run: its device, fonts and in-memory record stores.
final class Host {
    private static Common emulator;

    static synchronized Common start() throws Exception {
        if (emulator == null) {
            Field field = Headless.class.getDeclaredField("emulator");
            field.setAccessible(true);
            emulator = (Common) field.get(new Headless());
            List args = new ArrayList();
            args.add("--rms");
            args.add("memory");
            args.add("--resizableDevice");
            args.add("240");
            args.add("320");
            emulator.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        }
        return emulator;
    }
}
