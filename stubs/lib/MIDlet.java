// Stand-in for the multi-MIDlet shell's lib.MIDlet, which nothing serves: the game's MIDlet base is a
// plain MIDP MIDlet, so that the host starts Main and getAppProperty reads the JAD or manifest.
package lib;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
