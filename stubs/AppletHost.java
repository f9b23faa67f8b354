/*
 * Stand-in for an applet viewer, which JDK 17 no longer has: it plays only the host's part for
 * SpringMass. Arguments name=value are the applet's parameters (for example debug=4 damping=0).
 * It opens a window holding the applet and calls init and start; closing the window calls stop
 * and destroy and exits.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Event;
import java.awt.Frame;
import java.net.URL;
import java.util.Hashtable;

public class AppletHost extends Frame implements AppletStub {
	Hashtable params = new Hashtable();
	SpringMass applet = new SpringMass();

	AppletHost(String[] args) {
		super("SpringMass");
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0)
				params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
		}
		applet.setStub(this);
		add("Center", applet);
		applet.init();
		resize(600, 500);
		show();
		applet.start();
	}

	public static void main(String[] args) {
		new AppletHost(args);
	}

	public boolean handleEvent(Event e) {
		if (e.id == Event.WINDOW_DESTROY) {
			applet.stop();
			applet.destroy();
			System.exit(0);
		}
		return super.handleEvent(e);
	}

	/** A parameter the arguments do not name answers null, as a page without that param would. */
	public String getParameter(String name) {
		return (String) params.get(name.toLowerCase());
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
